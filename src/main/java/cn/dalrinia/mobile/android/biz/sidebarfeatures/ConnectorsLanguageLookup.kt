/*
 * Wraps a session scope and connectors host as a suspend function that turns a ConnectorsLanguage
 * into a ConnectorService.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures

import cn.dalrinia.mobile.android.base.session.SessionScope
import cn.dalrinia.mobile.android.biz.sidebarfeatures.connectors.RustConnectorsAccess
import com.alibaba.dalrinia.core.ConnectorsLanguage

internal class ConnectorsLanguageLookup(
    private val sessions: SessionScope,
    private val host: SidebarFeatureActivity.ConnectorsHostAdapter,
) : suspend (ConnectorsLanguage) -> ConnectorService {
    /**
     * Each call passes the stored sessions and host with the given language to
     * createWithAuthorization.
     */
    override suspend fun invoke(language: ConnectorsLanguage): ConnectorService =
        RustConnectorsAccess.createWithAuthorization(sessions, language, host)
}
