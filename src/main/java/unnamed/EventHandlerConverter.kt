package unnamed

import com.alibaba.dalrinia.core.FfiConverterTypeDesktopRemoteCatalogListener

/** Hands catalogue listeners (EventHandler) to the core: the DesktopRemoteCatalogListener handle converter. */
typealias EventHandlerConverter = FfiConverterTypeDesktopRemoteCatalogListener
