/*
 * Shows a paywall upgrade banner, hidden at first, that appears only when a PayWallGuidePresenter
 * decides the guide should show. loadData(orgId) creates a new presenter bound to the inner
 * callback and asks it to resolve guide info for that org. The presenter drives the view through
 * the callback: showGuideInfo fills the two text views, onUpgradeClick leads to onShow (which logs
 * an exposure and shows the banner), and hide leads to onHide. orgId and guideInfo are shared
 * state that the click handler and tracking parameters read, so they hold real values only after
 * loadData and a guide update.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceLocator3;
import android.annotation.NonNull;
import android.annotation.Nullable;

/*
 * Wall UI
 */
public class PayWallBanner extends FrameLayout {
    public static final String TAG = "PayWallBanner";

    /**
     * Replaced by a new presenter on every loadData call.
     */
    public PayWallGuidePresenter presenter;

    public View guideLayout;
    public TextView contentView;
    public TextView tipsView;

    public PayWallGuideInfoObject guideInfo;
    public long orgId;

    /**
     * Bridge handed to the presenter. Only onUpgradeClick, showGuideInfo and hide act on the view;
     * the other contract methods do nothing, and isActive always reports false.
     */
    public PayWallGuideContract.PayWallGuideView callback = new PayWallGuideContract.PayWallGuideView() {

        @Override
        public void onUpgradeClick() {
            onShow();
        }

        @Override
        public void showGuideInfo(PayWallGuideInfoObject payWallGuideInfoObject) {
            // guideInfo is overwritten even with null. In that case the text views keep their old
            // text, and a later click opens nothing.
            guideInfo = payWallGuideInfoObject;
            if (guideInfo != null) {
                contentView.setText(guideInfo.content);
                tipsView.setText(guideInfo.actionContent);
            }
        }

        @Override
        public void hide() {
            onHide();
        }

        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public void stop() {

        }

        @Override
        public void attach(PayWallGuideContract.PayWallGuidePresenter payWallGuidePresenter) {

        }

        @Override
        public void notifyMessage(String errorCode, String errorMessage) {

        }

        @Override
        public void start() {

        }
    };

    public PayWallBanner(@NonNull Context context) {
        super(context);
        initView();
    }

    public PayWallBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from both constructors, so the views exist before any subclass constructor body runs.
     * The banner starts GONE until the presenter triggers onShow.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);

        guideLayout = findViewById(R.id.ly_pay_wall_guide);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        guideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerClick();
            }
        });

        contentView = (TextView) findViewById(R.id.tv_content);

        setVisibility(GONE);
    }

    /**
     * An overriding layout must still contain ly_pay_wall_guide, tv_tips and tv_content, because
     * initView looks them up by these ids and attaches the click listener to the guide layout.
     */
    public int getLayoutId() {
        return R.layout._ui_private_pay_wall_guide_layout;
    }

    /**
     * onRemainDaysChanged hides the banner first. It shows it again only if the cached or fetched
     * guide passes the presenter's display and show-count checks.
     */
    public void loadData(long orgId) {
        this.orgId = orgId;

        this.presenter = new PayWallGuidePresenter(callback);
        this.presenter.onRemainDaysChanged(orgId);
    }

    /**
     * Logs one exposure each time the presenter calls onUpgradeClick, including on a cache hit.
     */
    public void onShow() {
        TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallBanner]onShow");
        DoraemonTools.getTracker().exposureManual("Search", "dd_pro_Expose", getUtTrackParams());

        setBannerVisible(true);
    }

    public void onHide() {
        TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallBanner]onHide");

        setBannerVisible(false);

    }

    public void setBannerVisible(boolean toVisible) {
        setVisibility(toVisible ? VISIBLE : GONE);
    }

    /**
     * The click is tracked even when guideInfo is null; only the URL opening is skipped then.
     */
    public void onBannerClick() {
        DoraemonTools.getTracker().ctrlClicked("Search", "dd_pro_Button", getUtTrackParams());

        if (guideInfo != null) {
            ServiceLocator3.getInstance().getConfig().openUrl(getContext(), guideInfo.actionUrl);
        }
    }

    /**
     * Before any guide arrives, link is null. Before loadData, orgId is 0.
     */
    private Map<String, String> getUtTrackParams() {
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("orgId", String.valueOf(orgId));
        params.put("link", guideInfo == null ? null : guideInfo.actionUrl);

        return params;
    }
}
