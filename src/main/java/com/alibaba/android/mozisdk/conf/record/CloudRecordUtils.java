/*
 * Converts cloud-recording layout data between the service-side RecordService.LayoutSettings and
 * RecordUserPanel types and the IDL model types, and reads and writes status strings of the form
 * "<flag>-<suffix>". Layout conversion runs in both directions, with the panel-list helpers
 * handling the nested lists and returning null for an empty list. The status helpers split on "-"
 * and require exactly two parts, falling back to "0", false or null otherwise. The flag part is
 * "1" for on and "0" for off.
 */
package com.alibaba.android.mozisdk.conf.record;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfRecordLayoutSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfRecordUserPanelModel;
import com.alibaba.android.mozisdk.utils.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

import android.annotation.Nullable;
import unnamed.RecordUserPanel;
import unnamed.StringConcat4;

public class CloudRecordUtils {
    /**
     * Sets only mode, the VAD box and the panels; the model's other fields keep their defaults.
     */
    public static MoziConfRecordLayoutSettingModel buildLayoutSetting(String mode, List<RecordUserPanel> panelList) {
        MoziConfRecordLayoutSettingModel model = new MoziConfRecordLayoutSettingModel();
        model.mode = mode;
        model.enableVadBox = true;
        model.panelList = toPanelModels(panelList);
        return model;
    }

    /**
     * Null or empty input gives null, not an empty list; each panel keeps its userId and
     * sourceType.
     */
    public static List<RecordUserPanel> toUserPanels(List<MoziConfRecordUserPanelModel> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<RecordUserPanel> result = new ArrayList<>();
        for (MoziConfRecordUserPanelModel panel : list) {
            result.add(new RecordUserPanel(panel.userId, panel.sourceType));
        }
        return result;
    }

    /**
     * Reverse of toUserPanels, with the same rule that null or empty input gives null.
     */
    public static @Nullable List<MoziConfRecordUserPanelModel> toPanelModels(List<RecordUserPanel> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<MoziConfRecordUserPanelModel> result = new ArrayList<>();
        for (RecordUserPanel panel : list) {
            MoziConfRecordUserPanelModel model = new MoziConfRecordUserPanelModel();
            model.userId = panel.userId;
            model.sourceType = panel.sourceType;
            result.add(model);
        }
        return result;
    }

    // Status strings have the form "<flag>-<suffix>".
    public static String getSuffix(String status) {
        if (TextUtils.isEmpty(status)) {
            return CloudRecordConstants.ZERO_VALUE;
        }

        // String.split drops trailing empty strings, so "1-" yields one part and falls back to
        // "0", "1-a-b" yields three parts and also gives "0", and "1-abc" returns "abc".
        String[] parts = status.split("-");
        if (parts.length != 2) {
            return CloudRecordConstants.ZERO_VALUE;
        }

        return parts[1];
    }

    public static String joinWithDash(String prefix, String suffix) {
        return StringConcat4.concat(prefix, "-", suffix);
    }

    public static String joinFlagWithSuffix(boolean enabled, String suffix) {
        // For example, true with suffix "7" gives "1-7".
        String flag = enabled ? CloudRecordConstants.ONE_FLAG : CloudRecordConstants.ZERO_FLAG;
        return joinWithDash(flag, suffix);
    }

    public static String boolToFlag(boolean enabled) {
        return enabled ? CloudRecordConstants.ONE_FLAG : CloudRecordConstants.ZERO_FLAG;
    }

    public static CloudRecordLayout getLayout(MoziConfRecordLayoutSettingModel setting) {
        // followHost overrides mode: a model with followHost set and mode "speech" still gives
        // AutoFollow.
        if (setting.followHost) {
            return CloudRecordLayout.AutoFollow;
        }

        CloudRecordLayout layout = CloudRecordLayout.Companion.find(setting.mode);
        // A null or unknown mode falls back to Speech.
        return layout != null ? layout : CloudRecordLayout.Companion.getDefault();
    }

    @Nullable
    public static RecordService.LayoutSettings toLayoutSettings(MoziConfRecordLayoutSettingModel setting) {
        if (setting == null) {
            return null;
        }

        String mode = setting.mode;
        String smallWindowPosition = setting.smallWindowPosition;
        // gridCount, enableVadBox and followHost go through ConvertUtil to become the int and
        // boolean fields that LayoutSettings takes.
        int gridCount = ConvertUtil.toInt(setting.gridCount);
        boolean enableVadBox = ConvertUtil.toBoolean(setting.enableVadBox);
        List<RecordUserPanel> panelList = toUserPanels(setting.panelList);
        boolean followHost = ConvertUtil.toBoolean(setting.followHost);
        return new RecordService.LayoutSettings(
                mode, smallWindowPosition, gridCount, enableVadBox, panelList, followHost);
    }

    public static MoziConfRecordLayoutSettingModel toSettingModel(
            RecordService.LayoutSettings mutableLayoutSettings) {
        if (mutableLayoutSettings == null) {
            return null;
        }

        MoziConfRecordLayoutSettingModel model = new MoziConfRecordLayoutSettingModel();
        model.mode = mutableLayoutSettings.mode;
        model.smallWindowPosition = mutableLayoutSettings.smallWindowPosition;
        model.enableVadBox = mutableLayoutSettings.enableVadBox;
        model.gridCount = mutableLayoutSettings.gridCount;
        model.followHost = mutableLayoutSettings.followHost;

        // The panel list is copied only when followHost is true; otherwise the model's panelList
        // stays unset.
        if (mutableLayoutSettings.followHost) {
            model.panelList = toPanelModels(mutableLayoutSettings.panelList);
        }

        return model;
    }

    public static boolean isFlagEnabled(String status) {
        if (TextUtils.isEmpty(status)) {
            return false;
        }

        // Same two-part rule as getSuffix: "1-3" is enabled, while "0-3", "2-3" and "1" are not.
        String[] parts = status.split("-");
        if (parts.length != 2) {
            return false;
        }

        return CloudRecordConstants.ONE_FLAG.equals(parts[0]);
    }

    public static boolean isFlagOn(String flag) {
        // Takes a bare flag with no suffix; only "1" counts as on.
        return CloudRecordConstants.ONE_FLAG.equals(flag);
    }

    public static boolean isHost2(IConfSession session) {
        // A null session counts as not host; otherwise the answer comes from the session's host
        // member.
        if (session == null) {
            return false;
        }

        return session.getHostMember().isHost(false);
    }

    // Flips the flag part of a "<flag>-<suffix>" status; returns null for malformed input.
    @Nullable
    public static String invertFlagSuffix(String status) {
        if (TextUtils.isEmpty(status)) {
            return null;
        }

        String[] parts = status.split("-");
        if (parts.length != 2) {
            return null;
        }

        String flag = parts[0];
        // Only flags "0" and "1" can be inverted; "2-5" returns null.
        if (!CloudRecordConstants.ONE_FLAG.equals(flag) && !CloudRecordConstants.ZERO_FLAG.equals(flag)) {
            return null;
        }

        // "0-5" becomes "1-5" and "1-5" becomes "0-5"; the suffix is kept as it was.
        return joinFlagWithSuffix(!CloudRecordConstants.ONE_FLAG.equals(flag), parts[1]);
    }
}
