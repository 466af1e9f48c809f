package com.alibaba.android.dingtalk.permission.compat.bizpermission.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.android.dingtalk.permission.compat.bizpermission.PermissionConstants;
import com.obtaren.qwnote.paas.LiteDingtalkBaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppInitializer;
import unnamed.ServiceLocator3;

/**
 * The business permission page of a system permission lists its business permissions, each with
 * a switch that keeps what the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class BizPermissionSettingJobTest {

    private ActivityController<BizPermissionSettingActivity> open() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        // The DingTalk base context, as the note SDK's start sets it.
        ServiceLocator3.getInstance().setDDContext(new LiteDingtalkBaseContext(RuntimeEnvironment.getApplication()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BizPermissionSettingActivity.class)
                .putExtra("system_permission_uuid", PermissionConstants.LOCATION);
        ActivityController<BizPermissionSettingActivity> controller =
                Robolectric.buildActivity(BizPermissionSettingActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private BizPermissionSettingItemView firstRow(BizPermissionSettingActivity page) {
        return (BizPermissionSettingItemView) page.adapter.getView(0, null, page.listView);
    }

    /** A row switched off shows off again when the page is opened anew. */
    @Test
    public void switchedOffRowStaysOffWhenReopened() {
        ActivityController<BizPermissionSettingActivity> controller = open();
        BizPermissionSettingItemView row = firstRow(controller.get());
        assertTrue(row.switchView.isChecked());
        assertTrue(row.switchView.performClick());
        assertFalse(row.switchView.isChecked());
        controller.pause().stop().destroy();

        controller = open();
        assertFalse(firstRow(controller.get()).switchView.isChecked());
        controller.pause().stop().destroy();
    }
}
