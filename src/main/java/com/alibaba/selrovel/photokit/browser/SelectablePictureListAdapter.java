/*
 * Lists photo/message pairs as a grid of thumbnails with a multi-select mode, keeping per-group
 * bookkeeping in maps from the base adapter. loadData fills groupCounts for every item, and
 * groupPhotoIds, photoGroupKeys and photosById for type-1 photos only. getPhotoObjects and
 * pruneSelection then read these maps. getView runs bindHolder for a full bind, or only
 * updateCheckbox when the view already shows the same pair at the same position. setItems replaces
 * the data, rebuilds the maps and drops group selections that are no longer complete before
 * refreshing.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.picker.AlbumAdapter;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.utils.ListUtils;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PhotoMessagePair;

/**
 * 照片/视频列表的adapter 支持多选模式
 */
public class SelectablePictureListAdapter extends BasePictureListAdapter {
    /**
     * This is an adapter-owned copy. It stays null until a non-null list is given, and getCount is
     * 0 while it is null.
     */
    public List<PhotoMessagePair> items;                           // 当前显示的数据
    public EncryptPhotoObjectsFetcher photoFetcher;

    public SelectablePictureListAdapter(Context context, List<PhotoMessagePair> items, EncryptPhotoObjectsFetcher photoFetcher) {
        super(context);
        if (items != null) {
            this.items = new ArrayList<PhotoMessagePair>(items);
        }
        this.photoFetcher = photoFetcher;
        // The maps must be filled before rows are bound or selections looked up.
        loadData();
    }

    /**
     * 获取所有选中图片
     */
    @Override
    public List<PhotoObject> getPhotoObjects() {
        // Pairs are gathered in the iteration order of selectedIds. An id missing from photosById,
        // such as a non-type-1 item or one gone after setItems, adds null and is skipped below.
        List<PhotoMessagePair> pairs = new ArrayList<PhotoMessagePair>(selectedIds.size());
        for (Long id : selectedIds) {
            pairs.add(photosById.get(id));
        }
        ArrayList<PhotoObject> photoObjects = new ArrayList<PhotoObject>();

        for (PhotoMessagePair pair : pairs) {
            if (pair != null) {
                PhotoObject photoObject = pair.getPhotoObject();
                // Photos with an empty url are left out, so the result can be shorter than
                // selectedIds.
                if (photoObject != null && !TextUtils.isEmpty(photoObject.url)) {
                    photoObjects.add(photoObject);
                }
            }
        }
        return photoObjects;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The full bind runs for a new position, a missing view or a view bound to another item.
        // Otherwise only the checkbox is refreshed, so a select-mode change shows without
        // reloading the image.
        boolean dataChanged = headerIndex != position || view == null
                || view.getTag(R.id.tag_item_data) != getItem(position);
        // headerIndex keeps the last requested position; together with the data tag it decides
        // whether the light path below is taken.
        headerIndex = position;
        if (dataChanged || view == null) {
            PhotoItemHolder viewHolder;
            // Reuses the holder of a recycled view; otherwise it inflates a new cell and caches
            // its child views in a holder tag.
            if (view != null && view.getTag() instanceof PhotoItemHolder) {
                viewHolder = (PhotoItemHolder) view.getTag();
            } else {
                viewHolder = new PhotoItemHolder();
                view = inflater.inflate(R.layout.pic_list_item, parent, false);
                viewHolder.checkBox = (DtIconfontCheckbox) view.findViewById(R.id.cb_select);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_pic);
                viewHolder.titleView = (TextView) view.findViewById(R.id.video_duration);
                viewHolder.container = view.findViewById(R.id.video_bg);
                viewHolder.loadingView = (DtLoadingView) view.findViewById(R.id.loading);
                view.setTag(viewHolder);
            }

            ImageUtils.applyDarkTheme(context, viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.drawable.album_default);

            bindHolder(viewHolder, parent, view, position);

        } else {
            // For the same pair at the same position, only the checkbox is refreshed, without
            // resetting the image or restarting any load.
            updateCheckbox(position, view);
        }

