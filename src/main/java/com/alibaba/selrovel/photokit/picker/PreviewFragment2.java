/*
 * Runs the photo and video preview screen: a pager of preview pages, a horizontal strip of
 * thumbnails for the selected items, an original-size checkbox, an image-album checkbox, and edit
 * and send buttons. onCreate reads the argument bundle and ImageSelectionCache into previewItems
 * and originItems. onCreateView copies originItems into selectedItems, the same list object the
 * thumbnail adapter and drag callback hold. Page changes go through selectPage, which moves
 * currentIndex. toggleSelection adds or removes the current page's item and records it in
 * changedItems, and broadcastChanges (also run in onPause) sends those items and the checkbox
 * flags out. An edit-result broadcast swaps the current item's image path, and the thumbnail
 * adapter is attached either on an image loader event or by a 2-second delayed fallback.
 */
package com.alibaba.selrovel.photokit.picker;


import com.alibaba.laiwang.photokit.picker.PickerFragment3;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkui.dialog.CommonDialogBuilder;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalkui.widget.button.size.MediumSize;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.picker.drag.PreviewThumbAdapter;
import com.alibaba.selrovel.photokit.picker.drag.WrapContentLinearLayoutManager;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.mobileim.kit.photodeal.PhotoDealActivity;
import com.alibaba.mobileim.kit.photodeal.PhotoDealActivityV2;
import com.alibaba.mobileim.kit.photodeal.PhotoDealActivityV3;
import com.alibaba.wukong.im.utils.ListUtils;
import com.alibaba.wukong.photokit.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BroadcastRegistry;
import unnamed.ImageSelectionCache;
import unnamed.ItemMoveCallback;
import unnamed.MapHelper;
import android.annotation.Nullable;
import unnamed.OnPreviewListener;
import unnamed.Preconditions2;
import unnamed.RecyclerItemTouchHandler;
import unnamed.StringAppendUtil;
import unnamed.ThumbnailCache;

public class PreviewFragment2 extends AbstractPreviewFragment implements ImageEventListener {
	/**
	 * Receives selection and page events; it stays null until setOnPreviewListener is called, so
	 * most call sites check it first.
	 */
	public OnPreviewListener selectionListener;
	/**
	 * Index into previewItems of the page on screen; it starts from the
	 * "current_preview_picture_index" argument and is then moved only by selectPage.
	 */
	public int currentIndex;
	public ItemTouchHelper touchHelper;
	public CheckBox sendOriginCheck;
	public DtButton sendButton;
	public PreviewThumbAdapter thumbAdapter;
	public boolean sendOrigin;
	public boolean allowOriginCheck;
	public RecyclerView thumbRecycler;
	public ImageMagician imageMagician;
	/**
	 * Decoded from "intent_key_pick_mode"; Pick and Preview differ in how previewItems is filled
	 * and when a thumbnail is highlighted.
	 */
	public OnPickListener.PickMode pickMode;
	/**
	 * Items passed in the arguments plus the cache's selected images; they seed selectedItems in
	 * onCreateView and, in Preview mode with an empty cache, also become the pages.
	 */
	public List<ImageItem> originItems = new ArrayList();
	/**
	 * Passed by reference to thumbAdapter and ItemMoveCallback, so all three work on one list
	 * object and its order is the thumbnail order.
	 */
	public List<ImageItem> selectedItems = new ArrayList();
	/**
	 * Pages of the pager; pagerAdapter is built on this same list, which is why edits to its items
	 * are followed by pagerAdapter.notifyDataSetChanged.
	 */
	public List<ImageItem> previewItems = new ArrayList();
	/**
	 * Every item whose selection was toggled here; being a set, an item toggled several times
	 * appears once in the broadcast.
	 */
	public Set<ImageItem> changedItems = new HashSet();

	public View.OnClickListener sendClickListener;
	public AlbumViewPagerAdapter pagerAdapter; 

	public int maxCount;
	public boolean quickSendSingle;
	public boolean videoCompress;
	public long videoDurationLimit;
	public boolean showAlbum;
	public boolean chooseAlbum;
	public CheckBox albumCheck;
	public View albumLayout;
	public ImageView vipIcon;
	public View picSizeModeView;
	/**
	 * Becomes true when the user unchecks the album box, and then stops refreshSendState from
	 * checking it again automatically.
	 */
	public boolean userCancelAlbum;
	public boolean userHitAlbumWall;
	/**
	 * Both album counts are clamped in onCreate so that 2 <= albumAutoChooseCount <=
	 * albumMaxCount.
	 */
	public int albumMaxCount;
	public int albumAutoChooseCount;
	public TextView editPicView;
	public BroadcastReceiver editReceiver;
	public int initialIndex;
	/**
	 * Byte limits for videos in original and compressed sending; a value of 0 turns the matching
	 * check off, since every check requires a positive limit.
	 */
	public long originVideoSizeLimit;
	public long compressVideoSizeLimit;
	public boolean onlyOneVideo;
	/**
	 * Delayed fallback that attaches the thumbnail adapter; attachThumbAdapter clears it once the
	 * adapter is set.
	 */
	public Runnable rebindRunnable;
	public Handler handler = new Handler();

	/**
	 * Sent with broadcasts and passed to the editor; registerEditReceiver uses it to ignore edit
	 * results meant for another preview.
	 */
	public long seed;

	/**
	 * Maps a content path to its formatted file size, so each file is measured once however often
	 * its page is shown.
	 */
	public HashMap<String, String> displaySizeCache = new HashMap();

	public boolean photoGrayEnabled = PhotoGrayUtils.isFixImageAlbumAutoCheckEnabled();


	public boolean photoGrayLimited = PhotoGrayUtils.isVideoUploadUnlimitedEnabled();

	public static PreviewFragment2 newInstance(Bundle paramBundle) {
		// If the bundle is null, Preconditions2.fail is called and null is returned if that call
		// comes back.
		if (paramBundle != null) {
			PreviewFragment2 localPickFragment = new PreviewFragment2();
			localPickFragment.setArguments(paramBundle);
			return localPickFragment;
		}
		Preconditions2.fail("Bad param bundle,it is null.");
		return null;
	}

	private void scrollThumbTo(int paramInt) {
		// -1 is what indexOf gives for an item missing from the list, so nothing is scrolled for
		// it.
		if (paramInt == -1) {
			return;
		}
		this.thumbRecycler.scrollToPosition(paramInt);
	}

