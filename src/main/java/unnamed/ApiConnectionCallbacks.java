/*
 * Bridges a client's connection callbacks to a separately attached object, adding to failures the
 * API and client id this instance was built with. attachClient must run before any callback
 * arrives; each callback first calls ensureAttached, then forwards its argument to the attached
 * object.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzab;

public class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public final Api<?> api;
    public final int clientId;
    public com.google.android.gms.internal.j client;

    public ApiConnectionCallbacks(Api<?> api, int clientId) {
        this.api = api;
        this.clientId = clientId;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        ensureAttached();
        // Only the failure path passes api and clientId along; the connected and suspended paths
        // forward just their single argument.
        client.n(result, this.api, this.clientId);
    }

    @Override
    public void onConnected(@Nullable Bundle hint) {
        ensureAttached();
        client.l(hint);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        ensureAttached();
        client.m(cause);
    }

    public void attachClient(com.google.android.gms.internal.j client) {
        this.client = client;
    }

    public final void ensureAttached() {
        zzab.zzb(this.client, "Callbacks must be attached to a GoogleApiClient instance before connecting the client.");
    }
}
