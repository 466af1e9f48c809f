/*
 * Fragment that shows the photos of one smart album category in a three-column grid with sticky
 * headers. onCreate reads the group model and category from the arguments and builds a
 * CategoryAlbumModel. The model's AlbumListener copies items into the SectionedPhotoAdapter.
 * onCreateView sets the activity title, builds the grid, runs the base setup and asks
 * CategoryFragmentPermissions to request loading. Scrolling near the end calls loadMore. A tap
 * either selects the item or hands the whole list to pickListener, and a long press opens feedback
 * or starts drag selection. onDestroy releases the model and the adapter.
 */
package com.alibaba.selrovel.photokit.ai.album;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumMultiLanguageUtil;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumBaseAlbumModel;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.feedback.FeedbackHelper;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.picker.ImageFolderDialog;
import com.alibaba.selrovel.photokit.picker.IndexedCheckBox;
import com.alibaba.selrovel.photokit.picker.MsContextInitializer;
import com.alibaba.selrovel.photokit.picker.OnPickListener;
import com.alibaba.selrovel.photokit.picker.SectionedPhotoAdapter;
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.wukong.photokit.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import unnamed.AlbumLongClickListener2;
import unnamed.CategoryAlbumModel;
import unnamed.CategoryFragmentPermissions;
import unnamed.DragSelectTouchListener;
import unnamed.HookMethod;
import unnamed.InstanceGuard;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Preconditions2;
import unnamed.SearchRecommendable;
import unnamed.SelectLongClickListener;
import unnamed.ThumbnailCache;
import unnamed.TypeMarker4;

@TypeMarker4
public class SmartAlbumCategoryFragment extends SmartAlbumBasePickerFragment {
   /**
    * Assigned in the static block; updateGridSpacing divides the screen width into this many
    * square cells.
    */
   public static final int COLUMN_COUNT;
   /**
    * Gap between cells and above and below the grid, in dp.
    */
   public static final int SPACING_DP;
   public static final String TAG = "SmartAlbumCategoryFragment";
   /**
    * Set to null in onDestroy; each callback that may arrive later checks for null before using
    * it.
    */
   public SectionedPhotoAdapter adapter;
   /**
    * Saved and restored under the "uri" key across state loss.
    */
   public Uri imageUri;
   public StickyGridHeadersGridView gridView;
   public LinearLayout contentLayout;
   public ImageFolderDialog folderDialog;
   public DragSelectTouchListener dragSelector;
   public SmartAlbumCategory category;
   public BaseAlbumGroupModel groupModel;
   public CategoryAlbumModel albumModel;
   public String pageTitle;
   public int screenWidthDp;
   public boolean selectionPending = false;
   /**
    * When true, initViews2 installs drag-to-select touch handling and replaces any long-click
    * listener with a selection starter.
    */
   public boolean multiSelectEnabled = false;
   /**
    * Passed to the adapter constructor, so onCreate must settle it before initViews2 runs.
    */
   public boolean showRecommend = true;
   /**
    * Callbacks from CategoryAlbumModel; the isAdded check keeps a detached fragment from touching
    * its views.
    */
   public BaseAlbumModel.AlbumListener albumListener = new BaseAlbumModel.AlbumListener() {
      @Override
      public void onAlbumSelected(String folderId) {
         if (SmartAlbumCategoryFragment.this.isAdded()) {
            AlbumTraceUtils.traceLog("SmartAlbumCategoryFragment", true, "folderId=", folderId);
            if (SmartAlbumCategoryFragment.this.adapter != null) {
               AlbumTraceUtils.traceLog("SmartAlbumCategoryFragment", true, "Data update for [", folderId, "]");
               // Replaces the adapter's items with the model's full current list, then redraws.
               SmartAlbumCategoryFragment.this.adapter.setItems(SmartAlbumCategoryFragment.this.albumModel.getItems());
               SmartAlbumCategoryFragment.this.adapter.notifyDataSetChanged();
            }
         }
      }

      @Override
      public void onItemAdded(ImageItem item) {
         if (SmartAlbumCategoryFragment.this.isAdded()) {
            AlbumTraceUtils.traceLog("SmartAlbumCategoryFragment", true, "onChooseStatusChange imageItem=", item);
            SmartAlbumCategoryFragment.this.updateSelectionUi(item, null);
         }
      }

      @Override
      public void onItemsChanged() {
         // Only logs; a change in items reaches the grid through onAlbumSelected.
         AlbumTraceUtils.traceLog("SmartAlbumCategoryFragment", true, "onFoldersInit");
      }
   };

