/*
 * Pairs a session with the listener registered on it so both are removed together.
 */
package com.obtaren.qwnote.saas.home

import com.obtaren.qwnote.dinger.DingerFileSyncStateListener
import com.obtaren.qwnote.dinger.DingerSession

internal data class DingerFileSyncSessionObservation(
    val session: DingerSession,
    val listener: DingerFileSyncStateListener
)
