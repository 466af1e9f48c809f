package unnamed

/** The analytics account reporter, under the name the native bindings use (the interface itself is [AnalyticsAccountReporter]). */
typealias AccountReporter = AnalyticsAccountReporter