	// 发原图时，非MP4格式的视频不可选
	@Override
	public boolean isItemSelected(ImageItem imageItem) {
		// Returns true only when the gray switch is on, original sending is chosen, the item is a
		// video (type 1) and its type is not MP4; toggleSelection then shows the type-limit toast
		// and refuses the item.
		return PhotoGrayUtils.isMockSelectIfNotMp4Enabled()
				&& this.sendOrigin
				&& imageItem.getType() == 1
				&& Utils.getVideoType(imageItem) != Utils.VideoType.MP4;
	}

	/**
	 * 照片视频混发时，同时选择视频要提示
	 * @param imageItem
	 * @return true表示不需要继续往下走，false表示可以继续往下走
	 */
	@Override
	public boolean selectItem(ImageItem imageItem) {
		// Non-videos always pass. The original-size limit is checked first and only while
		// sendOrigin is set; the compressed limit applies either way. Example: with
		// originVideoSizeLimit 100 MB, sendOrigin true and a 150 MB video, the original-size toast
		// shows and true is returned; with sendOrigin false and compressVideoSizeLimit 50 MB, the
		// same video gets the compressed-size toast.
		if(imageItem.getType() != 1){
			return false;
		}

		//原图视频大小超额的情况
		if(this.sendOrigin && originVideoSizeLimit > 0 && imageItem.getContentSize() > originVideoSizeLimit){
			showOriginVideoSizeToast();
			return true;
		}
		if(compressVideoSizeLimit > 0 && imageItem.getContentSize() > compressVideoSizeLimit  ){
			showVideoSizeLimitToast();
			return true;
		}
		return false;
	}

