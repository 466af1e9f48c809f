/*
 * Declares the view/presenter pair for the pay-wall guide: the presenter is told when the
 * remaining days change, and the view renders a PayWallGuideInfoObject, reacts to the upgrade tap
 * or hides itself.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import unnamed.PresenterContract;
import unnamed.ViewContract;

public interface PayWallGuideContract {

    // CHECKSTYLE:OFF
    interface PayWallGuideView extends ViewContract<PayWallGuidePresenter> {
        void showGuideInfo(PayWallGuideInfoObject info);

        void onUpgradeClick();

        void hide();
    }
    // CHECKSTYLE:ON

    interface PayWallGuidePresenter extends PresenterContract {
        void onRemainDaysChanged(long remainDays);
    }
}
