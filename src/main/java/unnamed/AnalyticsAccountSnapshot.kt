package unnamed

/** The signed-in account as the core reports it to analytics, under the name the account reporter uses (the class itself is [SpanRecord]). */
typealias AnalyticsAccountSnapshot = SpanRecord
