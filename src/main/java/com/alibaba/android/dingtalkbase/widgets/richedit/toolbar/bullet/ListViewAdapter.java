/*
 * A RecyclerView adapter that shows a list of integer ids, resolves each id to a ListRule through
 * a map, and tracks one selected rule. setData stores the id list and the map, then calls
 * selectRule, which records the selection, tells the RuleListener about it and redraws every row.
 * Row 0 always uses the empty layout and every later row uses the normal layout. A click on a row
 * is turned back into a selection through the clicked view's tag, so binding and clicking share
 * the same selectedRule state.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListRule;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ListRuleViewHolder;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class ListViewAdapter extends RecyclerView.Adapter<ListRuleViewHolder> implements View.OnClickListener {

    /**
     * Matches the literal 0 that getItemViewType returns for the first row and that
     * onCreateViewHolder checks.
     */
    public static final int VIEW_TYPE_EMPTY = 0;

    public static final int VIEW_TYPE_NORMAL = 1;

    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Ids shown one per row. When null, getItemCount returns 0 and nothing is bound.
     */
    @Nullable
    public List<Integer> items;

    /**
     * Looks up the rule for each row's id. An id with no entry, or a null map, binds the row with
     * a null rule.
     */
    @Nullable
    public Map<Integer, ListRule> rulesById;

    @Nullable
    public ListRule selectedRule;

    @Nullable
    public RuleListener listener;

    public static final class Companion {

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int unused) {
            this();
        }
    }

    /**
     * Called from selectRule whenever its flag is true, including with null when a selection is
     * cleared.
     */
    public interface RuleListener {
        void onRuleChanged(@Nullable ListRule listRule);
    }

    @Override
    @NonNull
    public ListRuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId;
        // Only view type 0 picks the empty layout. Any other value falls through to the normal
        // layout.
        if (viewType == 0) {
            layoutId = R.layout.dt_rich_edit_bullet_view_empty;
        } else {
            layoutId = R.layout.dt_rich_edit_bullet_view_normal;
        }
        // attachToRoot is false because the RecyclerView attaches holder views itself.
        View holderView = inflater.inflate(layoutId, parent, false);
        return new ListRuleViewHolder(Objects.requireNonNull(holderView), 0);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(@Nullable List<Integer> list, @NonNull Map<Integer, ListRule> rulesById, @Nullable ListRule selectedRule) {
        this.items = list;
        this.rulesById = rulesById;
        // The flag is passed as true, so the listener hears about the selection on every setData,
        // even when the rule has not changed.
        selectRule(selectedRule, true);
    }

    public final void setListener(@NonNull RuleListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectRule(@Nullable ListRule listRule, boolean listener) {
        this.selectedRule = listRule;
        // With the flag false, the selection changes silently, but the list is still redrawn
        // below.
        if (listener) {
            RuleListener ruleListener = this.listener;
            if (ruleListener != null) {
                ruleListener.onRuleChanged(listRule);
            }
        }
        // A full refresh rebinds both the previously selected row and the newly selected row, so
        // their selected state updates.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<Integer> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends on position alone, not on the id. For items [5, 7], row 0 gets the
        // empty layout and row 1 gets the normal layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onClick(@Nullable View view) {
        ListRule v = null;
        // A null view, or a tag that is not a ListRule, leaves v null, so the click clears the
        // selection and notifies the listener with null.
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof ListRule) {
            v = (ListRule) tag;
        }
        selectRule(v, true);
    }

    @Nullable
    public final ListRule getSelectedRule() {
        return this.selectedRule;
    }

    @Override
    public void onBindViewHolder(@NonNull ListRuleViewHolder holder, int position) {
        int number = 0;
        List<Integer> list = this.items;
        if (list != null) {
            // Unboxes the Integer at this position. A null list leaves the id at 0.
            number = list.get(position);
        }
        int id = number;
        Map<Integer, ListRule> map = this.rulesById;
        ListRule rule;
        if (map != null) {
            rule = map.get(id);
        } else {
            rule = null;
        }
        // areEqual is a null-safe equals. If both selectedRule and the row's rule are null, the
        // row is bound as selected.
        holder.bind(id, rule, Intrinsics.areEqual(this.selectedRule, rule));
        // The adapter is the click handler for every row, and onClick routes the click back into
        // selectRule.
        holder.itemView.setOnClickListener(this);
    }
}
