package unnamed

/** The send-click analytics record, under the name the prompt forwarder uses (the class itself is [ProviderConfig]). */
typealias ChatSendClickAnalytics = ProviderConfig
