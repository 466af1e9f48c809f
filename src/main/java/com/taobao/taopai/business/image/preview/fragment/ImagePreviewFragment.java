/*
 * Runs the full-screen image pager. It reads all images and the checked ones from its arguments as
 * JSON, falling back to the static sharedImages, and lets the user page through them. Each image
 * can be toggled into the checked list up to the configured maximum, and an editor can be opened
 * for the current or checked images. checkedImages is the same list object the bottom
 * CheckedBottomFragment's adapter holds, so adding or removing through bottomFragment changes it
 * directly. The count badge, strip highlight and ensure button are then refreshed from it. Editor
 * results arrive in onActivityResult, while back and the home button return the checked and edited
 * lists through returnResult.
 */
package com.taobao.taopai.business.image.preview.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.album.view.CheckableView;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.ActionBarFragment;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.FlowUtils;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.preview.ImagePreviewActivity;
import com.taobao.taopai.business.image.preview.view.ZoomImageView;
import com.taobao.taopai.business.image.task.CompressTaskManager;
import com.taobao.taopai.business.image.util.Collections;
import com.taobao.taopai.business.image.util.Utils;
import com.taobao.taopai.common.TPAdapterInstance;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageConfigManager;
import com.taobao.taopai.business.image.preview.adapter.ImagePagerAdapter;
import android.annotation.Nullable;

