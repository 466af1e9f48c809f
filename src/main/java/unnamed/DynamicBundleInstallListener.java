package unnamed;

/**
 * Callbacks that report the start and the outcome of a dynamic bundle install. A canceled install
 * reports onFailed with DynamicBundleErrorCode.CANCELED_ERROR.
 */
public interface DynamicBundleInstallListener {
    void onFailed(String code, String msg);

    void onStart();

    void onAlreadyInstalled();

    void onInstallSuccess();
}
