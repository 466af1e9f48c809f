/*
 * A service entry point for tester features, fetched from the ServiceLocator. The defaults here do
 * nothing: intents are not handled, reset is empty, and a point's state comes straight from its
 * stored preference.
 */
package com.dingtalk.tester;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import unnamed.ServiceLocator;

public class TesterInterface extends BaseInterface {

    public TesterInterface() {
    }

    public TesterInterface(boolean z) {
        super(z);
    }

    public static TesterInterface getInstance() {
        // Returns whatever instance the locator has registered for this class.
        return ServiceLocator.getInstance().getService(TesterInterface.class);
    }

    public boolean handleIntent(Activity activity, Intent intent) {
        return false;
    }

    public boolean isPointEnabled(TesterPoint point) {
        return point.isEnabled();
    }

    public boolean isImplAvailable() {
        return hasImpl();
    }

    public void reset() {

    }

    @Override
    public boolean hasImpl() {
        return super.hasImpl();
    }
}
