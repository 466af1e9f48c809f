package com.alibaba.dalrinia.core

import unnamed.AnalyticsAccountReporter

/** Hands analytics account reporters to the core as handles; installAnalyticsAccountReporter lowers them here and the AnalyticsAccountReporter vtable looks them up here. */
object AnalyticsAccountReporterConverter : FfiConverterCallbackInterface<AnalyticsAccountReporter>()
