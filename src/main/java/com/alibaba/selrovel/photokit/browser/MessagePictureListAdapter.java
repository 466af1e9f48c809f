/*
 * Shows chat messages as a grid of photo and video thumbnails, one row per message, with no
 * selection. The constructor and setMessages copy the list and call loadData, which counts
 * messages per header key in groupCounts. getView binds each row by message content type. It draws
 * thumbnails directly or, for encrypted photos, after an asynchronous URL lookup. The row's data
 * tag and headerIndex let getView skip rebinding a view that already shows the requested message
 * at the same position.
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
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.picker.AlbumAdapter;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultCallback;

/**
 * 以消息列表为数据源的图片列表adapter
 */
public class MessagePictureListAdapter extends BasePictureListAdapter {

    /**
     * This is an adapter-owned copy of the caller's list. It is null when the constructor got
     * null; then getCount is 0 and getItem returns null until setMessages runs.
     */
    public List<Message> messages;
    /**
     * Resolves each message to a PhotoObject or, for encrypted photos, to a local URL; loadData
     * and getView both call it.
     */
    public EncryptPhotoObjectsFetcher photoFetcher;

    public MessagePictureListAdapter(Context context, List<Message> items, EncryptPhotoObjectsFetcher photoFetcher) {
        super(context);
        if (items != null) {
            this.messages = new ArrayList<>(items);
        }
        this.photoFetcher = photoFetcher;
        // Group counts must exist before the first layout pass asks for rows.
        loadData();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        if (messages != null) {
            // A position outside the list throws, as List.get does.
            return messages.get(position);
        }
        return null;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row is rebound when the position differs from the previous call, there is no view to
        // recycle, or the view holds another item. Calling getView(3) twice in a row with a view
        // of that item returns it unchanged the second time.
        boolean dataChanged = headerIndex != position || view == null
                || view.getTag(R.id.tag_item_data) != getItem(position);
        // Remembers this position so the next call can tell whether the same position is asked for
        // again.
        headerIndex = position;
        if (dataChanged || view == null) {
            PhotoItemHolder viewHolder;
            // Reuses the holder stored on a recycled view. Otherwise it inflates a new cell and
            // caches its child views in a holder tag, so later calls skip findViewById.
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
            // Resets the placeholder and clears the image tag. A pending encrypted-photo callback
            // from the view's previous message then no longer matches and does not draw over this
            // row.
            viewHolder.imageView.setImageResource(R.drawable.album_default);
            viewHolder.imageView.setTag(null);

            final PhotoObject photoObject;

            // Despite its name, this flag holds whether the fetcher reports the photo still
            // loading. At the end it decides whether the loading view is shown.
            boolean isChecked = false;
            if (messages != null) {
                final Message message = messages.get(position);
                if (message != null) {
                    final PhotoItemHolder finalViewHolder = viewHolder;

                    MessageContent messageContent = message.messageContent();
                    if (messageContent != null) {
                        switch (messageContent.type()) {
                            // For an encrypted photo, the image view is tagged with the message
                            // id, and the thumbnail variant is requested through the message's
                            // local extension before the asynchronous lookup.
                            case 203: {
                                viewHolder.container.setVisibility(View.GONE);
                                if (photoFetcher != null) {
                                    viewHolder.imageView.setTag(Long.valueOf(message.messageId()));
                                    message.updateLocalExtension("encrypt_photo_image_getting_type", "thumbnail");
                                    photoFetcher.getPhotoUrl(message, new ResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String localUrl) {
                                            if (finalViewHolder != null) {
                                                Object tag = finalViewHolder.imageView.getTag();
                                                // Drops a result for a view that has since been
                                                // rebound to another message or reset to a null tag.
                                                if (tag instanceof Long && ((Long) tag).longValue() == message.messageId()) {
                                                    ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

                                                    if (!TextUtils.isEmpty(localUrl)) {
                                                        imageMagician.setImageDrawable(finalViewHolder.imageView, localUrl, null, 5, true, false, null, null);
                                                    } else {
                                                        imageMagician.setImageDrawable(finalViewHolder.imageView, localUrl, null);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onException(String s, String s1) {
                                            // Do nothing.
                                        }

                                        @Override
                                        public void onProgress(String s, int i) {
                                            // Do nothing.
                                        }
                                    });
                                }
                            }
                            break;
                            // A plain photo is drawn at once from its thumbnail URL with its
                            // request params and headers. Nothing is drawn when the fetcher
                            // returns no object for the message.
                            case 2: {
                                viewHolder.container.setVisibility(View.GONE);
                                if (photoFetcher != null) {
                                    photoObject = photoFetcher.getPhotoObject(message, null);
                                    if (photoObject != null) {
                                        imageMagician.setImageDrawable(viewHolder.imageView, getThumbnailUrl(photoObject), (AbsListView) parent, 5, true, false, photoObject.urlParams, photoObject.urlHeader);
                                        view.setTag(R.id.tag_item_data, photoObject);
                                    }
                                }
                            }
                            break;
                            case 206:
                            // Here the url is either a web URL, loaded as a thumbnail, or a
                            // drawable resource name looked up in the app package. getIdentifier
                            // returns 0 for an unknown name, so the placeholder stays. The
                            // duration label is shown empty.
                            case 205: {
                                photoObject = photoFetcher.getPhotoObject(message, null);
                                if (photoObject != null && !TextUtils.isEmpty(photoObject.url)) {
                                    viewHolder.container.setVisibility(View.VISIBLE);
                                    viewHolder.titleView.setText("");
                                    if (URLUtil.isValidUrl(photoObject.url)) {
                                        imageMagician.setImageDrawable(finalViewHolder.imageView, getThumbnailUrl(photoObject), (AbsListView) parent, 5, true, false, null);
                                    } else {
                                        int resId = viewHolder.imageView.getResources().getIdentifier(photoObject.url, "drawable", Doraemon.getContext().getPackageName());
                                        if (resId > 0) {
                                            viewHolder.imageView.setImageResource(resId);
                                        }
                                    }
                                }
                            }
                            break;
                            default:
                                // 其他类型(包括视频)
                                photoObject = photoFetcher.getPhotoObject(message, null);
                                if (photoObject != null && photoObject.type == 2 /* TYPE_VIDEO */) {
                                    viewHolder.container.setVisibility(View.VISIBLE);
                                    // Only videos show the duration overlay, formatted with the
                                    // picker's DURATION_FORMAT.
                                    viewHolder.titleView.setText(AlbumAdapter.DURATION_FORMAT.format(photoObject.duration));
                                    imageMagician.setImageDrawable(finalViewHolder.imageView, getThumbnailUrl(photoObject), (AbsListView) parent, 5, true, false, photoObject.urlParams, photoObject.urlHeader);
                                } else {
                                    viewHolder.container.setVisibility(View.GONE);
                                }
                                // fetcher is separate from photoFetcher. When it is null or there
                                // is no PhotoObject, the loading view stays hidden.
                                if (fetcher != null && photoObject != null) {
                                    isChecked = fetcher.isLoading(photoObject.id);
                                }
                                break;
                        }

                    }
                    // On the next call getView compares this tag with getItem by reference, so it
                    // must be the message object itself.
                    view.setTag(R.id.tag_item_data, message);
                }
            }
            viewHolder.loadingView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void loadData() {
        // Counts are rebuilt from scratch on each call, so groups from a previous list vanish.
        groupCounts.clear();
        if (messages != null && messages.size() > 0) {
            // 统计各组数量
            for (Message message : messages) {
                // Messages without a PhotoObject are left out of every group. For example, photos
                // under keys A, A and B plus one message with no object give groupCounts {A=2,
                // B=1}.
                PhotoObject localPhoto = photoFetcher.getPhotoObject(message, null);
                if (localPhoto == null) {
                    continue;
                }
                String key = getHeaderTitle(localPhoto.data);
                if (groupCounts.containsKey(key)) {
                    int count = groupCounts.get(key);
                    groupCounts.put(key, count + 1);
                } else {
                    groupCounts.put(key, 1);
                }
            }
        }
    }

    /**
     * 设置数据
     */
    public void setMessages(List<Message> messages) {

        // Reuses the existing list when there is one. The adapter keeps its own copy, so later
        // changes to the argument do not change the rows, and a null argument empties the grid.
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        } else {
            this.messages.clear();
        }
        if (messages != null) {
            this.messages.addAll(messages);
        }
        // Counts are rebuilt before notifyDataSetChanged so the refreshed rows read the new
        // groups.
        loadData();
        notifyDataSetChanged();
    }
}
