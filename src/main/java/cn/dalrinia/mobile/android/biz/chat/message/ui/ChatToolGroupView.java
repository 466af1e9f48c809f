/*
 * Renders one chat tool group as a clickable header above a vertical list of tool rows, and
 * animates expand, collapse and reorder changes between binds. bindGroup is the entry point: it
 * compares the incoming group with the identity, visuals and expansion stored from the last bind,
 * snapshots the layout when an animated change is due, updates the header, then syncRows reuses or
 * creates rows keyed by item id. ReorderableToolRows moves those rows into order without removing
 * them. The stored fields are overwritten only after rendering, so each bind compares against the
 * previous one. Lifecycle and visibility callbacks switch per-row animation on and off.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolGroupStatus;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolPhase;
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import unnamed.ChatTool;
import unnamed.ChatToolPresentation;
import kotlin.jvm.functions.Function0;
import unnamed.MotionSettings;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.ToStringHelper;
import unnamed.UiText;
import unnamed.Unreachable;
import kotlin.Unit;

public final class ChatToolGroupView extends LinearLayout {

    /**
     * Identity of the bound group; rows are rebuilt when it changes.
     */
    @Nullable
    public GroupIdentity groupIdentity;

    /**
     * Visual model for reorder animation. Business status is rendered directly in row views.
     */
    @Nullable
    public List<ToolVisual> toolVisuals;
    /**
     * Expansion state from the previous bind; bindGroup compares it with the new value before
     * overwriting it, and the attach and visibility hooks read it to decide whether rows may
     * animate.
     */
    public boolean expanded;
    @NonNull
    public final ChatToolGroupHeaderView header;
    /**
     * Container holding only tool rows, kept separate from the header so it can be hidden as a
     * whole when collapsed.
     */
    @NonNull
    public final ReorderableToolRows rows;
    /**
     * Built around the rows container, so its snapshots and animations cover the tool rows only.
     */
    @NonNull
    public final ChatToolListTransition transition;
    /**
     * Rows for the first occurrence of each item id, reused across binds of the same group;
     * insertion order follows first creation, not display order.
     */
    @NonNull
    public final LinkedHashMap<String, ChatToolRowView> rowsByItemId;

    /**
     * Rows for repeated item ids; they are not reused between binds.
     */
    @NonNull
    public final List<ChatToolRowView> duplicateRows;

    public ChatToolGroupView(@NonNull Context context) {
        super(context);
        header = new ChatToolGroupHeaderView(context);
        rows = new ReorderableToolRows(context);
        // The transition must be built after rows, since it takes the container it will animate.
        transition = new ChatToolListTransition(rows);
        rowsByItemId = new LinkedHashMap<>();
        duplicateRows = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackground(null);
        addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public final List<ChatToolRowView> getRowViews() {
        // Builds a new combined list on each call, with map rows first and duplicate rows after,
        // so callers may iterate while the underlying collections change.
        return CollectionsKt.plus(rowsByItemId.values(), duplicateRows);
    }

    public final void bindGroup(@NonNull ChatRow.ToolGroupRow group, boolean expanded,
            @NonNull Function0<Unit> onHeaderClick) {
        // Stable id and group key together decide whether this view still shows the same group; if
        // either differs, all rows are discarded.
        GroupIdentity identity = new GroupIdentity(group.getStableId(), group.groupKey);
        boolean sameGroup = java.util.Objects.equals(groupIdentity, identity);
        List<ToolVisual> visuals = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(group.tools, 10));
        for (ChatToolPresentation tool : group.tools) {
            visuals.add(ToolVisual.Companion.from(tool));
        }
        // Order-sensitive list equality: the same tools in a new order, or any tool whose title,
        // icon, phase or skipped flag changed, counts as different.
        boolean sameVisuals = java.util.Objects.equals(toolVisuals, visuals);
        boolean canAnimate = isVisibleToUser() && getWindowVisibility() == View.VISIBLE
                && MotionSettings.INSTANCE.isAnimationEnabled(getContext());
        // Example: same group, previously collapsed, now expanded and on screen gives true, so a
        // snapshot is taken and animateToggle runs after the rows are rebuilt.
        boolean expansionChanged = sameGroup && expanded != this.expanded && canAnimate;
        // A reorder animation applies only when the group stays expanded and its visuals changed;
        // an expansion change takes priority over it.
        boolean reordered = sameGroup && !expansionChanged && this.expanded && expanded && !sameVisuals
                && canAnimate;
        // Same group, still expanded and animatable: running animations are left alone even when
        // nothing needs a new snapshot, so an in-flight reorder is not cut short by an unchanged
        // rebind.
        boolean stayedExpanded = sameGroup && this.expanded && expanded && canAnimate;
        ChatToolListTransition.LayoutSnapshot snapshot;
        if (!expansionChanged && !reordered) {
            snapshot = null;
        } else {
            snapshot = transition.captureSnapshot();
        }
        if (snapshot == null && !stayedExpanded) {
            // Any other case, such as a new group, an off-screen view or disabled motion, stops
            // animations so rows settle at their bound positions.
            transition.cancelAnimations();
        }
        if (!sameGroup) {
            clearRows();
        }
        HeaderText headerText = bindHeader(group, expanded, expansionChanged);
        ToolRowChange change = syncRows(group.tools, expanded);
        if (expansionChanged && snapshot != null) {
            transition.animateToggle(snapshot, expanded);
        } else if (snapshot != null) {
            // New rows are passed in only when rows were added or removed; a pure reorder passes
            // an empty list.
            transition.applySnapshot(snapshot,
                    change.structureChanged ? change.inserted : CollectionsKt.<ChatToolRowView>emptyList());
        }
        // Stored only after rendering so that the next bind compares against what is now on
        // screen.
        groupIdentity = identity;
        toolVisuals = visuals;
        this.expanded = expanded;
        // Runs last so the content description uses the new expanded value.
        applyHeaderState(headerText, expanded, onHeaderClick);
    }

    /**
     * Fills the header label and chevron and returns the texts needed for the accessibility
     * description; the animate flag is forwarded to the header's expansion change.
     */
    public final HeaderText bindHeader(ChatRow.ToolGroupRow group, boolean expanded, boolean animate) {
        ChatToolGroupStatus status = group.status;
        // Completed and failed groups use the completed-count wording; running, cancelled and
        // skipped groups use the action-count wording, both filled with the number of tools.
        boolean finished = status == ChatToolGroupStatus.COMPLETED || status == ChatToolGroupStatus.FAILED;
        String countText = getContext()
                .getString(finished ? R.string.chat_tool_group_completed_count : R.string.chat_tool_group_action_count,
                String.valueOf(group.tools.size()));
        String statusText;
        switch (group.status) {
            case RUNNING:
                statusText = getContext().getString(R.string.chat_tool_group_processing);
                break;
            case CANCELLED:
                statusText = getContext().getString(R.string.chat_tool_status_cancelled);
                break;
            case SKIPPED:
                statusText = getContext().getString(R.string.chat_tool_group_skipped);
                break;
            case COMPLETED:
                statusText = null;
                break;
            case FAILED:
                statusText = null;
                break;
            default:
                Unreachable.fail();
                return null;
        }
        // A failed group shows no header status but still announces it to accessibility.
        String accessibilityStatus;
        if (group.status == ChatToolGroupStatus.FAILED) {
            accessibilityStatus = getContext().getString(R.string.chat_tool_status_failed);
        } else {
            accessibilityStatus = statusText;
        }
        ChatToolGroupStatus currentStatus = group.status;
        // Cancelled and skipped groups draw their label in the tertiary color, and all other
        // statuses in the secondary color.
        boolean muted = currentStatus == ChatToolGroupStatus.CANCELLED || currentStatus == ChatToolGroupStatus.SKIPPED;
        header.bindLabel(countText, statusText, color(muted ? R.color.qw_text_tertiary : R.color.qw_text_secondary),
                color(R.color.qw_text_tertiary));
        header.setExpanded(expanded, animate);
        return new HeaderText(countText, accessibilityStatus);
    }

    /**
     * Replaces the click listener on every bind so the header always invokes the latest callback,
     * and rebuilds the spoken description.
     */
    public final void applyHeaderState(HeaderText text, boolean expanded, Function0<Unit> onHeaderClick) {
        header.setOnClickListener(view -> onHeaderClick.invoke());
        header.setClickable(true);
        header.setFocusable(true);
        StringBuilder builder = new StringBuilder();
        builder.append(text.count);
        CharSequence status = text.status;
        // A null or empty status is left out, giving "count, state" instead of "count, status,
        // state".
        if (status != null && status.length() != 0) {
            builder.append(", ");
            builder.append(text.status);
        }
        header.setContentDescription(builder.append(", ")
                .append(getContext()
                .getString(expanded ? R.string.chat_accessibility_expanded : R.string.chat_accessibility_collapsed))
                .toString());
    }

    /**
     * Returns the view to an unbound state; with groupIdentity cleared, the next bindGroup treats
     * any group as new and rebuilds all rows.
     */
    public final void reset() {
        transition.cancelAnimations();
        header.reset();
        clearRows();
        rows.setVisibility(View.GONE);
        header.setContentDescription(null);
        groupIdentity = null;
        toolVisuals = null;
        expanded = false;
    }

    /**
     * Each row is reset before the references are dropped and the views removed from the
     * container.
     */
    public final void clearRows() {
        for (ChatToolRowView row : getRowViews()) {
            row.reset();
        }
        rowsByItemId.clear();
        duplicateRows.clear();
        rows.removeAllViews();
    }

    public final int color(int colorRes) {
        return getContext().getColor(colorRes);
    }

    public final int dpToPx(int value) {
        // Rounds to the nearest pixel; for example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0,
        // which truncates to 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Walks up from this view while each view is VISIBLE. Reaching a null parent means the chain
     * is not rooted in a window unless this view reports being attached. Reaching a parent that is
     * not a View means the window root was reached with every view visible. Any view that is not
     * VISIBLE on the way ends the loop with false.
     */
    public final boolean isVisibleToUser() {
        ViewParent parent;
        for (View view = this; view.getVisibility() == View.VISIBLE; view = (View) parent) {
            parent = view.getParent();
            if (parent == null) {
                return isAttachedToWindow();
            }
            if (!(parent instanceof View)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the container show exactly the given tools in order and reports which rows are new.
     * Example: with previous map {a, c} and ids [a, b, a], a is reused, b gets a new row, the
     * second a gets a fresh duplicate row, and c is reset and dropped, so structureChanged is
     * true.
     */
    public final ToolRowChange syncRows(List<ChatToolPresentation> tools, boolean rowsVisible) {
        // Duplicate rows are never reused: they are reset here and rebuilt below. Their views stay
        // in the container until reorderRows trims them.
        for (ChatToolRowView row : duplicateRows) {
            row.reset();
        }
        duplicateRows.clear();
        Set<String> seenIds = new LinkedHashSet<>();
        List<ChatToolRowView> inserted = new ArrayList<>();
        List<ChatToolRowView> ordered = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tools, 10));
        for (ChatToolPresentation tool : tools) {
            String itemId = tool.tool.itemId;
            ChatToolRowView row;
            // Only the first occurrence of an id maps to the keyed row, so two tools with the same
            // id never share one row view.
            if (seenIds.add(itemId)) {
                row = rowsByItemId.get(itemId);
                if (row == null) {
                    row = new ChatToolRowView(getContext());
                    rowsByItemId.put(itemId, row);
                    inserted.add(row);
                }
            } else {
                row = new ChatToolRowView(getContext());
                duplicateRows.add(row);
                inserted.add(row);
            }
            row.bind(tool);
            // Rows animate only while they are shown; a collapsed group binds them inactive.
            row.setAnimationActive(rowsVisible);
            ordered.add(row);
        }
        Set<String> keptIds = CollectionsKt.toSet(seenIds);
        // Stale ids are collected first and removed afterwards, because removing from the map
        // while iterating its key set would throw.
        List<String> removedIds = new ArrayList<>();
        for (String itemId : rowsByItemId.keySet()) {
            if (!keptIds.contains(itemId)) {
                removedIds.add(itemId);
            }
        }
        for (String itemId : removedIds) {
            ChatToolRowView row = rowsByItemId.remove(itemId);
            if (row != null) {
                row.reset();
            }
        }
        // Rows dropped from the map are not removed here; reorderRows places the ordered rows at
        // the front and trims every child past them.
        rows.reorderRows(ordered);
        rows.setVisibility(rowsVisible ? View.VISIBLE : View.GONE);
        // A new row or a dropped keyed row counts as a structural change; reordering or rebinding
        // existing rows does not.
        return new ToolRowChange(inserted, !inserted.isEmpty() || !removedIds.isEmpty());
    }

    /**
     * Row animation only runs while the group is expanded and visible.
     */
    public final void setRowsAnimationActive(boolean visible) {
        // Called with false, this also cancels list transitions; called with true while collapsed,
        // it keeps rows inactive.
        boolean active = expanded && visible;
        if (!visible) {
            transition.cancelAnimations();
        }
        for (ChatToolRowView row : getRowViews()) {
            row.setAnimationActive(active);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rows are reactivated on reattach only when expanded, which matches the rule in
        // setRowsAnimationActive.
        if (expanded) {
            for (ChatToolRowView row : getRowViews()) {
                row.setAnimationActive(true);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Animations are stopped before the superclass detaches, while the rows are still
        // attached.
        transition.cancelAnimations();
        for (ChatToolRowView row : getRowViews()) {
            row.setAnimationActive(false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        setRowsAnimationActive(isVisible);
    }

    /**
     * Equality and hashing cover both fields, so a group counts as the same only when its stable
     * id and group key both match.
     */
    public static final class GroupIdentity {
        @NonNull
        public final String stableId;
        @NonNull
        public final String groupKey;

        public GroupIdentity(@NonNull String stableId, @NonNull String groupKey) {
            this.stableId = stableId;
            this.groupKey = groupKey;
        }

        @NonNull
        public final String component1() {
            return stableId;
        }

        @NonNull
        public final String component2() {
            return groupKey;
        }

        @NonNull
        public final GroupIdentity copy(@NonNull String stableId, @NonNull String groupKey) {
            return new GroupIdentity(stableId, groupKey);
        }

        @NonNull
        public final String getGroupKey() {
            return groupKey;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GroupIdentity)) {
                return false;
            }
            GroupIdentity identity = (GroupIdentity) other;
            if (!java.util.Objects.equals(stableId, identity.stableId)) {
                return false;
            }
            if (!java.util.Objects.equals(groupKey, identity.groupKey)) {
                return false;
            }
            return true;
        }

        @NonNull
        public final String getStableId() {
            return stableId;
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes as 31 * hash(stableId) + hash(groupKey).
            int result = stableId.hashCode() * 31;
            return groupKey.hashCode() + result;
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("GroupIdentity(stableId=").append(stableId)
                    .append(", groupKey="), groupKey, ')');
        }
    }

    /**
     * Header count and status text.
     */
    public static final class HeaderText {
        /**
         * Count text always present; status is null for completed groups, while failed groups
         * carry the failed text for announcement only.
         */
        @NonNull
        public final String count;
        @Nullable
        public final String status;

        public HeaderText(@NonNull String count, @Nullable String status) {
            this.count = count;
            this.status = status;
        }

        @NonNull
        public final String component1() {
            return count;
        }

        @Nullable
        public final String component2() {
            return status;
        }

        @NonNull
        public final HeaderText copy(@NonNull String count, @Nullable String status) {
            return new HeaderText(count, status);
        }

        @NonNull
        public final String getCount() {
            return count;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HeaderText)) {
                return false;
            }
            HeaderText text = (HeaderText) other;
            if (!java.util.Objects.equals(count, text.count)) {
                return false;
            }
            if (!java.util.Objects.equals(status, text.status)) {
                return false;
            }
            return true;
        }

        @Nullable
        public final String getStatus() {
            return status;
        }

        @Override
        public int hashCode() {
            int result = count.hashCode() * 31;
            String statusValue = status;
            // A null status contributes 0, so texts with equal count and both statuses null are
            // equal and hash alike.
            return result + (statusValue == null ? 0 : statusValue.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("HeaderText(count=").append(count)
                    .append(", status="), status, ')');
        }
    }

    /**
     * Dedicated tool list container.
     */
    public static final class ReorderableToolRows extends LinearLayout {
        public ReorderableToolRows(@NonNull Context context) {
            super(context);
        }

        public final int dpToPx(int value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
        }

        /**
         * Reuses existing {@link ChatToolRowView} instances; detach/attach moves a row without removing it.
         */
        public final void reorderRows(@NonNull List<ChatToolRowView> rows) {
            // Each row is placed at its target index in turn: new rows are added, and rows already
            // present elsewhere are detached and reattached. Moving a row this way avoids removing
            // it, so it is not reset or detached from the window. After the loop, positions 0 to
            // n-1 hold the requested rows in order.
            int index = 0;
            for (ChatToolRowView row : rows) {
                int currentIndex = indexOfChild(row);
                if (currentIndex < 0) {
                    addView(row, index, createLayoutParams(index));
                } else if (currentIndex != index) {
                    ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
                    detachViewFromParent(currentIndex);
                    attachViewToParent(row, index, layoutParams);
                }
                index++;
            }
            // Any child past the requested count is a row no longer bound, such as an earlier
            // duplicate or a dropped id, and is removed from the end.
            while (getChildCount() > rows.size()) {
                removeViewAt(getChildCount() - 1);
            }
            int position = 0;
            for (ChatToolRowView row : rows) {
                // Layout params are rewritten for every row because a moved row keeps the margin
                // from its old index; only the first row has no top gap.
                row.setLayoutParams(createLayoutParams(position));
                position++;
            }
            // Detaching and reattaching do not request layout on their own, so a layout pass is
            // requested here.
            requestLayout();
        }

        public final LinearLayout.LayoutParams createLayoutParams(int index) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a 2 dp top margin as spacing.
            params.topMargin = index == 0 ? 0 : dpToPx(2);
            return params;
        }
    }

    public static final class ToolRowChange {
        @NonNull
        public final List<ChatToolRowView> inserted;
        /**
         * True when rows were added or removed; bindGroup uses it to decide whether to pass the
         * inserted rows to the reorder snapshot.
         */
        public final boolean structureChanged;

        public ToolRowChange(@NonNull List<ChatToolRowView> inserted, boolean structureChanged) {
            this.inserted = inserted;
            this.structureChanged = structureChanged;
        }

        @NonNull
        public final List<ChatToolRowView> component1() {
            return inserted;
        }

        public final boolean component2() {
            return structureChanged;
        }

        @NonNull
        public final ToolRowChange copy(@NonNull List<ChatToolRowView> inserted, boolean structureChanged) {
            return new ToolRowChange(inserted, structureChanged);
        }

        @NonNull
        public final List<ChatToolRowView> getInserted() {
            return inserted;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolRowChange)) {
                return false;
            }
            ToolRowChange change = (ToolRowChange) other;
            if (!java.util.Objects.equals(inserted, change.inserted)) {
                return false;
            }
            return structureChanged == change.structureChanged;
        }

        public final boolean getStructureChanged() {
            return structureChanged;
        }

        @Override
        public int hashCode() {
            int result = inserted.hashCode() * 31;
            return Boolean.hashCode(structureChanged) + result;
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper.finish(new StringBuilder("ToolRowChange(inserted=").append(inserted)
                    .append(", structureChanged="), structureChanged, ')');
        }
    }

    /**
     * Value snapshot of a tool item, used to detect reorders.
     */
    public static final class ToolVisual {
        /**
         * Shared factory that builds visuals from presentations.
         */
        @NonNull
        public static final VisualFactory Companion = new VisualFactory();
        @NonNull
        public final String itemId;
        @NonNull
        public final UiText title;
        @NonNull
        public final ChatToolIcon icon;
        @NonNull
        public final ChatToolPhase phase;
        public final boolean skipped;

        public ToolVisual(@NonNull String itemId, @NonNull UiText title, @NonNull ChatToolIcon icon,
                @NonNull ChatToolPhase phase, boolean skipped) {
            this.itemId = itemId;
            this.title = title;
            this.icon = icon;
            this.phase = phase;
            this.skipped = skipped;
        }

        @NonNull
        public final String component1() {
            return itemId;
        }

        @NonNull
        public final UiText component2() {
            return title;
        }

        @NonNull
        public final ChatToolIcon component3() {
            return icon;
        }

        @NonNull
        public final ChatToolPhase component4() {
            return phase;
        }

        public final boolean component5() {
            return skipped;
        }

        /**
         * All five fields must match, so a phase change on one tool is enough to make bindGroup
         * treat the visual lists as different.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolVisual)) {
                return false;
            }
            ToolVisual visual = (ToolVisual) other;
            if (!java.util.Objects.equals(itemId, visual.itemId)) {
                return false;
            }
            if (!java.util.Objects.equals(title, visual.title)) {
                return false;
            }
            if (icon != visual.icon) {
                return false;
            }
            if (phase != visual.phase) {
                return false;
            }
            return skipped == visual.skipped;
        }

        @NonNull
        public final ToolVisual copy(@NonNull String itemId, @NonNull UiText title,
                @NonNull ChatToolIcon icon, @NonNull ChatToolPhase phase, boolean skipped) {
            return new ToolVisual(itemId, title, icon, phase, skipped);
        }

        @NonNull
        public final ChatToolIcon getIcon() {
            return icon;
        }

        @Override
        public int hashCode() {
            // Folds the five field hashes with multiplier 31 in declaration order, ending with
            // skipped.
            int result = itemId.hashCode() * 31;
            int result1 = (title.hashCode() + result) * 31;
            int result2 = (icon.hashCode() + result1) * 31;
            int result3 = (phase.hashCode() + result2) * 31;
            return Boolean.hashCode(skipped) + result3;
        }

        @NonNull
        public final String getItemId() {
            return itemId;
        }

        @NonNull
        public final ChatToolPhase getPhase() {
            return phase;
        }

        public final boolean getSkipped() {
            return skipped;
        }

        @NonNull
        public final UiText getTitle() {
            return title;
        }

        @Override
        @NonNull
        public String toString() {
            return ToStringHelper.finish(new StringBuilder("ToolVisual(itemId=").append(itemId).append(", title=")
                    .append(title).append(", icon=").append(icon).append(", phase=").append(phase)
                    .append(", skipped="), skipped, ')');
        }

        public static final class VisualFactory {
            public VisualFactory() {}

            @NonNull
            public final ToolVisual from(@NonNull ChatToolPresentation presentation) {
                ChatTool tool = presentation.tool;
                // Takes id, title and phase from the underlying tool, and icon and skipped flag
                // from the presentation wrapper.
                return new ToolVisual(tool.itemId, tool.title, presentation.icon, tool.phase, presentation.skipped);
            }
        }
    }
}
