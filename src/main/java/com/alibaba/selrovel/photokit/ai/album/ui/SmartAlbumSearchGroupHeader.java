/*
 * Header above smart-album search results: a summary line naming the keyword and the total result
 * count, then a list of matching album groups that collapses to three rows with an expand control.
 * Callers fill it through setResults, setKeyword and setTotalResultCount, which only store values,
 * and then call updateViews, which rebuilds the summary and every row from that state. Tapping the
 * expand control sets expanded and rebuilds. Each row is a fresh SearchGroupViewHolder wired to
 * the category listener.
 */
package com.alibaba.selrovel.photokit.ai.album.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.HighlightUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils3;
import android.annotation.NonNull;
import unnamed.SmartAlbumListener;
import android.annotation.Nullable;

public class SmartAlbumSearchGroupHeader extends FrameLayout implements View.OnClickListener {

    public final List<BaseAlbumGroupModel> groups = new ArrayList<>();
    public int category = 0;
    public int totalResultCount;
    public String keyword;
    public TextView summaryView;
    public LinearLayout groupContainer;
    public View expandView;
    public SmartAlbumListener listener;

    public boolean expanded = false;

    public SmartAlbumSearchGroupHeader(Context context) {
        super(context);
        initView(context);
    }

    public SmartAlbumSearchGroupHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.smart_album_search_header, this);
        summaryView = findViewById(R.id.tv_summary);
        groupContainer = findViewById(R.id.ly_album_group);
        expandView = findViewById(R.id.ly_expand);
        expandView.setOnClickListener(this);
    }

    public void updateViews() {
        // category 1: OCR, 2: thing, 3: location
        int templateId = R.string.dt_smart_album_search_header_result;
        // Categories outside 1 to 3 keep the generic template.
        if (category == 1) {
            templateId = R.string.dt_smart_album_search_header_result_ocr;
        } else if (category == 3) {
            templateId = R.string.dt_smart_album_search_header_result_location;
        } else if (category == 2) {
            templateId = R.string.dt_smart_album_search_header_result_thing;
        }

        // The keyword is wrapped in red tags and formatted with the count into the template, then
        // applyThemeHighlight turns the tagged text into the styled summary.
        String keywordPlaceholder = StringUtils.concat2("<red>", keyword, "</red>");
        String template = String.format(getContext().getString(templateId),
                keywordPlaceholder, String.valueOf(totalResultCount));
        summaryView.setText(HighlightUtil.applyThemeHighlight(getContext(), template));
        // Rows are rebuilt from scratch on every call, so repeated calls never duplicate them.
        groupContainer.removeAllViews();

        final int groupSize = groups.size();
        if (groupSize == 0) {
            groupContainer.setVisibility(GONE);
            expandView.setVisibility(GONE);
        } else {
            groupContainer.setVisibility(VISIBLE);
            int count;
            // Collapsing needs at least four groups. With five groups and not expanded, three rows
            // show plus the expand control; with three groups, all three show and the control is
            // hidden.
            if (!expanded && groupSize >= 4) {
                count = Math.min(groupSize, 3);
                expandView.setVisibility(VISIBLE);
            } else {
                count = groups.size();
                expandView.setVisibility(GONE);
            }

            if (AndTools.shouldShowSearchGroups()) {
                int groupNum = ListUtils3.size(groups);
                // Rows are added only when the shouldShowSearchGroups check passes and there are
                // at least two groups; otherwise the container stays visible but empty.
                if (groupNum > 1) {
                    for (BaseAlbumGroupModel group : groups.subList(0, count)) {
                        if (group == null) {
                            continue;
                        }
                        SearchGroupViewHolder holder = new SearchGroupViewHolder();
                        View itemView = holder.createView(getContext());
                        holder.setListener(listener);
                        // The row receives category in its position argument, so its click report
                        // carries the category.
                        holder.bind(group, keyword, category);
                        groupContainer.addView(itemView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    public void setResults(int category, List<BaseAlbumGroupModel> groups) {
        this.groups.clear();
        this.category = category;
        // An empty list leaves groups cleared but does not reset expanded, so an earlier expansion
        // survives; a non-empty list always collapses.
        if (ListUtils3.isEmpty(groups)) {
            return;
        }

        this.groups.addAll(groups);
        this.expanded = false;
    }

    @Override
    public void onClick(View v) {
        // Expanding is one-way: only a non-empty setResults sets expanded back to false.
        if (v == expandView) {
            expanded = true;
            updateViews();
            SmartAlbumStatisticsUtil.reportSearchHeaderMoreClick(category);
        }
    }

    public void setCategoryListener(SmartAlbumListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTotalResultCount(int totalResultCount) {
        this.totalResultCount = totalResultCount;
    }
}