   static {
      InstanceGuard.ensureInitialized();
      COLUMN_COUNT = 3;
      InstanceGuard.ensureInitialized();
      SPACING_DP = 2;
   }

   public SmartAlbumCategoryFragment() {
      // Runs in the constructor so the services are registered before any lifecycle method.
      if (GaeaSwitchUtils.isMsContextInitEnabled()) {
         MsContextInitializer.registerServices();
      }

   }

   /**
    * Only items of type 0 open the feedback confirmation dialog. It returns true in every case,
    * which, used as a long-click result, consumes the press so that no click follows.
    */
   public static boolean handleFeedbackLongClick(SmartAlbumCategoryFragment fragment, AdapterView adapterView, View view, int i, long l) {
      ImageItem item = fragment.adapter.getItem(i);
      if (item != null && item.getType() == 0) {
         FeedbackHelper.showImageFeedbackConfirmDialog(fragment.getActivity(), item);
      }

      return true;
   }

   public static boolean handleSelectLongClick(SmartAlbumCategoryFragment fragment, AdapterView parent, View view, int position, long id) {
      // Starts drag selection only for rows whose view type is not 0, and only when multi-select
      // created dragSelector.
      if (fragment.adapter.getItemViewType(position) != 0 && fragment.dragSelector != null) {
         ImageItem imageItem = (ImageItem)parent.getItemAtPosition(position);
         // The drag applies the inverse of the pressed item's current state, or "selected" when
         // the item is null.
         boolean s = imageItem != null ? !imageItem.isSelected() : true;
         fragment.dragSelector.startSelection(true, position, s);
      }

      // Returns false so the long press is not consumed.
      return false;
   }

   /**
    * Static accessors that let the anonymous listeners reach the fragment's fields.
    */
   public static SectionedPhotoAdapter getAdapter(SmartAlbumCategoryFragment fragment) {
      return fragment.adapter;
   }

   public static CategoryAlbumModel getAlbumModel(SmartAlbumCategoryFragment fragment) {
      return fragment.albumModel;
   }

   @SuppressLint({"ClickableViewAccessibility"})
   private void initViews2(View rootView) {
      this.contentLayout = (LinearLayout)rootView.findViewById(R.id.ll_content);
      this.gridView = (StickyGridHeadersGridView)rootView.findViewById(R.id.album_gv);
      this.screenWidthDp = this.getResources().getConfiguration().screenWidthDp;
      this.adapter = new SectionedPhotoAdapter(this.getActivity(), this.singleChoose, this.videoCompress, this.showRecommend);
      this.adapter.sizeLimit = this.currentVideoSizeLimit;
      this.adapter.setKeyword(this.groupModel.getAlbumName());
      this.adapter.setSelectionListener((imageItem, imageFeedback, isSelected) -> {
         // A type-1 item that becomes unselected has its thumbnail loaded into the cache before
         // the selection is forwarded.
         if (imageItem != null && imageItem.getType() == 1 && !isSelected) {
            ThumbnailCache.getInstance().loadThumb(imageItem.getAsyncThumbnailPath(), imageItem.getLocalUrl());
         }

         this.onItemSelected(imageItem, imageFeedback);
      });
      this.updateGridSpacing();
      this.adapter.setListView(this.gridView);
      this.gridView.setAdapter(this.adapter);
      this.gridView.setOnItemClickListener((parent, view, position, id) -> {
         IndexedCheckBox imageFeedback = (IndexedCheckBox)view.findViewById(R.id.album_item_media_cbx_icon);
         ImageItem imageItem = this.adapter.getItem(position);
         // In single-choice mode a tap selects the item. Otherwise it opens the picker's preview
         // with every item and the tapped position.
         if (this.singleChoose) {
            if (imageItem != null && imageItem.getType() == 1) {
               ThumbnailCache.getInstance().loadThumb(imageItem.getAsyncThumbnailPath(), imageItem.getLocalUrl());
            }

            this.onItemSelected(imageItem, imageFeedback);
         } else if (this.pickListener != null) {
            this.pickListener.onPickFinished(this.albumModel.getItems(), this.albumModel.getImageItems(), position, OnPickListener.PickMode.Pick);
         }

      });
      this.gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reuses totalItemCount as the number of items below the visible window. For example,
            // with 100 items, the first visible at 80 and 10 visible, 10 remain, which is below
            // 12, so loadMore runs.
            totalItemCount = totalItemCount - visibleItemCount - firstVisibleItem;
            if (totalItemCount < 12) {
               // This fires on every scroll callback while near the end, so loadMore can be called
               // many times in a row.
               SmartAlbumCategoryFragment.getAlbumModel(SmartAlbumCategoryFragment.this).loadMore();
            }

         }

