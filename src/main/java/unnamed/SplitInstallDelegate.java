/*
 * Implements SplitInstallManager by forwarding each call to one of two managers, picked anew on
 * every call by selectDelegate. When the gate provider yields null the primary provider's manager
 * is used, otherwise the secondary's. The chosen value is cast to SplitInstallManager, so both
 * providers must yield one. Arguments and results pass through unchanged, including the checked
 * SendIntentException of the confirmation methods.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 第三个提供者有值时委托给第二个实现，否则委托给第一个实现
 */
public final class SplitInstallDelegate implements SplitInstallManager {
    
    /**
     * Supplies the manager used while the gate provider yields null.
     */
    public final ManagerProvider primaryDelegate;
    
    /**
     * Supplies the manager used whenever the gate provider yields a non-null value.
     */
    public final ManagerProvider secondaryDelegate;
    
    /**
     * Only whether its get() result is null matters; the value itself is never used.
     */
    public final ManagerProvider gateDelegate;

    public SplitInstallDelegate(ManagerProvider primary, ManagerProvider secondary, ManagerProvider gate) {
        this.primaryDelegate = primary;
        this.secondaryDelegate = secondary;
        this.gateDelegate = gate;
    }

    /**
     * Evaluated on every call with no caching, so a gate that changes between calls routes later
     * calls to the other manager.
     */
    public final SplitInstallManager selectDelegate() {
        if (gateDelegate.get() == null) {
            return (SplitInstallManager) primaryDelegate.get();
        }
        return (SplitInstallManager) secondaryDelegate.get();
    }

    @Override
    @NonNull
    public final Task<Void> installLanguages(List<Locale> list) {
        return selectDelegate().installLanguages(list);
    }

    @Override
    @NonNull
    public final Task<Void> installModules(List<String> modules) {
        return selectDelegate().installModules(modules);
    }

    @Override
    public final boolean startConfirmation(@NonNull SplitInstallSessionState state, @NonNull ActivityResultLauncher<IntentSenderRequest> launcher) {
        return selectDelegate().startConfirmation(state, launcher);
    }

    @Override
    public final boolean startConfirmationForRequest(@NonNull SplitInstallSessionState state, @NonNull IntentSenderStarter starter, int requestCode) throws IntentSender.SendIntentException {
        // The starter and request code pass through untouched, and the exception is not caught
        // here.
        return selectDelegate().startConfirmationForRequest(state, starter, requestCode);
    }

    @Override
    @NonNull
    public final Task<Void> deferUninstall(List<String> modules) {
        return selectDelegate().deferUninstall(modules);
    }

    @Override
    @NonNull
    public final Set<String> getInstalledModules() {
        return selectDelegate().getInstalledModules();
    }

    @Override
    public final boolean startConfirmationForActivity(@NonNull SplitInstallSessionState state, @NonNull Activity activity, int requestCode) throws IntentSender.SendIntentException {
        return selectDelegate().startConfirmationForActivity(state, activity, requestCode);
    }

    @Override
    @NonNull
    public final Task<Void> deferLanguageUninstall(List<Locale> languages) {
        return selectDelegate().deferLanguageUninstall(languages);
    }

    @Override
    public final void registerListener(@NonNull SplitInstallStateListener listener) {
        // Listeners go to whichever manager is current at registration time, and
        // unregisterListener and removeStateListener choose at their own call time.
        selectDelegate().registerListener(listener);
    }

    @Override
    @NonNull
    public final Task<Void> cancelInstall(int sessionId) {
        return selectDelegate().cancelInstall(sessionId);
    }

    @Override
    @NonNull
    public final Task<List<SplitInstallSessionState>> getSessionStates() {
        return selectDelegate().getSessionStates();
    }

    @Override
    public final void unregisterListener(@NonNull SplitInstallStateListener listener) {
        selectDelegate().unregisterListener(listener);
    }

    @Override
    public final void addStateListener(@NonNull SplitInstallStateListener listener) {
        selectDelegate().addStateListener(listener);
    }

    @Override
    @NonNull
    public final Task<SplitInstallSessionState> getSessionState(int sessionId) {
        return selectDelegate().getSessionState(sessionId);
    }

    @Override
    @NonNull
    public final Set<String> getInstalledLanguages() {
        return selectDelegate().getInstalledLanguages();
    }

    @Override
    public final void removeStateListener(@NonNull SplitInstallStateListener listener) {
        selectDelegate().removeStateListener(listener);
    }

    @Override
    public final Task<Integer> startInstall(@NonNull SplitInstallRequest request) {
        // The returned task comes straight from the chosen manager.
        return selectDelegate().startInstall(request);
    }
}