public class ImagePreviewFragment extends ActionBarFragment implements
        ViewPager.OnPageChangeListener,
        ZoomImageView.OnViewTapListener,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Toggled by taps on the image; decides whether the toolbar, bottom container and status bar
     * are shown.
     */
    public boolean barsVisible = true;
    public ImagePagerAdapter pagerAdapter;
    public List<MediaImage> checkedImages;
    public List<MediaImage> allImages;
    /**
     * Index last reported by onPageSelected; the check action and the edit result both use it to
     * find the image to act on.
     */
    public int currentPosition;
    public TextView ensureButton;

    /**
     * Images whose edit path was set on this screen, returned in the result; an image edited twice
     * keeps one entry.
     */
    public List<MediaImage> editedImages = new ArrayList<>();

    /**
     * Size of allImages at view creation, shown as the total in the title.
     */
    public int totalCount;
    public CheckableView checkView;

    public Config config;
    public View bottomContainer;
    public ViewPager viewPager;

    /**
     * Created with this fragment and added to the preview bar container through the activity's
     * fragment manager in onViewCreated.
     */
    public CheckedBottomFragment bottomFragment = new CheckedBottomFragment();
    /**
     * Static fallback read when the arguments carry no PREVIEW_ALL list; onDestroy clears it so it
     * does not outlive the screen.
     */
    public static List<MediaImage> sharedImages;
    public CompressTaskManager compressTaskManager;

    public static ImagePreviewFragment newInstance(Bundle bundle) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ImagePreviewFragment() {
        super();

        // Fetched once at construction; the select limits and the original mode are read from it
        // later.
        config = ImageConfigManager.getInstance().getConfig();
    }


    @Override
    public int getLayoutId() {
        return R.layout.taopai_image_preview_fragment;
    }

    /**
     * Lets the layout extend under the status bar with stable insets, then pushes the toolbar down
     * by the status bar height so the bar does not cover it.
     */
    private void adjustTopMargin() {
        final View tb = getToolbar();
        Activity activity = getActivity();
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        int statusNavHeight = Utils.getStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tb.getLayoutParams();
        layoutParams.topMargin = statusNavHeight;
        tb.setLayoutParams(layoutParams);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        adjustTopMargin();

        // FragmentTransaction commits run later, so bottomFragment may have no view yet when
        // setImages is called at the end of this method; it handles that by caching.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // 1 is the add operation
        ft.add(R.id.preview_bar_container, bottomFragment, null);
        ft.commitAllowingStateLoss();

        bottomFragment.setListener(new CheckedBottomFragment.ImageSelectListener() {
            @Override
            public void onImageSelected(MediaImage media) {
                // Tapping a thumbnail moves the pager to that image's index in the full list.
                ImagePreviewFragment.this.viewPager.setCurrentItem(allImages.indexOf(media));
            }
        });

        compressTaskManager = new CompressTaskManager(getContext());

        bottomContainer = view.findViewById(R.id.bottom_container);
        // Alpha runs from 0 to 255, so 243 leaves the background nearly opaque.
        bottomContainer.getBackground().setAlpha(243);
        TextView editButton = (TextView) view.findViewById(R.id.edit);
        editButton.setOnClickListener(this);
        FlowUtils.checkFlow();

        ensureButton = (TextView) view.findViewById(R.id.ensure);
        ensureButton.setOnClickListener(this);
        if (ImageConfigManager.getInstance().isDebug()) {
            ensureButton.setText(getResources().getString(R.string.taopai_pissarro_continue));
        }

        CheckBox isOriginalSize = (CheckBox) view.findViewById(R.id.original);
        isOriginalSize.setOnCheckedChangeListener(this);

        // The original-size box is shown only for mode 2; it starts from the global auto mode
        // flag, and onCheckedChanged writes changes back to it.
        if (config.getOriginalMode() == 2) {
            isOriginalSize.setVisibility(View.VISIBLE);
            isOriginalSize.setChecked(ImageConfigManager.getInstance().isAutoMode());
        }else{
            isOriginalSize.setVisibility(View.GONE);
        }

        checkView = (CheckableView) view.findViewById(R.id.media_check);
        checkView.setOnClickListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        Bundle bundle = getArguments();
        allImages = JSON.parseArray(bundle.getString("PREVIEW_ALL"), MediaImage.class);
        // If the JSON yields no list, sharedImages is used, and failing that an empty list, so
        // allImages is never null after this.
        if (allImages == null) {
            allImages = sharedImages;
        }
        checkedImages = JSON.parseArray(bundle.getString("PREVIEW_CHECKED"), MediaImage.class);
        if (checkedImages == null) {
            checkedImages = new ArrayList<>();
        }
        if (allImages == null){
            allImages = new ArrayList<>();
        }
        // Bundle.getInt gives 0 when the key is absent, so the first image is shown.
        int position = bundle.getInt("PREVIEW_POSITION");

        totalCount = allImages.size();

        pagerAdapter = new ImagePagerAdapter(getActivity(), allImages);
        viewPager.setAdapter(pagerAdapter);

        pagerAdapter.setOnViewTapListener(this);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
        // Called directly because setCurrentItem ran before the listener was added; without it the
        // title, check badge and strip highlight for the first page would stay unset.
        onPageSelected(position);

        updateEnsureButton(checkedImages);

        // Hands over the list object itself, which is what lets later adds and removes through
        // bottomFragment edit checkedImages.
        bottomFragment.setImages(checkedImages);
    }


    @Override
    public void onViewTap(View view, float x, float y) {
        setBarsVisible(!barsVisible);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // The title is one-based: with 5 images, position 0 shows 1 of 5.
        updateTitle(position + 1);

        // A position past the list, such as 0 on an empty list, stops after the title update.
        if (position >= allImages.size()) {
            return;
        }

        MediaImage media = allImages.get(position);

        boolean isChecked = checkedImages.contains(media);
        if (isChecked) {
            // A checked image shows its one-based order in the checked list, so the third one
            // checked shows 3.
            checkView.setNumber(checkedImages.indexOf(media) + 1);
        } else {
            checkView.setChecked(false);
        }

        int index = checkedImages.indexOf(media);
        // indexOf gives -1 for an unchecked image, which clears the strip highlight.
        bottomFragment.setSelectedPosition(index);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public final void updateEditedImage(MediaImage media) {
        // Matching uses equals, so re-editing an image replaces its entry instead of adding a
        // duplicate.
        int index = editedImages.indexOf(media);
        if (index >= 0) {
            editedImages.set(index, media);
        } else {
            editedImages.add(media);
        }
    }

    public final void returnResult() {
        // Puts both lists into the result intent and finishes the activity; back and the home
        // button both end here.
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList<MediaImage>) checkedImages);
        intent.putParcelableArrayListExtra("PREVIEW_EDITED", (ArrayList<MediaImage>) editedImages);
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }

    public final void setBarsVisible(boolean barsVisible) {
        // The early return keeps repeated calls from restarting the animations; hiding slides the
        // bottom container down by its own height, and showing slides it back to 0.
        if (this.barsVisible == barsVisible) {
            return;
        }

        this.barsVisible = barsVisible;

        if (this.barsVisible) {
            showActionBar();
            bottomContainer.animate().translationY(0).start();
        } else {
            hideActionBar();
            bottomContainer.animate().translationY(bottomContainer.getHeight()).start();
        }

        setStatusBarVisible(barsVisible);
    }

    @Nullable
    public MediaImage getCurrentImage() {
        // Uses the pager's own current item rather than currentPosition, and returns null when the
        // list is empty or the index is out of range.
        int index = viewPager.getCurrentItem();
        if (index >= 0 && index < allImages.size()) {
            return allImages.get(index);
        }

        return null;
    }

    public final void onCheckClicked(View v) {
        CheckableView check = (CheckableView) v;

        int max = config.getMaxSelectCount();
        // Only adding is blocked at the limit: with a maximum of 9 and 9 checked, tapping an
        // unchecked image shows the dialog, while unchecking still works.
        if (!check.isChecked() && checkedImages.size() >= max) {
            new AlertDialog.Builder(getContext())
                    .setMessage(String.format(getContext().getString(R.string.taopai_pissarro_maximum_pic), config.getMaxSelectCount()))
                    .setPositiveButton(getContext().getString(R.string.taopai_pissarro_permission_dialog_ok), null)
                    .show();
            return;
        }


        if (currentPosition >= allImages.size()) {
            return;
        }

        MediaImage media = allImages.get(currentPosition);
        if (!check.isChecked()) {
            // The strip adapter holds checkedImages itself, so this add grows checkedImages and
            // size minus one is the new image's index; with 2 already checked, it lands at 2 and
            // the badge shows 3.
            bottomFragment.addImage(media);
            bottomFragment.setSelectedPosition(checkedImages.size() - 1);
            checkView.setNumberWithAnimation(checkedImages.indexOf(media) + 1);
        } else {
            // Removal shrinks checkedImages the same way; only the current badge is cleared, and
            // the badges of later images are updated when their pages are selected.
            bottomFragment.removeImage(media);
            checkView.setChecked(false);
        }

        // Re-evaluates the button state and the strip visibility against the new count.
        updateEnsureButton(checkedImages);
    }

    public final void setStatusBarVisible(boolean show) {
        Activity activity = getActivity();
        Utils.showStatusBar(activity.getWindow(), show);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The returned path is applied to the image at currentPosition, recorded in
                // editedImages, swapped into checkedImages if present, and the pager redraws.
                case 133:
                    if (data != null) {
                        String editImagePath = data.getStringExtra("IMAGE_PATH");
                        MediaImage media = allImages.get(currentPosition);
                        media.setEditPath(editImagePath);
                        media.setEdited(true);
                        updateEditedImage(media);
                        replaceCheckedImage(media);
                        allImages.set(currentPosition, media);
                        pagerAdapter.refresh();
                    }
                    break;
                case 138:
                    // An OK result under this request code is passed unchanged to the hosting
                    // activity, which then finishes.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ImageConfigManager.getInstance().setAutoMode(isChecked);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.media_check) {
            onCheckClicked(v);
        } else if (viewId == R.id.edit) {
            openEditor();
        } else if (viewId == R.id.ensure) {
            // When the config manager reports debug, ensure opens the editor with the checked
            // images directly and skips compression.
            if (ImageConfigManager.getInstance().isDebug()) {
                FlowUtils.checkFlow();
                openEditorWithChecked();
                return;
            }
            // With nothing checked, the image on screen is added to checkedImages itself, so a
            // single image can be confirmed without checking it.
            if (Collections.isEmpty(checkedImages)) {
                //添加当前单选图片
                MediaImage curImage = getCurrentImage();
                if (curImage != null) {
                    checkedImages.add(curImage);
                }
            }

            // The callback builds new MediaImage objects holding only the compressed path and id;
            // no other field of the originals is carried over.
            compressTaskManager.compressImages(checkedImages, new CompressTaskManager.CompressCallback() {
                @Override
                public void onImagesReady(List<Image> images) {
                    ArrayList<MediaImage> mediaImages = new ArrayList<>();
                    for (Image image : images) {
                        MediaImage tmpMediaImage = new MediaImage();
                        tmpMediaImage.path = image.getPath();
                        tmpMediaImage.id = image.getLongId();
                        mediaImages.add(tmpMediaImage);
                    }

                    // The params come from this fragment's arguments, which are the activity's
                    // intent extras; they must be present, since their methods are called without
                    // a null check.
                    TaopaiParams taopaiParams = (TaopaiParams)getArguments().getSerializable("pissaro_taopai_param");

                    String targetActivity;
                    // Picks the target page: one when isOnionFittingRoomBizScene holds, another
                    // when uniSence is "puzzle", and the general image edit page otherwise.
                    if (taopaiParams.isOnionFittingRoomBizScene()) {
                        targetActivity = "http://h5.app.example/media/pose-photo-edit.html";
                    } else {
                        String biz = taopaiParams.uniSence;
                        if (biz != null && "puzzle".equals(biz)) {
                            targetActivity = "http://h5.app.example/publish/puzzle.html";
                        } else {
                            targetActivity = "http://h5.app.example/media/imageedit.html";
                        }
                    }

                    Bundle extra = new Bundle();
                    extra.putSerializable("pissaro_taopai_param", taopaiParams);

                    String[] pictures = new String[mediaImages.size()];
                    for (int i = 0; i < mediaImages.size(); i++) {
                        pictures[i] = mediaImages.get(i).getPath();
                    }
                    extra.putStringArray("pic_path", pictures);
                    // The path array is always sent, but the parcelable list is added only when
                    // toOtherBundle is false.
                    if (!taopaiParams.toOtherBundle()) {
                        extra.putParcelableArrayList("PREVIEW_CHECKED", mediaImages);
                    }

                    Context context = getContext();
                    // If the fragment is no longer attached when the callback runs, getContext
                    // returns null and navigation is skipped.
                    if (null != context) {
                        TPAdapterInstance.navAdapter.withContext(context).withFlags(138).withArguments(extra).withAction(targetActivity);
                    }
                }
            });
        }
    }

    public final void replaceCheckedImage(MediaImage media) {
        // Only images already in checkedImages are replaced, and the strip then rebinds with the
        // updated object.
        int index = checkedImages.indexOf(media);
        if (index >= 0) {
            checkedImages.set(index, media);
            bottomFragment.notifyDataSetChanged();
        }
    }

    public final void openEditor() {
        // Sends just the image on screen, or an empty list if there is none, to the general edit
        // page.
        ArrayList<MediaImage> mediaImages = new ArrayList<>();
        MediaImage media = getCurrentImage();
        if (media != null) {
            mediaImages.add(media);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("pissaro_taopai_param", getArguments().getSerializable("pissaro_taopai_param"));
        bundle.putParcelableArrayList("PREVIEW_CHECKED", mediaImages);
        TPAdapterInstance.navAdapter.withContext(getContext()).withFlags(138).withArguments(bundle).withAction("http://h5.app.example/media/imageedit.html");
    }

    public final void openEditorWithChecked() {
        // Works on a copy, so adding the current image as a fallback leaves checkedImages
        // unchanged, unlike the ensure path.
        ArrayList<MediaImage> tmpCheckedImages = new ArrayList<>();
        tmpCheckedImages.addAll(checkedImages);
        if (Collections.isEmpty(tmpCheckedImages)) {
            MediaImage media = getCurrentImage();
            if (media != null) {
                tmpCheckedImages.add(media);
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("pissaro_taopai_param", getArguments().getSerializable("pissaro_taopai_param"));
        bundle.putParcelableArrayList("PREVIEW_CHECKED", tmpCheckedImages);
        TPAdapterInstance.navAdapter.withContext(getContext()).withFlags(138).withArguments(bundle).withAction("http://h5.app.example/media/imageedit.html");
    }


    public final void updateTitle(int curPosition) {
        // Skipped while no action bar is available.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.taopai_image_preview_title, curPosition, totalCount));
        }
    }


    public final void updateEnsureButton(List<MediaImage> files) {
        // There are three states: no files disables the button with the plain label and hides the
        // strip; fewer than the minimum shows the count but stays disabled; otherwise the button
        // is enabled. With a minimum of 2 and one image checked, the label carries 1 and the
        // button stays disabled.
        if (Collections.isEmpty(files)) {
            boolean isDebug = ImageConfigManager.getInstance().isDebug();
            ensureButton.setText(isDebug ? getString(R.string.taopai_pissarro_continue)
                    : getString(R.string.taopai_pissarro_ensure));
            ensureButton.setEnabled(false);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.hide(bottomFragment);
            transaction.commit();
            return;
        }

        int count = files.size();
        int minCount = config.getMinSelectCount();

        if (count < minCount) {
            boolean isDebug = ImageConfigManager.getInstance().isDebug();
            ensureButton.setText(String.format(getString(isDebug ? R.string.taopai_pissarro_continue_with_number
                            : R.string.taopai_pissarro_ensure_number),
                    files.size()));
            ensureButton.setEnabled(false);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.show(bottomFragment);
            transaction.commit();
        } else {
            boolean isDebug = ImageConfigManager.getInstance().isDebug();
            ensureButton.setText(String.format(getString(isDebug ? R.string.taopai_pissarro_continue_with_number
                            : R.string.taopai_pissarro_ensure_number),
                    files.size()));
            ensureButton.setEnabled(true);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.show(bottomFragment);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops page events from reaching a destroyed fragment, and nulling
        // sharedImages drops the static reference to the list.
        viewPager.clearOnPageChangeListeners();
        sharedImages = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the activity for the back key; it takes the same path as the home button.
     */
    public void exitPreview() {
        returnResult();
    }
}
