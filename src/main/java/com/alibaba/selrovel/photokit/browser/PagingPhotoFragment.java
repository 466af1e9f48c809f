/*
 * Shows a swipeable photo pager whose pages arrive in batches from a PagingPhotoObjectsFetcher
 * read from the fragment arguments. onCreate requests the first batch. Its result replaces
 * pageItems, sets lastPosition and calls initViews, which attaches the adapter and page listener;
 * half a second later both ends are checked for more. When a swipe settles on the first or last
 * page, checkLoadPre or checkLoadNext asks the fetcher for another batch, and each result is
 * posted to the main thread and prepended or appended. currentIndex tracks the page marked as main
 * and selectedIndex the page last selected. Both use -1 for "none", and equality guards skip
 * updates when an index has not changed.
 */
package com.alibaba.selrovel.photokit.browser;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadParam;
import com.alibaba.dingtalk.cspacebase.model.CheckCanDownloadResult;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.image.OssImageUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.laiwang.photokit.track.ImagePreviewTrack;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.utils.OriginalVideoStatisticsUtil;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;

import unnamed.MainThreadHandler;
import unnamed.PhotoFetchItem;
import unnamed.ResultCallback15;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 19)
public class PagingPhotoFragment  extends PhotoBrowserFragment implements View.OnClickListener {
  public static final String TAG = "PagingPhotoFragment";
  
  public static final int PREVIEW_SOURCE = 1;

  /**
   * Set in onCreate from the "photoList_fetcher" argument; while it is null the fetch methods
   * return without loading anything.
   */
  public PagingPhotoObjectsFetcher photoObjectsFetcher;

  public PagingPhotoFragment() {
  }

  public static PagingPhotoFragment newInstance(Bundle args) {
    PagingPhotoFragment pagingPhotoFragment = new PagingPhotoFragment();
    pagingPhotoFragment.setArguments(args);
    return pagingPhotoFragment;
  }
  
  /**
   * Forwards a toolbar click to actionListener with the current index and that page's photo, after
   * refreshing the page's tools; nothing happens without a listener or when currentIndex is -1 or
   * past the end.
   */
  private void notifyItemAction(View paramView) {
    if ((this.actionListener != null)
        && (this.currentIndex >= 0)
        && (this.currentIndex < this.pageItems.size())) {
      PhotoPageItem localPhotoPageItem = this.pageItems.get(this.currentIndex);
      if (localPhotoPageItem != null) {
        localPhotoPageItem.refreshTools();
        this.actionListener.onPhotoAction(paramView, this.currentIndex, localPhotoPageItem.photo);
      }
    }
  }

  @Override
  public int getCurrentPosition() {
    return this.currentIndex;
  }

  @Override
  public void initViews() {
    // Needs loaded pages, a pager and a live activity; otherwise it returns without wiring
    // anything, so it can run before the first batch has arrived.
    if ((!(this.pageItems.size() > 0)) || (this.photoPager == null) || (getActivity() == null)
        || (getActivity().isFinishing())) {
      return;
    }
    this.updateToolsVisibility();
    this.picListView.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);
    if (this.editorMarkView != null) {
      this.editorMarkView.setOnClickListener(this);
    }
    if (this.likeView != null) {
      this.likeView.setOnClickListener(this);
    }
    // The more button is wired only in the V3 layout, matching the check in onClick.
    if ((useV3Layout) && (this.moreView != null)) {
      this.moreView.setOnClickListener(this);
    }
    this.photoPager.setAdapter(this.pagerAdapter);
    this.photoPager.setOnPageChangeListener(new PhotoViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int paramInt) {
        // Selection is handled once scrolling stops, and tools are auto-hidden only while idle;
        // any drag or settle cancels the pending hide.
        if (paramInt == ViewPager.SCROLL_STATE_IDLE) {
          PagingPhotoFragment.this.onPageSelected(photoPager.getCurrentItem());
          scheduleHideTools();
        } else {
          cancelHideTools();
        }
        if (PagingPhotoFragment.this.pageListener != null) {
          PagingPhotoFragment.this.pageListener.onPageScrollStateChanged(paramInt);
        }
      }

