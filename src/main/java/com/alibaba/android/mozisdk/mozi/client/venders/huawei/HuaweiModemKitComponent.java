/*
 * Links a conference to the modem kit so that local media addresses get priority filter rules.
 * setConfig registers this component as a connect listener, starts callback registration with
 * timeout 4, and observes local address changes. When the kit connects, the service is started and
 * any addresses already known are pushed. Later address updates are pushed only while
 * modemKitConnected is true, and onDestroy removes this component from both singletons,
 * unregisters the callbacks and resets the address manager. Each address becomes one rule matching
 * its IP and a single source port.
 */
package com.alibaba.android.mozisdk.mozi.client.venders.huawei;

import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.util.common.RomUtils;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.huawei.hms5gkit.agentservice.interaction.model.domain.IpFilterRulesInfo;
import com.huawei.hms5gkit.agentservice.interaction.model.domain.SetPriFilterRulesInfo;

import java.util.List;

import owt.base.utils.CollectionUtils;
import owt.base.utils.FiveTupleManager;

import unnamed.MoziConferenceClient;
import android.annotation.NonNull;

public class HuaweiModemKitComponent extends MoziComponent implements
        HmsKitConnector.ModemKitListener, FiveTupleManager.LocalAddressObserver {
    public static final String TAG = "HuaweiModemKitComponent";
    /**
     * Gate for onLocalAddress: addresses reported before the kit connects are not sent then, but
     * onModemKitConnected sends the current list once the connection succeeds.
     */
    public boolean modemKitConnected;

    /**
     * True only when the ROM check passes and the device runs API level 29 (Q) or higher.
     */
    public static boolean isSupportedDevice() {
        return RomUtils.isHuaweiOrHonor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void setConfig(@NonNull MoziConferenceClient conference) {
        DDLog.error(TAG, "HuaweiModemKitComponent onConnected");
        // Any Throwable from these registrations is caught and logged, so it never reaches the
        // caller of setConfig.
        try {
            HmsKitConnector.getInstance().addListener(this);
            HmsKitConnector.getInstance().registerCallback(Doraemon.getContext(), 4);
            FiveTupleManager.getInstance().addObserver(this);
        } catch (Throwable e) {
            DDLog.error(TAG, "HuaweiModemKitComponent exception " + e.getMessage());
        }
    }

    @Override
    public void onModemKitConnected() {
        DDLog.error(TAG, "onModemKitConnected");
        HmsKitConnector.getInstance().startService();
        modemKitConnected = true;
        // Covers addresses reported before the connection, which onLocalAddress skipped while
        // modemKitConnected was false.
        if (!CollectionUtils.isEmpty(FiveTupleManager.getInstance().getLocalAddressList())) {
            notifyLocalAddresses(FiveTupleManager.getInstance().getLocalAddressList());
        }
    }

    @Override
    public void onDestroy() {
        // Marked before the unregistration calls, so it is set even if one of them throws.
        destroyed = true;
        DDLog.error(TAG, "HuaweiModemKitComponent onDestroy");
        try {
            HmsKitConnector.getInstance().removeListener(this);
            HmsKitConnector.getInstance().unregisterCallback();
            FiveTupleManager.getInstance().removeObserver(this);
            FiveTupleManager.getInstance().reset();
        } catch (Throwable e) {
            DDLog.error(TAG, "HuaweiModemKitComponent exception " + e.getMessage());
        }
    }

    @Override
    public void onLocalAddress(List<FiveTupleManager.Address> addresses) {
        DDLog.error(TAG, "onLocalAddress " + addresses);
        if (modemKitConnected) {
            notifyLocalAddresses(addresses);
        }
    }

    /**
     * Builds one rule per address and sets the valid rule count to the list size; for example, two
     * addresses give a count of 2 and a two-entry array. An empty list sends nothing.
     */
    public final void notifyLocalAddresses(List<FiveTupleManager.Address> addresses) {
        if (CollectionUtils.isEmpty(addresses)) {
            return;
        }
        DDLog.error(TAG, "notifyLocalAddresses " + addresses);
        SetPriFilterRulesInfo priFilterRulesInfo = new SetPriFilterRulesInfo();
        priFilterRulesInfo.setValidRulesNum(addresses.size());
        IpFilterRulesInfo[] info = new IpFilterRulesInfo[addresses.size()];
        for (int i = 0; i < addresses.size(); i++) {
            FiveTupleManager.Address address = addresses.get(i);
            info[i] = new IpFilterRulesInfo();
            info[i].setOpSrcIpAddr(1);
            info[i].setOpSrcPort(1);
            info[i].setSrcIpAddr(address.getIp());
            // Min and max are the same port, so each rule matches exactly that one source port.
            info[i].setSrcPortMin((short) address.getPort());
            info[i].setSrcPortMax((short) address.getPort());
            info[i].setPriorityType(2);
        }
        priFilterRulesInfo.setIpFilterRulesInfo(info);
        HmsKitConnector.getInstance().setPriorityFilterRule(priFilterRulesInfo);
    }
}
