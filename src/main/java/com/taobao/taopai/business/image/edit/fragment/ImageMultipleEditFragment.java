/*
 * Lets the user edit several images in a ViewPager, one ImageItem2 per page, with filters,
 * graffiti, mosaic, stickers, tags and cropping, then returns the rendered results to the host.
 * onViewCreated reads the params and locates the session objects before building the pages, and
 * onPageSelected repoints the current-page fields that most handlers read when they fire. Bottom
 * panels are child fragments swapped inside R.id.bottom_container by hide/show transactions. The
 * ensure button renders every page through EffectManager, optionally uploads them, adds tags and
 * draft ids to a JSON copy of the images and sets it as the activity result. Draft tracks come
 * back through the track-load callbacks.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.SocialPreviewComponent2;
import com.taobao.taopai.business.bean.record.VideoRatio;
import com.taobao.taopai.business.beautyfilter.FilterAdapter;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.draft.NewDraftExecutor;
import com.taobao.taopai.business.draft.model.SaveDraftResult;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.tag.LabelGroup;
import com.taobao.taopai.business.image.edit.tag.Tag;
import com.taobao.taopai.business.image.edit.tag.TagEditFragment;
import com.taobao.taopai.business.image.edit.tag.TagManager;
import com.taobao.taopai.business.image.edit.view.CompatViewPager;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.edit.view.GpuImageView;
import com.taobao.taopai.business.image.edit.view.ProgressDialog;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;
import com.taobao.taopai.business.image.edit.view.feature.impl.GraffitiFeature;
import com.taobao.taopai.business.image.edit.view.feature.impl.MosaicFeature;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.task.EffectManager;
import com.taobao.taopai.business.image.util.Utils;
import com.taobao.taopai.business.image.util.disk.DiskLruCacheHelper;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.tag.TagModel;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SessionResult;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ut.BotangDataTracker;
import com.taobao.taopai.business.ut.PublishModuleTracker;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.UgcExtraUtils;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.logging.Log;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.uploader.export.ITaskResult;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActivityComponent;
import unnamed.DraftListener;
import unnamed.FileUtils3;
import unnamed.ImageConfigManager;
import com.taobao.taopai.business.image.edit.adapter.ImagePagerAdapter;
import unnamed.MusicSelectComponent;
import android.annotation.Nullable;
import unnamed.PasterGroupPagerAdapter;
import unnamed.ProjectDraftEditor;
import unnamed.Renderer;
import unnamed.SizeListener;
import unnamed.ThrowingBiConsumer;

/**
 * Edits several images in a pager, one ImageItem2 per page. The fields imageView, labelGroup,
 * tagManager and currentItem always refer to the page last passed to onPageSelected(position).
 */
public class ImageMultipleEditFragment extends ActionBarFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        BaseFragment.VisibilityListener, ImagePagerAdapter.ImageLoadListener, SizeListener, DraftListener {

    /**
     * Also the back-stack name under which labelCallback adds the tag editor.
     */
    public static final String TAG = "ImageMultipleEditFragment";

    /**
     * Request code of the quit dialog; onActivityResult finishes the host activity when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_QUIT = 1;
    /**
     * Request code of the ratio dialog from showRatioDialog; onActivityResult acts on REQUEST_QUIT
     * only.
     */
    public static final int REQUEST_CUT = 2;

    /**
     * Located from the host activity in onViewCreated. Both must be set before any ImageItem2 is
     * built, since its constructor calls service.createBaseCompositor(sessionClient) and binds its
     * view to sessionClient.
     */
    public ActivityComponent service;
    public SessionClient sessionClient;

    /**
     * Read from the "pissaro_taopai_param" argument in onViewCreated; most handlers and ImageItem2
     * read it without a null check.
     */
    public TaopaiParams params;
    /**
     * Panel fragments made once per instance and added to R.id.bottom_container on first show; the
     * show and hide methods below switch which one is visible.
     */
    public BottomMultipleBarFragment bottomBarFragment = new BottomMultipleBarFragment();
    public BottomColorFragment colorFragment = new BottomColorFragment();
    public BottomMosaicFragment mosaicFragment = new BottomMosaicFragment();
    public ImageCropFragment cropFragment = new ImageCropFragment();
    public BottomAdsorbFragment adsorbFragment = new BottomAdsorbFragment();
    public CompatViewPager viewPager;
    public ImagePagerAdapter pagerAdapter;
    /**
     * Index of currentItem in items, compared with the image-load callbacks so only the visible
     * page changes the bars.
     */
    public int currentIndex = 0;
    /**
     * Page order of the pager; the same index is the section index given to draftListener and the
     * position matched against the exported JSON array.
     */
    public List<ImageItem2> items = new ArrayList<>();
    public FeatureGPUImageView imageView;
    public LabelGroup labelGroup;
    public ImageItem2 currentItem;
    public EffectManager effectManager;
    /**
     * Last visibility given to bottomContainer; setBarsVisible returns early when asked for the
     * same value, so an early call with true does nothing.
     */
    public boolean barVisible = true;
    public View bottomContainer;
    /**
     * Created in onViewCreated and shown by exportAndFinish; dismissProgress sets it to null,
     * after which exportAndFinish returns without doing anything.
     */
    public ProgressDialog progressDialog;
    public Config config = ImageConfigManager.getInstance().getConfig();
    public TagManager tagManager;
    public TagEditFragment tagEditFragment = new TagEditFragment();
    /**
     * Filled by uploadImages as parallel lists: entry j of uploadedUrls is the upload result for
     * entry j of localPaths. Read by saveLocalAndExport.
     */
    public List<String> localPaths;
    public List<String> uploadedUrls;
    /**
     * Written by the layout runnable in each ImageItem2 constructor, so it holds the rect from
     * whichever page ran last; showTip needs it non-null.
     */
    public Rect imageRect;

    /**
     * Created on first need by setupViewPager, saveDrafts or restoreDraft.
     */
    public NewDraftExecutor draftExecutor;
    /**
     * 草稿信息保存的实现
     */
    public ProjectDraftEditor draftListener;

    /**
     * Sends each image in uploadImages. onCreate passes this fragment to injectEditFragment.
     */
    @Inject
    public DataService dataService;