	/**
	 * 更新是否发原图
	 */
	public CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
		// Shared by both checkboxes and told apart by object identity, so a third box would need
		// its own branch.
		@Override
		public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
			if (paramAnonymousCompoundButton == sendOriginCheck) {
				// sendOrigin is updated before updateSendButtonEnabled because that method reads
				// it to choose its size rule.
				PreviewFragment2.this.sendOrigin = paramAnonymousBoolean;
				//只有在打开原图的按钮时，进行videosize校验;关闭原图不需要控制
				updateSendButtonEnabled(selectedItems);
				if(paramAnonymousBoolean){
					// This local list comes from getSelectedItems, which filters out unselected
					// items unless quickSendSingle is set.
					List<ImageItem> selectedItems = getSelectedItems();
					//未选中任何图片时，自动选中当前项
					if (selectedItems != null && selectedItems.isEmpty()) {
						// Turning original on with nothing selected selects the current page;
						// toggleSelection ends in refreshSendState, which updates the label, so
						// the method returns here.
						toggleSelection();
						return;
					}
				}

			} else if (paramAnonymousCompoundButton == albumCheck) {
				PreviewFragment2.this.chooseAlbum = paramAnonymousBoolean;
				if (!paramAnonymousBoolean) {
					PreviewFragment2.this.userCancelAlbum = true;
				}
				List<ImageItem> selectedItems = PreviewFragment2.this.getSelectedItems();
				// The label switches to the album next-step text when the album is chosen and
				// album V2 is on.
				sendButton.setText(buildSendLabel(selectedItems.size()));
			}
		}
	};

	public final void updateSendButtonEnabled(List<ImageItem> items){
		//支持照片和视频混发时,控制原图情况的超出size不可点击模式
		if(PhotoGrayUtils.isCommercialMockIfOversizeEnabled()){
			if(ListUtils.isNullOrEmpty(items)){
				return;
			}

			//原图视频场景
			if(photoGrayLimited && originVideoSizeLimit> 0 && sendOrigin ||
				!photoGrayLimited && sendOrigin){
				boolean enabled = true;
				// The loop does not stop at the first oversized video; the flag makes sure the
				// button is re-enabled only when no video in the list is above the limit.
				for(int i=0; i<items.size();i++) {
					ImageItem item = items.get(i);
					if (item.getType() == 1 && item.getContentSize() > originVideoSizeLimit) {
						sendButton.setEnabled(false);
						enabled = false;
					}
				}

				if(enabled){
					sendButton.setEnabled(true);
				}
			}else{
				sendButton.setEnabled(true);
			}
		}
	}

	public final String buildSendLabel(int paramInt) {
		// With album mode chosen under album V2 the label is the next-step text and carries no
		// count.
		if ((this.chooseAlbum) && (PhotoGrayUtils.isImageAlbumV2Enabled())) {
			return getString(R.string.dt_im_album_next_step);
		}
		String str = getString(R.string.and_chat_input_button_send);
		// paramInt only decides whether a count is shown; the number written is recomputed from
		// getSelectedItems, so 3 selected items give the send text followed by "(3)".
		if (paramInt > 0) {
			str = DDStringBuilderProxy.getDDStringBuilder().append(str).append("(").append(getSelectedItems().size()).append(")").toString();
		}

		return str;
	}

	public final void updateEditButton(ImageItem paramImageItem) {
		// Videos (type 1) cannot be edited and hide the original checkbox; every other type
		// enables editing and shows it.
		if ((paramImageItem.getType() != 1)) {
			this.editPicView.setEnabled(true);
			this.sendOriginCheck.setVisibility(View.VISIBLE);
		} else {
			this.editPicView.setEnabled(false);
			this.sendOriginCheck.setVisibility(View.GONE);
		}
	}

	public final void registerEditReceiver() {
		// Registration happens at most once, because onDestroy nulls the field only after
		// unregistering.
		if (this.editReceiver != null) {
			return;
		}
		this.editReceiver = new BroadcastReceiver() {
			public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
				// Work is done only while the fragment is still attached and the action matches.
				if (!isDetached() && isAdded() && "action_edit_picture_change".equals(paramAnonymousIntent.getAction())) {
					if (GaeaSwitchUtils.isSeedCheckEnabled()) {
						// When the seed check is on and this fragment has a nonzero seed, results
						// whose seed differs are dropped; a fragment with seed 0 accepts any
						// result.
						if ((0 != PreviewFragment2.this.seed) && (PreviewFragment2.this.seed != paramAnonymousIntent.getLongExtra("intent_key_seed", 0))) {
							return;
						}
					}
					String originalPath = paramAnonymousIntent.getStringExtra("intent_key_original_path");
					String resultPath = paramAnonymousIntent.getStringExtra("intent_key_repath_url");
					// Both paths must be present and the activity alive; otherwise the broadcast
					// is ignored.
					if (!(TextUtils.isEmpty(originalPath) || TextUtils.isEmpty(resultPath) || !AndTools.isActivityAlive(getActivity()))) {
						ImageItem currentItem = PreviewFragment2.this.getCurrentPreviewItem();
						if (currentItem == null) {
							return;
						}
						// The edit started from the current page's file, so its new path is
						// written into the current item, into the equal entry of selectedItems and
						// of previewItems, and both adapters are refreshed.
						if (originalPath.equals(currentItem.getContentPath())) {
							currentItem.setImage(resultPath);
							int selectedIndex = PreviewFragment2.this.selectedItems.indexOf(currentItem);
							if (selectedIndex != -1) {
								ImageItem selectedItem = PreviewFragment2.this.selectedItems.get(selectedIndex);
								if (selectedItem != null) {
									selectedItem.setImage(resultPath);
								}
							}
							thumbAdapter.notifyDataSetChanged();
							updateSendButtonEnabled(selectedItems);

							int listIndex = PreviewFragment2.this.previewItems.indexOf(currentItem);
							if (listIndex != -1) {
								PreviewFragment2.this.previewItems.get(listIndex).setImage(resultPath);
								AlbumViewPagerAdapter adapter =  PreviewFragment2.this.pagerAdapter;
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}

						} else if (resultPath.equals(currentItem.getContentPath())) {
							AlbumViewPagerAdapter adapter =  PreviewFragment2.this.pagerAdapter;
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							thumbAdapter.notifyDataSetChanged();
							updateSendButtonEnabled(selectedItems);
						}
						// This runs whenever both paths were present, whether or not either
						// matched, and selects the current page if it is not selected yet.
						if (!currentItem.isSelected()) {
							PreviewFragment2.this.toggleSelection();
						}
					}
				}
			}
		};
		IntentFilter localIntentFilter = new IntentFilter("action_edit_picture_change");
		// Registered through BroadcastRegistry and removed again in onDestroy.
		BroadcastRegistry.getInstance(this.getActivity()).registerReceiver(this.editReceiver, localIntentFilter);
	}

	@Nullable
	public final ImageItem getCurrentPreviewItem() {
		// Returns null when the index is out of range, for example when there are no pages.
		if ((this.currentIndex < 0) || (this.currentIndex >= this.previewItems.size())) {
			return null;
		}
		return this.previewItems.get(this.currentIndex);
	}

	public final List<ImageItem> getPreviewItemsList() {
		return this.previewItems;
	}

	@Override
	public List<ImageItem> getSelectedItems() {
		// With quickSendSingle the live list itself is returned; otherwise a new list of only the
		// items whose selected flag is set, so changes to the result do not reach the field.
		return quickSendSingle ? this.selectedItems : filterSelected(this.selectedItems);
	}

	public List<ImageItem> getSelectedItems2() {
		return this.selectedItems;
	}

	public void toggleSelection() {
		int i = this.currentIndex;
		// The current page index must point inside previewItems; otherwise there is nothing to
		// toggle.
		if ((i < 0) || (i >= this.previewItems.size())) {
			return;
		}

		ImageItem imageItem = this.previewItems.get(this.currentIndex);
		if(imageItem == null){
			return;
		}

		// The checks run in this order: unsupported video type, oversize video (only when
		// selecting, not deselecting), then mixed media when onlyOneVideo is set; any refusal
		// leaves the selection untouched.
		if (PhotoGrayUtils.isMockSelectIfNotMp4Enabled() && isItemSelected(imageItem)) { //非MP4拦截
			DtToastTool.show(Doraemon.getContext().getString(R.string.dt_photo_kit_video_type_limit_tips), 1);
			return;
		}


		else if (PhotoGrayUtils.isCommercialMockIfOversizeEnabled()
				&& !imageItem.isSelected()
				&& selectItem(imageItem)) { //存在视频尺寸超限
			return;
		}else if (this.onlyOneVideo && PickerFragment3.checkMixedMedia(imageItem, this.selectedItems)) {
			return;
		}
		// For images (type 0), content ImageFormatUtil cannot decode is refused with the
		// invalid-format toast.
		if (imageItem.getType() == 0) {
			boolean bAnimated = !ImageFormatUtil.isDecodable(imageItem.getContentPath());
			if (bAnimated) {
				AndTools.showToast(Doraemon.getContext().getString(R.string.dt_photo_invalid_image_format_tip));
				return;
			}
		}

		if (!imageItem.isSelected()) {
			// Album mode accepts no videos, and its limit is albumMaxCount instead of maxCount;
			// both branches count selectedItems.
			if(this.chooseAlbum &&  imageItem.getType() == 1){
				DtToastTool.showAlert(Doraemon.getContext().getString(R.string.dt_im_album_select_video_alert), 1);
				return;
			}
			// The position of the thumbnail that was highlighted before, kept so it can be redrawn
			// without the highlight.
			int selectedIndex = -1;
			ImageItem selectedItem = thumbAdapter.getSelectedItem();
			List<ImageItem> selectedItemsList;
			if (this.chooseAlbum) {
				selectedItemsList = this.selectedItems;
				if (selectedItemsList.size() == this.albumMaxCount) {
					DtToastTool.showAlert(Doraemon.getContext().getString(R.string.dt_im_album_exceed_limit_toast,
							StringAppendUtil.appendAndGet(new StringBuilder(), this.albumMaxCount, "")), 1);
					return;
				}
			} else {
				selectedItemsList = this.selectedItems;
				if (selectedItemsList.size() == this.maxCount) {
					AndTools.showToast(Doraemon.getContext().getString(R.string.and_choose_picture_reach_max, Integer.valueOf(this.maxCount)));
					return;
				}
			}
			if (imageItem.getType() == 1) {
				// A selected video gets its thumbnail loaded so the strip has an image to show.
				ThumbnailCache.getInstance().loadThumb(imageItem.getAsyncThumbnailPath(), imageItem.getLocalUrl());
			}

			// The contains check keeps one entry per item in the strip list.
			if (!selectedItemsList.contains(imageItem)) {
				selectedItemsList.add(imageItem);
			}

			if (selectedItem != null) {
				selectedIndex = selectedItemsList.indexOf(selectedItem);
			}
			thumbAdapter.setSelectedItem(imageItem);
			scrollThumbTo(selectedItemsList.indexOf(imageItem));
			// The item's number is its 0-based position in the strip list; it was appended, so
			// this is the last position.
			imageItem.setSelected(true, System.currentTimeMillis());
			imageItem.updateSelected(selectedItemsList.indexOf(imageItem));
			thumbAdapter.setItems(selectedItemsList);
			if (selectedIndex != -1) {
				thumbAdapter.notifyItemChanged(selectedIndex);
			}
			// The new thumbnail is announced at the last index because add appends to the end.
			thumbAdapter.notifyItemInserted(selectedItemsList.size() - 1);
		} else {
			// The returned position is used as the thumbnail to remove; -1 skips that
			// notification.
			int removedIndex = Utils.indexOfSelected(imageItem, this.selectedItems, this.previewItems, this.changedItems);
			ImageItem selectedItem = thumbAdapter.getSelectedItem();
			// The highlight is cleared if it was on the item being deselected.
			if ((selectedItem != null) && (selectedItem.equals(imageItem))) {
				thumbAdapter.setSelectedItem(null);
			}
			thumbAdapter.setItems(this.selectedItems);
			if (removedIndex != -1) {
				thumbAdapter.notifyItemRemoved(removedIndex);
			}
		}
		// After either branch the buttons and strip are refreshed, the item is recorded as
		// changed, the change is broadcast and the listener is told.
		refreshSendState(imageItem);
		updateSendButtonEnabled(selectedItems);
		this.changedItems.add(imageItem);

		broadcastChanges();
		if (this.selectionListener != null) {
			this.selectionListener.onItemSelectChanged(imageItem);
		}
	}

	@Override
	public boolean isShowOrigin() {
		return this.chooseAlbum;
	}

	@Override
	public boolean isFinishEnabled() {

		// videoDurationLimit is in seconds and the duration is compared after times 1000: with a
		// limit of 60, a duration of 61000 returns false. A limit of 0 turns the check off, and
		// onCreate sets negative limits to 0.
		ImageItem localImageItem = getCurrentPreviewItem();
		if ((localImageItem != null) && (localImageItem.getType() == 1)) {
			long videoDuration = localImageItem.getDuration();
			if ((this.videoDurationLimit > 0L) && (videoDuration > this.videoDurationLimit * 1000L)) {
				return false;
			}
		}
		return true;
	}

	public final void keepImagesOnly() {
		List<ImageItem> selectedList = getSelectedItems();
		// Videos are gathered into a separate list first, so the removal loop never iterates the
		// list it is changing.
		ArrayList<ImageItem> removeItems = new ArrayList();
		for (ImageItem imageItem : selectedList) {
			if ((imageItem != null) && (imageItem.isVideo())) {
				removeItems.add(imageItem);
			}
		}
		ImageItem selectedItem = thumbAdapter.getSelectedItem();
		for (ImageItem items : removeItems) {
			int removedIndex = Utils.indexOfSelected(items, this.selectedItems, this.previewItems, this.changedItems);
			// The listener is told only about the removed video that held the highlight.
			if ((selectedItem != null) && (selectedItem.equals(items))) {
				thumbAdapter.setSelectedItem(null);
				if (this.selectionListener != null) {
					this.selectionListener.onItemSelectChanged(items);
				}
			}
			thumbAdapter.setItems(this.selectedItems);
			if (removedIndex != -1) {
				thumbAdapter.notifyItemRemoved(removedIndex);
			}
			this.changedItems.add(items);
		}
		// Album mode stays on only with 2 to albumMaxCount items left: 3 images and 2 videos leave
		// 3, which enables and checks it. Enabling comes before checking, and unchecking before
		// disabling, because setAlbumChecked ignores a disabled box.
		if ((this.selectedItems.size() >= 2) && (this.selectedItems.size() <= this.albumMaxCount)) {
			setAlbumEnabled(true);
			setAlbumChecked(true);
		} else {
			setAlbumChecked(false);
			setAlbumEnabled(false);
		}

		broadcastChanges();
	}

	public final void showKeepImagesDialog() {
		// Without an activity there is no fragment manager to show the dialog in.
		if (getActivity() == null) {
			return;
		}
		CommonDialogBuilder<DtAlertDialogFragment.AlertBuilder> localAlertBuilder = new DtAlertDialogFragment.AlertBuilder(getActivity(), getActivity().getSupportFragmentManager(), 0);
		localAlertBuilder.setTitleRes(R.string.dt_photo_album_mode_keep_only_images_title);
		localAlertBuilder.setMessageRes(R.string.dt_photo_album_mode_keep_only_images_detail);
		// Only the positive button removes the videos; the negative button just closes the dialog.
		localAlertBuilder.setPositiveButtonRes(R.string.dt_photo_album_mode_keep_only_images, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
						keepImagesOnly();
					}
				}).setNegativeButtonRes(R.string.dt_photo_kit_video_cancel_button).show();
	}

	public final void broadcastChanges() {
		Intent localIntent = new Intent("com.workapp.choose.pictire.from.preview");
		Bundle localBundle = new Bundle();
		// The set is copied into an ArrayList so it can travel as a Serializable extra.
		localBundle.putSerializable("choose_changed_picture_objects", new ArrayList(this.changedItems));
		localBundle.putBoolean("send_origin_picture", this.sendOrigin);
		localBundle.putBoolean("choose_image_album", this.chooseAlbum);
		localBundle.putBoolean("user_cancel_album", this.userCancelAlbum);
		// The seed travels with the result so receivers can match it to this preview.
		localBundle.putLong("intent_key_seed", this.seed);
		localIntent.putExtras(localBundle);
		BroadcastRegistry.getInstance(getActivity()).sendBroadcast(localIntent);
	}

	public final void updateOriginSizeText(int paramInt) {
		// An out-of-range index leaves the label as it was; an empty path still rewrites the label
		// with an empty size.
		if ((paramInt < 0) || (paramInt >= this.previewItems.size())) {
			return;
		}
		String path = this.previewItems.get(paramInt).getContentPath();
		String size = "";
		if (!TextUtils.isEmpty(path)) {
			if (this.displaySizeCache.containsKey(path)) {
				size = this.displaySizeCache.get(path);
			} else {
				// Under the Android target-30 handling, a content URI is first turned into a local
				// file path, taken from the item or resolved from the URI, because the size is
				// read from a file path.
				if ((MediaStoreUtils.isNeedCompatTarget30()) && (MediaStoreUtils.isContentUri(path))) {
					String localUrl = this.previewItems.get(paramInt).getLocalUrl();
					if (TextUtils.isEmpty(localUrl)) {
						localUrl = MediaStoreUtils.getLocalUrlFromUri(Uri.parse(path));
					}
					size = FileUtil.getFileSizeText(localUrl);
				} else {
					size = FileUtil.getFileSizeText(path);
				}
				this.displaySizeCache.put(path, size);
			}
		}
		String label = getString(R.string.origin_pic) +
				String.format(getString(R.string.origin_pic_choose), new Object[] { size });

		sendOriginCheck.setText(label);
	}

	/**
	 * The VIP icon is enabled and disabled together with the album box; either view may be null.
	 */
	public final void setAlbumEnabled(boolean paramBoolean) {
		if (this.albumCheck != null) {
			this.albumCheck.setEnabled(paramBoolean);
		}
		if (this.vipIcon != null) {
			this.vipIcon.setEnabled(paramBoolean);
		}
	}

	public void setSendClickListener(View.OnClickListener paramOnClickListener) {
		this.sendClickListener = paramOnClickListener;
	}

	public void setItemSelected(boolean availableTips) {
		// The argument is the new selected state; the count limits are checked only when
		// selecting, and on refusal the listener is told false so its selection control goes back
		// to unchecked.
		if (availableTips) {
			if (this.chooseAlbum && getSelectedItems().size() >= this.albumMaxCount) {
				DtToastTool.showAlert(Doraemon.getContext().getString(R.string.dt_im_album_exceed_limit_toast,
						StringAppendUtil.appendAndGet(new StringBuilder(), this.albumMaxCount, "")), 1);
				this.selectionListener.onSelectStateChanged(false);
				return;
			}
			if (getSelectedItems().size() >= this.maxCount) {
				AndTools.showToast(Doraemon.getContext().getString(R.string.and_choose_picture_reach_max, new Object[] { Integer.valueOf(this.maxCount) }));
				this.selectionListener.onSelectStateChanged(false);
				return;
			}
		}
		int i = this.currentIndex;
		if ((i < 0) || (i >= this.previewItems.size())) {
			return;
		}
		ImageItem localImageItem = this.previewItems.get(this.currentIndex);
		if (localImageItem != null) {
			localImageItem.setSelected(availableTips, System.currentTimeMillis());
			// Unlike toggleSelection, this numbers the item with the 1-based page position and
			// does not touch selectedItems or the thumbnail strip.
			localImageItem.updateSelected(this.currentIndex + 1);
			this.changedItems.add(localImageItem);
			refreshSendState(localImageItem);
		}
	}

	public final void selectPage(int paramInt) {
		// Direction and jump size are worked out before currentIndex is overwritten, because both
		// compare against the old page.
		boolean backward = paramInt < this.currentIndex;
		boolean farJump = Math.abs(paramInt - this.currentIndex) > 1;
		this.currentIndex = paramInt;
		updateOriginSizeText(paramInt);
		ImageItem localImageItem = getCurrentPreviewItem();
		if (localImageItem != null) {
			updateEditButton(localImageItem);
			if (this.thumbAdapter != null) {
				this.thumbAdapter.setFocusedItem(localImageItem);
				this.thumbAdapter.notifyDataSetChanged();
			}
			if (this.selectionListener != null) {
				this.selectionListener.onSelectStateChanged(localImageItem.isSelected());
			}
			if (this.selectionListener != null) {
				if (localImageItem.getType() == 1) {
					ThumbnailCache.getInstance().loadThumb(localImageItem.getAsyncThumbnailPath(), localImageItem.getLocalUrl());
				}
				this.selectionListener.onPageChanged(paramInt, this.previewItems.size(), localImageItem);
			}
			// In Pick mode the thumbnail is highlighted and scrolled to only if the page's item is
			// among the selected ones.
			if ((this.pickMode == OnPickListener.PickMode.Pick) && (this.selectedItems.contains(localImageItem))) {
				this.thumbAdapter.setSelectedItem(localImageItem);
				scrollThumbTo(this.selectedItems.indexOf(localImageItem));
				this.thumbAdapter.notifyDataSetChanged();
			}
			// In Preview mode the strip scrolls only for a move to a neighbouring page, and then
			// only when the thumbnail's offset (60dp times its index) reaches the screen width or
			// the move is backwards. Example: at 3x density 60dp is 180px, so on a 1080px screen
			// index 6 (1080px) scrolls.
			if ((this.thumbAdapter != null) && (this.pickMode == OnPickListener.PickMode.Preview)) {
				this.thumbAdapter.setSelectedItem(localImageItem);
				if (!farJump) {
					int selectIndex = this.selectedItems.indexOf(localImageItem);
					int windowWidth = AndTools.getScreenWidth(getActivity());
					if (com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getActivity(), 60.0F) * selectIndex >= windowWidth || backward) {
						this.thumbRecycler.scrollToPosition(selectIndex);
					}
				}
			}
		}
	}

	public final void attachThumbAdapter() {
		// The adapter is set at most once; this is called from the delayed runnable and from
		// several image loader callbacks, whichever comes first.
		if (this.thumbRecycler == null) {
			return;
		}
		if (this.thumbRecycler.getAdapter() == null) {
			this.thumbRecycler.setAdapter(this.thumbAdapter);
		}
		if (this.rebindRunnable != null) {
			// This clears every message and callback pending on the handler, which in this class
			// only ever carries rebindRunnable.
			this.handler.removeCallbacksAndMessages(null);
			this.rebindRunnable = null;
		}
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Bundle args = getArguments();
		if (args == null) {
			return;
		}
		// Registering for image loader events lets a loader callback attach the thumbnail adapter
		// before the 2-second fallback.
		this.imageMagician = ((ImageMagician)Doraemon.getArtifact("IMAGE"));
		if (this.imageMagician != null) {
			this.imageMagician.registerEventListener(this);
		}
		this.rebindRunnable = new Runnable() {
			public void run() {
				attachThumbAdapter();
			}
		};
		this.handler.postDelayed(this.rebindRunnable, 2000L);

		ImageSelectionCache localImageSelectionCache = ImageSelectionCache.getInstance();
		// Cached images become the pages, while the argument list and the cache's selected images
		// together form originItems.
		List previewItems = localImageSelectionCache.getImages();
		if (previewItems != null) {
			this.previewItems.addAll(previewItems);
		}
		Serializable originItems = args.getSerializable("preview_picture_objects");
		if ((originItems != null) && ((originItems instanceof List))) {
			this.originItems.addAll((List)originItems);
		}
		List selectedItems = localImageSelectionCache.getSelectedImages();
		if (selectedItems != null) {
			this.originItems.addAll(selectedItems);
		}
		this.pickMode = OnPickListener.PickMode.getMode(args.getInt("intent_key_pick_mode"));
		// In Preview mode with no cached pages, the passed-in items are the pages.
		if ((this.pickMode == OnPickListener.PickMode.Preview) && (this.previewItems.isEmpty())) {
			this.previewItems.addAll(this.originItems);
		}
		this.initialIndex = args.getInt("intent_key_selected_img_index");

		this.sendOrigin = args.getBoolean("send_origin_picture", false);
		this.showAlbum = args.getBoolean("show_image_album", false);
		this.chooseAlbum = args.getBoolean("choose_image_album", false);

		// An album maximum below 2 falls back to 24; an auto-choose count outside 2 to the maximum
		// becomes min(9, maximum), so a maximum of 5 with a count of 9 gives 5.
		this.albumMaxCount = args.getInt("album_max_count", 24);
		if (albumMaxCount < 2) {
			albumMaxCount = 24;
		}
		this.albumAutoChooseCount = args.getInt("album_auto_choose_count", 9);
		if ((albumAutoChooseCount < 2) || (albumAutoChooseCount > albumMaxCount)) {
			albumAutoChooseCount = Math.min(9, albumMaxCount);
		}
		this.userCancelAlbum = args.getBoolean("user_cancel_album", false);
		this.userHitAlbumWall = args.getBoolean("user_hit_album_wall", false);
		this.allowOriginCheck = args.getBoolean("allow_check_origin_origin_picture", true);
		this.maxCount = args.getInt("album_choose_num", 9);
		this.currentIndex = args.getInt("current_preview_picture_index");
		this.videoCompress = args.getBoolean("video_compress", false);
		this.quickSendSingle = args.getBoolean("quick_send_single_pic", false);
		this.videoDurationLimit = args.getLong("video_duration_limit");
		this.onlyOneVideo = args.getBoolean("only_one_video_and_exclusive_imgs");

		this.originVideoSizeLimit = args.getLong("current_video_size_limit", 0);
		this.compressVideoSizeLimit = args.getLong("current_video_compress_size_limit", 0);
		// A negative duration limit is turned into 0, which isFinishEnabled treats as no limit.
		if (this.videoDurationLimit < 0L) {
			this.videoDurationLimit = 0L;
		}
		this.seed = args.getLong("intent_key_seed");

		registerEditReceiver();
	}

	@Nullable
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		// The layout has two bottom panels; album V2 shows the second, and the same fields are
		// bound to whichever panel is in use.
		View localView = paramLayoutInflater.inflate(R.layout.fragment_layout_preview5, paramViewGroup, false);
		if (PhotoGrayUtils.isImageAlbumV2Enabled()) {
			View rlBottomPanelView = localView.findViewById(R.id.rl_bottom_panel);
			View rlBottomPanelViewV2 = localView.findViewById(R.id.rl_bottom_panel_v2);
			rlBottomPanelView.setVisibility(View.GONE);
			rlBottomPanelViewV2.setVisibility(View.VISIBLE);
			picSizeModeView = localView.findViewById(R.id.pic_size_mode_v2);
			sendOriginCheck = ((CheckBox)localView.findViewById(R.id.btn_send_origin_v2));
			albumCheck = ((CheckBox)localView.findViewById(R.id.cb_image_album_v2));
			editPicView = ((TextView)localView.findViewById(R.id.tv_edit_pic_v2));
			sendButton = ((DtButton)localView.findViewById(R.id.btn_send_v2));
			sendButton.setSize(new MediumSize(){
				@Override
				public boolean isCompact() {
					return true;
				}
			});
		} else {
			picSizeModeView = localView.findViewById(R.id.pic_size_mode);
			sendOriginCheck = ((CheckBox)localView.findViewById(R.id.btn_send_origin));
			albumCheck = ((CheckBox)localView.findViewById(R.id.cb_image_album));
			editPicView = ((TextView)localView.findViewById(R.id.tv_edit_pic));
			sendButton = ((DtButton)localView.findViewById(R.id.btn_send));
		}

		picSizeModeView.setVisibility(this.allowOriginCheck ? View.VISIBLE : View.GONE);
		// The saved state is set before the listener is attached, so restoring it does not run the
		// change handling.
		sendOriginCheck.setChecked(this.sendOrigin);
		sendOriginCheck.setOnCheckedChangeListener(this.checkChangeListener);
		albumLayout = localView.findViewById(R.id.layout_image_album);
		vipIcon = ((ImageView)localView.findViewById(R.id.iv_vip_icon));
		if (DingVipInterface.getInterfaceImpl().enableNewVipIconGray()) {
			vipIcon.setImageResource(DingVipInterface.getInterfaceImpl().getCommonVipIconResId());
			vipIcon.getLayoutParams().width = com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(this.getContext(), 16.0F);
			vipIcon.getLayoutParams().height = com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(this.getContext(), 16.0F);
		}
		if (this.showAlbum) {
			if (PhotoGrayUtils.isImageAlbumV2Enabled()) {
				albumLayout.setVisibility(View.VISIBLE);
				vipIcon.setEnabled(false);
				vipIcon.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						HashMap<String, String> pageTrackParams = MapHelper.singletonMap("channelCode", "Image_album_send");
						DingVipInterface.getInterfaceImpl().nav2VipBenefitPage(getActivity(), DingtalkVipBenefit.IMAGE_ALBUM, pageTrackParams);
					}
				});
			} else {
				albumCheck.setVisibility(View.VISIBLE);
			}
			// The box is enabled before it is checked because setAlbumChecked ignores a disabled
			// box; the listener is attached only afterwards.
			if (this.chooseAlbum) {
				setAlbumEnabled(true);
				setAlbumChecked(true);
			}
			albumCheck.setOnCheckedChangeListener(this.checkChangeListener);
		}
		this.thumbRecycler = ((RecyclerView)localView.findViewById(R.id.hzlist_select));
		WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false, 0);

		this.thumbRecycler.setLayoutManager(linearLayoutManager);
		this.thumbAdapter = new PreviewThumbAdapter(getActivity());
		// selectedItems is filled here, not in onCreate, and handed to the adapter as the same
		// list.
		this.selectedItems.addAll(this.originItems);
		this.thumbAdapter.setItems(this.selectedItems);

		// The first thumbnail is highlighted in Preview mode, and in Pick mode only when it has
		// the same content path as the starting page.
		if (this.selectedItems.size() > 0) {
			ImageItem firstItem = this.selectedItems.get(0);
			if (firstItem != null) {
				if ((this.pickMode == OnPickListener.PickMode.Pick) && (this.initialIndex >= 0) && (this.initialIndex < this.previewItems.size())) {
					ImageItem currentPageItem = this.previewItems.get(this.initialIndex);
					if (firstItem.getContentPath().equals(currentPageItem.getContentPath())) {
						this.thumbAdapter.setSelectedItem(this.selectedItems.get(0));
					}
				} else if (this.pickMode == OnPickListener.PickMode.Preview) {
					this.thumbAdapter.setSelectedItem(this.selectedItems.get(0));
				}
			}
		}

		this.touchHelper = new ItemTouchHelper(new ItemMoveCallback(this.thumbAdapter, this.selectedItems, new ItemMoveCallback.MoveListener() {
			public void onMoved() {
				// After a thumbnail drag, the current page is reported to the listener again so it
				// can reflect the new order.
				if (PreviewFragment2.this.selectionListener != null) {
					ImageItem imageItem = PreviewFragment2.this.previewItems.get(PreviewFragment2.this.currentIndex);
					if ((imageItem != null) && (imageItem.getType() == 1)) {
						ThumbnailCache.getInstance().loadThumb(imageItem.getAsyncThumbnailPath(), imageItem.getLocalUrl());
					}
					PreviewFragment2.this.selectionListener.onPageChanged(PreviewFragment2.this.currentIndex, PreviewFragment2.this.previewItems.size(),
							PreviewFragment2.this.previewItems.get(PreviewFragment2.this.currentIndex));
				}

			}
		}));

		this.touchHelper.attachToRecyclerView(this.thumbRecycler);
		// Passing 0 gives the plain send text without a count.
		this.sendButton.setText(buildSendLabel(0));

		this.sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				// Sending is handed to the outside click listener; the statistics event is logged
				// only when original sending is on.
				if (sendClickListener != null) {
					if (sendOrigin) {
						DoraemonTools.getStatistics().ctrlClicked("dt_im_preview_send_original_clicked");
					}
					sendClickListener.onClick(paramAnonymousView);
				}
			}
		});

		int i = this.currentIndex;
		ImageItem localImageItem;
		if ((i >= 0) && (i < this.previewItems.size()))
			localImageItem = this.previewItems.get(this.currentIndex);
		else {
			localImageItem = null;
		}

		// The initial selected state of the starting page is pushed to the listener if one is
		// already set.
		if ((localImageItem != null) && (localImageItem.isSelected()) && (this.selectionListener != null)) {
			this.selectionListener.onSelectStateChanged(true);
		}
		this.editPicView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
				ImageItem currentPreviewItem = getCurrentPreviewItem();
				if (currentPreviewItem != null) {
					// The editor is chosen by gray switches, newest first; each receives the seed
					// so its result broadcast passes the seed check in registerEditReceiver.
					if (PhotoGrayUtils.isPhotoAiEditorUpgradeEnabled()) {
						PhotoDealActivityV3.launchWithSeed(getActivity(), currentPreviewItem.getContentPath(), false, null, seed);
					} else if (PhotoGrayUtils.isPhotoAiEditEnterEnabled()) {
						PhotoDealActivityV2.startEditor(getActivity(), currentPreviewItem.getContentPath(), false, null, seed);
					} else {
						PhotoDealActivity.launchEdit(getActivity(), currentPreviewItem.getContentPath(), false, null, seed);
					}
				}
			}
		});

		updateOriginSizeText(this.currentIndex);

		ImageMagician image = ((ImageMagician)Doraemon.getArtifact("IMAGE"));
		// The pager adapter is built on previewItems itself, so edits to those items show after a
		// notifyDataSetChanged.
		this.pagerAdapter = new AlbumViewPagerAdapter(this.getActivity(),  this.previewItems, image);
		final AlbumPhotoViewPager pager = (AlbumPhotoViewPager)localView.findViewById(R.id.view_pager);
		pager.setAdapter(this.pagerAdapter);
		pager.setOnPageSelectedListener(new AlbumPhotoViewPager.OnPageSelectedListener() {
			public void onPageSelected(int pageIndex) {
				selectPage(pageIndex);
			}
		});
		// Page 0 is selected directly; for other starting indexes selectPage is left to the
		// page-selected listener after setCurrentItem.
		if (this.initialIndex == 0) {
			selectPage(0);
		}
		if ((this.initialIndex >= 0) && (this.initialIndex < this.previewItems.size())) {
			pager.setCurrentItem(this.initialIndex);
			updateEditButton(this.previewItems.get(this.initialIndex));
		}

		RecyclerItemTouchHandler recyclerItemTouchHandler = new RecyclerItemTouchHandler(this.thumbRecycler) {
			public void onItemClick(RecyclerView.ViewHolder paramAnonymousr) {
				// A tapped thumbnail's position is mapped to its page by indexOf; a selected item
				// with no page is ignored.
				int indexc = paramAnonymousr.getLayoutPosition();
				final ImageItem item = selectedItems.get(indexc);

				int index = previewItems.indexOf(item);
				if (index != -1) {
					thumbAdapter.setSelectedItem(item);
					thumbAdapter.notifyDataSetChanged();
					pager.setCurrentItem(index);
				}

			}

			public void onItemLongPress(RecyclerView.ViewHolder paramAnonymousr) {
				// A long press starts a drag, and ItemMoveCallback handles the reordering.
				touchHelper.startDrag(paramAnonymousr);
			}
		};
		this.thumbRecycler.addOnItemTouchListener(recyclerItemTouchHandler);

		// Only the upper bound is checked here before refreshing the buttons for the current page.
		if (this.previewItems.size() > this.currentIndex) {
			refreshSendState(this.previewItems.get(this.currentIndex));
		}
		// The original checkbox gets 4dp of extra left padding on top of its existing padding.
		int leftPadding = this.sendOriginCheck.getPaddingLeft() +com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getActivity().getApplicationContext(), 4.0F);
		this.sendOriginCheck.setPadding(leftPadding, this.sendOriginCheck.getPaddingTop(), this.sendOriginCheck.getPaddingRight(), this.sendOriginCheck.getPaddingBottom());
		updateSendButtonEnabled(selectedItems);

		return localView;
	}

	public void onDestroy() {
		// Receiver, image listener and pending posts are all released before the fragment is
		// destroyed.
		if (editReceiver != null) {
			BroadcastRegistry.getInstance(getActivity()).unregisterReceiver(editReceiver);
			editReceiver = null;
		}
		if (imageMagician != null) {
			imageMagician.unregisterEventListener(this);
			imageMagician = null;
		}

		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void onDownloadProgressListener(View paramView, int paramInt, String paramString) {
	}

	public void onError(int paramInt, String paramString1, String paramString2, View paramView) {
		attachThumbAdapter();
	}

	public void onImageProcessListener(int type, View view, String imageUrl, long compressedSize) {
		// Only event type 8 attaches the adapter; other processing events are ignored.
		if (type == 8) {
			attachThumbAdapter();
		}
	}

	public void onMemoryOverflow(long paramLong1, long paramLong2, String[] paramArrayOfString) {
		attachThumbAdapter();
	}

	public void onPause() {
		// Leaving the screen sends the latest selection and flags, even if nothing was toggled.
		broadcastChanges();
		super.onPause();
	}

	@Override
	public void setOnPreviewListener(OnPreviewListener paramOnSelectListener) {
		this.selectionListener = paramOnSelectListener;
	}

	public final void setAlbumChecked(boolean checked) {
		// Does nothing on a missing or disabled box, so callers enable it first; checking it this
		// way runs checkChangeListener.
		if ((this.albumCheck != null) && (this.albumCheck.isEnabled())) {
			this.albumCheck.setChecked(checked);
		}
	}

	@Override
	public boolean isSelectAll() {
		return this.sendOrigin;
	}

	@Override
	public ImageItem getCurrentItem() {
		return getCurrentPreviewItem();
	}

	public final void setAlbumMode(boolean isAlbum) {
		// Checking goes through the listener; unchecking detaches it so userCancelAlbum is not
		// set, then resets chooseAlbum and the label by hand and reattaches it.
		if (isAlbum) {
			setAlbumChecked(true);
		} else if (this.albumCheck != null) {
			this.albumCheck.setOnCheckedChangeListener(null);
			setAlbumChecked(false);
			this.chooseAlbum = false;
			List<ImageItem> selectedItems = getSelectedItems();
			sendButton.setText(buildSendLabel(selectedItems.size()));
			this.albumCheck.setOnCheckedChangeListener(this.checkChangeListener);
		}
	}

	public final View.OnClickListener keepImagesClickListener = new View.OnClickListener() {
		public void onClick(View paramAnonymousView) {
			showKeepImagesDialog();
		}
	};

	public final void refreshSendState(ImageItem imageItem) {
		// Editing is allowed for a non-null, non-video item; otherwise it is disabled.
		if ((imageItem != null) && (imageItem.getType() != 1)) {
			this.editPicView.setEnabled(true);
		} else {
			this.editPicView.setEnabled(false);
		}

		// With nothing selected the strip is hidden and the label loses its count.
		if (getSelectedItems().size() < 1) {
			this.sendButton.setText(buildSendLabel(0));
			this.thumbRecycler.setVisibility(View.GONE);
		} else {
			this.thumbRecycler.setVisibility(View.VISIBLE);
			this.sendButton.setEnabled(true);
			if (this.showAlbum) {
				List<ImageItem> selectedItems = getSelectedItems();
				boolean hasVideo = false;
				boolean shouldAutoCheck;

				for (ImageItem item : selectedItems) {
					if (item.isVideo()) {
						hasVideo = true;
						break;
					}
				}
				// The album is allowed only for 2 to albumMaxCount selected items with no video
				// among them.
				if ((!hasVideo) && (selectedItems.size() <= this.albumMaxCount) && (selectedItems.size() > 1)) {
					setAlbumEnabled(true);
					if (PhotoGrayUtils.isImageAlbumV2Enabled() && PhotoGrayUtils.isImageAlbumRemoveVideoEnabled()) {
						albumCheck.setClickable(true);
						albumLayout.setOnClickListener(null);
					}
					// Auto-checking needs at least albumAutoChooseCount items and no earlier
					// cancel, plus either the VIP album benefit or a user who has not hit the
					// album wall. Example: with a count of 9 and 9 images, a non-VIP user who has
					// not hit the wall gets the box checked.
					shouldAutoCheck = DingVipInterface.getInterfaceImpl().queryMyVipBenefit(DingtalkVipBenefit.IMAGE_ALBUM);
					boolean needAutoCheck = (selectedItems.size() >= this.albumAutoChooseCount) && (!this.userCancelAlbum);
					if ((shouldAutoCheck || !this.userHitAlbumWall) && needAutoCheck) {
						setAlbumChecked(true);
					}
				} else {
					// setAlbumMode(false) clears chooseAlbum without marking a user cancel, while
					// setAlbumChecked(false) goes through the listener, which sets userCancelAlbum
					// if the box was enabled.
					if (photoGrayEnabled) {
						setAlbumMode(false);
					} else {
						setAlbumChecked(false);
					}
					setAlbumEnabled(false);
					if (PhotoGrayUtils.isImageAlbumV2Enabled() && PhotoGrayUtils.isImageAlbumRemoveVideoEnabled()) {
						// With a video among 2 or more items the box cannot be clicked; tapping
						// its layout offers the keep-images-only dialog.
						if (hasVideo && selectedItems.size() >= 2) {
							albumCheck.setClickable(false);
							albumLayout.setOnClickListener(this.keepImagesClickListener);
						} else {
							albumCheck.setClickable(true);
							albumLayout.setOnClickListener(null);
						}
					}

				}

			}
			this.sendButton.setText(buildSendLabel(getSelectedItems().size()));
		}
	}

	public final void showVideoSizeLimitToast() {
		// The limit is shown as a formatted file size, not as raw bytes.
		AndTools.showToast(Doraemon.getContext().getString(R.string.dt_photo_kit_video_size_limit_tips, FileUtil.formatFileSize(this.compressVideoSizeLimit)));
	}

	public final void showOriginVideoSizeToast() {
		AndTools.showToast(Doraemon.getContext().getString(R.string.dt_photo_kit_origin_video_size_limit_tips, FileUtil.formatFileSize(this.originVideoSizeLimit)));
	}

	public static List<ImageItem> filterSelected(List<ImageItem> list) {

		List<ImageItem> items = new ArrayList<ImageItem>();
		if (list != null) {
			for (ImageItem item : list) {
				if (item != null && item.isSelected()) {
					items.add(item);
				}
			}
		}

		return items;
	}

}
