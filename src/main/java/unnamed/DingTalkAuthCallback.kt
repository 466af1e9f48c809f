package unnamed

/** A DingTalk authorization result, under the name the authorization adapter uses (the class itself is [DispatchEvent]). */
typealias DingTalkAuthCallback = DispatchEvent
