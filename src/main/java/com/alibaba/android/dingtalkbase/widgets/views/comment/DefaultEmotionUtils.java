/*
 * Builds emotion-panel tab models for three panel styles from shared emotion sources.
 * getRecentEmotionTabs returns the emotion manager's current tab. getCustomEmotionTabs returns one
 * tab listing recent items followed by every non-null default emotion. getPagedEmotionTabs returns
 * one tab cut into 7-by-3 pages, with a delete cell closing each page. Each method builds and
 * returns a new list.
 */
package com.alibaba.android.dingtalkbase.widgets.views.comment;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionManager;
import unnamed.EmotionParser;
import unnamed.RecentEmotionManager;

public class DefaultEmotionUtils {

    //表情本身数据的Extension为emotionParser.Emotion对象

    public static List<EmotionTabModel> getRecentEmotionTabs() {
        // Returns an empty list when the manager has no current tab, so the list never holds a
        // null tab.
        List<EmotionTabModel> list = new ArrayList<>();
        EmotionTabModel tab = EmotionManager.getInstance().getCurrentTab();
        if (tab != null) {
            list.add(tab);
        }
        return list;
    }


    public static List<EmotionTabModel> getCustomEmotionTabs() {
        List<EmotionTabModel> list = new ArrayList<>();

        // pageCount stays 0 because this tab is not split into pages; the grid is 7 columns by 3
        // rows.
        EmotionTabModel tab = new EmotionTabModel();
        tab.type = 0;
        tab.columnCount = 7;
        tab.rowCount = 3;
        tab.pageCount = 0;
        tab.iconResId = R.drawable.inputpanel_ww_emotion_package;

        tab.layoutType = 1;

        // Recent items come first so they lead the grid; no duplicates with the default list are
        // filtered out.
        List<EmotionGridView.EmotionGridItemModel> itemList = new ArrayList<>();
        List<EmotionGridView.EmotionGridItemModel> recentItems = RecentEmotionManager.getInstance().getRecentItems();
        if (recentItems != null && !recentItems.isEmpty()) {
            itemList.addAll(recentItems);
        }

        List<EmotionParser.Emotion> defaultEmotions = EmotionParser.DEFAULT_EMOTIONS;
        if (defaultEmotions != null && defaultEmotions.size() > 0) {
            for (EmotionParser.Emotion item : defaultEmotions) {
                // Null entries in the default list are skipped.
                if (item == null) {
                    continue;
                }
                EmotionGridView.EmotionGridItemModel modelItem = new EmotionGridView.EmotionGridItemModel();
                modelItem.sourceType = 0;
                modelItem.displayType = 0;
                modelItem.resId = item.getResourceId();
                modelItem.extension = item;
                itemList.add(modelItem);
            }
        }

        tab.emotions = itemList;

        //添加到总数据
        list.add(tab);
        return list;
    }

    public static List<EmotionTabModel> getPagedEmotionTabs() {
        List<EmotionTabModel> list = new ArrayList<>();

        EmotionTabModel tab = new EmotionTabModel();
        tab.type = 0;
        tab.columnCount = 7;
        tab.rowCount = 3;
        tab.pageCount = 0;
        tab.iconResId = R.drawable.inputpanel_ww_emotion_package;

        List<EmotionGridView.EmotionGridItemModel> itemList = new ArrayList<>();
        List<EmotionParser.Emotion> defaultEmotions = EmotionParser.DEFAULT_EMOTIONS;
        if (defaultEmotions != null && defaultEmotions.size() > 0) {
            //表情总数
            int defaultSize = defaultEmotions.size();
            //每页7*3格,前20个为表情,最后一格为删除按钮
            int totalSize = (int) (Math.ceil(defaultSize / 20.0) * 7.0 * 3.0);
            // modeUp indexes the next default emotion and advances only on non-delete cells, so in
            // the example the delete cells at 20, 41 and 62 use up no emotion.
            int modeUp = 0;
            for (int index = 0; index < totalSize; index++) {
                int innerPosition = index % 21;
                // A page starts every 21 cells, so pageCount ends equal to the number of pages,
                // which is 3 in the example.
                if (innerPosition == 0) {
                    tab.pageCount += 1;
                }
                EmotionGridView.EmotionGridItemModel modelItem = new EmotionGridView.EmotionGridItemModel();
                //每页最后一格为删除按钮
                if (innerPosition == 20) {
                    modelItem.sourceType = 1;
                    modelItem.resId = R.drawable.emotion_delete;
                } else {
                    // Slots past the last emotion become placeholders so the final page stays
                    // full; in the example the 15 slots for indexes 45 to 59 are placeholders.
                    if (modeUp < defaultSize) {
                        EmotionParser.Emotion item = EmotionParser.DEFAULT_EMOTIONS.get(modeUp);
                        modelItem.sourceType = 0;
                        modelItem.resId = item.getResourceId();
                        modelItem.extension = item;
                    } else {
                        modelItem.sourceType = 2; //占位
                    }
                    modeUp += 1;
                }
                itemList.add(modelItem);
            }
        }

        // If the default list is null or empty, the tab is still returned, with no cells and
        // pageCount 0.
        tab.emotions = itemList;

        //添加到总数据
        list.add(tab);
        return list;
    }

}
