/*
 * Collapses runs of album images in a rich-text JSON array into album blocks and lays them out as
 * grids of square images. measureHeight derives each image's side from the width and saves it in
 * the AlbumStyle. measureWidth and layoutAlbum read that saved size, so measureHeight must run
 * first. Grids have up to three columns, except that four images form a two-by-two grid.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.ImageLineUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.image.RichTextImageView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageElement;
import unnamed.RichTextDataSource;
import unnamed.AlbumRichTextParser;
import unnamed.ContextDataHolder;
import unnamed.FpsMath;
import android.annotation.NonNull;
import unnamed.RichTextImageCallback;

public class AlbumHelper {
    public static final int MAX_COLUMNS = 3;

    /**
     * Works in place. Only runs of two or more adjacent album images merge, each into one album
     * object at the run's start. removed tracks the index shift from earlier merges. For
     * [t,a,a,a,t,a,a], the first run (start 1) shrinks by 2, so the second run (start 5) is
     * handled at index 3, giving [t,A,t,A].
     */
    public JSONArray mergeAlbums(JSONArray contents) {
        if (contents == null) {
            return null;
        }
        int size = contents.size();
        List<AlbumGroup> groups = new ArrayList<>();
        AlbumGroup group = null;
        for (int i = 0; i < size; i++) {
            Object obj = contents.get(i);
            if (isAlbumImage(obj)) {
                if (group == null) {
                    group = new AlbumGroup();
                    group.start = i;
                }
                group.items.add(obj);
            } else if (group != null) {
                if (group.items.size() > 1) {
                    groups.add(group);
                }
                group = null;
            }
        }
        // Closes a run that reaches the end of the array.
        if (group != null && group.items.size() > 1) {
            groups.add(group);
        }

        if (groups.size() > 0) {
            int removed = 0;
            for (AlbumGroup items : groups) {
                JSONObject albumObj = new JSONObject();
                albumObj.put("type", "album");
                JSONObject albumBody = new JSONObject();
                albumBody.put("imageList", new JSONArray(items.items));
                albumObj.put("data", albumBody);
                int index = items.start - removed;
                // Insert first, then clear the run's items, which now start at index+1.
                contents.add(index, albumObj);
                contents.subList(index + 1, index + 1 + items.items.size()).clear();
                removed += items.items.size() - 1;
            }
        }

        return contents;
    }

    /**
     * Needs a JSONObject with type "image" and subType "album"; anything else is false.
     */
    public final boolean isAlbumImage(Object obj) {
        if (obj instanceof JSONObject) {
            JSONObject objJSON = (JSONObject) obj;
            String type = objJSON.getString("type");
            String subType = objJSON.getString("subType");
            if (TextUtils.equals(type, "image") && TextUtils.equals(subType, "album")) {
                return true;
            }
        }
        return false;
    }

    public int measureHeight(@NonNull Context context, int measureWidth, int size, @NonNull AlbumStyle style) {
        int top = AndTools.toPx(context, style.getTop());
        int bottom = AndTools.toPx(context, style.getBottom());
        int left = AndTools.toPx(context, style.getLeft());
        int right = AndTools.toPx(context, style.getRight());
        int spacing = AndTools.toPx(context, style.getSpacing());
        // Side = (width - left - right - 2*spacing) / 3. For example, 300px wide with zero insets
        // and 12px spacing gives (300-24)/3 = 92.
        int imgSize = (measureWidth - left - right - spacing * 2) / MAX_COLUMNS;
        style.setSize(imgSize);
        return calcGridHeight(size, top, bottom, spacing, MAX_COLUMNS, imgSize);
    }

    public int measureWidth(@NonNull Context context, int size, @NonNull AlbumStyle style) {
        return calcGridWidth(size,
                AndTools.toPx(context, style.getLeft()),
                AndTools.toPx(context, style.getRight()),
                AndTools.toPx(context, style.getSpacing()),
                MAX_COLUMNS,
                style.getSize());
    }

    /**
     * Four images take two rows: top + bottom + spacing + 2*imgSize. Otherwise rows round up, e.g.
     * 5 images give (5+2)/3 = 2.
     */
    public final int calcGridHeight(int size, int top, int bottom, int spacing, int maxColumns, int imgSize) {
        if (size == 4) {
            size = 2;
            return top + bottom + spacing + imgSize * size;
        }
        size = (size + maxColumns - 1) / maxColumns;
        return FpsMath.sumWithSpacing(size, 1, spacing, top + bottom) + imgSize * size;
    }

    public final int calcGridWidth(int size, int left, int right, int spacing, int maxColumns, int imgSize) {
        if (size == 4) {
            return left + right + spacing + imgSize * 2;
        }
        // Columns are capped at maxColumns, so 2 images span 2 columns and 7 span 3.
        int columns = Math.min(size, maxColumns);
        return FpsMath.sumWithSpacing(columns, 1, spacing, left + right + imgSize * columns);
    }

    public void layoutAlbum(LinearLayout parent, int order, AlbumRichTextParser type, RichTextDataSource options, ContextDataHolder dataHolder, RichTextImageCallback callback) {
        Context context = parent.getContext();
        ViewGroup gridLayout = new FrameLayout(context);
        AlbumStyle style = type.getStyle();
        List<ImageElement> images = type.getData().getImages();
        int size = images.size();
        int top = AndTools.toPx(context, style.getTop());
        int bottom = AndTools.toPx(context, style.getBottom());
        int left = AndTools.toPx(context, style.getLeft());
        int right = AndTools.toPx(context, style.getRight());
        int spacing = AndTools.toPx(context, style.getSpacing());
        int imgSize = style.getSize();
        int gWidth = calcGridWidth(size, left, right, spacing, MAX_COLUMNS, imgSize);
        int gHeight = calcGridHeight(size, top, bottom, spacing, MAX_COLUMNS, imgSize);
        // A zero size, the style default before setSize, adds only an empty frame.
        if (imgSize == 0) {
            parent.addView(gridLayout, new LinearLayout.LayoutParams(gWidth, gHeight));
            return;
        }

        // Must match the column rule in calcGridWidth and calcGridHeight so children fit the
        // frame.
        int columns = size == 4 ? 2 : MAX_COLUMNS;
        for (int i = 0; i < size; i++) {
            RichTextImageView imgView = new RichTextImageView(context);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With 3 columns, image 4 sits at row 1, column 1, one imgSize plus spacing in from
            // each inset.
            int y = i / columns;
            int x = i % columns;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgSize, imgSize);
            lp.topMargin = top + y * (spacing + imgSize);
            lp.leftMargin = left + x * (spacing + imgSize);
            gridLayout.addView(imgView, lp);

            String id = MediaIdUtils.resolveMediaId(images.get(i).getImage().getUrl());
            int mode = ImageLineUtils.resolveMode(id);
            boolean isMediaId = MediaIdUtils.isMediaIdOrUrl(id);
            ImageLineUtils.loadImage(imgView, id, imgSize, imgSize, mode, false, dataHolder, callback, null, isMediaId);
        }
        parent.addView(gridLayout, new LinearLayout.LayoutParams(gWidth, gHeight));
    }

    public static class AlbumGroup {
        public ArrayList<Object> items = new ArrayList<>();
        public int start;

        public AlbumGroup() {
        }
    }
}
