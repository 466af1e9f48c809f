package unnamed

/** A verification code cooldown, under the name the authentication screen uses (the class itself is [CooldownState]). */
typealias CooldownInfo = CooldownState
