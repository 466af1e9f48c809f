package unnamed

import com.alibaba.dalrinia.core.StartupRecoveryBridge
import com.alibaba.dalrinia.core.StartupRecoveryFailure

/**
 * What a startup recovery asks of the login service: ending the previous session's data when no
 * session is open, and opening the session the recovery prepares.
 */
interface StartupRecoveryFactory {
    suspend fun recover(bridge: StartupRecoveryBridge, operation: StartupRecoveryOperation): StartupRecoveryFailure?

    suspend fun createForStartupRecovery(recovery: StartupRecoveryBridge, operation: StartupRecoveryOperation): SessionClient2
}
