/*
 * Runs on the main looper to deliver one posted snapshot.
 */
package cn.dalrinia.mobile.android.base.capabilities.browser

import unnamed.AuthorizationSnapshot

internal class DeliverObservationTask(
    private val observation: AndroidConnectorAuthorization.Observation,
    private val authorization: AndroidConnectorAuthorization,
    private val callback: (AuthorizationSnapshot) -> Unit,
    private val snapshot: AuthorizationSnapshot,
) : Runnable {
    override fun run() {
        // The callback fires only if the observation is unreleased and the authorization is still
        // alive.
        if (observation.active && authorization.isAlive()) callback(snapshot)
    }
}
