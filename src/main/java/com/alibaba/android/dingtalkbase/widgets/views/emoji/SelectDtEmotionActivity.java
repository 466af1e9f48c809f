/*
 * Shows a grid of emotion images and returns the one the user taps to the calling activity.
 * onCreate sets serverMode once from EmotionManager readiness. It then fills either serverEmotions
 * (server tabs of type 1) or innerEmotions (the bundled default list) before attaching the adapter
 * and click listener. The adapter, the click listener and EmojiViewHolder.bind all branch on the
 * same serverMode flag and read the same list, so grid position n maps to index n of the active
 * list. A valid tap sets a RESULT_OK intent carrying the emoji text and finishes.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.GifUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomEmotion;
import unnamed.EmotionManager;
import unnamed.EmotionParser;

public class SelectDtEmotionActivity extends DingtalkBaseActivity {
    /**
     * Value written to the result under the emoji type key; the click listener uses the same
     * string as a literal for both server and bundled picks.
     */
    public static final String TYPE_DYNAMIC = "emoji_type_dynamic";
    public static final String EXTRA_EMOJI = "emoji";
    public static final String EXTRA_EMOJI_TYPE = "emoji_type";
    /**
     * Equals the type value loadEmotions keeps when filtering server tabs, though loadEmotions
     * compares against the literal 1.
     */
    public static final int SERVER_EMOTION_TYPE = 1;

    /**
     * Set only in onCreate, before any list is loaded; changing it later without reloading would
     * make the adapter read a list that is still null and show nothing.
     */
    public boolean serverMode = false;
    /**
     * Filled only in server mode; stays null when EmotionManager returns no tabs, which the
     * adapter treats as an empty grid.
     */
    public List<CustomEmotion> serverEmotions;
    /**
     * Filled only in bundled mode, and then refers to the same list object as
     * EmotionParser.DEFAULT_EMOTIONS, so any change through it changes that shared list.
     */
    public List<EmotionParser.Emotion> innerEmotions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_emoji_activity);
        // Readiness is sampled once; if EmotionManager becomes ready after this point, the screen
        // still shows the bundled emotions.
        this.serverMode = EmotionManager.getInstance().isReady();
        // Must run before setupAdapter, because the adapter reads the lists as soon as the grid
        // asks for its count.
        this.loadEmotions();
        GridView gridView = (GridView)this.findViewById(R.id.emoji_grid);
        this.setupAdapter(gridView);
        this.setupItemClickListener(gridView);
    }

    public final void setupAdapter(GridView gridView) {
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Returns the size of the active list, or 0 plus a trace entry when that list is
                // null or empty; for example, server mode with no type-1 tabs yields 0 cells.
                if(SelectDtEmotionActivity.this.serverMode) {
                    if(ListUtils.isNullOrEmpty(SelectDtEmotionActivity.this.serverEmotions)) {
                        TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity getCount", "mServerEmotionList is empty");
                        return 0;
                    }

                    return SelectDtEmotionActivity.this.serverEmotions.size();
                } else if(ListUtils.isNullOrEmpty(SelectDtEmotionActivity.this.innerEmotions)) {
                    TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity getCount", "mInnerEmotions is empty");
                    return 0;
                } else {
                    return SelectDtEmotionActivity.this.innerEmotions.size();
                }
            }

            @Override
            public Object getItem(int position) {
                // Returns the element at position from the list the current mode selects, or null
                // when that list is null or empty.
                if(SelectDtEmotionActivity.this.serverMode) {
                    if(ListUtils.isNullOrEmpty(SelectDtEmotionActivity.this.serverEmotions)) {
                        TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity getItem", "mServerEmotionList is empty");
                        return null;
                    }

                    return SelectDtEmotionActivity.this.serverEmotions.get(position);
                } else if(ListUtils.isNullOrEmpty(SelectDtEmotionActivity.this.innerEmotions)) {
                    TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity getItem", "mInnerEmotions is empty");
                    return null;
                } else {
                    return SelectDtEmotionActivity.this.innerEmotions.get(position);
                }
            }

            @Override
            public long getItemId(int position) {
                return (long)position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SelectDtEmotionActivity.EmojiViewHolder holder;
                // A new cell is inflated and its holder stored as the tag only when the grid has
                // no view to reuse; recycled cells keep their holder and are rebound below.
                if(convertView == null) {
                    convertView = View.inflate(SelectDtEmotionActivity.this, R.layout.layout_select_emoji_item, (ViewGroup)null);
                    holder = new SelectDtEmotionActivity.EmojiViewHolder();
                    holder.icon = (ImageView)convertView.findViewById(R.id.img);
                    holder.divider = convertView.findViewById(R.id.line);
                    convertView.setTag(holder);
                } else {
                    holder = (SelectDtEmotionActivity.EmojiViewHolder)convertView.getTag();
                }

                // The holder gets both lists and the mode so it can pick the image source itself,
                // and it clears the icon for any position it cannot resolve so a reused cell does
                // not keep an old image.
                holder.bind(position, SelectDtEmotionActivity.this.serverMode, SelectDtEmotionActivity.this.serverEmotions, SelectDtEmotionActivity.this.innerEmotions);
                return convertView;
            }
        });
    }

    public final void setupItemClickListener(GridView gridView) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both modes build the same result: the dynamic type under the emoji type key and
                // the emotion's text under the emoji key, or an empty string when the entry at
                // that position is null.
                if(SelectDtEmotionActivity.this.serverMode) {
                    if(ListUtils.isNullOrEmpty(SelectDtEmotionActivity.this.serverEmotions)) {
                        TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity onItemClick", "mServerEmotionList is empty");
                        return;
                    }

                    // An out-of-range position only logs a trace; the activity stays open and no
                    // result is set.
                    if(position >= 0 && position < SelectDtEmotionActivity.this.serverEmotions.size()) {
                        CustomEmotion emotionTab = SelectDtEmotionActivity.this.serverEmotions.get(position);
                        Intent data = new Intent();
                        data.putExtra("emoji_type", "emoji_type_dynamic");
                        data.putExtra("emoji", emotionTab != null?emotionTab.getEmojiText():"");
                        SelectDtEmotionActivity.this.setResult(Activity.RESULT_OK, data);
                        SelectDtEmotionActivity.this.finish();
                    } else {
                        TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity onItemClick", "mServerEmotionList position is not correct");
                    }
                } else if(ListUtils.isNullOrEmpty(SelectDtEmotionActivity.this.innerEmotions)) {
                    TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity onItemClick", "mInnerEmotions is empty");
                } else if(position >= 0 && position < SelectDtEmotionActivity.this.innerEmotions.size()) {
                    EmotionParser.Emotion emotion = SelectDtEmotionActivity.this.innerEmotions.get(position);
                    Intent data = new Intent();
                    data.putExtra("emoji_type", "emoji_type_dynamic");
                    data.putExtra("emoji", emotion != null?emotion.getText():"");
                    SelectDtEmotionActivity.this.setResult(Activity.RESULT_OK, data);
                    SelectDtEmotionActivity.this.finish();
                } else {
                    TraceUtils.trace("SelectDtEmotionActivity", "SelectDtEmotionActivity onItemClick", "mInnerEmotions position is not correct");
                }

            }
        });
    }

    private void loadEmotions() {
        if(this.serverMode) {
            // Keeps only non-null tabs whose getType() is 1, in their original order; for example,
            // tabs of types [1, 2, null, 1] leave two entries.
            List<CustomEmotion> all = EmotionManager.getInstance().getEmotionTabs();
            // When no tabs come back, serverEmotions is left null rather than set to an empty
            // list; every reader checks it with ListUtils.isNullOrEmpty.
            if(!ListUtils.isNullOrEmpty(all)) {
                this.serverEmotions = new ArrayList<>();

                for(CustomEmotion emotion : all) {
                    if(emotion != null && emotion.getType() == 1) {
                        this.serverEmotions.add(emotion);
                    }
                }
            }
        } else {
            this.innerEmotions = EmotionParser.DEFAULT_EMOTIONS;
        }

    }

    /**
     * Per-cell view references kept in the cell's tag so reused cells skip the findViewById
     * lookups.
     */
    public static class EmojiViewHolder {
        public ImageView icon;
        public View divider;

        public EmojiViewHolder() {
        }

        /**
         * Does nothing when the layout has no image view. In server mode the image URL goes to the
         * shared image loader from Doraemon, with 2 passed for URLs GifUtil reports as GIF and 0
         * otherwise. In bundled mode a positive resource id is set directly. An out-of-range
         * position, null entry, empty URL or non-positive id clears the drawable instead.
         */
        public void bind(int position, boolean serverMode, List<CustomEmotion> serverEmotions, List<EmotionParser.Emotion> innerEmotions) {
            if(this.icon != null) {
                CustomEmotion emotion;
                String imagePath;
                if(serverMode) {
                    if(ListUtils.isNullOrEmpty(serverEmotions) || position < 0 || position >= serverEmotions.size()) {
                        this.icon.setImageDrawable(null);
                        return;
                    }

                    emotion = serverEmotions.get(position);
                    if(emotion == null || TextUtils.isEmpty(emotion.getImageUrl())) {
                        this.icon.setImageDrawable(null);
                        return;
                    }

                    imagePath = emotion.getImageUrl();
                    ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(this.icon, imagePath, null, GifUtil.isGifUrl(imagePath)?2:0, false, false, null);
                } else if(!ListUtils.isNullOrEmpty(innerEmotions) && position >= 0 && position < innerEmotions.size()) {
                    EmotionParser.Emotion innerEmotion = innerEmotions.get(position);
                    if(innerEmotion != null && innerEmotion.getResourceId() > 0) {
                        int resId = innerEmotion.getResourceId();
                        this.icon.setImageResource(resId);
                    } else {
                        this.icon.setImageDrawable(null);
                    }
                } else {
                    this.icon.setImageDrawable(null);
                }
            }

        }
    }
}