    /**
     * A tap on a page image turns off edit mode on the sticker children of the tapped view and
     * brings back the compact adsorb bar.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setStickersEditable((FeatureGPUImageView) v, false);
            hideAdsorbBar();
        }
    };

    /**
     * Set on each page's root view; a tap there only brings back the adsorb bar.
     */
    public View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideAdsorbBar();
        }
    };

    /**
     * Hides the bottom bar while a finger is down on a sticker and shows it again on release;
     * ACTION_CANCEL falls to default and changes nothing. Returning false leaves the event to the
     * sticker view itself.
     */
    public View.OnTouchListener stickerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setBarsVisible(false);
                    break;
                case MotionEvent.ACTION_UP:
                    setBarsVisible(true);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Opens the shared tag editor over android.R.id.content for a tapped label. Does nothing when
     * the editor is already up or the fragment is detached.
     */
    public LabelGroup.LabelCallback labelCallback = new LabelGroup.LabelCallback() {
        @Override
        public void onLabelClick(int index, String tagText, int realX, int realY, boolean isPresetTag) {
            if (tagEditFragment == null || tagEditFragment.isShown()) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // -1 in either coordinate means no position, so neither key is written; index 0 and an
            // empty text are likewise left out of the bundle.
            if (realX != -1 && realY != -1) {
                bundle.putInt("x", realX);
                bundle.putInt("y", realY);
            }
            if (0 != index) {
                bundle.putInt("index", index);
            }
            if (!tagText.equals("")) {
                bundle.putString("text", tagText);
            }
            bundle.putSerializable("pissaro_taopai_param", params);
            tagEditFragment.setArguments(bundle);
            tagEditFragment.setTagManager(tagManager);
            tagEditFragment.setRecommendMode(isPresetTag);
            try {
                // The cast needs a FragmentActivity host; a failing cast or commit lands in the
                // catch below and setShown(true) is skipped, so the editor can be opened again.
                FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                transaction.add(android.R.id.content, tagEditFragment, null);
                transaction.addToBackStack(TAG);
                transaction.commit();
                tagEditFragment.setShown(true);
            } catch (Throwable e) {
                e.toString();
            }
        }
    };

    /**
     * Adds a sticker to the current page after loading its image, refusing once the page's label
     * group already holds config.getMaxStickerCount() sticker views.
     */
    public PasterGroupPagerAdapter.OnPasterSelectedListener pasterCallback = new PasterGroupPagerAdapter.OnPasterSelectedListener() {
        @Override
        public void onPasterSelected(Paster paster) {
            if (countStickers(labelGroup) >= config.getMaxStickerCount()) {
                Context context = getContext();
                if (context != null) {
                    ToastUtil.showToast(context, context.getString(R.string.taopai_pissarro_maximum_sticker,
                            config.getMaxStickerCount()));
                }
                return;
            }
            // Recorded before the image loads, so a load that fails still counts as added.
            UgcExtraUtils.recordPasterAdded(params, paster.getImgUrl());
            ImageOptions options = new ImageOptions(new ImageOptions.Builder());
            // The load is asynchronous; a failed load reaches the empty error consumer and no
            // sticker is added.
            TPAdapterInstance.imageAdapter.loadImage(paster.getImgUrl(), options)
                    .subscribe(bitmap -> {
                        hideAdsorbBar();
                        // If the label group already matches the image view's full size the
                        // sticker is added at once; otherwise the label group is first resized to
                        // the image's drawn rect in a posted runnable, so the sticker is centred
                        // within that rect.
                        if (imageView.getWidth() == labelGroup.getWidth() && imageView.getHeight() == labelGroup.getHeight()) {
                            View v = createStickerView(labelGroup, bitmap.getBitmap());
                            if (v != null) {
                                v.setTag(paster);
                            }
                        } else {
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    Rect rect = imageView.getImageRect();
                                    // Moves and sizes the label group to exactly cover the image's
                                    // drawn rect inside the view, then updateBounds gives it the
                                    // same rect; these steps recur wherever the image geometry may
                                    // have changed.
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelGroup.getLayoutParams();
                                    params.setMargins(rect.left, rect.top, 0, 0);
                                    params.width = rect.width();
                                    params.height = rect.height();
                                    labelGroup.setLayoutParams(params);

                                    labelGroup.updateBounds(rect);
                                    View v = createStickerView(labelGroup, bitmap.getBitmap());
                                    if (v != null) {
                                        v.setTag(paster);
                                    }
                                }
                            });

                        }
                    }, throwable -> {
                    });
        }
    };

    /**
     * Applies a confirmed crop to the current page: the cropped bitmap replaces the image, its
     * size and a cached copy become the media's new size and local path, the crop is recorded for
     * drafts, and the page's other edits are reset.
     */
    public ImageCropFragment.CropListener cropCallback = new ImageCropFragment.CropListener() {
        @Override
        public void onCropConfirmed(Bitmap bitmap, RectF rectF) {
            // The aspect ratio comes from the bitmap itself, e.g. 1200x900 gives 1.333.
            imageView.setRatio(bitmap.getWidth() * 1.0f / bitmap.getHeight());
            imageView.setImage(bitmap);
            currentItem.media.setWidth(bitmap.getWidth());
            currentItem.media.setHeight(bitmap.getHeight());
            // The cache key is the current time in milliseconds plus this fragment's hashCode,
            // added as longs and turned into a string; saveBitmap returns the path that becomes
            // the new local path.
            String path = String.valueOf(System.currentTimeMillis() + hashCode());
            path = DiskLruCacheHelper.saveBitmap(getContext(), bitmap, path);
            currentItem.media.setLocalPath(path);
            if (null != draftListener) {
                // The section index is the current page's position in items; the crop fragment
                // supplies its matrix and angle, the angle truncated to int.
                draftListener.setImageEdit(items.indexOf(currentItem), cropFragment.getCropMatrix(), (int) cropFragment.getCropAngle(), rectF);
            }
            // Reads getImageRect in a later main-thread message rather than straight after
            // setImage, then refits the label group to it.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = imageView.getImageRect();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelGroup.getLayoutParams();
                    params.setMargins(rect.left, rect.top, 0, 0);
                    params.width = rect.width();
                    params.height = rect.height();
                    labelGroup.setLayoutParams(params);

                    labelGroup.updateBounds(rect);
                }
            });
            // Runs straight away, not inside the runnable: mosaic, graffiti, stickers and filter
            // on this page are cleared.
            resetCurrentEdits();
        }
    };

    /**
     * Replaces the bottom bar with the mosaic panel, adding the panel on first use; only the
     * entering panel animates. commitAllowingStateLoss lets the swap go through even after the
     * host saved its state. setupListeners gave mosaicFragment this fragment as its visibility
     * listener.
     */
    public final void showMosaicPage() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.taopai_pissarro_fragment_in_bottom,
                0, 0, 0);
        if (!mosaicFragment.isAdded()) {
            ft.add(R.id.bottom_container, mosaicFragment);
        }
        ft.hide(bottomBarFragment);
        ft.show(mosaicFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * The same swap for the graffiti colour panel; colorFragment also reports its visibility to
     * this fragment.
     */
    public final void showColorPage() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.taopai_pissarro_fragment_in_bottom,
                0, 0, 0);
        if (!colorFragment.isAdded()) {
            ft.add(R.id.bottom_container, colorFragment);
        }
        ft.hide(bottomBarFragment);
        ft.show(colorFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * SRC_ATOP tints the navigation icon white while keeping its alpha shape; a toolbar without an
     * icon is left alone.
     */
    public final void setupToolbar() {
        getToolbar().setTitleTextColor(Color.WHITE);
        Drawable drawable = getToolbar().getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Wires every panel's callbacks to this fragment. The callbacks read currentItem, imageView
     * and labelGroup when they fire, so they act on whatever page onPageSelected last chose. It
     * starts by showing the adsorb bar, which adds that bar to the container.
     */
    public final void setupListeners() {
        hideAdsorbBar();
        adsorbFragment.setActionListener(new BottomAdsorbFragment.OnAdsorbActionListener() {
            @Override
            public void onAction(int action) {
                // Action codes from the adsorb bar: 1 to 3 open the full bottom bar on that tab, 4
                // and 5 add or adjust a label at the label group's centre, 6 opens the crop panel;
                // other codes are ignored.
                switch (action) {
                    case 1:
                        showColorSubPanel();
                        // A filter stored with index 0 has its real position looked up by name in
                        // the filter list before that index is stored and shown as chosen.
                        if (currentItem.media.getFilter() != null && currentItem.media.getFilterIndex() == 0) {
                            BottomFilterFragment filterFragment = bottomBarFragment.getFilterFragment();
                            int index = filterFragment.findFilterIndex(currentItem.media.getFilter().name);
                            FilterAdapter adapter = filterFragment.adapter;
                            if (adapter != null) {
                                adapter.applyInitialFilter();
                            }
                            currentItem.media.setFilterIndex(index);
                        }
                        if (bottomBarFragment.getFilterFragment().adapter != null) {
                            bottomBarFragment.getFilterFragment().adapter.setFilterChosen(currentItem.media.getFilterIndex());
                        }
                        bottomBarFragment.getFilterFragment().setSelectedFilter(currentItem.media.getFilter(), currentItem.media.getFilterIndex());
                        bottomBarFragment.setCurrentTab(1);
                        break;
                    case 2:
                        showColorSubPanel();
                        bottomBarFragment.setCurrentTab(2);
                        break;
                    case 3:
                        showColorSubPanel();
                        bottomBarFragment.setCurrentTab(3);
                        break;
                    case 4:
                        // Centre in label-group pixels, e.g. a 1080x1080 group gives (540, 540).
                        labelGroup.addLabelAt(labelGroup.getWidth() / 2, labelGroup.getHeight() / 2);
                        break;
                    case 5:
                        labelGroup.adjustLabelAt(labelGroup.getWidth() / 2, labelGroup.getHeight() / 2);
                        break;
                    case 6:
                        showCropPanel();
                        break;
                    default:
                        break;
                }
            }
        });
        bottomBarFragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAdsorbBar();
            }
        });

        bottomBarFragment.getEditPanelFragment().setEditPanelListener(new BottomEditPanelFragment.OnEditPanelTypeListener() {
            @Override
            public void onTypeSelected(BottomEditPanelFragment.Type type) {
                switch (type) {
                    case CUT:
                        showCropPanel();
                        break;
                    case PEN:
                        showColorPage();
                        break;
                    case MOSAIC:
                        showMosaicPage();
                        break;
                    default:
                        break;
                }
            }
        });
        colorFragment.setActionCallback(new BottomColorFragment.ActionCallback() {
            // Confirm returns to the bottom bar and keeps the graffiti; cancel does the same after
            // discarding pending strokes.
            @Override
            public void onConfirm() {
                showColorSubPanel2();
                imageView.getGraffitiFeature();
            }

            @Override
            public void onCancel() {
                showColorSubPanel2();
                GraffitiFeature feature = imageView.getGraffitiFeature();
                if (feature != null) {
                    feature.discardPending();
                }
            }
        });
        colorFragment.setVisibilityListener(ImageMultipleEditFragment.this);
        // Colour choice and redo go to the current page's graffiti feature; a view without that
        // feature ignores them.
        colorFragment.setColorListener(new BottomColorFragment.ColorCallback() {
            @Override
            public void onRedo() {
                GraffitiFeature feature = imageView.getGraffitiFeature();
                if (feature != null) {
                    feature.redo();
                }
            }

            @Override
            public void onColorSelected(int color) {
                GraffitiFeature feature = imageView.getGraffitiFeature();
                if (feature != null) {
                    feature.setStrokeColor(color);
                }
            }
        });
        mosaicFragment.setColorListener(new BottomColorFragment.ActionCallback() {
            @Override
            public void onConfirm() {
                imageView.getMosaicFeature();
                showMosaicPanel();
            }

            @Override
            public void onCancel() {
                MosaicFeature feature = imageView.getMosaicFeature();
                if (feature != null) {
                    feature.redo();
                }
                showMosaicPanel();
            }
        });
        mosaicFragment.setVisibilityListener(ImageMultipleEditFragment.this);
        // Undo and brush width go to the current page's mosaic feature, the width passed through
        // unchanged.
        mosaicFragment.setMosaicListener(new BottomMosaicFragment.MosaicListener() {
            @Override
            public void onUndo() {
                MosaicFeature feature = imageView.getMosaicFeature();
                if (feature != null) {
                    feature.undo();
                }
            }

            @Override
            public void onSizeSelected(int width) {
                MosaicFeature feature = imageView.getMosaicFeature();
                if (feature != null) {
                    feature.setStrokeWidth(width);
                }
            }
        });
        // A picked filter is stored on the current page's media with its index and applied flag,
        // drawn on the view and recorded by its tid.
        bottomBarFragment.getFilterFragment()
                .setFilterSelectListener(new BottomFilterFragment.FilterSelectListener() {
                    @Override
                    public void onFilterSelected(FilterRes1 item, int index) {
                        currentItem.media.setFilter(item);
                        currentItem.media.setFilterIndex(index);
                        currentItem.media.setFilterApplied(true);
                        imageView.setFilter(item);
                        UgcExtraUtils.recordFilter(params, item.tid);
                    }
                });
        // Paster picks go to pasterCallback and confirmed crops to cropCallback.
        bottomBarFragment.getPasterFragment()
                .setPasterListener(pasterCallback);
        cropFragment.setCropListener(cropCallback);
    }

    /**
     * Builds one ImageItem2 per input image and attaches the pager. IMAGE_PATH, when non-empty,
     * gives a single page whose source URL is that path; otherwise every MediaImage of
     * PREVIEW_CHECKED becomes a page in order. Needs params, service and sessionClient already
     * set, since each ImageItem2 uses them.
     */
    public final void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        String pathParam = getArguments().getString("IMAGE_PATH");
        if (!TextUtils.isEmpty(pathParam)) {
            ImageItem2 item = new ImageItem2();
            MediaImage mediaImage = new MediaImage();
            mediaImage.sourceUrl = pathParam;
            item.media = mediaImage;
            items.add(item);
        } else {
            ArrayList<MediaImage> checked = getArguments().getParcelableArrayList("PREVIEW_CHECKED");
            // With neither argument, the method returns here. No adapter is set and onPageSelected(0) does not
            // run, so currentItem, imageView and labelGroup stay null.
            if (checked == null) {
                return;
            }
            for (int i = 0; i < checked.size(); ++i) {
                ImageItem2 item = new ImageItem2();
                item.media = checked.get(i);
                items.add(item);
            }
        }

        // The first image's source URL is taken as a draft id. Its saved file for section 0
        // becomes the local path; a missing file calls finishWithError, which finishes the host
        // while this method goes on to build the pager.
        if (items != null && items.size() > 0) {
            MediaImage image = items.get(0).media;
            String draftId = image.getSourceUrl();
            if (!TextUtils.isEmpty(draftId)) {
                if (null == draftExecutor) {
                    draftExecutor = new NewDraftExecutor(getContext());
                }
                BotangDataTracker.trackDraftRestore(params);
                String localPath = draftExecutor.getDraftImagePath(0, params.bizScene, draftId);
                if (!TextUtils.isEmpty(localPath) && FileUtils3.fileExists(localPath)) {
                    image.setLocalPath(localPath);
                } else {
                    finishWithError();
                }
            }
        }
        // A listener set before this point gets its sections sized to the page count here;
        // setDraftListener covers the other order.
        if (null != draftListener) {
            draftListener.ensureSections(items.size());
        }

        // Up to two pages on each side of the current one stay attached, so their images load and
        // report through the ImageLoadListener callbacks too.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(ImageMultipleEditFragment.this);
        pagerAdapter = new ImagePagerAdapter(getContext(), items);
        pagerAdapter.listener = this;
        viewPager.setAdapter(pagerAdapter);
        if (Utils.isHuawei()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            lp.bottomMargin = 0;
            viewPager.setLayoutParams(lp);
        }

        // The pager's change listener is not called for the initial page, so page 0 is selected by
        // hand to set the current-page fields.
        onPageSelected(0);
    }

    /**
     * Shows the compact adsorb bar and hides the full bottom bar, adding the adsorb bar on first
     * use; only the exit of the bottom bar animates. Many taps call it to go back to the compact
     * bar.
     */
    public final void hideAdsorbBar() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                0, R.anim.taopai_pissarro_fragment_out_bottom,
                0, 0);
        if (!adsorbFragment.isAdded()) {
            ft.add(R.id.bottom_container, adsorbFragment);
        }
        ft.hide(bottomBarFragment);
        ft.show(adsorbFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * The reverse of hideAdsorbBar: shows the full bottom bar and hides the adsorb bar, adding the
     * bottom bar on first use.
     */
    public final void showColorSubPanel() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.taopai_pissarro_fragment_in_bottom,
                0, 0, 0);
        if (!bottomBarFragment.isAdded()) {
            ft.add(R.id.bottom_container, bottomBarFragment);
        }
        ft.hide(adsorbFragment);
        ft.show(bottomBarFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Closes the colour panel back to the bottom bar. It adds nothing, since it is reached only
     * from the colour panel's own callbacks after showColorPage added it.
     */
    public final void showColorSubPanel2() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.taopai_pissarro_fragment_in_bottom,
                0, 0, 0);
        ft.hide(colorFragment);
        ft.show(bottomBarFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Closes the mosaic panel back to the bottom bar, the counterpart of showMosaicPage.
     */
    public final void showMosaicPanel() {
        if (getActivity() == null) {
            return;
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.taopai_pissarro_fragment_in_bottom,
                0, 0, 0);
        ft.hide(mosaicFragment);
        ft.show(bottomBarFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Renders the current page with its effects, then opens the crop fragment full-screen over
     * android.R.id.content with that bitmap. When the crop fragment is already added, only the
     * bitmap is passed on.
     */
    public final void showCropPanel() {
        if (getActivity() == null) {
            return;
        }

        try {
            effectManager.loadAndApplyEffect(currentItem, currentIndex, new EffectManager.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    cropFragment.setBitmap(bitmap);
                    Bundle bundle = getArguments();
                    // With cut ratios on, a ratio from getRatio of 0 or above is passed; NO_RATIO
                    // (-1) and the placeholder value -2 are not. The key goes into this fragment's
                    // own arguments bundle, which is then set on the crop fragment.
                    if (params.enableCutRatio) {
                        int selectedRatio = currentItem.getRatio();
                        if (selectedRatio >= 0) {
                            bundle.putInt("pissaro_selected_ratio",
                                    selectedRatio);
                        }
                    }
                    cropFragment.setArguments(bundle);

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    if (!cropFragment.isAdded()) {
                        ft.add(android.R.id.content, cropFragment, null);
                        ft.setTransition(4097);
                        ft.commitAllowingStateLoss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * While the mosaic or colour panel shows, the pager is locked, the action bar hidden and the
     * view put in MOSAIC or GRAFFITI mode; hiding either panel undoes all three. Other fragments
     * are ignored.
     */
    @Override
    public void onPanelVisibilityChanged(Fragment fragment, boolean hidden) {
        if (fragment == mosaicFragment) {
            viewPager.setLocked(!hidden);
            if (hidden) {
                imageView.setMode(FeatureGPUImageView.Mode.NONE);
                showActionBar();
            } else {
                hideActionBar();
                imageView.setMode(FeatureGPUImageView.Mode.MOSAIC);
            }
        } else if (fragment == colorFragment) {
            viewPager.setLocked(!hidden);
            if (hidden) {
                imageView.setMode(FeatureGPUImageView.Mode.NONE);
                showActionBar();
            } else {
                imageView.setMode(FeatureGPUImageView.Mode.GRAFFITI);
                hideActionBar();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the container's space, so the pager's layout does not
     * change when the bars hide.
     */
    public final void setBarsVisible(boolean visible) {
        if (barVisible == visible) {
            return;
        }
        barVisible = visible;
        if (barVisible) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Off-screen pages load too; only the visible page's load state hides or shows the bars.
     */
    @Override
    public void onImageLoading(int index) {
        if (index == currentIndex) {
            setBarsVisible(false);
        }
    }

    @Override
    public void onImageLoadFailed(int index) {
        if (index == currentIndex) {
            setBarsVisible(false);
        }
    }

    /**
     * Shows the bars for the visible page and refreshes the adapter. With draft restore on, a page
     * whose source URL is set needs a readable local file before restoreDraft runs; otherwise
     * finishWithError closes the host.
     */
    @Override
    public void onImageLoaded(Bitmap bitmap, int index) {
        if (index == currentIndex) {
            setBarsVisible(true);
        }
        pagerAdapter.notifyDataChanged();
        if (OrangeUtil.isDraftRestoreEnabled()) {
            MediaImage image = items.get(index).media;
            String draftId = image.getSourceUrl();
            if (!TextUtils.isEmpty(draftId)) {
                if (TextUtils.isEmpty(image.getLocalPath())) {
                    finishWithError();
                    return;
                }
                File file = new File(image.getLocalPath());
                if (!file.exists() || !file.canRead()) {
                    finishWithError();
                    return;
                }
                // The draft is restored into section 0 whichever page loaded.
                restoreDraft(image.getSourceUrl());
            }
        }

    }

    /**
     * Replays a draft's mosaic track onto the page at index, against the session's current
     * project; indexes past the end are ignored.
     */
    @Override
    public void onMosaicTrackLoad(int index, DrawingTrack track) {
        if (items != null && index < items.size()) {
            items.get(index).imageView.getMosaicFeature()
                    .loadTrack(sessionClient.getCurrentProject(), track);
        }
    }

    /**
     * The same for graffiti tracks.
     */
    @Override
    public void onGraffitiTrackLoad(int index, DrawingTrack track) {
        if (items != null && index < items.size()) {
            items.get(index).imageView.getGraffitiFeature()
                    .loadTrack(sessionClient.getCurrentProject(), track);
        }
    }

    /**
     * The index is not read: each track becomes a Paster with its source URI and goes through
     * addPaster, so it lands on the current page with the track's position, scale and rotation.
     */
    @Override
    public void onPasterTracksLoad(int index, List<PasterTrack> tracks) {
        for (PasterTrack track : tracks) {
            Paster paster = new Paster();
            paster.setImgUrl(track.getSourceUri());
            addPaster(paster, track.getPosition(), track.getScale(), track.getRotationZValue());
        }
    }

    /**
     * Stores a new local path for the page at index; indexes past the end are ignored.
     */
    @Override
    public void onImagePathChanged(int index, String path) {
        if (items != null && index < items.size()) {
            items.get(index).media.setLocalPath(path);
        }
    }

    /**
     * Loads the paster image and places it on the current page with the given position, scale and
     * rotation. Unlike pasterCallback, it always refits the label group before adding, and records
     * nothing with UgcExtraUtils.
     */
    public void addPaster(Paster paster, Point position, float scale, float degree) {
        // The limit is checked before the asynchronous load starts.
        if (countStickers(labelGroup) >= config.getMaxStickerCount()) {
            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(context, context.getString(R.string.taopai_pissarro_maximum_sticker,
                        config.getMaxStickerCount()));
            }
            return;
        }
        ImageOptions options = new ImageOptions(new ImageOptions.Builder());
        TPAdapterInstance.imageAdapter.loadImage(paster.getImgUrl(), options)
                .subscribe(bitmap -> {
                    // A one-element array so the anonymous Runnable can assign the created view;
                    // captured locals must be effectively final.
                    SinglePointTouchView[] stickerHolder = {null};
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            Rect rect = imageView.getImageRect();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelGroup.getLayoutParams();
                            params.setMargins(rect.left, rect.top, 0, 0);
                            params.width = rect.width();
                            params.height = rect.height();
                            labelGroup.setLayoutParams(params);

                            labelGroup.updateBounds(rect);
                            stickerHolder[0] = createStickerView(labelGroup, bitmap.getBitmap());
                            if (stickerHolder[0] != null) {
                                stickerHolder[0].setTag(paster);
                                SinglePointTouchView stickerView = stickerHolder[0];
                                stickerView.position = position;
                                stickerView.setScale(scale);
                                stickerHolder[0].setDegree(degree);
                            }
                        }
                    });
                }, throwable -> {
                });
    }

    /**
     * Points the current-page fields at the new page: currentItem and currentIndex first, then the
     * view, label group and tag manager read from that item. Also syncs the filter list and shows
     * the bars when the page is selected.
     */
    @Override
    public void onPageSelected(int position) {
        showPageIndicator(position);
        currentItem = items.get(position);
        currentIndex = position;
        imageView = getImageViewAt(position);
        labelGroup = getLabelGroupAt(position);
        tagManager = getTagManagerAt(position);
        bottomBarFragment.getFilterFragment()
                .setSelectedFilter(currentItem.media.getFilter(), currentItem.media.getFilterIndex());
        setBarsVisible(currentItem.selected);
    }

    /**
     * The title shows the page number out of the total, e.g. position 1 of 3 pages gives "2/3".
     */
    public final void showPageIndicator(int position) {
        getTitleBar().setTitle((position + 1) + "/" + items.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Applies a filter to the page at index, ignoring a bad index or a page without a view. The
     * filter's dir is rebuilt from dirPath when that is non-empty; filterIndex is left as it was.
     */
    @Override
    public void onFilterChanged(int index, FilterRes1 item) {
        if (null == items || items.size() <= index || items.get(index) == null) {
            return;
        }
        ImageItem2 imageItem = items.get(index);
        GpuImageView imageView = imageItem.getImageView();
        if (null == imageView) {
            return;
        }
        if (item.dirPath != null && !TextUtils.isEmpty(item.dirPath)) {
            item.dir = new File(item.dirPath);
        }
        imageItem.media.setFilter(item);
        imageItem.media.setFilterApplied(true);
        imageView.setFilter(item);
    }

    /**
     * While the full bottom bar is showing, or missing, the event only returns to the adsorb bar.
     * Otherwise, with image tags on and the current page selected, a label is added with w and h
     * as its coordinates, refitting the label group first when it does not match the view.
     */
    @Override
    public void onSizeChanged(int w, int h) {
        if (bottomBarFragment == null || !bottomBarFragment.isHidden()) {
            hideAdsorbBar();
            return;
        }
        if (!params.enableImageTag) {
            return;
        }
        ImageItem2 item = currentItem;
        if (item == null || !item.selected) {
            return;
        }
        if (imageView.getWidth() == labelGroup.getWidth() && imageView.getHeight() == labelGroup.getHeight()) {
            labelGroup.addLabelAt(w, h);
        } else {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = imageView.getImageRect();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelGroup.getLayoutParams();
                    params.setMargins(rect.left, rect.top, 0, 0);
                    params.width = rect.width();
                    params.height = rect.height();
                    labelGroup.setLayoutParams(params);

                    labelGroup.updateBounds(rect);
                    labelGroup.addLabelAt(w, h);
                }
            });
        }
    }

    /**
     * The index is not read; the current page is cropped.
     */
    @Override
    public void onCropApplied(int index, Matrix cropMatrix, RectF rectF) {
        cropWithMatrix(cropMatrix, rectF);
    }

    /**
     * Looks the view up by id in that page's root on each call.
     */
    public final FeatureGPUImageView getImageViewAt(int index) {
        ImageItem2 item = items.get(index);
        return item.getImageView();
    }

    public final LabelGroup getLabelGroupAt(int position) {
        return items.get(position).getLabelGroup();
    }

    /**
     * One pager page: an inflated layout with the image view, label group, delete button and a
     * TagManager wired to the label group. It is an inner class, so it reads service,
     * sessionClient, params, items and tagEditFragment from the fragment, and must be built after
     * onViewCreated has set them.
     */
    public class ImageItem2 implements GraffitiFeature.StrokeListener, MosaicFeature.MosaicListener {
        /**
         * Returned by getRatio when no crop is needed.
         */
        public static final int NO_RATIO = -1;
        public Bitmap bitmap;
        public View rootView;
        public FeatureGPUImageView imageView;
        public MediaImage media;
        /**
         * Passed as the page's image path in saveDrafts; starts empty.
         */
        public String text;
        /**
         * Starts true; gates the bars in onPageSelected, labels in onSizeChanged and the ratio
         * check on ensure.
         */
        public boolean selected;
        public LabelGroup labelGroup;
        public View deleteButton;
        public TagManager tagManager;
        /**
         * Set by the tag editor's done callback; read by showTip.
         */
        public TagModel tagModel;

        public ImageItem2() {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.taopai_multiple_edit_item, null);
            text = "";
            selected = true;
            labelGroup = rootView.findViewById(R.id.labelGroup);
            deleteButton = rootView.findViewById(R.id.ll_delete_btn_and_text);

            tagManager = new TagManager();
            // The callback is created on this page's label group, so tag changes in the manager
            // reach that group.
            LabelGroup.TagCallback tagCallback = labelGroup.new TagCallback();
            tagManager.setListener(tagCallback);
            labelGroup.setDeleteButton(deleteButton);
            labelGroup.setTagManager(tagManager);

            // Registered on the one tagEditFragment that all pages share; the callback stores the
            // model on this item and shows its tip.
            tagEditFragment.setDoneCallback(new ThrowingBiConsumer<TagModel, Object>() {
                @Override
                public void accept(TagModel tagModel, Object o1) throws Exception {
                    ImageItem2.this.tagModel = tagModel;
                    showTip();
                }
            });
            Renderer renderer = service.createBaseCompositor(sessionClient);
            // The mask is every bit set except 0x00020000: -1 XOR that value clears just bit 17.
            renderer.setShardMask(-1 ^ 0x00020000);

            // Found by id in this item's own root; the fragment is its click-for-label callback.
            imageView = getImageView();
            imageView.setClickForLabelCallback(ImageMultipleEditFragment.this);
            imageView.setParams(params);
            imageView.bindSession(sessionClient, renderer);

            // Reads the image rect later on the main thread rather than during construction. The
            // shared imageRect is overwritten by each page, and the tip shown is that of the first
            // page.
            imageView.post(() -> {
                //LabelGroup跟ImageView的正方形同父容器一样大小.需要同步大小
                Rect rect = imageView.getImageRect();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelGroup.getLayoutParams();
                params.setMargins(rect.left, rect.top, 0, 0);
                params.width = rect.width();
                params.height = rect.height();
                labelGroup.setLayoutParams(params);

                labelGroup.updateBounds(rect);
                imageRect = rect;
                ImageItem2 item2 = items.get(0);
                if (null != item2) {
                    item2.showTip();
                }
            });
            rootView.setOnClickListener(addClickListener);
            imageView.setOnClickListener(itemClickListener);

            labelGroup.setLabelGroupCallback(labelCallback);
            // Mosaic is added before graffiti; this item listens to both features' stroke changes.
            MosaicFeature mosaicFeature = new MosaicFeature();
            mosaicFeature.listener = this;
            imageView.addFeature(mosaicFeature);
            GraffitiFeature graffitiFeature = new GraffitiFeature();
            graffitiFeature.listener = this;
            imageView.addFeature(graffitiFeature);
        }

        /**
         * Looked up by id on each call; it is the same view stored in the imageView field.
         */
        public FeatureGPUImageView getImageView() {
            return (FeatureGPUImageView) rootView.findViewById(R.id.gpuImage);
        }

        public LabelGroup getLabelGroup() {
            return (LabelGroup) rootView.findViewById(R.id.labelGroup);
        }

        public TagManager getTagManager() {
            return tagManager;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }


        /**
         * Adds the first anchor tip of the tag model as a tag, once for the whole fragment since
         * tipShown is a fragment field. Needs image tags on, a non-empty tip, an attached fragment
         * and imageRect set.
         */
        public void showTip() {
            if (tagModel != null && !tipShown && params.enableImageTag && tagModel.anchorTipDOList != null && tagModel.anchorTipDOList.size() > 0) {
                String text = tagModel.anchorTipDOList.get(0).tip;
                Context context = getContext();
                if (!TextUtils.isEmpty(text) && getContext() != null && imageRect != null) {
                    Tag tag = new Tag();
                    tag.setDirection("right");
                    // -1 real coordinates mark the position as unset, the same marker
                    // labelCallback checks; posX 0.2 and posY 0.5 are passed as given.
                    tag.setRealX(-1);
                    tag.setRealY(-1);
                    tag.setPosX(0.2f);
                    tag.setPosY(0.5f);
                    tag.setTagName(text);
                    tag.setType(1);
                    tagManager.addTag(null, tag);
                    tipShown = true;
                }
            }
        }

        /**
         * Picks the supported aspect ratio closest to the image, or NO_RATIO when the image
         * already matches a supported ratio.
         */
        public int getRatio() {
            // Size comes from the media, falling back to the view's bitmap when either side is 0.
            int width = media.getWidth();
            int height = media.getHeight();
            if (width == 0 || height == 0) {
                if (imageView != null) {
                    Bitmap bitmap = imageView.getBitmap();
                    if (bitmap != null) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                }
            }
            if (width != 0 && height != 0) {
                double ratio = width * 1.0 / height;
                int nearest = 2;
                // The image counts as already fitting when width/height is within 0.023 of a ratio
                // and params allow the id paired with it here: 1.0 with 2, 0.5625 with 1, 16/9
                // with 4, 0.75 with 8. For 1080x1920 the ratio is 0.5625, so if id 1 is allowed
                // the method returns NO_RATIO.
                if ((!(Math.abs(ratio - 1.0) < 0.023) || !params.hasAspectRatio(2))
                        && (!(Math.abs(ratio - 0.5625) < 0.023) || !params.hasAspectRatio(1))
                        && (!(Math.abs(ratio - 1.7777777777777777) < 0.023) || !params.hasAspectRatio(4))
                        && (!(Math.abs(ratio - 0.75) < 0.023) || !params.hasAspectRatio(8))) {
                    // Picks the nearest id by thresholds: above 1.389 gives 4, otherwise above
                    // 0.875 keeps 2, otherwise above 0.78125 gives 8, and the rest give 1. A
                    // 1200x900 image, ratio 1.333, keeps 2.
                    if (ratio > 1.3888888888888888) {
                        nearest = 4;
                    } else if (!(ratio > 0.875)) {
                        if (ratio > 0.78125) {
                            nearest = 8;
                        } else {
                            nearest = 1;
                        }
                    }
                    // Among the ids from VideoRatio that params allow, keeps the one with the
                    // largest fit area against the nearest id; ties keep the earlier id. If no
                    // candidate is allowed, the nearest id is returned.
                    int[] videoRatioArray = VideoRatio.getVideoRatioArray();
                    float bestArea = -1.0F;
                    int best = nearest;
                    for (int candidate : videoRatioArray) {
                        float area = computeFitArea(nearest, candidate);
                        if (area > bestArea && params.hasAspectRatio(candidate)) {
                            best = candidate;
                            bestArea = area;
                        }
                    }
                    return best;
                }
            } else if (media.isPlaceholder()) {
                return -2;
            }
            return NO_RATIO;
        }

        /**
         * Area of the source ratio's frame after fitting it to the target ratio, or -1 when
         * either ratio is unknown.
         */
        public final float computeFitArea(int sourceRatio, int targetRatio) {
            int[] source = VideoRatio.getRatioNum(sourceRatio);
            int[] target = VideoRatio.getRatioNum(targetRatio);
            if (source != null && target != null) {
                float[] size = new float[2];
                int sourceWidth = source[0];
                float width = sourceWidth;
                size[0] = width;
                int sourceHeight = source[1];
                float height = sourceHeight;
                size[1] = height;
                // Same id: the whole source frame.
                if (sourceRatio == targetRatio) {
                    return width * height;
                }
                // 0 marks portrait (width < height); square and landscape both count as 1.
                int sourceOrientation = sourceWidth < sourceHeight ? 0 : 1;
                int targetWidth = target[0];
                int targetHeight = target[1];
                int targetOrientation = targetWidth < targetHeight ? 0 : 1;
                // Fits the largest frame of the target's proportions inside the source frame, so a
                // matching id scores highest. For a 3:4 source and a 9:16 target, both portrait,
                // height stays 4 and width becomes 4*9/16 = 2.25, giving an area of 9, below 12.
                // The arithmetic is in float, so nothing is truncated.
                if (sourceOrientation == targetOrientation) {
                    size[0] = Math.min(width, height * targetWidth / targetHeight);
                    size[1] = size[0] * targetHeight / targetWidth;
                } else if (sourceOrientation == 0 && targetOrientation == 1) {
                    size[1] = width * targetHeight / targetWidth;
                } else if (sourceOrientation == 1 && targetOrientation == 0) {
                    size[0] = height * targetWidth / targetHeight;
                }
                return size[0] * size[1];
            }
            return -1.0F;
        }

        @Override
        public void onStrokesChanged(List<GraffitiFeature.Stroke> strokes) {
        }

        @Override
        public void onStrokesChanged2(List<MosaicFeature.MosaicStroke> strokes) {
        }
    }

    /**
     * Uploads every image that has a path, all at once, and exports once every upload succeeds;
     * images without a path are not uploaded. With nothing to upload it exports directly, leaving
     * uploadedUrls empty.
     */
    public final void uploadImages(List<Image> images) {
        // New lists on each call, so a repeated export does not mix with an earlier one.
        localPaths = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        ArrayList<Single<? extends ITaskResult>> tasks = new ArrayList<>(8);
        for (Image image : images) {
            if (image == null || image.getPath() == null || image.getPath().equals("")) {
                continue;
            }
            localPaths.add(image.getPath());
            // Copied into an effectively final local so the tracker lambdas can capture it.
            String path = image.getPath();
            tasks.add(dataService.sendImage(image.getPath(), null)
                    .doOnError(e -> PublishModuleTracker.TRACKER.onImageUploadError(e, path))
                    .doOnSuccess(taskResult -> PublishModuleTracker.TRACKER.onImageUploadSuccess(path)));
        }
        if (tasks.isEmpty()) {
            saveLocalAndExport(localPaths, images);
            return;
        }
        // zip emits once every upload has succeeded, with results in task order, so result[i]
        // belongs to localPaths[i]. One failed upload fails the whole zip. The error consumer
        // hides the progress dialog and shows a toast, so no export follows.
        Single.zip(tasks,
                objects -> {
                    // zip hands the results over as Object[] in task order; they are cast back to
                    // ITaskResult.
                    ITaskResult[] result = new ITaskResult[objects.length];
                    for (int i = 0; i < objects.length; ++i) {
                        result[i] = (ITaskResult) objects[i];
                    }
                    return result;
                })
                .subscribe(result -> {
            // URLs are appended in task order, keeping them parallel to localPaths.
            for (ITaskResult taskResult : result) {
                String url = taskResult.getFileUrl();
                //将上传的uri保存
                uploadedUrls.add(url);
            }
            saveLocalAndExport(localPaths, images);
        }, throwable -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Context context = getContext();
            if (context != null) {
                ToastUtil.showToast(context, R.string.taopai_image_upload_failed);
            }
        });
    }

    /**
     * Builds the activity result from the rendered images and closes the editing flow through
     * ControllerManager.popAll. Does nothing once the host is gone, finishing or destroyed.
     */
    public final void exportImages(List<Image> images) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        // Also sets progressDialog to null, so later ensure taps do nothing.
        dismissProgress();
        Intent data = new Intent();
        // A JSON copy of the images via fastjson; entry i is matched with items[i] by position to
        // add "tags" and, when drafts were saved, "draftId".
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(images));

        List<SaveDraftResult> saveDraftResultList = null;

        // Drafts are saved first so their ids can go into the JSON; saveDrafts returns null
        // without a draft listener or context.
        if(params.isOpenDraftAutoSave()){
            saveDraftResultList = saveDrafts();
        }

        for(int i = 0; i < jsonArray.size(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if(jsonObject == null || i == -1){
                continue;
            }

            // Entries beyond the page count, or whose page lacks a tag manager, keep their JSON
            // unchanged.
            if(items == null || items.size() <= i){
                continue;
            }

            ImageItem2 item = items.get(i);
            if(item == null){
                continue;
            }

            TagManager iTagManager = item.getTagManager();
            if(iTagManager == null){
                continue;
            }
            jsonObject.put("tags", iTagManager.toJsonArray());
            if(saveDraftResultList != null){
                SaveDraftResult saveDraftResult = saveDraftResultList.get(i);
                if(saveDraftResult != null){
                    jsonObject.put("draftId", saveDraftResult.draftId);
                }
            }
           Log.d("devlog", i + ": " + JSON.toJSONString(jsonObject));
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Other pages were paused in exportAndFinish; the current one is paused here.
        currentItem.imageView.pausePipeline();
        SessionResult.Builder builder = new SessionResult.Builder();
        builder.withParams(params);
        // The session client is located from the host again rather than taken from the field.
        builder.withClient((SessionClient) ((ObjectLocator) getActivity()).locate(null, SessionClient.class));
        data.putExtras(builder.bundle);
        // The whole array goes out as one JSON string under "IMAGE_PATH", beside the SessionResult
        // extras.
        data.putExtra("IMAGE_PATH", JSON.toJSONString(jsonArray));
        activity.setResult(Activity.RESULT_OK, data);
        ControllerManager controllerManager = ControllerManager.getInstance(activity);
        if (controllerManager != null) {
            controllerManager.popAll(data);
        }
    }

    /**
     * Writes every page's edits into draftListener by section index and saves one project through
     * draftExecutor. Returns null when there is no listener or the fragment is detached.
     */
    @Nullable
    public final List<SaveDraftResult> saveDrafts(){
        List<SaveDraftResult> saveDraftResultList = null;
        if(null == draftListener){
            return saveDraftResultList;
        }

        for (int i = 0; i < items.size(); i++) {
            ImageItem2 item = items.get(i);
            // item.text is passed as the image path; it starts empty.
            draftListener.setImagePath(i, item.text);
            TagManager tagManager = item.getTagManager();
            if (tagManager != null) {
                draftListener.setTags(i, tagManager);
            }
            draftListener.setFilterInfo(i, item.media.getFilter());
            LabelGroup labelGroup = item.getLabelGroup();
            int childCount = labelGroup.getChildCount();
            // Only direct SinglePointTouchView children tagged with a Paster are saved, with their
            // scale, degree and position; tags go through setTags instead.
            for (int j = 0; j < childCount; j++) {
                View childAt = labelGroup.getChildAt(j);
                if (childAt instanceof SinglePointTouchView) {
                    SinglePointTouchView stickerView = (SinglePointTouchView) childAt;
                    Object tag = stickerView.getTag();
                    if (tag != null && tag instanceof Paster) {
                        draftListener.addPaster(i, (Paster) stickerView.getTag(), stickerView.scale, stickerView.degree, stickerView.position);
                    }
                }
            }
            // Graffiti and mosaic strokes are read from each page's own view, so off-screen pages
            // are included.
            GraffitiFeature graffitiFeature = item.imageView.getGraffitiFeature();
            draftListener.addGraffiti(i, graffitiFeature.getStrokes());
            MosaicFeature mosaicFeature = item.imageView.getMosaicFeature();
            draftListener.addMosaic(i, mosaicFeature.getStrokes());
            // Tracked once per page.
            BotangDataTracker.trackDraftSave(params);
        }
        // The project is built even when the fragment is detached, but saved only with a context.
        Project project = draftListener.buildProject();
        if (getContext() != null) {
            if (null == draftExecutor) {
                draftExecutor = new NewDraftExecutor(getContext());
            }

            saveDraftResultList =  draftExecutor.saveDrafts(params.bizScene, null, project);
        }

        return saveDraftResultList;
    }


    public final void saveLocalAndExport(List<String> localPaths, List<Image> images) {
        // Pairs uploaded entries with the images that have a path, skipping the others, and stops
        // at the shorter of uploadedUrls and images.
        int j = 0;
        // Example: images [A with path, B without, C with path], uploadedUrls [u0, u1], localPaths
        // [pA, pC]. A gets u0 and pA, B is skipped, C gets u1 and pC, then j reaches 2 and the
        // loop ends. Without uploads uploadedUrls is empty and no image changes.
        for (int i = 0; j < uploadedUrls.size() && i < images.size(); ++i) {
            Image image = images.get(i);
            if (image == null || TextUtils.isEmpty(image.getPath())) {
                continue;
            }
            image.setCdnURL(uploadedUrls.get(j));
            image.setPath(localPaths.get(j));
            j++;
        }

        exportImages(images);
    }

    /**
     * Re-renders the current page, applies the crop matrix to the whole bitmap, cuts rectF out of
     * the result and shows it, then resets the page's other edits. Returns at once when detached.
     */
    public final void cropWithMatrix(Matrix matrix, RectF rectF) {
        if(getActivity() == null){
            return;
        }
        try {
            effectManager.loadAndApplyEffect(currentItem, currentIndex, new EffectManager.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap result) {
                    // The final true asks for filtered scaling.
                    Bitmap transformed = Bitmap.createBitmap(result, 0, 0,
                            result.getWidth(), result.getHeight(), matrix, true);
                    // map the crop rect into the transformed bitmap's coordinates
                    RectF mappedRect = new RectF();
                    Rect cropRect = new Rect();
                    float[] values = new float[9];
                    // Only scale (entries 0 and 4) and translation (entries 2 and 5) are read;
                    // skew entries are ignored. The rect is shifted by minus the translation
                    // divided by the scale, e.g. scale 2 with translation (100, 50) shifts it by
                    // (-50, -25), so (60, 40, 160, 140) becomes (10, 15, 110, 115).
                    matrix.getValues(values);
                    float inverseScaleX = 1.0F / values[0];
                    float inverseScaleY = 1.0F / values[4];
                    float translateX = -values[2] * inverseScaleX;
                    float translateY = -values[5] * inverseScaleY;
                    Matrix offset = new Matrix();
                    offset.postTranslate(translateX, translateY);
                    offset.mapRect(mappedRect, rectF);
                    // Rounded to whole pixels before cropping; createBitmap rejects a rect that
                    // reaches outside the transformed bitmap.
                    mappedRect.round(cropRect);
                    final Bitmap cropBitmap = Bitmap.createBitmap(transformed, cropRect.left, cropRect.top,
                            cropRect.width(), cropRect.height());

                    // The view update is posted to the main thread, and the label group is
                    // refitted to the new image rect there.
                    ImageMultipleEditFragment.this.imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageMultipleEditFragment.this.imageView.setRatio(cropBitmap.getWidth() * 1.0f/ cropBitmap.getHeight());
                            ImageMultipleEditFragment.this.imageView.setImage(cropBitmap);
                            Rect rect = imageView.getImageRect();
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) labelGroup.getLayoutParams();
                            params.setMargins(rect.left, rect.top, 0, 0);
                            params.width = rect.width();
                            params.height = rect.height();
                            labelGroup.setLayoutParams(params);

                            labelGroup.updateBounds(rect);
                        }
                    });
                    // Runs in the callback straight away, before the posted image swap.
                    resetCurrentEdits();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an editable sticker centred in the container and adds it there. Returns null for a
     * null bitmap or a detached fragment; callers set the Paster tag afterwards.
     */
    @Nullable
    public final SinglePointTouchView createStickerView(LabelGroup newContainer, Bitmap newBitmap) {
        if (null == newBitmap || null == getContext()) {
            return null;
        }
        Point imgCentralPoint;
        // The centre comes from the layout params when present, which the refit steps set to the
        // image rect; otherwise from the measured size.
        if (null != newContainer.getLayoutParams()) {
            ViewGroup.LayoutParams params = newContainer.getLayoutParams();
            imgCentralPoint = new Point(params.width / 2, params.height / 2);
        } else {
            imgCentralPoint = new Point(newContainer.getWidth() / 2, newContainer.getHeight() / 2);
        }
        SinglePointTouchView stickerView = new SinglePointTouchView(getContext());
        stickerView.setImage(newBitmap, imgCentralPoint);
        stickerView.setEditable(true);
        // The bars hide while the sticker is touched.
        stickerView.setOnTouchListener(stickerTouchListener);
        newContainer.addSticker(stickerView);
        // Edit mode turns on while the touch is inside the sticker's region and off when it
        // leaves.
        stickerView.setOnRegionDetectListener(new SinglePointTouchView.OnRegionDetectListener() {
            @Override
            public void onRegionEntered() {
                if (!stickerView.getEditable()) {
                    stickerView.setEditable(true);
                }
            }

            @Override
            public void onRegionExited() {
                if (stickerView.getEditable()) {
                    stickerView.setEditable(false);
                }
            }
        });
        // Removal is recorded only for stickers tagged with a Paster.
        stickerView.setOnDeleteListener(new SinglePointTouchView.OnDeleteListener() {
            @Override
            public void onDelete(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof Paster)) {
                    return;
                }
                Paster paster = (Paster) v.getTag();
                UgcExtraUtils.recordPasterRemoved(params, paster.getImgUrl());
            }
        });

        return stickerView;
    }


    /**
     * Clears the current page's mosaic and graffiti, removes its sticker views, and sets its
     * filter to none at index 0, then shows that on the view and in the filter list. Tags in the
     * label group stay.
     */
    public final void resetCurrentEdits() {
        imageView.getMosaicFeature().clear();
        imageView.getGraffitiFeature().clearStrokes();
        removeStickers(labelGroup);
        currentItem.media.setFilter(null);
        currentItem.media.setFilterIndex(0);
        currentItem.media.setFilterApplied(true);
        this.imageView.setFilter(currentItem.media.getFilter());
        bottomBarFragment.getFilterFragment().setSelectedFilter(currentItem.media.getFilter(), currentItem.media.getFilterIndex());
    }

    public final void removeStickers(LabelGroup labelGroup) {
        // Stickers are collected first and removed after, since removing while indexing by child
        // position would shift later children and skip some.
        ArrayList<View> views = new ArrayList<>();
        int childCount = labelGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childAt = labelGroup.getChildAt(i);
            if (childAt instanceof SinglePointTouchView) {
                views.add(childAt);
            }
        }
        for (View view : views) {
            labelGroup.removeView(view);
        }
    }

    /**
     * Counts only direct children that are sticker views.
     */
    public final int countStickers(ViewGroup viewGroup) {
        int count = 0;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            if (viewGroup.getChildAt(i) instanceof SinglePointTouchView) {
                count++;
            }
        }
        return count;
    }

    public final TagManager getTagManagerAt(int index) {
        ImageItem2 item = items.get(index);
        return item.getTagManager();
    }

    /**
     * Only direct children are visited, and setEditable is called only when the state differs.
     */
    public final void setStickersEditable(FeatureGPUImageView parent, boolean state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof SinglePointTouchView) {
                SinglePointTouchView stickerView = (SinglePointTouchView) childAt;
                if (state != stickerView.getEditable()) {
                    stickerView.setEditable(state);
                }
            }
        }
    }

    public static ImageMultipleEditFragment newInstance(Bundle bundle) {
        ImageMultipleEditFragment fragment = new ImageMultipleEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.taopai_multiple_edit_fragment;
    }

    /**
     * Real coordinates are reset to -1, the unset marker, before each tag is added to that page's
     * manager.
     */
    @Override
    public void onTagsChanged(int index, List<Tag> tags) {
        for (Tag tag : tags) {
            tag.setRealX(-1);
            tag.setRealY(-1);
            getTagManagerAt(index).addTag(null, tag);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null && requestCode == REQUEST_QUIT && Activity.RESULT_OK == resultCode) {
            getActivity().finish();
        }
    }

    /**
     * Back either closes the tag editor, if shown, or opens the quit dialog; both consume the key.
     * Other keys return false.
     */
    public boolean onQuitKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != tagEditFragment && tagEditFragment.isShown()) {
                tagEditFragment.dismiss();
                return true;
            } else {
                AlertDialogFragment fragment = new AlertDialogFragment.Builder()
                        .setMessage(R.string.taopai_image_edit_quit_message)
                        .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                        .setNegativeButton(R.string.taopai_cancel)
                        .setCanceledOnTouchOutside(false)
                        .requestWindowFeature(Window.FEATURE_NO_TITLE)
                        .get(this, REQUEST_QUIT);
                fragment.showAllowingStateLoss(getFragmentManager(), null);
                return true;
            }
        }
        return false;
    }

    /**
     * The component is built with a new, empty TaopaiParams rather than the argument params, which
     * onViewCreated reads later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MusicSelectComponent.Builder builder = new MusicSelectComponent.Builder();
        builder.params(new TaopaiParams());
        builder.context(getContext());
        ((MusicSelectComponent) builder.get()).injectEditFragment(ImageMultipleEditFragment.this);
    }

    /**
     * Closes the session client found in onViewCreated and releases the pager; clearing the
     * adapter listener stops image-load callbacks from reaching this fragment afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionClient != null) {
            sessionClient.close();
        }
        viewPager.release();
        if (pagerAdapter != null) {
            pagerAdapter.setListener(null);
        }
    }

    /**
     * The home button shows the same quit dialog as back, and the item still goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogFragment fragment = new AlertDialogFragment.Builder()
                    .setMessage(R.string.taopai_image_edit_quit_message)
                    .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                    .setNegativeButton(R.string.taopai_cancel)
                    .setCanceledOnTouchOutside(false)
                    .requestWindowFeature(Window.FEATURE_NO_TITLE)
                    .get(this, REQUEST_QUIT);
            fragment.showAllowingStateLoss(getFragmentManager(), null);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Order matters: params, service and sessionClient must exist before setupViewPager builds
     * pages, and setupListeners runs before that, already adding the adsorb bar. effectManager is
     * created after the pages exist, so only later user actions use it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // The same arguments bundle is then given to both child fragments below.
        params = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
        if (tagEditFragment != null) {
            tagEditFragment.loadInitialData(params);
        }
        ObjectLocator locator = ((ObjectLocator) getActivity());
        service = (ActivityComponent) locator.locate(null, ActivityComponent.class);
        sessionClient = (SessionClient) locator.locate(null, SessionClient.class);
        bottomBarFragment.setArguments(getArguments());
        cropFragment.setArguments(getArguments());
        setupToolbar();
        setHasOptionsMenu(true);
        setupListeners();
        // setupViewPager ends in onPageSelected(0), which calls setBarsVisible before bottomContainer is
        // assigned below. This works only because new items start selected and barVisible starts
        // true, so setBarsVisible returns at once.
        setupViewPager(view);
        view.findViewById(R.id.ensure).setOnClickListener(this);

        progressDialog = new ProgressDialog(getContext());
        effectManager = new EffectManager(getContext());
        // Rendered images are saved to disk when draft auto-save is on.
        effectManager.setSaveToDisk(params.isOpenDraftAutoSave());

        bottomContainer = view.findViewById(R.id.bottom_container);
        FragmentActivity activity = getActivity();
        SocialPreviewComponent2 socialPreview = getSocialPreview();
        bottomBarFragment.getFilterFragment().init(activity, socialPreview);
    }

    /** The host's preview component, which holds the beauty filter list. */
    public final SocialPreviewComponent2 getSocialPreview() {
        // The host must implement ObjectLocator, as onViewCreated already assumes.
        return ((ObjectLocator<?>) getActivity()).locate(null, SocialPreviewComponent2.class);
    }

    /**
     * Lists the pages whose ratio is not accepted as 1-based numbers after the literal prefix,
     * separated by "、", then the resource message; indexes 0 and 2 give the prefix followed by
     * "1、3". Only a positive button is offered.
     */
    public final void showRatioDialog(ArrayList<Integer> nonCutItems) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int i = 0;
        StringBuilder sb = new StringBuilder("第");
        boolean isFirst = true;
        for (Integer nonCutItem : nonCutItems) {
            i = nonCutItem;
            if (isFirst) {
                sb.append(i + 1);
                isFirst = false;
                continue;
            }
            sb.append("、");
            sb.append(i + 1);
        }
        sb.append(activity.getResources().getString(R.string.taopai_ratio_not_valid_query));
        AlertDialogFragment fragment = new AlertDialogFragment.Builder()
                .setMessageString(sb.toString())
                .setPositiveButton(R.string.taopai_confirm)
                .setCanceledOnTouchOutside(true)
                .requestWindowFeature(Window.FEATURE_NO_TITLE)
                .get(this, REQUEST_CUT);
        fragment.showAllowingStateLoss(activity.getSupportFragmentManager(), null);
    }

    /**
     * With cut ratios on, every selected page for which getRatio is not -1 blocks export,
     * placeholders (-2) included, and the dialog lists them instead. Otherwise export starts.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ensure) {
            ArrayList<Integer> nonCutItems = new ArrayList<>(16);
            if (params.enableCutRatio) {
                int i = 0;
                for (; i < items.size(); ++i) {
                    ImageItem2 item = items.get(i);
                    if (-1 != item.getRatio() && item.selected) {
                        nonCutItems.add(i);
                    }
                }
                if (nonCutItems.size() > 0) {
                    showRatioDialog(nonCutItems);
                    return;
                }
            }

            exportAndFinish();
        }
    }

    /**
     * Shows the progress dialog, pauses every page but the current one, and renders all pages.
     * params.syncUpload decides whether images are uploaded before export or exported directly.
     * The logged cost runs until uploadImages or exportImages returns.
     */
    public final void exportAndFinish() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.show();
        for (int i = 0; i < items.size(); i++) {
            if (currentIndex != i) {
                ImageItem2 item2 = items.get(i);
                item2.getImageView().pausePipeline();
            }
        }

        final long time = System.currentTimeMillis();
        effectManager.processImages(items, new EffectManager.ImagesCallback() {
            @Override
            public void onImagesReady(List<Image> images) {
                if(params.syncUpload) {
                    uploadImages(images);
                } else {
                    exportImages(images);
                }
                long cost = System.currentTimeMillis() - time;
                Log.d("Taopai", "export cost:" + cost);
            }
        });
    }

    /**
     * The dialog's base context is checked: if it is an activity that is finishing or destroyed,
     * dismiss is skipped. The field is set to null whenever a dialog existed.
     */
    public void dismissProgress() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                Context context = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }
            progressDialog = null;
        }
    }

    /**
     * Sizes the listener's sections to the current page count; setupViewPager does the same if the
     * listener arrives first.
     */
    public void setDraftListener(ProjectDraftEditor draftListener) {
        this.draftListener = draftListener;
        if (null != this.draftListener) {
            this.draftListener.ensureSections(items.size());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fragment-wide, so showTip adds a tip on at most one page.
     */
    public boolean tipShown = false;

    /**
     * Shows the draft error toast and finishes the host; callers still run their remaining code.
     */
    public void finishWithError() {
        Context context = getContext();
        if (context != null) {
            ToastUtil.showToast(context, getString(R.string.taopai_restore_draft_error_message));
        }
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    /**
     * Registers this fragment as the executor's listener and restores draft section 0; false from
     * restoreSinglePhoto ends with finishWithError.
     */
    public final void restoreDraft(String draftId) {
        if (null == draftExecutor) {
            draftExecutor = new NewDraftExecutor(getContext());
        }
        draftExecutor.setListener(this);
        if (!draftExecutor.restoreSinglePhoto(0, params.bizScene, draftId)) {
            finishWithError();
        }

    }
}
