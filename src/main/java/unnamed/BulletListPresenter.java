/*
 * Fills a three-column grid of list-style icons and reports which style the user picks. The
 * constructor builds the icon id list for the bullet type, parses each id's rule JSON from
 * ListRuleConstant into ruleMap, and hands both to a ListViewAdapter. The adapter's rule changes
 * come back through notifyListener as BulletData tagged with bulletType. Selection queries and
 * changes go through the adapter's selectedRule and selectRule, so the adapter holds the selection
 * state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListData;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListPrefixRule;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListRule;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.ListRuleConstant;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.ListViewAdapter;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class BulletListPresenter implements SelectionProvider {
    @NonNull
    public final BulletTypeEnum bulletType;
    @Nullable
    public final BulletSelectionListener listener;
    @NonNull
    public ListViewAdapter adapter;
    @NonNull
    public List<Integer> iconIds;
    @NonNull
    public final View rootView;
    /**
     * Maps icon id to parsed rule in the order of iconIds. Ids with no JSON, a failed parse or a
     * null rule get no entry, so lookups here can return null.
     */
    @NonNull
    public Map<Integer, ListRule> ruleMap;


    /**
     * 构造方法
     *
     * @param bulletType          要渲染的列表类型
     * @param defaultBulletType   默认选中的列表样式
     * @param bulletSelectionListener 选择的回调监听器
     */
    public BulletListPresenter(@NonNull View rootView, @Nullable BulletSelectionListener bulletSelectionListener, @NonNull BulletTypeEnum bulletType, @Nullable final BulletData defaultBulletType) {
        this.rootView = rootView;
        this.listener = bulletSelectionListener;
        this.bulletType = bulletType;

        ruleMap = new LinkedHashMap<>();

        View findViewById = rootView.findViewById(R.id.recycler_view);
        RecyclerView mRecyclerView = (RecyclerView) findViewById;
        final ListViewAdapter mAdapterBulletPresenter = new ListViewAdapter();
        // Every rule change in the grid, a null rule included, is forwarded as BulletData carrying
        // this presenter's bullet type.
        mAdapterBulletPresenter.listener = new ListViewAdapter.RuleListener() {
            @Override
            public void onRuleChanged(@Nullable ListRule rule) {
                notifyListener(new BulletData(getBulletType(), rule));
            }
        };
        // For the 0 entry and each drawable id, the rule JSON is looked up by that id. A missing
        // JSON, a failed parse or a null rule skips the id without error.
        iconIds = buildIconIds();
        Iterator it = iconIds.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            int intValue = ((Number) it.next()).intValue();
            String str = ListRuleConstant.Companion.getRuleJsons().get(intValue);
            if (str != null) {
                ListData listData = FastJsonProxy.parseObjectAs(str, ListData.class);
                if (listData != null) {
                    ListRule listRule = listData.rule;
                    if (listRule != null) {
                        Integer valueOf = Integer.valueOf(intValue);
                        ruleMap.put(valueOf, listRule);
                    }
                }
            }
        }
        // The initial selection is the rule inside defaultBulletType, or null when none is given.
        // The bullet type stored in defaultBulletType is not checked against bulletType.
        mAdapterBulletPresenter.setData(iconIds, ruleMap, defaultBulletType != null ? defaultBulletType.getRule() : null);
        adapter = mAdapterBulletPresenter;
        mRecyclerView.setAdapter(mAdapterBulletPresenter);
        // The span count 3 must match the first argument of GridSpacingItemDecoration2 below, or
        // the spacing will not line up with the columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
        // Both spacing arguments are 10dp, converted to pixels with the root view's context.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(3, AndTools.dp2px(rootView.getContext(), (float) 10), AndTools.dp2px(rootView.getContext(), (float) 10), 0, 8, null));
    }

    /**
     * Drops the event when no listener was given.
     */
    public final void notifyListener(BulletData bulletData) {
        if (listener != null) {
            listener.onBulletSelected(bulletData);
        }
    }

    /**
     * Despite its name this clears nothing. With a valid selection it re-sends that selection to
     * the listener. Otherwise it uses SelectionProvider's default setSelectedData with the rule
     * for iconIds.get(1), which is the first drawable, because index 0 holds 0 rather than a
     * drawable id.
     */
    @Override
    public void clearSelection() {
        BulletData selectedData = getSelectedData();
        Unit unit;
        if (selectedData != null) {
            notifyListener(selectedData);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // unit is null exactly when getSelectedData found nothing, so this branch is the fallback.
        if (unit == null) {
            // 无有效选中样式时，默认选中第一个列表样式
            SelectionProvider.DefaultImpls.setSelectedDataDefault(this, new BulletData(getBulletType(), ruleMap.get(iconIds.get(1))), false, 2, null);
        }
    }

    @Nullable
    @Override
    public BulletData getSelectedData() {
        // A selected rule whose prefix collection is null or empty counts as no selection. For
        // such a rule this returns null, and clearSelection falls back to the default style.
        ListRule selectedRule = adapter.selectedRule;
        if (selectedRule != null) {
            Collection<ListPrefixRule> prefix = selectedRule.getPrefix();
            if (!(prefix == null || prefix.isEmpty())) {
                return new BulletData(getBulletType(), selectedRule);
            }
        }
        return null;
    }

    @Override
    public void setOnChangeListener(@Nullable RichTextSpanProvider richTextSpanProvider) {
    }

    /**
     * The flag goes unchanged to the adapter's selectRule. The bullet type inside bulletData is
     * ignored.
     */
    @Override
    public void setSelectedData(@NonNull BulletData bulletData, boolean z) {
        adapter.selectRule(bulletData.getRule(), z);
    }

    /**
     * Both branches return nine entries: 0 at index 0, then eight drawables. Any type other than
     * ORDERED gets the unordered icons.
     */
    public final List<Integer> buildIconIds() {
        if (bulletType == BulletTypeEnum.ORDERED) {
            return CollectionsKt.listOf(new Integer[]{0, Integer.valueOf(R.drawable.dt_icon_ordered_number_list_1), Integer.valueOf(R.drawable.dt_icon_ordered_number_list_2), Integer.valueOf(R.drawable.dt_icon_ordered_number_list_3), Integer.valueOf(R.drawable.dt_icon_ordered_number_list_4), Integer.valueOf(R.drawable.dt_icon_ordered_number_list_5), Integer.valueOf(R.drawable.dt_icon_ordered_number_list_6), Integer.valueOf(R.drawable.dt_icon_ordered_number_list_7), Integer.valueOf(R.drawable.dt_icon_ordered_number_list_8)});
        }
        return CollectionsKt.listOf(new Integer[]{0, Integer.valueOf(R.drawable.dt_icon_unordered_number_list_1), Integer.valueOf(R.drawable.dt_icon_unordered_number_list_2), Integer.valueOf(R.drawable.dt_icon_unordered_number_list_3), Integer.valueOf(R.drawable.dt_icon_unordered_number_list_4), Integer.valueOf(R.drawable.dt_icon_unordered_number_list_5), Integer.valueOf(R.drawable.dt_icon_unordered_number_list_6), Integer.valueOf(R.drawable.dt_icon_unordered_number_list_7), Integer.valueOf(R.drawable.dt_icon_unordered_number_list_8)});
    }

    @Nullable
    public final BulletSelectionListener getListener() {
        return listener;
    }

    @NonNull
    public final BulletTypeEnum getBulletType() {
        return bulletType;
    }

    @NonNull
    public final View getRootView() {
        return rootView;
    }
}
