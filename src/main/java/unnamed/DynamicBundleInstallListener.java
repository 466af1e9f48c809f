package unnamed;

/**
 * Callbacks that report the start and the outcome of a dynamic bundle install.
 */
public interface DynamicBundleInstallListener {
    void onError(String errorMsg, String status);

    void onStart();

    void onCancel();

    void onSuccess();
}
