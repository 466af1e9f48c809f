/*
 * Shows a list of ad entries inside an arrow dialog. The dialog builds one AdsListAdapter up
 * front, returns it from createAdapter and passes each setItems list on to it. For each row the
 * adapter reuses a recycled view when its tag holds a ViewHolder, and otherwise inflates a new
 * one. It then fills the icon, title and content and hides any of them whose value is empty. Item
 * is a serializable holder of four strings; the row reads only its icon media id, title and
 * content.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.Serializable;
import java.util.List;

import unnamed.ArrowListDialog;
import unnamed.BaseListAdapter;

/**
 * 广告列表样式弹窗
 *
 */
public class AdsListDialog extends ArrowListDialog {
    /**
     * Created in the constructor, so createAdapter returns the same instance that setItems
     * updates.
     */
    public AdsListAdapter adapter;
    public List<Item> items;

    public AdsListDialog(Activity activity) {
        super(activity);
        adapter = new AdsListAdapter(activity);
    }

    @Override
    public AdsListAdapter createAdapter() {
        return adapter;
    }

    /**
     * Stores the list and passes it to the adapter, which reads rows from its own data list by
     * position.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        if (adapter != null){
            adapter.setItems(items);
        }

    }

    public static void bindText(TextView view, String text) {
        setTextOrHide(view, text);
    }
    /**
     * A null view is ignored. Null or empty text hides the view with GONE so it takes no space;
     * otherwise the view is made visible again, which matters because a recycled row may have been
     * hidden earlier.
     */
    public static void setTextOrHide(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    public static class Item implements Serializable {
        public String getActUrl() {
            return mActUrl;
        }

        public String getContent() {
            return mContent;
        }

        public String getIconMediaId() {
            return mIconMediaId;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setActUrl(String actUrl) {
            mActUrl = actUrl;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public void setIconMediaId(String iconMediaId) {
            mIconMediaId = iconMediaId;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        private String mActUrl;

        private String mContent;

        private String mIconMediaId;

        private String mTitle;
    }

    public class AdsListAdapter extends BaseListAdapter {

        public class ViewHolder {

            public ImageView icon;

            public TextView title;

            public TextView content;

            public View arrow;

            public View divider;

        }


        public AdsListAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public String getItemLabel(Object object) {
            Item item = (Item)object;

            return null;
        }

        public String getItemSubtitle(Item object) {
            return null;
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            View contentView;
            ViewHolder holder;
            // A recycled row is reused only when its tag is a ViewHolder; any other view passed in
            // is replaced by a fresh inflate.
            if (convert != null && convert.getTag() instanceof ViewHolder) {
                contentView = convert;
                holder = (ViewHolder)contentView.getTag();
            } else {
                holder = new ViewHolder();

                contentView = LayoutInflater.from(activity).inflate(R.layout.item_ads_list_guide, null);

                holder.icon = (ImageView)contentView.findViewById(R.id.iv_avatar);
                holder.title = (TextView) contentView.findViewById(R.id.tv_title);
                holder.content = (TextView) contentView.findViewById(R.id.tv_content);
                holder.arrow = contentView.findViewById(R.id.iv_right_arrow);
                holder.divider = contentView.findViewById(R.id.divider_line);
                contentView.setTag(holder);
            }

            // A null entry returns the row unchanged, so a recycled row keeps whatever it showed
            // before.
            Item item = (Item) dataList.get(position);

            if (item == null){
                return contentView;
            }

            // If decoding throws, mediaId keeps the raw icon media id and that value is loaded; an
            // empty result hides the icon.
            String mediaId = item.getIconMediaId();

            try {
                mediaId = MediaIdManager.decodeWithOptions(item.getIconMediaId(), null, false);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(mediaId)){
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                AdsListDialog.this.imageMagician.setImageDrawable(holder.icon, mediaId, (AbsListView) parent, 9, true, false, null);
            }

            bindText(holder.title, item.getTitle());

            setTextOrHide(holder.content, item.getContent());
            // The first row hides its divider and every later row shows it, e.g. position 0 hides
            // it and position 1 shows it.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            return contentView;
        }
    }
}
