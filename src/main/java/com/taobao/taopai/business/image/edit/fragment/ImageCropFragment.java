/*
 * Rotate-and-crop screen built on PissarroCropView: onViewCreated loads the bitmap given through
 * setBitmap, applies the configured default aspect ratio, and sets up the ratio buttons that the
 * TaopaiParams argument allows, preselecting one if a ratio code was passed in. Rotate, reset,
 * cancel, confirm and the ratio buttons all go through onClick, which drives the crop view. On
 * confirm the cropped bitmap and crop rect are taken first, the fragment removes itself, and only
 * then is CropListener called. Callers must set the bitmap and the arguments before the view is
 * created.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.crop.view.PissarroCropView;
import com.taobao.taopai.business.image.external.AspectRatio;
import com.taobao.taopai.business.image.external.Constants;
import com.taobao.taopai.logging.Log;

import java.io.Serializable;

import unnamed.ImageConfigManager;
import android.annotation.Nullable;

/**
 * 图片旋转裁剪页面。
 */
public class ImageCropFragment extends BaseFragment implements View.OnClickListener {


    public RadioGroup ratioGroup;
    /**
     * Must be set through setBitmap before onViewCreated, which hands it to the crop view once.
     */
    public Bitmap bitmap;
    public PissarroCropView cropView;
    public CropListener cropListener;
    public View bottomImage;

    /*
        裁剪确认后的回调。
     */
    public interface CropListener {
        void onCropConfirmed(Bitmap bitmap, RectF cropResult);
    }

    public static ImageCropFragment newInstance() {
        return new ImageCropFragment();
    }

    /*
        重置裁剪状态。
     */
    private void resetCrop() {
        // Re-applies the crop view's current target aspect ratio; the checked ratio button is not
        // changed here.
        cropView.applyTargetAspectRatio();
    }

    @Override
    public int getLayoutId() {
        return R.layout.taopai_image_clip_fragment;
    }


    /*
        旋转角度获取。
     */
    public float getCropAngle() {
        // These getters read from cropView, so they work only after onViewCreated has assigned it.
        return cropView.getCropImageView().getCurrentAngle();
    }

    /*
        Crop View 获取
     */
    public PissarroCropView getCropView() {
        return cropView;
    }

    /*
        获取当前图片的变换矩阵。
     */
    public Matrix getCropMatrix() {
        return cropView.getCropImageView().getCurrentImageMatrix();
    }