      @Override
      public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        if (PagingPhotoFragment.this.pageListener != null) {
          PagingPhotoFragment.this.pageListener.onPageScrolled(paramInt1, paramFloat, paramInt2);
        }
      }

      @Override
      public void onPageSelected(int paramInt) {
        // A currentIndex of -1 means no page is marked yet, so the first selection never triggers
        // paging. Direction is judged against the previous index before onPageScrolled overwrites
        // it: moving from 3 to 2 checks the front, and moving from 3 to 4 checks the end.
        boolean bool1 = PagingPhotoFragment.this.currentIndex == -1;
        boolean bool2 = paramInt < PagingPhotoFragment.this.getCurrentPosition();
        // Calls the fragment's one-argument onPageScrolled, which moves the main-page flag and
        // updates currentIndex.
        PagingPhotoFragment.this.onPageScrolled(paramInt);
        if (PagingPhotoFragment.this.pageListener != null) {
          PagingPhotoFragment.this.pageListener.onPageSelected(paramInt);
        }
        if (!bool1) {
          if (bool2) {
            PagingPhotoFragment.this.checkLoadPre();
          } else {
            PagingPhotoFragment.this.checkLoadNext();
          }
        }
      }
    });
    // Position 0 gets the main-page update and listener notification directly here; other
    // positions rely on the pager's selection callback from setCurrentItem.
    this.photoPager.setCurrentItem(this.lastPosition);
    if (this.lastPosition == 0) {
      onPageScrolled(this.lastPosition);
      if (this.pageListener != null) {
        this.pageListener.onPageSelected(this.lastPosition);
      }
    }
    // Afterwards selectedIndex equals lastPosition whichever branch ran, because onPageSelected
    // either records it or finds it already equal.
    onPageSelected(this.lastPosition);
  }

  @Override
  public void onPageIndexChanged(int paramInt) {
    setLikeStatus(paramInt, false);
  }

  @Override
  public void onPageScrolled(int paramInt) {
    // The same index means no change; this guard is why getPhotoObject resets currentIndex to -1
    // before forcing a refresh at the same number.
    if (this.currentIndex == paramInt) {
      return;
    }
    // The old index may be -1 or past the end after removals, so it is range-checked before its
    // main-page flag is cleared.
    if ((this.currentIndex >= 0) && (this.currentIndex < this.pageItems.size())) {
      PhotoPageItem localPhotoPageItem1 = this.pageItems.get(this.currentIndex);
      if (localPhotoPageItem1 != null) {
        PKLog.info(TAG, this.currentIndex + "setMainPager:false");
        localPhotoPageItem1.setMainPager(false);
      }
    }
    this.currentIndex = paramInt;
    // paramInt must be a valid index into pageItems, since it is read without a range check.
    PhotoPageItem localPhotoPageItem2 = this.pageItems.get(paramInt);
    if (localPhotoPageItem2 != null) {
      PKLog.info(TAG, paramInt + "setMainPager:true");
      localPhotoPageItem2.setMainPager(true);
    }
    scheduleHideTools();
    updateToolsVisibility();
  }

  @Override
  public void onPageSelected(int paramInt) {
    if (this.selectedIndex == paramInt) {
      return;
    }
    // The page being left gets its image refreshed, then selectedIndex moves and the save button
    // listener is set again.
    if ((this.selectedIndex >= 0) && (this.selectedIndex < this.pageItems.size())) {
      PhotoPageItem localPhotoPageItem = this.pageItems
          .get(this.selectedIndex);
      if (localPhotoPageItem != null) {
        localPhotoPageItem.refreshImage();
      }
    }
    this.selectedIndex = paramInt;
    this.saveButton.setOnClickListener(this);
  }

  @Override
  public void restoreState(Bundle paramBundle) {
    if (paramBundle == null) {
      return;
    }
    // The saved photo goes through the same URL move applied to loaded items, then is compared
    // with each page's photo by equals; the first match becomes lastPosition and is shown without
    // animation.
    PhotoObject localPhotoObject = (PhotoObject) paramBundle
        .getSerializable("current_photo");
    localPhotoObject = moveUrlToBigUrl(localPhotoObject);
    if (localPhotoObject != null) {
      int i = this.pageItems.size();
      int j = 0;
      while (true) {
        // When no page matches, the position is left unchanged.
        if (j >= i) {
          return;
        }
        PhotoPageItem localPhotoPageItem = this.pageItems
            .get(j);
        if ((localPhotoPageItem != null) && (localPhotoPageItem.photo != null)
            && (localPhotoObject.equals(localPhotoPageItem.photo))) {
          this.lastPosition = j;
          // A selection is recorded only when the match differs from currentIndex; otherwise the
          // pager item is just set again.
          if (j != this.currentIndex) {
            this.photoPager.setCurrentItem(j, false);
            onPageSelected(this.lastPosition);
          } else {
            this.photoPager.setCurrentItem(j, false);
          }
          return;
        }
        j += 1;
      }
    }
  }

  @Override
  public void saveImage(int position, boolean useOriginalPhoto,
                   ResultCallback15<String> callback) {
    // position must index pageItems; a null item is skipped, and then the callback is never
    // called.
    PhotoPageItem localPhotoPageItem = this.pageItems
        .get(position);
    if (localPhotoPageItem != null) {
      localPhotoPageItem.saveImageWithCallback(useOriginalPhoto, callback);
    }
  }

  @Override
  public void setActionListener(PhotoActionListener paramPhotoActionListener) {
    this.actionListener = paramPhotoActionListener;
  }

  @Override
  public void setLikeState(boolean paramBoolean) {
    this.hasPicList = paramBoolean;
  }

  @Override
  public void setToolsEnabled(boolean paramBoolean) {
    this.originEnabled = paramBoolean;
  }

  /**
   * Asks for the batch after the last page. A null result is ignored and failures are only logged.
   * A successful append is posted to the main thread, where the pager adapter is notified.
   */
  public final void fetchNextPhotos() {
    if (this.photoObjectsFetcher == null) {
      return;
    }

    this.photoObjectsFetcher.fetchNextPhotoObjects(new ResultCallback15<PagingPhotoFetcherResult>() {
      @Override
      public void onProgress(PagingPhotoFetcherResult paramAnonymousObject,
                             int paramAnonymousInt) {
      }

      @Override
      public void onSuccess(PagingPhotoFetcherResult paramAnonymousObject) {
        if (paramAnonymousObject == null) {
          return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            PagingPhotoFragment.appendPhotoObjectsFor(PagingPhotoFragment.this, paramAnonymousObject.photoObjects);
          }
        });
      }

      @Override
      public void onException(String paramAnonymousString1,
                              String paramAnonymousString2) {
        PKLog.error(TAG, StringUtils.concat(new String[] { "fetchNextFailed, code:",
                paramAnonymousString1, ", reason:", paramAnonymousString2 }));
      }
    });
  }

  /**
   * Mirror of fetchNextPhotos for the batch before the first page; its result is prepended on the
   * main thread.
   */
  public final void fetchPrePhotos() {
    if (this.photoObjectsFetcher == null) {
      return;
    }

    this.photoObjectsFetcher.fetchPrePhotoObjects(new ResultCallback15<PagingPhotoFetcherResult>() {
      @Override
      public void onProgress(PagingPhotoFetcherResult paramAnonymousObject,
                             int paramAnonymousInt) {
      }

      @Override
      public void onSuccess(PagingPhotoFetcherResult paramAnonymousObject) {
        if (paramAnonymousObject == null) {
          return;
        }

        MainThreadHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            PagingPhotoFragment.prependPhotoObjectsFor(PagingPhotoFragment.this, paramAnonymousObject.photoObjects);
          }
        });
      }

      @Override
      public void onException(String paramAnonymousString1,
                              String paramAnonymousString2) {
        PKLog.error(TAG, StringUtils.concat(new String[] { "fetchPreFailed, code:",
                paramAnonymousString1, ", reason:", paramAnonymousString2 }));
      }
    });
  }

  // Moves url into bigUrl for hosts that are neither allowed nor OSS, when no other url is set.
  private PhotoObject moveUrlToBigUrl(PhotoObject photoObject) {
    if (photoObject != null) {
      String url = photoObject.url;
      if ((url != null) && (url.split("/").length >= 3)) {
        String[] urls = url.split("/");
        if (TFSImageStrategy.getInstance().isAllowedHost(urls[2])) {
          return photoObject;
        }
        if ((DoraemonSwitch.isAliOssUrlOpt())
                && (OssImageUtils.isOssUrl(url))) {
          return photoObject;
        }
        // The object is changed in place and also returned: bigUrl takes the url, picFlag becomes
        // 0 and url is cleared.
        if ((TextUtils.isEmpty(photoObject.smallUrl))
                && (TextUtils.isEmpty(photoObject.bigUrl)) && (TextUtils.isEmpty(photoObject.originUrl))) {
          photoObject.bigUrl = photoObject.url;
          photoObject.picFlag = 0;
          photoObject.url = null;
        }
      }
    }
    return photoObject;
  }

  @Override
  public PhotoObject getPhotoObject() {
    // Removes the current page and returns its photo; it returns null and removes nothing when
    // currentIndex is out of range or the item is null.
    if ((this.currentIndex < 0) || (this.currentIndex >= this.pageItems.size())) {
      return null;
    }
    PhotoPageItem localPhotoPageItem = this.pageItems
        .get(this.currentIndex);
    if (localPhotoPageItem == null) {
      return null;
    }
    this.pageItems.remove(this.currentIndex);
    // Removing the only remaining page finishes the activity instead of refreshing the pager.
    if (this.pageItems.size() == 0) {
      if (getActivity() != null) {
        getActivity().finish();
      }
    } else {
      int i = this.currentIndex;
      // Both indexes are reset to -1 so the equality guards don't skip the same number now
      // pointing at a different page.
      this.currentIndex = -1;
      this.selectedIndex = -1;
      this.pagerAdapter.notifyDataSetChanged();
      // If the removed page was last, the previous index is selected: removing index 4 of 5 leaves
      // 4 items and selects 3. Otherwise the next page slides into index i and is marked main and
      // selected.
      if (i == this.pageItems.size()) {
        onPageSelected(i - 1);
      } else {
        onPageScrolled(i);
        onPageSelected(i);
      }
      updateToolsVisibility();
    }
    // The removed page's preload and image are released after it has left the list.
    localPhotoPageItem.cancelPreload();
    localPhotoPageItem.destroyImage();
    return localPhotoPageItem.photo;
  }

  public final void replacePhotoObjects(PhotoFetchItem[] photoObjects, int index) {
    // Clears pages first, so a null array leaves no pages. The adapter is not notified here; in
    // onCreate, initViews follows and attaches it.
    this.pageItems.clear();
    if (photoObjects == null) {
      return;
    }

    // INVALID_POSITION keeps the previous lastPosition.
    if (index != PagingPhotoFetcherResult.INVALID_POSITION) {
      this.lastPosition = index;
    }

    for (PhotoFetchItem photoObject : photoObjects) {
      // Null entries are skipped, so a page index can be smaller than its array index.
      if (photoObject == null) {
        continue;
      }
      PhotoObject po = photoObject.getPhotoObject();
      po = moveUrlToBigUrl(po);
      PhotoPageItem pageItem = new PhotoPageItem(po, photoObject.getTag());
      this.pageItems.add(pageItem);
    }
  }

  /**
   * Adds pages after the existing ones; the current page's index does not move, so only the
   * adapter is notified.
   */
  public final void appendPhotoObjects(PhotoFetchItem[] photoObjects) {
    if ((photoObjects == null) || (photoObjects.length == 0)) {
      return;
    }
    for (PhotoFetchItem photoObject : photoObjects) {
      if (photoObject == null) {
        continue;
      }
      PhotoObject po = photoObject.getPhotoObject();
      po = moveUrlToBigUrl(po);
      PhotoPageItem pageItem = new PhotoPageItem(po, photoObject.getTag());
      this.pageItems.add(pageItem);
    }
    this.pagerAdapter.notifyDataSetChanged();
  }

  public final void prependPhotoObjects(PhotoFetchItem[] photoObjects) {
    if ((photoObjects == null) || (photoObjects.length == 0)) {
      return;
    }
    int offset = 0;
    int length = photoObjects.length;
    int i = length - 1;
    // Walks the array backwards and inserts each item at 0, so the batch keeps its order ahead of
    // the old pages: prepending [A, B] before [C] gives A, B, C.
    for (; i >= 0; i -= 1) {
      PhotoFetchItem photoObject = photoObjects[i];
      if (photoObject == null) {
        continue;
      }
      PhotoObject po = photoObject.getPhotoObject();
      po = moveUrlToBigUrl(po);
      PhotoPageItem pageItem = new PhotoPageItem(po, photoObject.getTag());
      // offset counts only non-null items, which is how far each old page has shifted.
      offset += 1;
      this.pageItems.add(0, pageItem);
    }
    this.pagerAdapter.notifyDataSetChanged();

    // Keeps the same photo on screen by adding offset to the pager's item: at item 0 with 3 pages
    // prepended, the pager moves to 3 without animation.
    this.lastPosition = (this.photoPager.getCurrentItem() + offset);
    this.photoPager.setCurrentItem(this.lastPosition, false);
    this.onPageSelected(this.lastPosition);
  }

  @Override
  public void onClick(View paramView) {
    // Save, picture list, like and, in the V3 layout, more all forward to notifyItemAction; a save
    // tap also reports a download start.
    int id = paramView.getId();
    if (id == R.id.iv_pic_save) {
      notifyItemAction(paramView);
      OriginalVideoStatisticsUtil.reportDownloadStart();
    }else if (id == R.id.iv_pic_list) {
      notifyItemAction(paramView);
    }else if (id == R.id.iv_emotion_like) {
      notifyItemAction(paramView);
    }else if ((id == R.id.iv_more) && (useV3Layout)) {
      notifyItemAction(paramView);
    }
  }

  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    Bundle localBundle = getArguments();
    if (localBundle == null) {
      return;
    }

    // Measures the time from the fetch request to the first batch being shown; it is reported with
    // the item count.
    final long startTime = SystemClock.elapsedRealtime();
    photoObjectsFetcher = (PagingPhotoObjectsFetcher) localBundle.getSerializable("photoList_fetcher");

    // Without a fetcher the fragment has no pages and requests nothing.
    if (photoObjectsFetcher == null) {
      return;
    }

    this.photoObjectsFetcher.fetchPhotoObjects(new ResultCallback15<PagingPhotoFetcherResult>() {
      @Override
      public void onSuccess(PagingPhotoFetcherResult paramAnonymousObject) {
        if (paramAnonymousObject != null) {
          PagingPhotoFragment.replacePhotoObjectsFor(PagingPhotoFragment.this,
              paramAnonymousObject.photoObjects, paramAnonymousObject.curIndex);
          PagingPhotoFragment.this.initViews();
          long loadTime = SystemClock.elapsedRealtime() - startTime;
          ImagePreviewTrack.reportPreview(1, paramAnonymousObject.photoObjects != null ? paramAnonymousObject.photoObjects.length : 0, loadTime);
          PKLog.info(TAG, StringUtils.concat("Image preview: ", String.valueOf(loadTime)));
          // After 500 ms, if the activity is still alive, both ends are checked, so opening on the
          // first or last page loads the neighbouring batch without a swipe.
          MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (AndTools.isActivityAlive(PagingPhotoFragment.this.getActivity())) {
                PagingPhotoFragment.checkLoadPreFor(PagingPhotoFragment.this);
                PagingPhotoFragment.checkLoadNextFor(PagingPhotoFragment.this);
              }
            }
          }, 500L);
        }
      }

      @Override
      public void onProgress(PagingPhotoFetcherResult paramAnonymousObject, int paramAnonymousInt) {
      }

      @Override
      public void onException(String paramAnonymousString1, String paramAnonymousString2) {
        PKLog.error(TAG, StringUtils.concat(new String[] { "fetchFailed, code:",
                paramAnonymousString1, ", reason:", paramAnonymousString2 }));
        // On failure, the reason is shown as a toast on the main thread, but only while the
        // activity is alive.
        MainThreadHandler.getInstance().post(new Runnable() {
          @Override
          public void run() {
            if (AndTools.isActivityAlive(PagingPhotoFragment.this.getActivity())) {
              AndTools.showToast(paramAnonymousString2);
            }
          }
        });
      }
    });
    // Both indexes are set to -1 so the first onPageScrolled and onPageSelected calls pass their
    // equality guards.
    this.currentIndex = -1;
    this.selectedIndex = -1;
  }

  @Override
  public void onDestroy() {
    // Releases each page's preload and image, then calls super once after the loop.
    int i = this.pageItems.size();
    int j = 0;
    while (true) {
      if (j >= i) {
        super.onDestroy();
        break;
      }
      PhotoPageItem localPhotoPageItem = this.pageItems
          .get(j);
      localPhotoPageItem.cancelPreload();
      localPhotoPageItem.destroyImage();
      j += 1;
    }
  }

  public final void checkLoadNext() {
    int currentPosition = getCurrentPosition();
    // Fetches only from the last page: with 10 pages, position 9 fetches and position 8 does not.
    if ((currentPosition >= this.pageItems.size() - 1) && (currentPosition < this.pageItems.size())) {
      fetchNextPhotos();
    }
  }

  public final void checkLoadPre() {
    int currentPosition = getCurrentPosition();
    // True only for position 0; -1 never fetches.
    if ((currentPosition >= 0) && (currentPosition < 1)) {
      fetchPrePhotos();
    }
  }

  @Override
  public Object getCurrentData() {
    return  null;
  }

  /**
   * Pages are recycled Views. destroyItem unbinds a view and queues it in pendingViews, and
   * instantiateItem reuses a queued view before inflating a new one. The View itself serves as the
   * page key.
   */
  public PagerAdapter pagerAdapter = new PagerAdapter() {
    @Override
    public void destroyItem(ViewGroup paramAnonymousViewGroup, int paramAnonymousInt,
                            Object paramAnonymousObject) {
      View localView = (View) paramAnonymousObject;
      if ((localView.getTag() != null) && ((localView.getTag() instanceof PagingPhotoFragment.PageHolder))) {
        ((PagingPhotoFragment.PageHolder) localView.getTag()).unbind();
      }
      paramAnonymousViewGroup.removeView(localView);
      pendingViews.add(localView);
    }

    @Override
    public int getCount() {
      return pageItems.size();
    }

    @Override
    public int getItemPosition(Object paramAnonymousObject) {
      // POSITION_NONE makes the pager destroy and re-create that page on notifyDataSetChanged,
      // binding the view to whatever item now sits at its position.
      if ((paramAnonymousObject instanceof PhotoPageItem)) {
        int index = pageItems.indexOf(paramAnonymousObject);
        if (index >= 0) {
          return index;
        }
      }
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup paramAnonymousViewGroup,
                                  int paramAnonymousInt) {
      View view = null;
      PageHolder pageHolder = null;
      if (pendingViews.size() > 0) {
        view = pendingViews.remove();
        pageHolder = (PageHolder) view.getTag();
      } else {
        view = View.inflate(getActivity(), R.layout.pic_gallery_pager, null);

        pageHolder = new PageHolder(view);
        view.setTag(pageHolder);
      }
      paramAnonymousViewGroup.addView(view);
      PhotoPageItem pageItem = pageItems.get(paramAnonymousInt);
      pageHolder.bind(pageItem);
      View imageView = pageHolder.getImageView();
      if (imageView != null) {
        // The accessibility label uses the 1-based position and the page count: the third of 5
        // pages passes 3 and 5.
        imageView.setContentDescription(String.format(getString(R.string.pulldown_index_text), paramAnonymousInt + 1, getCount()));
      }

      // URLs are masked before logging.
      PKLog.info(TAG, new StringBuilder().append("instantiateItem:")
              .append(PKLog.maskUrl(pageItem.getOriginalUrl()))
              .append("->").append(PKLog.maskUrl(pageItem.getBigUrl()))
              .toString());
      return view;
    }

    @Override
    public boolean isViewFromObject(View paramAnonymousView,
                                    Object paramAnonymousObject) {
      // Matches by identity, because instantiateItem returns the view itself as the page key.
      return paramAnonymousView == paramAnonymousObject;
    }
  };

  @Override
  public Bitmap getBitmap(int position) {
    // position must index pageItems; a null item yields a null bitmap.
    PhotoPageItem localPhotoPageItem = this.pageItems
        .get(position);
    Bitmap localBitmap = null;
    if (localPhotoPageItem != null) {
      localBitmap = localPhotoPageItem.getBitmap();
    }
    return localBitmap;
  }

  @Override
  public Object getCurrentTag() {
    // Reads the item at currentIndex without a range check, so a page must be current.
    PhotoPageItem localPhotoPageItem = this.pageItems.get(this.currentIndex);
    Object localObject = null;
    if (localPhotoPageItem != null) {
      localObject = localPhotoPageItem.getTag();
    }
    return localObject;
  }

  @Override
  public String getImagePath(int paramInt) {
    PhotoPageItem localPhotoPageItem = this.pageItems
        .get(paramInt);
    String localObject = null;
    if (localPhotoPageItem != null) {
      localObject = localPhotoPageItem.getOriginalUrl();
    }
    return localObject;
  }

  @Override
  public void setLikeStatus(int paramInt, boolean paramBoolean) {
    // Saves the page's image, passing paramBoolean to saveImage. When the cspace download-control
    // switch is on and the page carries a space or file id, the save waits for checkCanDownload
    // and runs only if it is allowed.
    final PhotoPageItem localPhotoPageItem = pageItems.get(paramInt);
    if (localPhotoPageItem == null) {
      return;
    }

    if (PhotoGrayUtils.isCspaceImageDownloadControlEnabled()) {
      String spaceId = null;
      String fileId = null;
      // Ids come from a SpaceDo tag; otherwise they come from the photo's extension map under
      // "s_id" and "f_id".
      if (localPhotoPageItem.getTag() instanceof SpaceDo) {
        spaceId = ((SpaceDo) localPhotoPageItem.getTag()).spaceId;
        fileId = ((SpaceDo) localPhotoPageItem.getTag()).fileId;
      } else {
        if (localPhotoPageItem.photo.extension != null) {
          spaceId = localPhotoPageItem.photo.extension.get("s_id");
          fileId = localPhotoPageItem.photo.extension.get("f_id");
        }
      }
      // Either id alone is enough to run the check; with neither, the image is saved directly.
      if (!TextUtils.isEmpty(spaceId) || !TextUtils.isEmpty(fileId)) {
        CheckCanDownloadParam param = new CheckCanDownloadParam();
        param.setSpaceId(spaceId);
        param.setFileId(fileId);
        SpaceInterface.getInterfaceImpl().checkCanDownload(param, new ApiEventListener<CheckCanDownloadResult>() {
          @Override
          public void onSuccess(CheckCanDownloadResult checkCanDownloadResult) {
            // The result is dropped once the activity is gone; a refusal shows its reason as a
            // toast instead of saving.
            if ((checkCanDownloadResult == null) || (!AndTools.isActivityAlive(getActivity()))) {
              return;
            }
            if (checkCanDownloadResult.isCanDownload()) {
              localPhotoPageItem.saveImage(paramBoolean);
            }else {
              com.alibaba.android.dingtalkbase.tools.AndTools.showToast(checkCanDownloadResult.getDisableReason());
              PKLog.info("img", StringUtils.concat("can not saveImage, reason is : " + checkCanDownloadResult.getDisableReason()));
            }
          }

          @Override
          public void onException(String s, String s1) {
            com.alibaba.android.dingtalkbase.tools.AndTools.showToast(s1);
            PKLog.info("img", StringUtils.concat("can not saveImage, reason is : " + s1));
          }

          @Override
          public void onProgress(Object o, int i) {

          }
        });
      }  else {
        localPhotoPageItem.saveImage(paramBoolean);

      }
    }  else {
      localPhotoPageItem.saveImage(paramBoolean);

    }
  }

  @Override
  public void setMessage(Message message, int position) {
    if (message == null) {
      return;
    }
    // Records the page once in pageById under the message id. The message is then passed to
    // progressSubscriber.saveVideo whether or not the page exists; position must index pageItems.
    PhotoPageItem localPhotoPageItem = pageItems.get(position);
    if (localPhotoPageItem != null) {
      long id = message.messageId();
      ArrayList list = (ArrayList) pageById.get(id);
      if (list == null) {
        list = new ArrayList();
        pageById.put(id, list);
      }
      if (!list.contains(localPhotoPageItem)) {
        list.add(localPhotoPageItem);
      }
    }

    progressSubscriber.saveVideo(getActivity(), message);
  }

  /**
   * Static forwarders called from the anonymous callbacks above; each one delegates to the
   * matching instance method.
   */
  public static void replacePhotoObjectsFor(
          PagingPhotoFragment pagingPhotoFragment, PhotoFetchItem[] result, int index) {
    pagingPhotoFragment.replacePhotoObjects(result, index);
  }

  public static String getLogTag() {
    return TAG;
  }

  public static void checkLoadPreFor(
          PagingPhotoFragment pagingPhotoFragment) {
    pagingPhotoFragment.checkLoadPre();
  }

  public static void checkLoadNextFor(
          PagingPhotoFragment pagingPhotoFragment) {
    pagingPhotoFragment.checkLoadNext();
  }

  public static void prependPhotoObjectsFor(
          PagingPhotoFragment pagingPhotoFragment, PhotoFetchItem[] result) {
    pagingPhotoFragment.prependPhotoObjects(result);
  }

  public static void appendPhotoObjectsFor(
          PagingPhotoFragment pagingPhotoFragment, PhotoFetchItem[] result) {
    pagingPhotoFragment.appendPhotoObjects(result);
  }
}