        return view;
    }

    @Override
    public void loadData() {
        // All four maps are cleared first so entries from the previous item list cannot survive a
        // reload.
        groupCounts.clear();
        groupPhotoIds.clear();
        photoGroupKeys.clear();
        photosById.clear();
        if (ListUtils.isNullOrEmpty(items)) {
            return;
        }

        for (PhotoMessagePair pair : items) {
            PhotoObject localPhoto = pair.getPhotoObject();
            // The group key comes from getHeaderTitle of the photo's data field, so every pair
            // needs a PhotoObject here.
            String key = getHeaderTitle(localPhoto.data);

            // Every item counts toward its group, but only type-1 items get ids in groupPhotoIds.
            // For example, photo id 7 under A, a type-2 item under A and photo id 9 under B give
            // groupCounts {A=2, B=1} and groupPhotoIds {A=[7], B=[9]}.
            if (groupCounts.containsKey(key)) {
                int count = groupCounts.get(key);
                groupCounts.put(key, count + 1);
                if (localPhoto.type == 1) {
                    List<Long> photoIds = groupPhotoIds.get(key);
                    // The group may already exist from a non-type-1 item that left no id list, so
                    // one is created and stored.
                    if (photoIds == null) {
                        photoIds = new ArrayList<Long>();
                    }
                    photoIds.add(localPhoto.id);
                    groupPhotoIds.put(key, photoIds);
                }
            } else {
                groupCounts.put(key, 1);
                if (localPhoto.type == 1) {
                    List<Long> photoIds = new ArrayList<Long>();
                    photoIds.add(localPhoto.id);
                    groupPhotoIds.put(key, photoIds);
                }
            }

            // Only type-1 photos can be looked up by id or appear in getPhotoObjects.
            if (localPhoto.type == 1) {
                photoGroupKeys.put(localPhoto.id, key);
                photosById.put(localPhoto.id, pair);
            }
        }

    }

    public final void bindHolder(PhotoItemHolder holder, ViewGroup parent, View view, int position) {

        // With no items, the row keeps whatever image getView set and only the loading view is
        // hidden.
        if (items == null) {
            holder.loadingView.setVisibility(View.INVISIBLE);
            return;
        }

        PhotoObject photoObject;
        final PhotoMessagePair pair = items.get(position);
        final PhotoItemHolder finalViewHolder = holder;

        // As in the message adapter, this flag holds the fetcher's loading state and drives the
        // loading view, not the checkbox.
        boolean isChecked = false;

        final Message message = pair.getMessage();
        MessageContent messageContent = message.messageContent();
        if (messageContent != null) {
            switch (messageContent.type()) {
                // For an encrypted photo, the image view is tagged with the message id and the
                // thumbnail variant is requested. ImageLoadCallback draws the result and sets the
                // checkbox only if the tag still matches. Until then the checkbox keeps whatever
                // state the recycled view had.
                case 203: {
                    holder.container.setVisibility(View.GONE);
                    if (photoFetcher != null) {
                        holder.imageView.setTag(Long.valueOf(message.messageId()));
                        message.updateLocalExtension("encrypt_photo_image_getting_type", "thumbnail");
                        photoFetcher.getPhotoUrl(message, new ImageLoadCallback(this, finalViewHolder, message, pair, holder));
                    }
                }
                break;
                // These photos are drawn from the thumbnail URL with params and headers. They are
                // the only types whose checkbox is enabled in a full bind.
                case 2:
                case 3100: {
                    holder.container.setVisibility(View.GONE);
                    photoObject = pair.getPhotoObject();
                    imageMagician.setImageDrawable(holder.imageView, getThumbnailUrl(photoObject), (AbsListView) parent, 5, true, false, photoObject.urlParams, photoObject.urlHeader);
                    if (selectMode) {

                        boolean selected = selectedIds.contains(pair.getPhotoObject().id);
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setEnabled(true);
                        holder.checkBox.setChecked(selected);
                        holder.checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the inverse of the state the checkbox reports at click
                                // time to setPhotoSelected.
                                setPhotoSelected(pair.getPhotoObject().id, !finalViewHolder.checkBox.isChecked());
                            }
                        });

                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                    view.setTag(R.id.tag_item_data, photoObject);
                }
                break;
                // The url is either a web URL or the name of a drawable in the app package, and a
                // name that resolves to 0 keeps the placeholder. In select mode these rows show a
                // disabled, unchecked box.
                case 206:
                case 205: {
                    photoObject = pair.getPhotoObject();

                    if (!TextUtils.isEmpty(photoObject.url)) {
                        holder.container.setVisibility(View.VISIBLE);
                        holder.titleView.setText("");
                        if (URLUtil.isValidUrl(photoObject.url)) {
                            imageMagician.setImageDrawable(holder.imageView, getThumbnailUrl(photoObject), (AbsListView) parent, 5, true, false, null);
                        } else {
                            int resId = holder.imageView.getResources().getIdentifier(photoObject.url, "drawable", Doraemon.getContext().getPackageName());
                            if (resId > 0) {
                                holder.imageView.setImageResource(resId);
                            }

                        }
                    }

                    if (selectMode) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setEnabled(false);
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                    }

                }
                break;
                default:
                    // 其他类型(包括视频)
                    photoObject = pair.getPhotoObject();
                    // Type 2 shows the duration overlay and any other type hides it. Either way
                    // the checkbox is shown disabled in select mode.
                    if (photoObject.type == 2 /* TYPE_VIDEO */) {
                        holder.container.setVisibility(View.VISIBLE);
                        holder.titleView.setText(AlbumAdapter.DURATION_FORMAT.format(photoObject.duration));
                        imageMagician.setImageDrawable(holder.imageView, getThumbnailUrl(photoObject), (AbsListView) parent, 5, true, false, photoObject.urlParams, photoObject.urlHeader);
                    } else {
                        holder.container.setVisibility(View.GONE);
                    }
                    if (fetcher != null) {
                        isChecked = fetcher.isLoading(photoObject.id);
                    }

                    if (selectMode) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setEnabled(false);
                        holder.checkBox.setChecked(false);
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                    break;
            }

        }

        // getView compares this tag with getItem by reference, so it has to be the pair itself for
        // the light path to be taken.
        view.setTag(R.id.tag_item_data, pair);

        holder.loadingView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置数据
     */
    public void setItems(List<PhotoMessagePair> items) {
        // Reuses or creates the owned list, so later changes to the argument do not change the
        // rows; a null argument empties the grid.
        if (this.items == null) {
            this.items = new ArrayList<PhotoMessagePair>();
        } else {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        // loadData must run before pruneSelection, which reads the rebuilt groupPhotoIds.
        loadData();
        pruneSelection();
        notifyDataSetChanged();
    }

    public final void updateCheckbox(int position, View view) {
        if (view == null) {
            return;
        }

        PhotoObject photoObject;
        PhotoMessagePair pair = items.get(position);
        if (pair == null) {
            return;
        }
        // The holder comes from the view's default tag set when the cell was inflated. A missing
        // holder, message, photo or content leaves the view unchanged.
        PhotoItemHolder holder = (PhotoItemHolder) view.getTag();
        if (holder == null) {
            return;
        }
        Message message = pair.getMessage();
        photoObject = pair.getPhotoObject();
        if (message == null || photoObject == null) {
            return;
        }
        MessageContent messageContent = message.messageContent();
        if (messageContent == null) {
            return;
        }
        // Mirrors the checkbox rules of bindHolder, except that type 203 gets an enabled checkbox
        // here without waiting for ImageLoadCallback.
        switch (messageContent.type()) {

            case 2:
            case 3100:
            case 203: {
                if (selectMode) {
                    boolean isChecked = selectedIds.contains(pair.getPhotoObject().id);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setEnabled(true);
                    holder.checkBox.setChecked(isChecked);
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setPhotoSelected(pair.getPhotoObject().id, !holder.checkBox.isChecked());
                        }
                    });

                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
            break;
            default: {
                if (selectMode) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setEnabled(false);
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
            }
            break;
        }

    }

    /**
     * 修剪选中状态
     */
    public final void pruneSelection() {
        // A group stays selected only while every type-1 photo it holds is in selectedIds. For
        // example, group A with ids [7, 8] and selectedIds {7} is removed, while a group with no
        // id list is kept.
        Iterator<String> keys = selectedGroups.iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            List<Long> photoIds = groupPhotoIds.get(key);
            if (photoIds != null) {
                for (long id : photoIds) {
                    if (!selectedIds.contains(id)) {
                        // Iterator.remove deletes from selectedGroups mid-iteration without a
                        // ConcurrentModificationException. The break keeps it from being called
                        // twice for one group.
                        keys.remove();
                        break;
                    }
                }
            }
        }
    }

}
