/*
 * Sorts a host and port into one of three reachability results. detect first asks the resolved
 * address whether it answers within the timeout, and only if it does tries a TCP connect to the
 * port. A failure to resolve the name or any other error in the address check gives false, not an
 * exception.
 */
package owt.conference.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class NetworkDetector {

    public static enum ReachInfo {
        // host is reachable and the port accepts connections
        Reachable,
        // host is reachable, but the port cannot be connected
        IpReachable,
        // host does not respond
        UnReachable
    }

    public static ReachInfo detect(String host, int port, int timeout) {
        if (!isHostReachable(host, timeout)) {
            return ReachInfo.UnReachable;
        } else {
            // The port check reuses the same timeout, so one detect call can take up to twice the
            // timeout.
            if (canConnect(host, port, timeout)) {
                return ReachInfo.Reachable;
            } else {
                return ReachInfo.IpReachable;
            }
        }
    }

    public static boolean isHostReachable(String host, int timeout) {
        try {
            InetAddress addr = InetAddress.getByName(host);
            return addr.isReachable(timeout);
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean canConnect(String host, int port, int timeout) {
        try {
            Socket s = new Socket();
            SocketAddress point = new InetSocketAddress(host, port);
            s.connect(point, timeout);
            s.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
