package com.alibaba.dingtalk.watermark;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * The watermark module's entry, as the recorder (RecordControlView, RecordSettingLayer) and the photo
 * confirm page (DDPostPhotoActivity) call it. No watermark module stands in the tree, so this base
 * answers every call by doing nothing; a registered module overrides it.
 */
@PluginDeclaration("module_watermark")
public class WatermarkInterface extends BaseInterface {

    public static WatermarkInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(WatermarkInterface.class);
    }

    /** A photo was taken with the watermark on. */
    public void onCapture() {
    }

    /** The recorder's watermark switch row, for the module to drive. */
    public void setSwitchWatermarkLayout(View layout) {
    }

    public void showWatermarkSettingPage() {
    }

    /** The watermark guide's view, for the module to fill. */
    public void setSwitchGuideTextView(View guideView) {
    }

    /** Fills the confirm page's post-to-feed row (container and the ids of its title, about, switch and tips). */
    public void loadPostToKanKanView(ViewGroup container, int titleId, int aboutId, int switchId, int tipsId) {
    }

    public void onConfirmPageShow() {
    }

    public void onConfirmBack() {
    }

    /** The confirm page is left with this result intent. */
    public void onConfirm(Intent result) {
    }
}
