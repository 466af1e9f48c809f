package unnamed;

/**
 * Hears the cloud settings' pushes (CloudSettingService.addListener/removeListener). The callers name
 * no callback.
 */
public interface CloudSettingPushListener {
}
