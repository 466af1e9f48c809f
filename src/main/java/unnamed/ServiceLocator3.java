/*
 * Process-wide holder through which code reaches shared application services. The context,
 * manager, session state, bridge and config are stored through setters and read back through
 * getters. Feature and safe-guard lookups go to FeatureManager and SafeGuardManager, and
 * registerInterface forwards to ServiceLocator. Until a context is set, the application, context
 * and view-model getters return null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.dingtalkbase.BaseDDContext;
import com.alibaba.android.dingtalkbase.ViewModelFactory;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.interfaces.ClassPathConfig;
import com.alibaba.android.dingtalkbase.interfaces.FeatureInterface;
import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkbase.interfaces.SafeGuardInterface;
import com.alibaba.android.dingtalkbase.interfaces.SafeGuardManager;

public class ServiceLocator3 {
    public static ServiceLocator3 instance;

    public BaseDDContext ddContext;
    public AppManager manager;
    public ViewModelProvider viewModelProvider;
    public SessionState sessionState;
    public StringPairPredicate sdkBridge;
    public ContextListener config;

    public ServiceLocator3() {
    }

    /**
     * Creation happens under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ServiceLocator3 getInstance() {
        if (instance == null) {
            instance = new ServiceLocator3();
        }
        return instance;
    }

    public Application getApplication() {
        // Gives null while no context has been set.
        return ddContext == null ? null : ddContext.getApplication();
    }

    /** The application context (callers use it for resources and toasts). */
    public android.content.Context getContext() {
        return getApplication();
    }

    @Nullable
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> cls) {
        // The provider is built once, on the first call where the application is a
        // ViewModelStoreApplication, and then cached; otherwise each call retries and returns
        // null.
        if (viewModelProvider == null && getApplication() instanceof ViewModelStoreApplication) {
            viewModelProvider = new ViewModelProvider((ViewModelStoreApplication) getApplication(),
                                                      ViewModelFactory.getAndroidFactory(getApplication()));
        }
        if (viewModelProvider != null) {
            // View models come from the application's store, so the same class yields the same
            // instance for the life of that store.
            return viewModelProvider.get(cls);
        }
        return null;
    }

    public BaseDDContext getDDContext() {
        return ddContext;
    }

    public AppManager getManager() {
        return manager;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public FeatureInterface getFeature() {
        return FeatureManager.getInstance().getFeatureInterface();
    }

    public SafeGuardInterface getSafeGuard() {
        return SafeGuardManager.getInstance().getSafeGuard();
    }

    public StringPairPredicate getSdkBridge() {
        return sdkBridge;
    }

    public ContextListener getConfig() {
        return config;
    }

    public void setDDContext(BaseDDContext ddContext) {
        this.ddContext = ddContext;
        // The context is dereferenced here, so a null argument throws instead of clearing the
        // field.
        ClassPathConfig.loadClassPaths(ddContext.getApplication());
    }

    public void setManager(AppManager manager) {
        this.manager = manager;
    }

    public synchronized void registerInterface(String name, BaseInterface callback) {
        // The registration is kept in ServiceLocator, not in this object.
        ServiceLocator.getInstance().register(name, callback);
    }

    public void setSessionState(SessionState sessionState) {
        this.sessionState = sessionState;
    }

    public void registerFeature(FeatureInterface feature) {
        // The feature and safe-guard setters store nothing here; getFeature and getSafeGuard read
        // the values back from the same managers.
        FeatureManager.getInstance().setFeatureInterface(feature);
    }

    public void registerSafeGuard(SafeGuardInterface safeGuard) {
        SafeGuardManager.getInstance().setSafeGuard(safeGuard);
    }

    public void setSdkBridge(StringPairPredicate sdkBridge) {
        this.sdkBridge = sdkBridge;
    }

    public void setConfig(ContextListener config) {
        this.config = config;
    }
}
