/*
 * Builds one clickable search-result row for an album group, showing its translated name with the
 * search keyword highlighted and its group count. createView inflates the row and finds both text
 * views, so it must run before bind, which fills them. A tap reports the stored position for
 * statistics and passes the group and its category to the SmartAlbumListener.
 */
package com.alibaba.selrovel.photokit.ai.album.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.HighlightUtil;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumMultiLanguageUtil;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.wukong.photokit.R;

import unnamed.SmartAlbumListener;

public class SearchGroupViewHolder implements View.OnClickListener {

    public BaseAlbumGroupModel group;
    public TextView nameView;
    public TextView countView;
    public SmartAlbumListener listener;
    public int position;

    public void bind(BaseAlbumGroupModel group, String keyword, int position) {
        this.group = group;
        this.position = position;

        // LOCATION names go through translateCity and THING names through translateLabel, unlike
        // the feed strip, which uses translateGroup for THING; other categories show the raw name.
        String name;
        if (group.getCategory() == SmartAlbumGroup.LOCATION) {
            name = SmartAlbumMultiLanguageUtil.translateCity(group.getAlbumName());
        } else if (group.getCategory() == SmartAlbumGroup.THING) {
            name = SmartAlbumMultiLanguageUtil.translateLabel(group.getAlbumName());
        } else {
            name = group.getAlbumName();
        }

        String template = HighlightUtil.highlightAbstractText(name, keyword);
        nameView.setText(HighlightUtil.applyThemeHighlight(nameView.getContext(), template));
        countView.setText(String.valueOf(group.getAlbumGroupCount()));
    }

    public View createView(Context context) {
        if (context == null) {
            // A null context yields no view and leaves nameView and countView unset, so bind must
            // not follow.
            return null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result_group, null);
        view.setTag(this);
        view.setOnClickListener(this);
        nameView = view.findViewById(R.id.tv_name);
        countView = view.findViewById(R.id.tv_count);

        return view;
    }

    public void setListener(SmartAlbumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before bind, or when no listener is set, are ignored.
        if (group != null && listener != null) {
            SmartAlbumStatisticsUtil.reportSearchHeaderGroupClick(position);
            listener.onCategoryChanged(group, group.toSmartAlbumCategory());
        }
    }
}
