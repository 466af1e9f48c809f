/*
 * LwpTransmission subclass that also acts as a connection listener. It registers and unregisters
 * link turbo only while the LWPSwitch option is on, and creates no QUIC connection.
 * setNetworkListener and sendRequest have empty bodies. Asynchronous sends go to the superclass.
 * Connect and disconnect callbacks update the inherited active flag.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.LwpRequestConnection;
import com.selrovel.protocol.android.lwp.LwpTransmission;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.schedule.ScheduleEngine;
import com.selrovel.protocol.thread.IOExecutor;

public class GaeaMainTransmission extends LwpTransmission implements LwpConnectionListener {
    
    public GaeaMainTransmission(IOExecutor ioExecutor, Extension protocolStack, ScheduleEngine scheduleEngine,
                                Context context, PendingIntent pendingKeepaliveIntent, PendingIntent pendingWakeIntent) {
        super(ioExecutor, protocolStack, scheduleEngine, context, pendingKeepaliveIntent, pendingWakeIntent);
    }
    
    @Override
    public void initLinkTurbo() {
        // Both registration and unregistration check the same switch, so while the switch is off
        // neither call reaches the superclass.
        if (LWPSwitch.isHonorLinkTurboRegisterOpt()) {
            super.initLinkTurbo();
        }
    }
    
    @Override
    public void unregisterLinkTurbo() {
        if (LWPSwitch.isHonorLinkTurboRegisterOpt()) {
            super.unregisterLinkTurbo();
        }
    }
    
    @Override
    public LwpRequestConnection createQuicConnection(Context applicationContext, Extension protocolStack, ScheduleEngine scheduleEngine, PendingIntent pendingKeepaliveIntent, PendingIntent pendingWakeIntent) {
        // no QUIC connection is created here
        return null;
    }
    
    @Override
    public void setNetworkListener(NetworkListener networkListener) {
        
    }
    
    @Override
    public void sendRequest(String s, final ValueCallback3<Response2> responseValueCallback) {

    }
    
    @Override
    public void sendRequestAsync(final String request,
            final ValueCallback3<Response2> responseValueCallback) {
        // Forwards the request and callback unchanged to the superclass.
        super.sendRequestAsync(request, responseValueCallback);
    }
    
    
    @Override
    public void onConnected() {
        TraceLogger.info("Lwp connected in GaeaMainTransmission");
        // The connection is marked active before the SDK held by the current connection is
        // released.
        active = true;
        
        // Reading the field once into a local means the null check and the call both use the same
        // reference, even if the field changes meanwhile.
        GaeaLwpConnection lwpConnection = this.lwpConnection;
        if (lwpConnection != null) {
            lwpConnection.releaseSdk();
        }
    }
    
    @Override
    public void onDisconnected() {
        TraceLogger.info("Lwp disconnected in GaeaMainTransmission");
        // Only the active flag is cleared; lwpConnection is left as it is.
        active = false;
    }
}
