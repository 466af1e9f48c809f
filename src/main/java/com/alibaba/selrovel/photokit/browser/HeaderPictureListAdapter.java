/*
 * Binds a list of photos and videos into grid cells and counts how many photos fall under each
 * header title. The constructor stores the list and then calls loadData, which walks the photos
 * once and adds one to groupCounts for each photo's header title. getView builds a cell from
 * pic_list_item or recycles one, and tags it with the photo it shows. On the next call, that tag
 * and the shared headerIndex decide whether a recycled view can be returned untouched. Video
 * entries (type 2) also show a duration badge, and a loading spinner follows the fetcher's state
 * for the photo id.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.laiwang.photokit.browser.BasePictureListAdapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;
import com.alibaba.selrovel.photokit.picker.AlbumAdapter;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.wukong.photokit.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 表头
 */
public class HeaderPictureListAdapter extends BasePictureListAdapter {
    public static final String TAG = "g";
    public List<PhotoObject> photos;

    /**
     * The list must be assigned before loadData runs, because loadData reads photos; a null list
     * gives zero items and no counts.
     */
    public HeaderPictureListAdapter(Context context, List<PhotoObject> photos) {
        super(context);
        this.photos = photos;
        loadData();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing, so the adapter can be built before any
        // photos exist.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check here: this is a plain List.get on the current list.
        return photos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // headerIndex holds the position of the previous getView call made on this adapter. A
        // recycled view is returned unchanged only when it is asked for that same position again
        // and still holds that position's photo.
        boolean needUpdate = headerIndex != position || convertView == null
                || convertView.getTag(R.id.tag_item_data) != getItem(position);
        // Updated before any early return, so the next call always compares against this position.
        headerIndex = position;

        // 位置未变化时直接复用
        if (!needUpdate && convertView != null) {
            return convertView;
        }

        PhotoItemHolder holder;
        View cloneView = null;
        // A fresh cell is inflated when there is nothing to recycle or the recycled view's tag is
        // not a PhotoItemHolder; its four child views are looked up once and kept in the holder.
        if (convertView == null || !(convertView.getTag() instanceof PhotoItemHolder)) {
            holder = new PhotoItemHolder();
            cloneView = inflater.inflate(R.layout.pic_list_item, parent, false);
            holder.imageView = (ImageView) cloneView.findViewById(R.id.iv_pic);
            holder.titleView = (TextView) cloneView.findViewById(R.id.video_duration);
            holder.container = cloneView.findViewById(R.id.video_bg);
            holder.loadingView = (DtLoadingView) cloneView.findViewById(R.id.loading);
            cloneView.setTag(holder);
        } else {
            cloneView = convertView;
            Object obj = convertView.getTag();
            if (obj instanceof PhotoItemHolder) holder = (PhotoItemHolder) obj;
            else holder = null;
        }

        if (holder != null) {
            boolean isChecked = false;
            // The image is reset to the album_default placeholder before loading, so a recycled
            // cell never briefly shows the photo it held before.
            ImageUtils.applyDarkTheme(context, holder.imageView);
            holder.imageView.setImageResource(R.drawable.album_default);
            PhotoObject photoObject = null;
            if (photos != null) {
                if (position >= 0 && position < photos.size()) {
                    photoObject = photos.get(position);
                } else {
                    // An out-of-range position is only logged; photoObject stays null, and the
                    // cell keeps the placeholder with its spinner hidden.
                    PKLog.info(TAG, StringUtils.concat("[getView]position:", String.valueOf(position), ", size:",
                            String.valueOf(photos.size())));
                }
                if (photoObject != null) {
                    // type 2: 视频
                    if (photoObject.type == 2) {
                        holder.container.setVisibility(View.VISIBLE);
                        // photoObject.duration is formatted with AlbumAdapter.DURATION_FORMAT into
                        // the badge text.
                        holder.titleView.setText(AlbumAdapter.DURATION_FORMAT.format(photoObject.duration));
                    } else {
                        holder.container.setVisibility(View.GONE);
                    }
                    // The thumbnail is loaded into the cell's image view from getThumbnailUrl,
                    // with the list as parent and the photo's own URL params and headers passed
                    // along.
                    imageMagician.setImageDrawable(
                            holder.imageView,
                            getThumbnailUrl(photoObject),
                            (AbsListView) parent,
                            5,
                            true,
                            false,
                            photoObject.urlParams,
                            photoObject.urlHeader);
                    // This tag is what the reuse check at the top compares by reference, so a
                    // later call for the same position with the same photo object returns the view
                    // at once.
                    cloneView.setTag(R.id.tag_item_data, photos.get(position));
                    if (fetcher != null) {
                        // The spinner is shown only while the fetcher reports this photo id as
                        // loading; with no fetcher it stays hidden.
                        isChecked = fetcher.isLoading(photoObject.id);
                    }
                }

            }

            holder.loadingView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        }

        return cloneView;
    }


    @Override
    public void loadData() {
        // Nothing is counted for a null or empty list, but the log line below still runs.
        if ((photos != null) && (photos.size() > 0)) {
            //解析各PhotoBean 并分组
            {
                // Counts are added to whatever groupCounts already holds; the map is not cleared
                // here. For example, photos with titles A, A, B add A=2 and B=1, in first-seen
                // order because the map is a LinkedHashMap.
                for (PhotoObject photoObject : photos) {
                    String headerTitle = getHeaderTitle(photoObject.data);
                    LinkedHashMap<String, Integer> counts = groupCounts;
                    if (counts.containsKey(headerTitle)) {
                        counts.put(headerTitle, counts.get(headerTitle) + 1);
                    } else {
                        counts.put(headerTitle, 1);
                    }
                }
            }
        }

        Log.d(TAG, "initHeader mHeaderMap:" + groupCounts.toString());
    }
}