    /*
        移除当前 Fragment 项目。
     */
    public final void removeSelf() {
        // Removal uses the activity's fragment manager with a close transition; when detached from
        // an activity nothing happens.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(this);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /*
        设置 Crop 的监听。
     */
    public void setCropListener(CropListener cropListener) {
        this.cropListener = cropListener;
    }

    /*
        设置 Bitmap 对象。
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 点击监听。
     */
    @Override
    public void onClick(View v) {
        // 对应 id 的选项栏操作。
        final int id = v.getId();
        if (id == R.id.rorate) {
            // Each tap rotates the image a further -90 degrees through an animation.
            cropView.animateRotation(-90.0f);
        } else if (id == R.id.cancel) {
            removeSelf();
        } else if (id == R.id.confirm) {  // 用户完成对应的 cropView 截取功能。
            // The crop rect is read alongside the bitmap; if no bitmap comes back the error is
            // logged and the screen stays open with nothing reported.
            Bitmap croppedBitmap = cropView.getCroppedBitmap();
            RectF cropResult = cropView.getCropRect();
            if (croppedBitmap == null) {
                Log.e(ImageCropFragment.class.getName(), "null bitmap");
                return;
            }
            // The fragment is removed before the listener runs, and the static
            // Constants.Statictis.hasCrop flag is set afterwards.
            removeSelf();
            if (cropListener != null) {
                cropListener.onCropConfirmed(croppedBitmap, cropResult);
            }
            Constants.Statictis.hasCrop = true;
        } else if (id == R.id.reset) {
            resetCrop();
        } else if (id == R.id.radioButton_size_9) {
            // Each ratio button checks itself, sets the target ratio as width over height and
            // calls setImageToWrapCropBounds(false): 0.5625 is 9/16, 1 is square, 1/0.5625 is
            // about 1.78 or 16/9, and 0.75 is 3/4.
            ratioGroup.check(R.id.radioButton_size_9);
            cropView.getOverlayView().setFreestyleCropMode(0);
            cropView.getCropImageView().setTargetAspectRatio(0.5625f);
            cropView.getCropImageView().setImageToWrapCropBounds(false);
        } else if (id == R.id.radioButton_size_1) {
            ratioGroup.check(R.id.radioButton_size_1);
            cropView.getOverlayView().setFreestyleCropMode(0);
            cropView.getCropImageView().setTargetAspectRatio(1f);
            cropView.getCropImageView().setImageToWrapCropBounds(false);
        } else if (id == R.id.radioButton_size_16) {
            ratioGroup.check(R.id.radioButton_size_16);
            cropView.getOverlayView().setFreestyleCropMode(0);
            cropView.getCropImageView().setTargetAspectRatio(1 / 0.5625f);
            cropView.getCropImageView().setImageToWrapCropBounds(false);
        } else if (id == R.id.radioButton_size_34) {
            ratioGroup.check(R.id.radioButton_size_34);
            cropView.getOverlayView().setFreestyleCropMode(0);
            cropView.getCropImageView().setTargetAspectRatio(0.75f);
            cropView.getCropImageView().setImageToWrapCropBounds(false);
        }
    }

    /*
        初始化裁剪控件和比例选项。
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        cropView = view.findViewById(R.id.crop_image);


        // The TaopaiParams entry is required, since params.enableCutRatio is read below; the
        // selected ratio entry is optional.
        TaopaiParams params = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
        Serializable selectedRatioObject = getArguments().getSerializable("pissaro_selected_ratio");
        int selectedRatio;
        if (selectedRatioObject != null) {
            selectedRatio = (Integer) selectedRatioObject;
        } else {
            // -2 matches none of the ratio codes handled at the end, so no button is preselected.
            selectedRatio = -2;
        }

        AspectRatio defaultCropRatio = ImageConfigManager.getInstance().getConfig().getAspectRatio();
        // A configured ratio is applied only when both sides are positive, e.g. 3 by 4 gives a
        // target of 0.75; a missing or zero-sized ratio leaves the crop view's own default.
        if (defaultCropRatio != null && defaultCropRatio.getWidth() > 0 && defaultCropRatio.getHeight() > 0) {
            cropView.getOverlayView().setFreestyleCropMode(0);
            cropView.getCropImageView().setTargetAspectRatio(
                defaultCropRatio.getWidth() * 1.0f/defaultCropRatio.getHeight()
            );
            cropView.getCropImageView().setImageToWrapCropBounds(false);
        }

        cropView.getCropImageView().setImageBitmap(bitmap);

        view.findViewById(R.id.rorate).setOnClickListener(this);
        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);

        ratioGroup = view.findViewById(R.id.radioGroup_size);
        // Saving is off for the group and each ratio button so a recreated view does not restore
        // an old check; the checked button comes only from the code below.
        ratioGroup.setSaveEnabled(false);
        bottomImage = view.findViewById(R.id.bottom_image);
        // 拦截底部区域的点击
        bottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // With cut ratios disabled the whole group is hidden and the method returns, so no ratio
        // listeners are attached and no preselection happens.
        if (!params.enableCutRatio) {
            ratioGroup.setVisibility(View.GONE);
            return;
        }
        view.findViewById(R.id.radioButton_size_9).setOnClickListener(this);
        view.findViewById(R.id.radioButton_size_1).setOnClickListener(this);
        view.findViewById(R.id.radioButton_size_16).setOnClickListener(this);
        view.findViewById(R.id.radioButton_size_34).setOnClickListener(this);

        view.findViewById(R.id.radioButton_size_9).setSaveEnabled(false);
        view.findViewById(R.id.radioButton_size_1).setSaveEnabled(false);
        view.findViewById(R.id.radioButton_size_16).setSaveEnabled(false);
        view.findViewById(R.id.radioButton_size_34).setSaveEnabled(false);


        // Each button is tied to one ratio code, 2 for size_1, 1 for size_9, 4 for size_16 and 8
        // for size_34, and a button whose code is not allowed is hidden.
        if(!params.hasAspectRatio(2)) {
            view.findViewById(R.id.radioButton_size_1).setVisibility(View.GONE);
        }
        if(!params.hasAspectRatio(1)) {
            view.findViewById(R.id.radioButton_size_9).setVisibility(View.GONE);
        }
        if(!params.hasAspectRatio(4)) {
            view.findViewById(R.id.radioButton_size_16).setVisibility(View.GONE);
        }
        if(!params.hasAspectRatio(8)) {
            view.findViewById(R.id.radioButton_size_34).setVisibility(View.GONE);
        }

        // A passed-in code preselects its button only if that button is still visible; clearCheck
        // then check sets the radio state, and performClick runs onClick so the matching ratio is
        // applied, e.g. code 8 checks size_34 and sets 0.75.
        if (selectedRatio == 8) {
            if (view.findViewById(R.id.radioButton_size_34).getVisibility() != View.GONE) {
                ratioGroup.clearCheck();
                ratioGroup.check(R.id.radioButton_size_34);
                view.findViewById(R.id.radioButton_size_34).performClick();
            }
        } else if (selectedRatio == 1) {
            if (view.findViewById(R.id.radioButton_size_9).getVisibility() != View.GONE) {
                ratioGroup.clearCheck();
                ratioGroup.check(R.id.radioButton_size_9);
                view.findViewById(R.id.radioButton_size_9).performClick();
            }
        } else if (selectedRatio == 2) {
            if (view.findViewById(R.id.radioButton_size_1).getVisibility() != View.GONE) {
                ratioGroup.clearCheck();
                ratioGroup.check(R.id.radioButton_size_1);
                view.findViewById(R.id.radioButton_size_1).performClick();
            }
        } else if (selectedRatio == 4) {
            if (view.findViewById(R.id.radioButton_size_16).getVisibility() != View.GONE) {
                ratioGroup.clearCheck();
                ratioGroup.check(R.id.radioButton_size_16);
                view.findViewById(R.id.radioButton_size_16).performClick();
            }
        }
    }
}
