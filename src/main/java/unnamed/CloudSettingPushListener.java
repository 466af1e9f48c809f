package unnamed;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.List;

/**
 * Hears the cloud settings' pushes (CloudSettingService.addListener/removeListener): the settings
 * that changed, as CloudSettingMemCache.subscribeRemote takes them.
 */
public interface CloudSettingPushListener {
    void onSettingsChanged(List<CloudSetting> settingsList);
}
