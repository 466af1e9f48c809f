/*
 * Holds constant string keys for network and storage settings: HTTP download chunk and client
 * limits, KCP interval, nc, nodelay and resend values, maximum storage size, upload switch and
 * engine choice. It also holds three int levels; as interface fields, all are implicitly public,
 * static and final.
 */
package unnamed;

public interface NetworkConfigKeys {
    public static final String HTTP_MAX_DOWNLOAD_CHUNK_KEY = "http_max_download_chunk";
    public static final String HTTP_MAX_DOWNLOAD_CLIENT_KEY = "http_max_download_client";
    public static final String KCP_INTERVAL_KEY = "kcp_interval";
    public static final String KCP_NC_KEY = "kcp_nc";
    public static final String KCP_NODELAY_KEY = "kcp_nodelay";
    public static final String KCP_RESEND_KEY = "kcp_resend";
    public static final int LEVEL_A = 10;
    public static final int LEVEL_B = 11;
    public static final int LEVEL_C = 18;
    public static final String MAX_STORAGE_SIZE_KEY = "max_storage_size";
    public static final String UPLOAD_ENABLE_KEY = "upload_enable";
    public static final String XCDN_ENGINE_KEY = "xcdn_engine";
}
