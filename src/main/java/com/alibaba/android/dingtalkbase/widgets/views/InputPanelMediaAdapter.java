/*
 * Backs a RecyclerView of media thumbnails, where each row shows an image, a duration label for
 * videos and a delete control. The adapter keeps its own list of MediaItem entries, filled by
 * setMediaItems. onCreateViewHolder inflates a row, whose ViewHolder looks up its views once, and
 * onBindViewHolder fills them from the item at that position. Taps on the image and on the delete
 * control report the item, converted by toJson, to the JsonCallback through onFailure and
 * onSuccess. Deleting also removes the item from the list and refreshes the whole adapter.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSONObject;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonCallback;

public class InputPanelMediaAdapter extends RecyclerView.Adapter<InputPanelMediaAdapter.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * setMediaItems copies elements into this list rather than keeping the caller's list, but
     * getMediaItems hands out this same list.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    public ImageMagician imageMagician;
    public JsonCallback listener;

    public InputPanelMediaAdapter(Context context, JsonCallback listener) {
        this.inflater = LayoutInflater.from(context);
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        this.listener = listener;
    }

    /**
     * Does not notify observers, so the caller must call notifyDataSetChanged afterwards for the
     * rows on screen to match.
     */
    public void clearItems(){
        mediaItems.clear();
    }

    /**
     * Returns null instead of throwing for an index outside the list, such as -1 or size(), and
     * onBindViewHolder treats that as an empty row.
     */
    public final MediaItem getItem(int position) {
        if (position < 0 || position >= mediaItems.size()) {
            return null;
        }
        return mediaItems.get(position);
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MediaItem item = getItem(position);
        if (item != null) {
            // Other types get an empty label, so a recycled row does not keep an earlier video's
            // duration.
            if (MediaItem.TYPE_VIDEO.equals(item.mediaType)) {
                holder.lengthText.setText(item.length);
            } else {
                holder.lengthText.setText("");
            }

            // The listener captures the item bound now, not the position, so it removes the right
            // entry even after rows have shifted.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mediaItems.remove(item);
                    notifyDataSetChanged();
                    if (listener != null) {
                        JSONObject o = toJson(item);
                        listener.onSuccess(o);
                    }
                }
            });

            // A tap on the image sends the same JSON shape that deletion sends, but through
            // onFailure.
            holder.clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        JSONObject o = toJson(item);
                        listener.onFailure(o);
                    }
                }
            });


            String url = item.mediaId;
            String localUrl = item.localPath;

            // The media id takes precedence over the local path. With neither set, a null address
            // clears any image left over from a recycled row.
            if (!TextUtils.isEmpty(url)) {

                // turn the media id into a loadable address; on failure the raw id is used
                try {
                    url = MediaIdManager.decodeWithOptions(item.mediaId, null, false);
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }

                imageMagician.setImageDrawable(holder.imageView, url, null);
            } else  if (!TextUtils.isEmpty(localUrl)) {
                imageMagician.setImageDrawable(holder.imageView, localUrl, null);
            } else {
                imageMagician.setImageDrawable(holder.imageView, null, null);
            }
        } else {
            holder.lengthText.setText("");
            imageMagician.setImageDrawable(holder.imageView, null, null);
            holder.deleteView.setOnClickListener(null);
            holder.clickView.setOnClickListener(null);
        }
    }

    /**
     * A null item yields an empty object. Otherwise all four fields are put under keys named after
     * them.
     */
    public static JSONObject toJson(MediaItem item){
        JSONObject o = new JSONObject();
        if (item != null){
            o.put("mediaType", item.mediaType);
            o.put("mediaId", item.mediaId);
            o.put("localPath", item.localPath);
            o.put("length", item.length);
        }
        return o;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_input_panel_image_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Null or empty input leaves the list empty. Like clearItems, this does not notify observers.
     */
    public void setMediaItems(List<MediaItem> mediaItems) {
        this.mediaItems.clear();
        if (mediaItems != null && mediaItems.size() > 0) {
            this.mediaItems.addAll(mediaItems);
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    /**
     * The id is just the position, so every item after a removed one gets a new id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class MediaItem {
        public String mediaId;
        public String length;
        public String localPath;
        public String mediaType;

        public static final String TYPE_IMAGE = "image";
        public static final String TYPE_VIDEO = "video";

        public MediaItem withMediaType(String type) {
            this.mediaType = type;
            return this;
        }

        public MediaItem withMediaId(String id) {
            this.mediaId = id;
            return this;
        }

        public MediaItem withLength(String length) {
            this.length = length;
            return this;
        }

        public MediaItem withLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView lengthText;
        public View deleteView;
        public View clickView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.input_panel_iv_image);
            lengthText = (TextView) itemView.findViewById(R.id.input_panel_tv_length);
            deleteView = itemView.findViewById(R.id.input_panel_fl_del);
            clickView = itemView.findViewById(R.id.rl_input_panel_iv_image);
        }
    }
}
