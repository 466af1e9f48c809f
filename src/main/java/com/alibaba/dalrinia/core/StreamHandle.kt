package com.alibaba.dalrinia.core

/** The subscription Session.observeSubscriptionCredits hands back (the native subscriptioncreditssubscription object), under the name its Kotlin users give it. */
typealias StreamHandle = SubscriptionCreditsSubscription
