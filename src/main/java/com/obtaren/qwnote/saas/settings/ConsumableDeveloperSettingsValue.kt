package com.obtaren.qwnote.saas.settings

import com.obtaren.qwnote.saas.account.ConsumableAccountValue

/** The developer settings' one-shot events use the same once-only wrapper as the account screens. */
typealias ConsumableDeveloperSettingsValue<T> = ConsumableAccountValue<T>
