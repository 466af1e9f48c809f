/*
 * Base fragment for a page that shows a QR code card and lets the user save it to the device or
 * share it. onCreateView finds the card's views and wires the save and share buttons.
 * onActivityCreated then calls the abstract bind hooks, through which subclasses fill the title,
 * name, image, description, avatar and QR code. Save and share both snapshot shortcutView by
 * drawing it onto a new bitmap. Saving writes the snapshot on a worker thread and reports on the
 * main thread, and onDestroy recycles the subclass's bitmap from getQrBitmap.
 */
package com.alibaba.android.dingtalkbase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.BitmapUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.utils.MediaPermissionUtils;

import unnamed.MainThreadHandler;
import unnamed.PermissionCompat;
import unnamed.ServiceLocator3;

/**
 * 二维码展示页基类，支持保存图片和分享
 */
public abstract class BaseQrFragment extends DingtalkBaseFragment implements View.OnClickListener {

    /**
     * These view references are set in onCreateView and are null before it runs, so the bind hooks
     * and save/share depend on that call.
     */
    public TextView titleView;
    public TextView nameView;
    public ImageView extraImageView;
    public TextView descView;
    public AvatarImageView avatarView;
    public ImageView qrCodeView;
    public TextView orgTipView;
    public View shortcutView;
    public View qrProgressBar;
    public LinearLayout bottomTipsLayout;
    public RelativeLayout qrContainer;
    public DDProgressDialog progressDialog;

    /**
     * 作为权限申请成功后的回调，保存图片。
     */
    public static void saveImageAfterPermission(final BaseQrFragment fragment) {
        fragment.saveQrBitmap();
    }

    public abstract Bitmap getQrBitmap();

    public abstract void shareQrBitmap(Bitmap qrBitmap);

    @Override
    public int getLayoutResId() {
        return R.layout.layout_base_qr;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding runs here, after onCreateView has found the views and once the host activity
        // exists.
        bindViews();
    }

    @Override
    public void onClick(View v) {
        // Share hands the subclass a fresh snapshot of the card. This class never recycles that
        // snapshot.
        if (v.getId() == R.id.tv_save_phone) {
            checkPermissionAndSave();
        } else if (v.getId() == R.id.tv_share) {
            shareQrBitmap(createQrBitmap());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        descView = (TextView) rootView.findViewById(R.id.tv_des);
        extraImageView = (ImageView) rootView.findViewById(R.id.img_name_extra);
        avatarView = (AvatarImageView) rootView.findViewById(R.id.iv_qrcode_avatar);
        qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qrcode);
        shortcutView = rootView.findViewById(R.id.rl_org_qrcode_shotcut);
        qrProgressBar = rootView.findViewById(R.id.pb_org_qrcode);
        orgTipView = (TextView) rootView.findViewById(R.id.tv_org_tip);
        bottomTipsLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_tips);
        qrContainer = (RelativeLayout) rootView.findViewById(R.id.rl_qrcode_container);
        rootView.findViewById(R.id.tv_save_phone).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the subclass's QR bitmap is recycled here, and only when the global switch allows
        // recycling.
        Bitmap bitmap = getQrBitmap();
        if (!DoraemonSwitch.isBitmapRecycleForbidden() && bitmap != null) {
            bitmap.recycle();
        }
    }

    public abstract void bindTitle(TextView titleView);

    public abstract void bindName(TextView nameView);

    public abstract void bindExtraImage(ImageView extraImageView);

    public abstract void bindDesc(TextView descView);

    public abstract void bindAvatar(AvatarImageView avatarView);

    public abstract void bindQrCode(ImageView qrcodeView, View qrProgressBar);

    public Bitmap createQrBitmap() {
        // The snapshot takes shortcutView's current laid-out size. Before layout that size is
        // zero, and Bitmap.createBitmap throws on a zero dimension instead of returning null.
        Bitmap bitmap = Bitmap.createBitmap(shortcutView.getWidth(), shortcutView.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        shortcutView.draw(canvas);
        return bitmap;
    }

    public void bindViews() {
        bindTitle(titleView);
        bindName(nameView);
        bindExtraImage(extraImageView);
        bindDesc(descView);
        bindAvatar(avatarView);
        bindQrCode(qrCodeView, qrProgressBar);

    }

    public void updateLayouts(TextView title, RelativeLayout container, LinearLayout tips) {
    }

    /**
     * 如果目前有权限，则直接开始保存
     * 如果目前没有权限，请求权限，并执行saveImageAfterPermission方法进行保存。
     */
    public void checkPermissionAndSave() {
        // If any write-image permission is missing, the fragment requests it and defers saving to
        // the callback; otherwise saving starts at once.
        if (!PermissionCompat.hasSelfPermissions(getContext(),
            null,
            MediaPermissionUtils.getWriteImagePermissions())) {
            PermissionCompat.requestPermissions(this, 0,
                MediaPermissionUtils.getWriteImagePermissions(),
                new PermissionCallbackAdapter() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // The save is started from the adapter's onStop; onStart and onPause only call
                    // super.
                    @Override
                    public void onStop() {
                        saveImageAfterPermission(BaseQrFragment.this);
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                    }
                });
        } else {
            saveQrBitmap();
        }
    }

    public final void saveQrBitmap() {
        // The snapshot is drawn on the calling thread before the worker starts, because views must
        // be drawn on the UI thread.
        final Bitmap qrBitmap = createQrBitmap();
        if (qrBitmap == null) {
            return;
        }
        showSavingDialog();
        AndTools.newThread("BaseQrFragment").start(new Runnable() {
            @Override
            public void run() {
                String url;
                // Depending on MediaStoreUtils, the bitmap is inserted into MediaStore or written
                // as a JPEG file. Either way, url is the text the toast appends.
                if (MediaStoreUtils.isNeedCompatTarget30()) {
                    url = BitmapUtils.saveToMediaStore(qrBitmap);
                } else {
                    url = BitmapUtils.saveToFile(qrBitmap,
                        ServiceLocator3.getInstance().getApplication(), Bitmap.CompressFormat.JPEG, true, false);
                }

                // The snapshot is recycled here once written, so nothing may use qrBitmap after
                // this point.
                if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                    qrBitmap.recycle();
                }

                // The value is copied into a final local so that the main-thread runnable can
                // capture it.
                final String saveSucSafeUrl = url;
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be gone by the time the save finishes; in that case no
                        // dialog or toast is touched.
                        if (!AndTools.isFragmentAlive(BaseQrFragment.this)) {
                            return;
                        }
                        dismissSavingDialog();
                        // With the gray switch on, a generic done message replaces the path toast
                        // and the method returns early.
                        if (BaseGrayUtil.isUpdateSaveQrCodeTipsEnabled()) {
                            DtToastTool.show(ContextUtils.getStringLegacy(R.string.dt_common_save_image_done),0);
                            return;
                        }

                        AndTools.showToast(getString(R.string.save_to_phone) + saveSucSafeUrl);
                    }
                });
            }
        });
    }

    public final void showSavingDialog() {
        // The dialog is created once and reused for later saves.
        if (progressDialog == null) {
            progressDialog = DDProgressDialog.showCancelable(getActivity(), null,
                getString(R.string.saving_image), true, true);
        }
        progressDialog.show();
    }

    public void dismissSavingDialog() {
        // Dismisses only when the activity is alive and the dialog is showing, so a late callback
        // after the activity has finished does nothing.
        if (AndTools.isActivityAlive(getActivity()) && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
