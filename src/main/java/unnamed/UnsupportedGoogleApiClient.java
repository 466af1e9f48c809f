package unnamed;

import android.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public class UnsupportedGoogleApiClient extends GoogleApiClient {
    /**
     * One instance is thrown by every method, so its stack trace points at this object's
     * construction rather than at the failing call.
     */
    public final UnsupportedOperationException unsupportedException;

    /**
     * The message is fixed here and reused for every throw; it is the only detail a caller sees.
     */
    public UnsupportedGoogleApiClient(String str) {
        this.unsupportedException = new UnsupportedOperationException(str);
    }

    @Override
    public ConnectionResult a() {
        // Like each override below, this throws before doing any work, so no value is ever
        // returned.
        throw this.unsupportedException;
    }

    @Override
    public ConnectionResult b(long j, @NonNull TimeUnit timeUnit) {
        throw this.unsupportedException;
    }

    @Override
    public PendingResult<Status> c() {
        throw this.unsupportedException;
    }

    @Override
    public void d() {
        throw this.unsupportedException;
    }

    @Override
    public void f() {
        throw this.unsupportedException;
    }

    @Override
    public void g(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        throw this.unsupportedException;
    }

    @Override
    @NonNull
    public ConnectionResult i(@NonNull Api<?> api) {
        throw this.unsupportedException;
    }

    @Override
    public boolean l(@NonNull Api<?> api) {
        throw this.unsupportedException;
    }

    @Override
    public boolean m() {
        throw this.unsupportedException;
    }

    @Override
    public boolean n() {
        throw this.unsupportedException;
    }

    @Override
    public boolean o(@NonNull GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        throw this.unsupportedException;
    }

    @Override
    public boolean p(@NonNull GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        throw this.unsupportedException;
    }

    @Override
    public void q() {
        throw this.unsupportedException;
    }

    @Override
    public void r(@NonNull GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        throw this.unsupportedException;
    }

    @Override
    public void s(@NonNull GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        throw this.unsupportedException;
    }

    @Override
    public void t(@NonNull FragmentActivity fragmentActivity) {
        throw this.unsupportedException;
    }

    @Override
    public void u(@NonNull GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        throw this.unsupportedException;
    }

    @Override
    public void v(@NonNull GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        throw this.unsupportedException;
    }
}
