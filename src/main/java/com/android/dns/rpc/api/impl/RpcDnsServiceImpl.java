/*
 * Resolves a hostname by sending raw DNS queries over UDP to a fixed list of servers. resolveDns
 * drops duplicate in-flight requests for the same hostname and query type, removes excluded server
 * types, then queries each remaining server in order through sendQuery. sendQuery retries on
 * timeouts and reports each attempt to DnsTracker. Answers are parsed into DnsRecord objects,
 * mapped to DnsIpModel lists and handed to the callback on the calling thread.
 */
package com.android.dns.rpc.api.impl;

import android.text.TextUtils;

import com.android.dns.logger.Logger;
import com.android.dns.rpc.DnsServerType;
import com.android.dns.rpc.QueryType;
import com.android.dns.rpc.model.DnsIpModel;
import com.android.dns.rpc.tracker.DnsTracker;
import com.android.dns.rpc.utils.CommonUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DnsModelMapper;
import unnamed.DnsQueryPacket;
import unnamed.DnsRecord;
import unnamed.DnsResponsePacket;
import unnamed.NetworkCallback;
import unnamed.Preconditions2;
import unnamed.RpcDnsService;

/**
 * dns服务入口类
 *
 */
public class RpcDnsServiceImpl implements RpcDnsService {

    public static final String LOG_TAG = "RpcDnsServiceImpl";

    public static final String[] ALIDNS_SERVERS = {"223.5.5.5"};

    public static final String[] CLOUDFLARE_SERVERS = {"1.1.1.1"};

    public static final String[] GOOGLE_SERVERS = {"8.8.8.8"};

    /**
     * Servers are tried in list order. Only the ALIDNS addresses are added here, or the one server
     * the setting SERVER_PROPERTY names in their place (runs and tests point it at this machine).
     */
    public static final List<DnsServerWrapper> servers = new ArrayList<>();

    public static final String SERVER_PROPERTY = "com.android.dns.server";

    static {
        String configured = System.getProperty(SERVER_PROPERTY);
        // When the property is set it replaces the ALIDNS list entirely and is still labelled
        // ALIDNS, so excluding that type removes it too.
        for (String ip : configured != null ? new String[]{configured} : ALIDNS_SERVERS) {
            servers.add(new DnsServerWrapper(ip, DnsServerType.ALIDNS));
        }
    }

    /**
     * 请求中的 host
     */
    public Set<String> pendingRequests = new HashSet<>();

    public static final long TIMEOUT_MS = 5000;
    public static final int DNS_PORT = 53;
    /**
     * With retryCount starting at 0, attempts 0, 1 and 2 are made. The call with retryCount 3
     * returns null, so at most three queries go out per server.
     */
    public static final int MAX_RETRIES = 2;

    public static volatile RpcDnsServiceImpl instance = null;

