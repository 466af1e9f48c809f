/*
 * Binds one view so that each run calls changeUiState(false) on it. The runnable can be handed to
 * an executor or scheduler, and it can run more than once.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.header.item.EfficiencyIslandItemViewV2;

public final class IslandHideRunnable implements Runnable {
    public final EfficiencyIslandItemViewV2 view;

    public IslandHideRunnable(EfficiencyIslandItemViewV2 efficiencyIslandItemViewV2) {
        this.view = efficiencyIslandItemViewV2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.changeUiState(false);
    }
}
