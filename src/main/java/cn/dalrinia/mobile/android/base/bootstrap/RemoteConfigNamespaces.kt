package cn.dalrinia.mobile.android.base.bootstrap

/**
 * Supplies the remote configuration namespaces provided by the core library.
 */
internal object RemoteConfigNamespaces : () -> List<String> {
    /**
     * The core library is queried on every call; the list is not cached here.
     */
    override fun invoke(): List<String> = com.alibaba.dalrinia.core.remoteConfigurationNamespaces()
}
