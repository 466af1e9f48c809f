package com.obtaren.qwnote.saas.detail

/** Event value: minutes generation started from the native not-generated page succeeded. */
internal object NativeMinutesGenerationSuccess
