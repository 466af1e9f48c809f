/*
 * Declares the view/presenter pair for the pay-wall widget. The presenter loads data, receives the
 * loaded ProInfoObject, and can open the pay wall with from/trigger/module context and a callback.
 * The view shows a pop model for an org, refreshes, hides, or checks a guide tag.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import com.alibaba.android.dingtalkbase.widgets.promotion.PayWallWidgetModel.GuideTagModel;
import com.alibaba.android.dingtalkbase.widgets.promotion.PayWallWidgetModel.PopModel;

import java.util.Map;

import android.annotation.NonNull;
import unnamed.PresenterContract;
import unnamed.ViewContract;

public interface PayWallWidgetContract {

    // CHECKSTYLE:OFF
    interface PayWallWidgetView extends ViewContract<PayWallWidgetPresenter> {
        void showPopModel(PopModel popModel, @NonNull String orgId, final Map<String, String> log);

        void refresh();

        void hide();

        boolean checkPayWall(GuideTagModel guideTagModel, final Map<String, String> log);
    }
    // CHECKSTYLE:ON

    interface PayWallWidgetPresenter extends PresenterContract {
        void loadData();

        void onProInfoLoaded(ProInfoObject info);

        void showPayWall(String from, String trigger, String module, PayWallWidget.LoadCallback callback);
    }
}
