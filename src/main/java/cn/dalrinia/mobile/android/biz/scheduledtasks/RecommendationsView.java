/*
 * Renders recommendation templates as tappable card rows appended to a caller-supplied
 * LinearLayout. Layout, colour, text and dp helpers all come from one ScheduledTaskViews instance.
 * Each row holds a weighted text column on the left (title, plus a one-line description) and a
 * fixed 48dp icon on the right. Rows are tagged with ScrollAnchors.RowKey so scroll anchoring can
 * find them after a rebuild. Existing children of the layout are left in place and new rows are
 * only appended.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.ChatAction;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.IconResolver;
import unnamed.TemplateItem;
import android.annotation.NonNull;
import kotlin.Unit;
import androidx.core.widget.TextViewCompat;

/**
 * Builds recommendation cards. Tapping a card passes OpenRecommendedConversation with that item's id to
 * onSelect.
 */
public final class RecommendationsView {
    @NonNull
    public final Function1<ChatAction, Unit> onSelect;
    @NonNull
    public final ScheduledTaskViews tasks;

    @SuppressWarnings("unchecked")
    public RecommendationsView(@NonNull Context context, @NonNull Function1<? super ChatAction, Unit> onSelect) {
        // The unchecked cast is sound here: a function that accepts a supertype of ChatAction also
        // accepts ChatAction.
        this.onSelect = (Function1<ChatAction, Unit>) onSelect;
        tasks = new ScheduledTaskViews(context);
    }

    /**
     * 渲染推荐卡片：标题 + 描述 + 图标。
     */
    public final void renderRecommendationRows(@NonNull LinearLayout layout, @NonNull List<TemplateItem> rows) {
        // These dimensions are resolved once, before the loop, and shared by every row.
        int verticalPadding = tasks.context.getResources().getDimensionPixelSize(R.dimen.qwdt_space_padding_xl);
        int textGap = tasks.context.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_component_xs);
        int iconGap = tasks.context.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_section_lg);
        for (TemplateItem item : rows) {
            LinearLayout row = tasks.createRow();
            tasks.styleRow(row, 20, 20, true);
            tasks.applyRowBackground(row);
            // A null scheduledAt makes the row key equal the plain item id, which ScrollAnchors
            // uses for matching.
            row.setTag(new ScrollAnchors.RowKey(item.id, null));
            row.setMinimumHeight(tasks.dp(80));
            row.setPadding(tasks.dp(20), verticalPadding, tasks.dp(20), verticalPadding);
            // 行向两侧外扩，抵消父容器的水平内边距
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 20dp negative margins match the 20dp horizontal padding set on the row, so the
            // card spans 20dp wider on each side while its content starts at the same x as the
            // parent's content edge.
            rowParams.leftMargin = -tasks.dp(20);
            rowParams.rightMargin = -tasks.dp(20);
            row.setLayoutParams(rowParams);

            ViewGroup textColumn = tasks.createTextColumn();
            TextView title = tasks.createTextView(tasks.formatText(item.title), 16.0F, false);
            title.setTextAppearance(R.style.TextAppearance_QW_BodyLargeMedium);
            title.setTextColor(tasks.colorOf(R.color.qw_text_primary));
            // Font padding off, a fixed line height and a matching minimum height together make
            // each line exactly titleLineHeight tall. An empty title still keeps one line of
            // height.
            title.setIncludeFontPadding(false);
            // setFallbackLineSpacing exists only from API 28, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                title.setFallbackLineSpacing(false);
            }
            title.setPadding(0, 0, 0, 0);
            int titleLineHeight = title.getResources().getDimensionPixelSize(R.dimen.qwdt_font_line_height_body_large);
            TextViewCompat.setLineHeight(title, titleLineHeight);
            title.setMinimumHeight(titleLineHeight);
            textColumn.addView(title);

            TextView description = tasks.createTextView(tasks.formatText(item.description), 14.0F, true);
            description.setTextAppearance(R.style.TextAppearance_DalriNia_Small);
            description.setTextColor(tasks.colorOf(R.color.qw_text_secondary));
            description.setIncludeFontPadding(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                description.setFallbackLineSpacing(false);
            }
            description.setPadding(0, 0, 0, 0);
            int descriptionLineHeight = description.getResources().getDimensionPixelSize(R.dimen.qwdt_font_line_height_body_sm);
            TextViewCompat.setLineHeight(description, descriptionLineHeight);
            description.setMinimumHeight(descriptionLineHeight);
            // The description is capped at one line with an end ellipsis; the title has no line
            // limit.
            description.setMaxLines(1);
            description.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            descriptionParams.topMargin = textGap;
            textColumn.addView(description, descriptionParams);
            // Width 0 with weight 1 lets the text column take whatever width remains after the
            // icon and its margin.
            row.addView(textColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));

            ImageView icon = new ImageView(tasks.context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setImageResource(IconResolver.resolve(item.icon));
            // Clearing the tint shows the drawable in its own colours.
            icon.setImageTintList(null);
            // The icon is decorative, so accessibility services skip it and read only the row's
            // text.
            icon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(tasks.dp(48), tasks.dp(48));
            iconParams.leftMargin = iconGap;
            row.addView(icon, iconParams);

            row.setFocusable(true);
            // The lambda captures this loop's item, so each row dispatches its own id.
            row.setOnClickListener(view -> onSelect.invoke(new ChatAction.OpenRecommendedConversation(item.id)));
            layout.addView(row);
        }
    }
}
