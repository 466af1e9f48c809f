/*
 * Base adapter for a grid of photos grouped under sticky headers, which also holds the selection
 * state used to pick photos for printing. Header order and sizes come from groupCounts, walked in
 * insertion order by getNumHeaders, getCountForHeader and getHeaderView. Header titles are the
 * year and month, or this week for recent photos. groupCounts, groupPhotoIds and photoGroupKeys
 * are read but not filled here. setGroupSelected and setPhotoSelected keep selectedIds and
 * selectedGroups consistent, enforce a cap of 50 photos, redraw the grid and report the count to
 * the SelectionListener.
 */
package com.alibaba.laiwang.photokit.browser;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.wukong.photokit.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.PhotoMessagePair;
import unnamed.SelectionChecker;

public abstract class BasePictureListAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    public LayoutInflater inflater;
    /**
     * Key is the header title, value the number of photos under it (getCountForHeader).
     */
    public LinkedHashMap<String, Integer> groupCounts;
    public SelectionChecker fetcher;
    public Context context;
    /**
     * Computed once in the constructor. Photos dated at or after it are titled this week by
     * getHeaderTitle.
     */
    public long weekStartMillis;
    public ImageMagician imageMagician;
    public int headerIndex = -1;
    public boolean selectMode = false;
    /**
     * Ids of picked photos. The two selection setters never take it past 50 entries.
     */
    public Set<Long> selectedIds = new HashSet<Long>();
    public Map<Long, PhotoMessagePair> photosById = new HashMap<Long, PhotoMessagePair>();
    /**
     * Titles of groups whose header shows as checked, kept in step with selectedIds by the two
     * selection setters.
     */
    public Set<String> selectedGroups = new HashSet<String>();
    /**
     * Maps a group title to the ids of its photos, with photoGroupKeys as the reverse lookup. Both
     * must agree for group selection and header marks to work.
     */
    public Map<String, List<Long>> groupPhotoIds = new HashMap<String, List<Long>>();
    public Map<Long, String> photoGroupKeys = new HashMap<Long, String>();
    /**
     * Receives the new selected count after every accepted change from either selection setter.
     */
    public SelectionListener selectionListener;


    abstract public void loadData();

    public BasePictureListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        weekStartMillis = getWeekStartMillis();
        groupCounts = new LinkedHashMap<String, Integer>();
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    /*format date */
    private String formatDate(long millis) {
        // Shows year and month but no day, so all photos of one month share a header title.
        return DateUtils.formatDateTime(Doraemon.getContext(), millis, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    /**
     * A null photo gives null, and an empty url is returned as is. Otherwise the url is adapted by
     * the TFS strategy to a sized image.
     */
    public static String getThumbnailUrl(PhotoObject photoObject) {
        if (photoObject == null) {
            return null;
        }

        String url = photoObject.url;
        if (!TextUtils.isEmpty(url)) {
            ChatMsgImageCalculator.Size size = TFSImageStrategy.getInstance().createSize(450, 4096);
            // Very long images get a size computed from the url instead of the strategy's default
            // size.
            if (ImageUtils.isSuperLongImagePath(url)) {
                size = ImageUtils.calculateTargetHeightSize(url, 240, 10000);
            }
            // GIFs are adapted with the thumbnail flag off. Every other extension is requested as
            // a thumbnail.
            boolean isThumbnail = !".gif".equals(ImageFormatUtil.getExtensionFromPath(url));
            url = TFSImageStrategy.getInstance().adaptUrl(url, size.getWidth(), size.getHeight(), isThumbnail);
        }
        return url;
    }

    public class PhotoItemHolder {
        public DtIconfontCheckbox checkBox;
        public ImageView imageView;
        public View container;
        public TextView titleView;
        public DtLoadingView loadingView;
    }

    /**
     * Sets the time to midnight today, then moves to the locale's first day of the same week,
     * giving the start of the current week.
     */
    private long getWeekStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis();
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        HeaderHolder holder;
        // A recycled view is reused only if it carries a HeaderHolder. Otherwise a fresh header is
        // inflated.
        if(convertView == null || !(convertView.getTag() instanceof HeaderHolder)) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.pic_list_header, viewGroup, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_pic_header);
            holder.icon = (IconFontTextView) convertView.findViewById(R.id.cb_select);

            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        int index = 0;
        String title = "";
        // Walks groupCounts in insertion order to find the title of header i. An index past the
        // end leaves the title empty.
        Iterator<Map.Entry<String, Integer>> iterator = groupCounts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            if (index == i) {
                title = entry.getKey().toString();
                break;
            }
            index++;
        }
        holder.title.setText(title);

        // In select mode the icon carries the group's state for the fragment's header click:
        // enabled means checked, and the tag holds the title to toggle.
        if (selectMode) {
            boolean selected = selectedGroups.contains(title);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setEnabled(selected);
            holder.icon.setText(selected ? R.string.ding_icons_CheckCircle_filled : R.string.ding_icons_Round_outlined);
            holder.icon.setTag(title);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an item's id changes when the data moves.
        return i;
    }

    @Override
    public int getNumHeaders() {
        return groupCounts.keySet().size();
    }

    @Override
    public int getCountForHeader(int pos) {
        // Linear walk in insertion order, matching getHeaderView. A position past the end counts
        // as 0 photos.
        int index = 0;
        for (Map.Entry<String, Integer> entry : groupCounts.entrySet()) {
            if (index == pos) {
                return entry.getValue();
            }
            index ++ ;
        }
        return 0;
    }

    public String getHeaderTitle(long dateMillis) {
        // Dates before the start of this week get the year and month. Anything from the week start
        // on, including future dates, goes under this week.
        if (dateMillis < weekStartMillis) {
            return formatDate(dateMillis);
        } else {
            return Doraemon.getContext().getString(R.string.this_week);
        }
    }

    public void setGroupSelected(String groupKey, boolean selected) {
        // For a group with no id list, only the group's checked mark changes.
        List<Long> list = groupPhotoIds.get(groupKey);
        if (list != null) {
            if (selected) {
                // The union is measured so photos already picked are not counted twice. With 48
                // picked and a group of 4 of which 2 are already picked, the union is 50 and the
                // group is accepted.
                Set<Long> mergedIds = new HashSet<Long>(selectedIds);
                mergedIds.addAll(list);
                int currentSelectedCount = mergedIds.size();
                // Selection cap of 50. A group is refused only if its not yet selected photos would
                // take the total past 50. Single picks are refused only once 50 are already held.
                if (currentSelectedCount > 50){
                    DtToastTool.showToast(ContextUtils.appContext.getString(R.string.dt_photo_print_reach_max_tips, "50"), 1);
                    // A refused group changes nothing, and the listener is not called.
                    return;
                }
                selectedIds.addAll(list);
            } else {
                // Deselecting removes only this group's ids. Photos picked in other groups stay
                // selected.
                Iterator<Long> iterator = selectedIds.iterator();
                while (iterator.hasNext()) {
                    Long photoId = iterator.next();
                    if (list.contains(photoId)) {
                        iterator.remove();
                    }
                }
            }
        }

        if (selected) {
            selectedGroups.add(groupKey);
        } else {
            selectedGroups.remove(groupKey);
        }
        // Every accepted change redraws the grid and reports the new total to the listener.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onChange(selectedIds.size());
        }
    }

    public void setPhotoSelected(long photoId, boolean selected) {

        if (selected) {
            if (selectedIds.size() >= 50){
                DtToastTool.showToast(ContextUtils.appContext.getString(R.string.dt_photo_print_reach_max_tips, "50"), 1);
                // A refused pick returns before anything is redrawn or reported.
                return;
            }
            selectedIds.add(photoId);
        } else {
            // Removing a photo is never refused.
            selectedIds.remove(photoId);
        }

        // After any change, the photo's group is checked again so its header mark follows single
        // picks. Picking the last missing photo checks the group, and removing one unchecks it.
        String groupKey = photoGroupKeys.get(photoId);
        List<Long> list = groupPhotoIds.get(groupKey);
        // the group counts as selected only while none of its photos is left unselected
        boolean allSelected = true;
        if (list != null) {
            for (Long id : list) {
                // Null ids in the list are skipped rather than counted as unselected.
                if (id != null) {
                    if (!selectedIds.contains(id)) {
                        allSelected = false;
                        break;
                    }
                }
            }
        }
        if (allSelected) {
            selectedGroups.add(groupKey);
        } else {
            selectedGroups.remove(groupKey);
        }

        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onChange(selectedIds.size());
        }
    }

    public List<PhotoObject> getPhotoObjects(){
        // The base class returns null, and BaseGridFragment.getPhotoObjects passes that through.
        return null;
    }

    public interface SelectionListener {
        void onChange(int selectCount);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setFetcher(SelectionChecker fetcher) {
        this.fetcher = fetcher;
    }

    public void setSelectMode(boolean selectMode) {
        // Leaving select mode drops all picked photos and checked groups, while entering keeps
        // them. The selection listener is not called here.
        if (!selectMode) {
            selectedIds.clear();
            selectedGroups.clear();
        }
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public class HeaderHolder {
        public TextView title;
        public IconFontTextView icon;
    }
}