         public void onScrollStateChanged(AbsListView view, int scrollState) {
         }
      });
      // The long-click listener is changed only when the feedback switch is on: it is set when
      // feedback is allowed and cleared otherwise.
      if (PhotoGrayUtils.isSmartAlbumFeedbackEnabled()) {
         if (AndTools.isFeedbackAllowed()) {
            this.gridView.setOnItemLongClickListener(new AlbumLongClickListener2(this));
         } else {
            this.gridView.setOnItemLongClickListener(null);
         }
      }

      ((ImageMagician)Doraemon.getArtifact("IMAGE")).setFastScrollEnabled(this.gridView, true);
      // Comes after the feedback branch, so in multi-select mode the selection long-click replaces
      // any feedback listener.
      if (this.multiSelectEnabled) {
         this.dragSelector = new DragSelectTouchListener(this.gridView, this.adapter, true);
         this.gridView.setOnTouchListener(this.dragSelector);
         this.gridView.setOnItemLongClickListener(new SelectLongClickListener(this));
      }

   }

   public static SmartAlbumCategoryFragment newInstance(Bundle bundle) {
      // A null bundle fails the precondition check and returns null instead of a fragment.
      if (bundle != null) {
         SmartAlbumCategoryFragment fragment = new SmartAlbumCategoryFragment();
         fragment.setArguments(bundle);
         return fragment;
      } else {
         Preconditions2.fail("Bad param bundle,it is null.");
         return null;
      }
   }

   @Override
   public boolean unselectItem(ImageItem imageItem) {
      // Changes no selection. It returns true only when the item's adapter index lies within the
      // visible range. For example, with visible positions 6 to 20, index 15 gives true and index
      // 25 gives false.
      if (imageItem != null && this.adapter != null) {
         int left = this.gridView.getFirstVisiblePosition();
         int right = this.gridView.getLastVisiblePosition();
         int cp = this.adapter.indexOfItem(imageItem);
         return cp >= left && cp <= right;
      } else {
         return false;
      }
   }

   @Override
   public void updateOriginState(boolean enable) {
      if (this.adapter != null) {
         // Has no effect before the views are built or after onDestroy.
         this.adapter.setOversizeEnabled(enable);
      }

   }

   public final void setButtonText(View view, String getAlbumNameText) {
      // Only Button and DtButton views get the text; any other view is left unchanged.
      if (view instanceof Button) {
         ((Button)view).setText(getAlbumNameText);
      } else if (view instanceof DtButton) {
         ((DtButton)view).setText(getAlbumNameText);
      }

   }

   public BaseAlbumModel getBaseModel() {
      return this.albumModel;
   }

   public final void updateGridSpacing() {
      // Skipped while the fragment has no activity. It requires gridView and adapter to exist.
      if (this.getActivity() != null) {
         DisplayMetrics dm = new DisplayMetrics();
         this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
         int screenWidth = dm.widthPixels;
         int spacing = AndTools.dp2px(this.getActivity().getApplicationContext(), SPACING_DP);
         this.gridView.setPadding(0, spacing, 0, spacing);
         this.gridView.setVerticalSpacing(spacing);
         this.gridView.setHorizontalSpacing(spacing);
         // For example, a width of 1080 px with 2 dp equal to 6 px gives (1080 - 6*2) / 3 = 356 px
         // per square cell.
         int itemSize = (screenWidth - spacing * (COLUMN_COUNT - 1)) / COLUMN_COUNT;
         this.adapter.setItemSize(itemSize, itemSize);
      }

   }

   /**
    * The annotation lists the storage and media read permissions that loading needs. albumModel is
    * non-null only when the arguments carried a category.
    */
   @HookMethod({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"})
   @SuppressLint({"InlinedApi"})
   public void loadAlbum() {
      this.albumModel.load();
   }

   @Override
   public void notifyDataSetChanged() {
      if (this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The uri is restored here and again in onViewStateRestored from the same key, so either
      // path recovers it.
      if (savedInstanceState != null) {
         this.imageUri = (Uri)savedInstanceState.getParcelable("uri");
      }

   }

   public void onConfigurationChanged(@NonNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Reacts only to a change in width, such as a rotation. It recomputes the cell size for the
      // new width and redraws.
      if (this.adapter != null && newConfig.screenWidthDp != this.screenWidthDp) {
         this.screenWidthDp = newConfig.screenWidthDp;
         this.updateGridSpacing();
         this.adapter.notifyDataSetChanged();
      }

   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle bundle = this.getArguments();
      if (bundle != null) {
         // The group parsed from the string is used only in the log line below.
         SmartAlbumGroup group = SmartAlbumGroup.fromValue(bundle.getString("smart_album_group"));
         this.groupModel = (BaseAlbumGroupModel)bundle.getSerializable("smart_album_group_model");
         this.category = (SmartAlbumCategory)bundle.getSerializable("smart_album_category");
         // When the group model already carries a search recommendation model, the adapter is
         // built without its own recommendations.
         if (this.groupModel != null && this.groupModel instanceof SearchRecommendable && ((SearchRecommendable)this.groupModel).getSearchRecommendModel() != null) {
            this.showRecommend = false;
         }

         if (this.category != null) {
            AlbumTraceUtils.traceLog("SmartAlbumCategoryFragment", true, "onCreate group=", this.groupModel, ", category=", this.category, ", group=", group);
            // The model is created only when a category is present; albumMode comes from the base
            // picker fragment.
            this.albumModel = new CategoryAlbumModel(this.groupModel, this.category, this.albumMode, this.albumListener);
         }
      }

   }

   @Nullable
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Requires category to be non-null, meaning the arguments must carry smart_album_category.
      View root = inflater.inflate(R.layout.fragment_smart_album_category, container, false);
      String title = null;
      if (this.getActivity() != null) {
         // LOCATION names are translated as cities, THING names as groups, and the rest are used
         // as is.
         if (this.category.getCategoryGroup() == SmartAlbumGroup.LOCATION) {
            title = SmartAlbumMultiLanguageUtil.translateCity(this.category.getName());
         } else if (this.category.getCategoryGroup() == SmartAlbumGroup.THING) {
            title = SmartAlbumMultiLanguageUtil.translateGroup(this.category.getName());
         } else {
            title = this.category.getName();
         }

         // A FIGURE category with an empty name falls back to a generic string resource.
         if (TextUtils.isEmpty(title) && this.category.getCategoryGroup() == SmartAlbumGroup.FIGURE) {
            title = ContextUtils.getString(this.getActivity(), R.string.dt_smart_album_category_figure);
         }

         // The final title formats the name together with the photo count, using a separate
         // template for locations.
         if (this.category.getCategoryGroup() == SmartAlbumGroup.LOCATION) {
            title = ContextUtils.appContext.getString(R.string.dt_smart_album_category_page_location_title_AT_AT, new Object[]{title, String.valueOf(this.category.getCount())});
         } else {
            title = ContextUtils.appContext.getString(R.string.dt_smart_album_category_page_title_AT_AT, new Object[]{title, String.valueOf(this.category.getCount())});
         }

         this.getActivity().setTitle(title);
      }

      // The grid is built before the base initViews, and loading is requested only after both are
      // done.
      this.initViews2(root);
      this.initViews(root);
      CategoryFragmentPermissions.requestLoadAlbum(this);
      return root;
   }

   public void onDestroy() {
      // Teardown order: dismiss the dialog, release the model, then release and null the adapter
      // so later callbacks skip it.
      if (this.folderDialog != null && this.folderDialog.isShowing()) {
         this.folderDialog.dismiss();
      }

      if (this.albumModel != null) {
         this.albumModel.release();
      }

      if (this.adapter != null) {
         this.adapter.release();
         this.adapter = null;
      }

      super.onDestroy();
   }

   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Forwards the result so the helper can go on to load if the permissions were granted.
      CategoryFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
   }

   public void onSaveInstanceState(@NonNull Bundle bundle) {
      super.onSaveInstanceState(bundle);
      if (this.imageUri != null) {
         bundle.putParcelable("uri", this.imageUri);
      }

   }

   public void onViewStateRestored(Bundle savedInstanceState) {
      super.onViewStateRestored(savedInstanceState);
      if (savedInstanceState != null) {
         this.imageUri = (Uri)savedInstanceState.getParcelable("uri");
      }

   }

   @Override
   public SmartAlbumBaseAlbumModel getAlbumModel() {
      return this.albumModel;
   }

   /**
    * Starts from the default send label and replaces it with the intent's
    * "intent_key_send_btn_name" extra when that extra is non-empty.
    */
   public final String getSendButtonText() {
      String btnName = this.getString(R.string.and_chat_input_button_send);
      if (this.getActivity() != null) {
         Intent intent = this.getActivity().getIntent();
         if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_key_send_btn_name"))) {
            btnName = intent.getStringExtra("intent_key_send_btn_name");
         }
      }

      return btnName;
   }
}
