package com.alibaba.android.dingtalk.userbase.vip365;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import java.util.Map;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * The paid membership ("VIP") service, as the photo picker, the skin list and the nest SDK ask it.
 * This base is what runs while no membership service is registered: the user is not a member, no
 * benefit is held, the gray switches are off and there is no benefit page to open.
 */
@PluginDeclaration("ding_vip_interface")
public class DingVipInterface extends BaseInterface {

    public DingVipInterface() {
    }

    /**
     * The registered service, or this base when none is registered (a new one on each call).
     */
    public static DingVipInterface getInterfaceImpl() {
        Object service = ServiceLocator.getInstance().getService(DingVipInterface.class);
        return service != null ? (DingVipInterface) service : new DingVipInterface();
    }

    public boolean isMySelfVip() {
        return false;
    }

    public boolean queryMyVipBenefit(DingtalkVipBenefit benefit) {
        return false;
    }

    public boolean isDingVipGrayEnable() {
        return false;
    }

    public boolean enableNewVipIconGray() {
        return false;
    }

    /**
     * The member icon; read only while enableNewVipIconGray is on, so 0 (none) here.
     */
    public int getCommonVipIconResId() {
        return 0;
    }

    /**
     * Opens the page that sells the benefit; there is none without the membership service.
     */
    public void nav2VipBenefitPage(Activity activity, DingtalkVipBenefit benefit, Map<String, String> pageTrackParams) {
    }
}
