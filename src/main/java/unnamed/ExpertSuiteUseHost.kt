package unnamed

/** The host that uses an expert suite, under the name its importers use (the class itself is cn.dalrinia.mobile.android.biz.sidebarfeatures.ExpertSuiteUseHost). */
internal typealias ExpertSuiteUseHost = cn.dalrinia.mobile.android.biz.sidebarfeatures.ExpertSuiteUseHost
