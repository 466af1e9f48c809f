package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.saas.account.ConsumableAccountValue

/** The home screens' one-shot events use the same once-only wrapper as the account screens. */
typealias ConsumableHomeValue<T> = ConsumableAccountValue<T>
