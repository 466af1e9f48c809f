package unnamed

/** The receiver of DingTalk authorization results, under the name the authorization adapter uses (the interface itself is [DispatchListener]). */
typealias DingTalkAuthListener = DispatchListener
