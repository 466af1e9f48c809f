/*
 * Change observer that ignores the changed value and asks its item view to refresh the action
 * button each time a change is signalled.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.header.item.EfficiencyIslandItemView;

public final class EfficiencyIslandRefreshObserver implements ChangeObserver {
    public final EfficiencyIslandItemView itemView;

    public EfficiencyIslandRefreshObserver(EfficiencyIslandItemView efficiencyIslandItemView) {
        this.itemView = efficiencyIslandItemView;
    }

    @Override // unnamed.ChangeObserver
    public final void onChanged(Object value) {
        this.itemView.refreshActionButton();
    }
}
