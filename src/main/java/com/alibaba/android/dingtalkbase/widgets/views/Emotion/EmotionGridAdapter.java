/*
 * Lays out emotion items as list rows that act like a grid. setEmotions splits the input into
 * normal items (displayType 1) and topic items (any other value). Each adapter position is one row
 * of up to columnCount items, with normal rows first and topic rows after them. Row counts are
 * recomputed whenever the items or columnCount change, and getItem slices the matching list for a
 * row. getView binds each row to a recycled EmotionListItemView, together with the shared
 * listeners, the input context and the item sizing.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.InputContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionHelper;

public class EmotionGridAdapter extends BaseAdapter {
    public Context context;

    public int columnCount;
    public int itemWidth;
    public int itemHeight;

    public EmotionGridView.EmotionClickListener itemListener;
    public EmotionLongPressListener longPressListener;

    public InputContext inputContext;

    public List<EmotionGridView.EmotionGridItemModel> normalEmotions = new ArrayList<>();
    public List<EmotionGridView.EmotionGridItemModel> topicEmotions = new ArrayList<>();

    public int normalRowCount;
    public int topicRowCount;

    /**
     * Read once when the adapter is built; when true, getView releases a recycled row's emotion
     * views before binding it again.
     */
    public boolean grayEnabled = BaseGrayUtil.isRapidRefreshDetectEnabled();

    public EmotionGridAdapter(Context context, EmotionGridView.EmotionClickListener listener, EmotionLongPressListener longPressListener) {
        if (context == null) {
            ExceptionHelper.fail("context cannot be null");
            // Throwing null raises a NullPointerException, so construction never finishes without
            // a context.
            throw null;
        }
        this.context = context;
        // One column and a 32 dp square item are used until setViewConfig supplies other values.
        this.columnCount = 1;
        this.itemWidth = itemHeight = AndTools.dp2px(context, 32);
        this.itemListener = listener;
        this.longPressListener = longPressListener;
    }

    @Override
    public List<EmotionGridView.EmotionGridItemModel> getItem(int position) {
        if (position < 0) {
            return null;
        }

        // Normal row r covers items r*columnCount up to (r+1)*columnCount, and the last row takes
        // whatever is left; topic rows work the same way after normalRowCount is subtracted. For
        // example, 7 normal and 4 topic items with columnCount 3 give normal rows [0,3), [3,6) and
        // [6,7), then topic rows [0,3) and [3,4) at positions 3 and 4. A position outside both
        // parts gives null, and each slice is a subList view rather than a copy.
        if (position < normalRowCount) {
            // 普通表情部分
            if (position == normalRowCount - 1) {
                return normalEmotions.subList(position * columnCount, normalEmotions.size());
            } else {
                return normalEmotions.subList(position * columnCount, (position + 1) * columnCount);
            }
        } else if (position < normalRowCount + topicRowCount) {
            // 话题表情部分
            if (position == normalRowCount + topicRowCount - 1) {
                return topicEmotions.subList((position - normalRowCount) * columnCount, topicEmotions.size());
            } else {
                return topicEmotions.subList((position - normalRowCount) * columnCount, (position - normalRowCount + 1) * columnCount);
            }
        }
        return null;
    }

    public void setEmotions(List<EmotionGridView.EmotionGridItemModel> emotions) {
        normalEmotions.clear();
        topicEmotions.clear();
        if (emotions != null && !emotions.isEmpty()) {
            // 分离普通表情/话题表情
            for (EmotionGridView.EmotionGridItemModel temp : emotions) {
                if (temp == null) {
                    continue;
                }
                if (temp.displayType == 1) {
                    normalEmotions.add(temp);
                } else {
                    topicEmotions.add(temp);
                }
            }
        }

        // Multiplying by 1.0 forces floating division, so a partial row still counts: 7 items over
        // 3 columns give ceil(2.33) = 3 rows, and an empty list gives 0.
        normalRowCount = (int) Math.ceil(normalEmotions.size() * 1.0 / columnCount);
        topicRowCount = (int) Math.ceil(topicEmotions.size() * 1.0 / columnCount);

        notifyDataSetChanged();
    }

    public void setInputContext(InputContext inputContext) {
        this.inputContext = inputContext;
        notifyDataSetChanged();
    }

    public void setViewConfig(int columnCount, int itemWidth, int itemHeight) {
        // If any value is not positive, the call is rejected and the previous configuration stays
        // in place.
        if (columnCount <= 0 || itemWidth <= 0 || itemHeight <= 0) {
            ExceptionHelper.fail("setViewConfig params invalid");
            return;
        }
        this.columnCount = columnCount;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        // With both lists empty there are no rows to recompute, and no refresh is posted.
        if (normalEmotions.size() <= 0 && topicEmotions.size() <= 0) {
            return;
        }

        normalRowCount = (int) Math.ceil(normalEmotions.size() * 1.0 / this.columnCount);
        topicRowCount = (int) Math.ceil(topicEmotions.size() * 1.0 / this.columnCount);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return normalRowCount + topicRowCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmotionListItemView view;
        // Listeners are attached only when a row view is first created; recycled views keep the
        // listeners they got then.
        if (convertView == null) {
            view = new EmotionListItemView(context);
            view.setListener(itemListener);
            view.setLongPressListener(longPressListener);
        } else {
            view = (EmotionListItemView) convertView;
        }
        // isNormalFirst is true for row 0 only when normal rows exist, and isNormalLast marks the
        // last normal row; both go to updateItems along with the column count and item size.
        boolean isNormalFirst = (position == 0 && normalRowCount > 0);
        boolean isNormalLast = (position == normalRowCount - 1);

        if (grayEnabled) {
            view.releaseEmotionViews();
        }

        view.setInputContext(inputContext);
        view.updateItems(isNormalFirst, this.columnCount, this.itemWidth, this.itemHeight, isNormalLast);
        view.setItems(getItem(position));

        return view;
    }
}
