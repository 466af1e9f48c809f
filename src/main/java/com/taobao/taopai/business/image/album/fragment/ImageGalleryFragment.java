/*
 * Picker screen with preview, continue and original-image controls on top of the base gallery.
 * Selection changes from the grid enable or disable the buttons. Continue opens an editor page
 * chosen from TaopaiParams; preview and item taps open the preview page. Both pages use request
 * code 132. An OK or code-1 result is passed up and closes the activity. A cancel from 132 merges
 * edited images back into the grid and restores the selection. The original checkbox mirrors the
 * manager's auto mode, which is reset when this fragment is destroyed.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.preview.fragment.ImagePreviewFragment;
import com.taobao.taopai.business.image.task.CompressTaskManager;
import com.taobao.taopai.business.image.util.Collections;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageConfigManager;
import unnamed.ImageGridAdapter;
import android.annotation.Nullable;

/**
 * 图片选择页面
 */
public class ImageGalleryFragment extends BasicGalleryFragment implements ImageGridAdapter.SelectionListener, View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    public CompressTaskManager compressTaskManager;
    public TextView ensureView;
    public TextView previewView;
    /**
     * Accumulates edited images returned from the editor across rounds, so later returns still
     * apply earlier edits to the grid.
     */
    public List<MediaImage> selectedImages = new ArrayList<MediaImage>();

    public CheckBox originalCheckBox;
    /**
     * Read when the fragment is constructed, so ImageConfig.configure must already have run;
     * ImageGalleryActivity does this in parseIntent.
     */
    public Config config = ImageConfigManager.getInstance().getConfig();

 

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewView = view.findViewById(R.id.preview);
        previewView.setOnClickListener(this);
        ensureView = view.findViewById(R.id.ensure_t);
        ensureView.setOnClickListener(this);
        // 树立观察者
        gridFragment.setAdapterListener(this);
        gridFragment.setItemClickListener(this);
        originalCheckBox = view.findViewById(R.id.original);
        originalCheckBox.setOnCheckedChangeListener(this);
        // The checkbox is shown only when the original mode is 2, starting from the manager's
        // current auto mode.
        if (config.getOriginalMode() == 2) {
            originalCheckBox.setVisibility(View.VISIBLE);
            originalCheckBox.setChecked(ImageConfigManager.getInstance().isAutoMode());
        } else {
            originalCheckBox.setVisibility(View.GONE);
        }
        compressTaskManager = new CompressTaskManager(getContext());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.preview) {
            // Previews only the current selection, opening at the first image.
            openPreview(gridFragment.getSelectedImages(), 0);
        } else if (id == R.id.ensure_t) {
            ArrayList<MediaImage> checkedImages = new ArrayList<MediaImage>();
            // Works on a copy, so later changes in the grid do not alter the list sent to the
            // editor.
            checkedImages.addAll(gridFragment.getSelectedImages());

            if (checkedImages.size() > 0) {
                String jumpUrl;
                TaopaiParams taopaiParams = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
                if (taopaiParams != null) {
                   // With params, the editor page depends on the scene: the fitting-room scene,
                   // the "puzzle" scene, or the default image editor. Without params, the default
                   // editor is used.
                   if (taopaiParams.isOnionFittingRoomBizScene()) {
                        jumpUrl = "http://h5.m.taobao.com/taopai/pose-photo-edit.html";
                    } else if (taopaiParams.uniSence != null && "puzzle".equals(taopaiParams.uniSence)){//拼图编辑
                    jumpUrl = "http://h5.m.taobao.com/unipublish/puzzle.html";
                }else {
                        jumpUrl = "http://h5.m.taobao.com/taopai/imageedit.html";
                    }
                } else {
                    jumpUrl = "http://h5.m.taobao.com/taopai/imageedit.html";
                }

                Bundle args = new Bundle();
                args.putSerializable("pissaro_taopai_param", taopaiParams);
                String[] paths = new String[checkedImages.size()];
                for (int i = 0; i < checkedImages.size(); i++) {
                    paths[i] = checkedImages.get(i).getPath();
                }
                args.putStringArray("pic_path", paths);
                // The full MediaImage list is attached only when there are no params or
                // toOtherBundle is false; the paths are always sent.
                if (taopaiParams == null || !taopaiParams.toOtherBundle()) {
                    args.putParcelableArrayList("PREVIEW_CHECKED", checkedImages);
                }
                FragmentActivity activity = getActivity();
                if (null != activity) {
                    // Uses request code 132 so onActivityResult handles the editor's result.
                    ControllerManager.getInstance(activity).openPageForResult(jumpUrl, args, 132);
                }


            }
        }
    }

    @Override
    public void onSelectionChanged(List<MediaImage> checkedImages) {
        updateContinueButton(checkedImages);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理编辑结果
        if (resultCode == Activity.RESULT_OK && requestCode == 132) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        // 处理预览结果
        else if (resultCode == 1) {
            getActivity().setResult(1);
            getActivity().finish();
        }
        // 处理预览结果(返回还是上一个页面)
        else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel from request 132 means the user came back from the editor or preview; the
            // returned data restores the grid and selection.
            if (requestCode == 132) {
                if (data != null) {
                    ArrayList<MediaImage> checked = data.getParcelableArrayListExtra("PREVIEW_CHECKED");
                    // 保存编辑的图片
                    ArrayList<MediaImage> edited = data.getParcelableArrayListExtra("PREVIEW_EDITED");

                    // Edited images are merged into selectedImages first, then written over
                    // matching entries in a copy of the grid list. For a grid of [A, B, C] and an
                    // edited B' equal to B, the grid becomes [A, B', C].
                    mergeImages(selectedImages, edited);

                    ArrayList<MediaImage> images = new ArrayList<>();
                    images.addAll(gridFragment.getImages());

                    replaceMatching(images, selectedImages);
                    gridFragment.setImages(images);
                    gridFragment.setSelectedImages(checked);

                    updateContinueButton(checked);
                    // Re-syncs the checkbox, since the returning page may have changed auto mode.
                    originalCheckBox.setChecked(ImageConfigManager.getInstance().isAutoMode());
                }
            }
        }
    }

    /**
     * Only replaces existing entries, at the first index whose element equals the checked image;
     * images not in the list are ignored.
     */
    public final void replaceMatching(List<MediaImage> images, List<MediaImage> checked) {
        for (MediaImage current : checked) {
            int index = images.indexOf(current);
            if (index >= 0) {
                images.set(index, current);
            }
        }
    }

    /**
     * Same equality matching as replaceMatching, but images not found are appended. Merging [A]
     * with [A', D] gives [A', D].
     */
    public final void mergeImages(List<MediaImage> images, List<MediaImage> checked) {
        for (MediaImage current : checked) {
            int index = images.indexOf(current);
            if (index >= 0) {
                images.set(index, current);
            } else {
                images.add(current);
            }
        }
    }

    /**
     * The image lists travel as JSON strings, and the params are copied from this fragment's
     * arguments.
     */
    public final void openPreview(List<MediaImage> images, int position) {
        Bundle args = new Bundle();
        args.putString("PREVIEW_ALL", JSON.toJSONString(images));
        args.putString("PREVIEW_CHECKED", JSON.toJSONString(gridFragment.getSelectedImages()));
        args.putSerializable("pissaro_taopai_param", getArguments().getSerializable("pissaro_taopai_param"));
        args.putInt("PREVIEW_POSITION", position);
        String url = "http://h5.m.taobao.com/taopai/image_preview.html";
        FragmentActivity activity = getActivity();
        // Without an attached activity, nothing is opened.
        if (activity == null) {
            return;
        }
        ControllerManager.getInstance(activity).openPageForResult(url, args, 132);
    }

    /**
     * There are three states. With a minimum of 3: 0 selected disables both buttons with plain
     * text; 2 selected disables them but shows the count 2; 3 selected enables them with the count
     * 3.
     */
    public final void updateContinueButton(List<MediaImage> checkedImages) {
        if (Collections.isEmpty(checkedImages)) {
            previewView.setEnabled(false);
            ensureView.setEnabled(false);
            ensureView.setText(getString(R.string.taopai_pissarro_continue));
        } else if (checkedImages.size() < config.getMinSelectCount()) {
            previewView.setEnabled(false);
            ensureView.setEnabled(false);
            ensureView.setText(String.format(getString(R.string.taopai_pissarro_continue_with_number), checkedImages.size()));

        } else {
            previewView.setEnabled(true);
            ensureView.setEnabled(true);
            ensureView.setText(String.format(getString(R.string.taopai_pissarro_continue_with_number), checkedImages.size()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 重置原图开关
        ImageConfigManager.getInstance().setAutoMode(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int step, long id) {
        // The full grid list is handed over through a static field before opening the preview at
        // the tapped position. The preview argument itself is null.
        ImagePreviewFragment.sharedImages = gridFragment.getImages();
        openPreview(null, step);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The checkbox writes straight into the shared auto-mode flag.
        ImageConfigManager.getInstance().setAutoMode(checked);
    }

}