    /**
     * Because instance is volatile, the null check can run outside the lock without seeing a
     * partly built object. The second check inside the lock stops two threads from each creating
     * one.
     */
    public static RpcDnsServiceImpl getInstance() {
        if (instance == null) {
            synchronized (RpcDnsServiceImpl.class) {
                if (instance == null) {
                    instance = new RpcDnsServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void resolveDns(final String hostname, final Set<DnsServerType> exclude, final NetworkCallback<List<DnsIpModel>> callback) {
        // The form without a query type always asks for A records.
        resolveDns(hostname, QueryType.A, exclude, callback);
    }

    @Override
    public void resolveDns(String hostname, QueryType queryType, Set<DnsServerType> exclude, NetworkCallback<List<DnsIpModel>> callback) {
        if (TextUtils.isEmpty(hostname)) {
            Logger.log(LOG_TAG, "resolveDns return for hostname is empty");
            return;
        }
        if (queryType == null) {
            Logger.log(LOG_TAG, "resolveDns fail for QueryType is null");
            return;
        }
        // The key is the hostname plus the query type, e.g. "a.com::A". An A and an AAAA lookup
        // for one host may run at once, while a second identical request returns without calling
        // the callback.
        String key = new StringBuilder(hostname).append("::").append(queryType.name()).toString();
        synchronized (this) {
            if (pendingRequests.contains(key)) {
                Logger.log(LOG_TAG, "resolveDns for: " + hostname + " is requesting, so return");
                return;
            } else {
                pendingRequests.add(key);
            }
        }
        Logger.log(LOG_TAG, "begin dns rpc request, host: " + hostname + ", type: " + queryType);
        List<DnsServerWrapper> dnsServers = new ArrayList<>();
        // Works on a copy, so removing excluded servers never changes the shared static list.
        dnsServers.addAll(servers);
        if (exclude != null && !exclude.isEmpty()) {
            List<DnsServerWrapper> excludeServers = new ArrayList<>(exclude.size());
            for (DnsServerWrapper wrapper : dnsServers) {
                if (wrapper == null) {
                    continue;
                }
                // Servers are excluded by type, not by address, so excluding ALIDNS removes every
                // ALIDNS entry.
                if (exclude.contains(wrapper.getType())) {
                    excludeServers.add(wrapper);
                }
            }
            dnsServers.removeAll(excludeServers);
            Logger.log(LOG_TAG, "exclude dns dnsServers: " + Arrays.asList(excludeServers));

        }

        Logger.log(LOG_TAG, "dnsServers: " + Arrays.asList(dnsServers));
        try {
            // Every remaining server is queried even after one succeeds, so the callback may get
            // onSuccess more than once. A server that gives no records is skipped, and no failure
            // is reported to the callback.
            for (DnsServerWrapper wrapper : dnsServers) {
                if (wrapper == null) {
                    continue;
                }
                String server = wrapper.getAddress();
                if (TextUtils.isEmpty(server)) {
                    continue;
                }
                byte[] serverIp = ipToBytes(server);
                List<DnsRecord> records = sendQuery(hostname, serverIp, wrapper.getType(), 0, queryType);
                if (records == null || records.isEmpty()) {
                    continue;
                }
                List<DnsIpModel> ipModelList = DnsModelMapper.buildModels(hostname, records, wrapper, queryType);
                Logger.log(LOG_TAG, "end dns rpc request, host: " + hostname + ", type: " + queryType + ", ipModelList: " + ipModelList);
                if (callback != null) {
                    callback.onSuccess(ipModelList);
                }
            }
        } finally {
            // The key is removed in finally, so an exception from a query or from the callback
            // does not block later requests for this host.
            synchronized (this) {
                pendingRequests.remove(key);
            }
        }
    }

    /**
     * Sends one query and blocks up to TIMEOUT_MS for the reply. Only a SocketTimeoutException
     * leads to another attempt, made recursively from the finally block after this attempt has
     * been tracked.
     */
    public final List<DnsRecord> sendQuery(
            String host, byte[] serverIp, DnsServerType serverType, int retryCount, QueryType type) {
        if (retryCount > MAX_RETRIES) {
            Logger.log(LOG_TAG, "ERROR\tMaximum number of retries " + MAX_RETRIES + " exceeded");
            return null;
        }
        //上报
        HashMap<String, String> parameters = new HashMap<>();
        HashMap<String, Double> values = new HashMap<>();
        parameters.put("host", host);
        parameters.put("server_type", serverType.getType());
        // Each attempt reports its own DNS_RPC event: retry_count is the attempt number,
        // success_count is 1 or 0, cost is in milliseconds, and an error message is added on
        // failure.
        values.put("retry_count", 1.0 * retryCount);
        boolean needRetry = false;
        Exception e = null;
        List<DnsRecord> retryResult = null;
        DatagramSocket socket = null;
        long reqTime = System.currentTimeMillis();
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout((int) TIMEOUT_MS);

            InetAddress server = InetAddress.getByAddress(serverIp);
            byte[] queryData = new DnsQueryPacket(host, type).toBytes();
            // A reply longer than 1024 bytes is cut to the buffer size by receive.
            byte[] buffer = new byte[1024];

            DatagramPacket query = new DatagramPacket(queryData, queryData.length, server, DNS_PORT);
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);

            socket.send(query);
            socket.receive(response);

            long rspTime = System.currentTimeMillis();
            socket.close();
            Logger.log(LOG_TAG, "Response received after "
                    + (rspTime - reqTime) + " msec (" + (retryCount - 1) + " retries)");

            // The whole receive buffer, the query length and the query type go to the parser. A
            // successful return still runs the finally block, which tracks this attempt as a
            // success.
            return new DnsResponsePacket(
                    response.getData(), queryData.length, type).getRecords();
        } catch (SocketException ex) {
            e = ex;
            Logger.logThrowable(LOG_TAG, "ERROR\tCould not create socket", ex);
        } catch (UnknownHostException ex) {
            e = ex;
            Logger.logThrowable(LOG_TAG, "ERROR\tUnknown host", ex);
        } catch (SocketTimeoutException ex) {
            e = ex;
            needRetry = true;
            Logger.logThrowable(LOG_TAG, "ERROR\tSocket Timeout", ex);
            Logger.log(LOG_TAG, "Reattempting request...");
        } catch (Exception ex) {
            e = ex;
            Logger.logThrowable(LOG_TAG, "request dns exception", ex);
        } finally {
            if (socket != null) {
                socket.close();
            }
            //上报埋点
            if (e != null) {
                values.put("success_count", 0.0);
                parameters.put("errMsg", CommonUtils.getErrorMessage(e));
            } else {
                values.put("success_count", 1.0);
            }
            values.put("cost", 1.0 * (System.currentTimeMillis() - reqTime));
            DnsTracker.track("DNS_RPC", values, parameters);
            // The retry's result becomes this call's result. When no retry is made, retryResult
            // stays null and null is returned.
            if (needRetry) {
                retryResult = sendQuery(host, serverIp, serverType, retryCount + 1, type);
            }
        }
        return retryResult;
    }

    public final byte[] ipToBytes(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            Preconditions2.fail("resolveDns argument is invalide, server is empty");
            return null;
        }
        // Fewer than four parts leave trailing zero bytes; more than four overflow the four-byte
        // buffer and throw BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        String[] addressBytes = ipAddress.split("\\.");
        for (int i = 0; i < addressBytes.length; i++) {
            int val = Integer.parseInt(addressBytes[i]);
            if ((val < 0) || (val > 255)) {
                throw new NumberFormatException("ERROR\tIncorrect input syntax: " +
                        "IP Address numbers must be between 0 and 255, inclusive.");
            }
            buffer.put((byte) val);
        }
        return buffer.array();
    }

    /**
     * Pairs a server address with the DnsServerType used for exclusion, for labelling results and
     * for tracking events.
     */
    public static class DnsServerWrapper {

        /**
         * 地址
         */
        public String address;
        /**
         * 类型
         */
        public DnsServerType type;

        public DnsServerWrapper(String address, DnsServerType type) {
            this.address = address;
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public DnsServerType getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setType(DnsServerType type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "DnsServerWrapper: " + "dnsServer: " + address + ", type: " + type.getType();
        }
    }

}
