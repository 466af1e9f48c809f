package unnamed

/** The query DesktopRemoteBridge.listSessions takes: the desktop's session filter (name, archived, limit), the same record the catalog's query carries. */
typealias SessionListQuery = DesktopRemoteCatalogFilter
