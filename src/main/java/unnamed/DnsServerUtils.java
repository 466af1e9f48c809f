/*
 * Finds the device's DNS server addresses as textual IPs by trying three sources in turn: the link
 * properties of networks that match the active network's type, the net.dns1 to net.dns4 system
 * properties, and the output of the getprop shell command. getDnsServers moves to the next source
 * only when the previous one returned null or an empty array. As a result, the shell process
 * starts only after both earlier sources come up empty. getOperatorName is a separate lookup of
 * the carrier name.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.dns.rpc.SystemProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DnsServerUtils {

    public static final String TAG = "DnsUtils";

    /**
     * Read in this order by getDnsServersFromProperties, which keeps the same order in its result.
     */
    public static final String[] DNS_PROPERTIES = new String[]{
        "net.dns1",
        "net.dns2",
        "net.dns3",
        "net.dns4"
    };

    public static String[] getDnsServers(Context context) {

        String[] servers = getDnsServersFromConnectivity(context);
        if (servers == null || servers.length == 0) {
            servers = getDnsServersFromProperties();
            if (servers == null || servers.length == 0) {
                servers = getDnsServersFromCommand();
            }
        }
        // Guarantees callers a non-null array, whatever a source returns.
        if (servers == null) {
            return new String[0];
        }
        return servers;
    }

    /**
     * 获取运营商名字
     */
    public static String getOperatorName(Context context) {
        // Returns null when the telephony service is not available; otherwise returns whatever
        // name the service reports.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
            Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }
        return null;
    }

    /**
     * Spawns getprop and reads its output line by line. The finally block closes the reader and
     * destroys the process whether or not reading failed. An IOException stops the scan, but
     * addresses collected before it are still returned.
     */
    public static String[] getDnsServersFromCommand() {
        LinkedList<String> pp = new LinkedList<String>();
        Process pc = null;
        LineNumberReader bis = null;
        try {
            pc = Runtime.getRuntime().exec("getprop");
            InputStream is = pc.getInputStream();
            bis = new LineNumberReader(new InputStreamReader(is));
            while (true) {
                String temp = bis.readLine();
                if (temp == null) {
                    break;
                }
                int idx = temp.indexOf("]: [");
                if (idx == -1) {
                    continue;
                }
                String key = temp.substring(1, idx);
                String value = temp.substring(idx + 4, temp.length() - 1);
                // The suffix match applies to any key, so keys other than net.dnsN also count. An
                // address listed under two keys is added twice.
                if (key.endsWith(".dns")
                    || key.endsWith(".dns1")
                    || key.endsWith(".dns2")
                    || key.endsWith(".dns3")
                    || key.endsWith(".dns4")
                    ) {
                    // getByName resolves a non-literal value through DNS. A failure throws
                    // UnknownHostException, an IOException, which ends the whole loop rather than
                    // skipping one line.
                    InetAddress address = InetAddress.getByName(value);
                    if (address == null) {
                        continue;
                    }
                    String ip = address.getHostAddress();
                    if (ip == null || ip.length() == 0) {
                        continue;
                    }

                    pp.add(ip);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "readDnsServersFromCommand error", e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignored) {
                }
            }
            if (pc != null) {
                pc.destroy();
            }
        }

        if (pp.isEmpty()) {
            return new String[0];
        }

        String[] dnses = new String[pp.size()];
        return pp.toArray(dnses);
    }

    /**
     * Gathers DNS servers from every network whose type equals the active network's type, in the
     * order getAllNetworks lists them, so two networks of one type both contribute. A null
     * context, a missing service or no active network gives an empty array.
     */
    public static String[] getDnsServersFromConnectivity(Context context) {
        ArrayList<String> dnsList = new ArrayList<String>();

        ConnectivityManager cm = null;

        if (context != null) {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return new String[0];
            }
            NetworkInfo active = cm.getActiveNetworkInfo();
            Network[] ns = cm.getAllNetworks();
            if (ns == null || active == null) {
                return new String[0];
            }
            for (Network n : ns) {
                if (n == null) {
                    continue;
                }
                NetworkInfo info = cm.getNetworkInfo(n);
                if (info != null && active.getType() == info.getType()) {
                    LinkProperties prop = cm.getLinkProperties(n);
                    if (prop == null) {
                        continue;
                    }
                    List<InetAddress> addrs = prop.getDnsServers();
                    if (addrs != null && !addrs.isEmpty()) {
                        for (InetAddress addr : addrs) {
                            if (addr == null) {
                                continue;
                            }
                            String dns = addr.getHostAddress();
                            dnsList.add(dns);
                        }
                    }
                }
            }
        }

        String[] result = new String[dnsList.size()];
        return dnsList.toArray(result);
    }

    /**
     * Each non-empty property is resolved with getByName and kept in order. Any Throwable skips
     * only that property, unlike the getprop path, where a lookup failure ends the scan.
     */
    public static String[] getDnsServersFromProperties() {
        SystemProperties.init();

        LinkedList<String> list = new LinkedList<String>();
        for (String prop : DNS_PROPERTIES) {
            String v = SystemProperties.get(prop, "");
            if (v != null && !v.isEmpty()) {
                try {
                    InetAddress address = InetAddress.getByName(v);
                    if (address == null) {
                        continue;
                    }
                    String ip = address.getHostAddress();
                    if (ip == null) {
                        continue;
                    }

                    if (ip.isEmpty()) {
                        continue;
                    }

                    list.add(ip);
                } catch (Throwable running) {
                    continue;
                }
            }
        }
        String[] result = new String[list.size()];
        return list.toArray(result);
    }
}
