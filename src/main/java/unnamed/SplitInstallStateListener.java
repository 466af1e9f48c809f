package unnamed;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

/**
 * Listener for state updates of split install sessions.
 */
public interface SplitInstallStateListener extends StateConsumer<SplitInstallSessionState> { }
