/*
 * Turns a timeout on one socket into a close of that socket: r builds the SocketTimeoutException
 * to report, and w closes the socket. Close failures are logged at WARNING through yv8.a instead
 * of being thrown.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import javax.annotation.Nullable;

import okio.AsyncTimeout;

public final class SocketCloseTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketCloseTimeout(Socket socket2) {
        this.socket = socket2;
    }

    @Override
    public IOException r(@Nullable IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            // A non-null cause is attached, so the original I/O error stays visible on the
            // timeout.
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }

    @Override
    public void w() {
        try {
            this.socket.close();
        } catch (Exception e2) {
            yv8.a.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
        } catch (AssertionError e3) {
            // An AssertionError is logged only when yv8.e accepts it; any other AssertionError is
            // rethrown.
            if (yv8.e(e3)) {
                yv8.a.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e3);
                return;
            }
            throw e3;
        }
    }
}
