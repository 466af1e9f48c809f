/*
 * Gathers the attribute keys as static constants, grouped by value type: Boolean flags, Long times
 * and timeouts, Integer sizes and counts, String names and ids, untyped Object keys, and one
 * stack-trace array. Each constant is built once by NamedKey.of from its string name. Its type
 * argument is the type that AttributeMap.attribute gives a Slot of, so a caller gets Slot<Long>
 * for START_TIME without a cast. The class holds only these constants and is never instantiated.
 */
package unnamed;

/**
 * The typed keys of the attributes a protocol message carries: flags (Boolean), times in
 * milliseconds (Long), sizes and counts (Integer), names and ids (String), and the objects the
 * transport hangs on a message (its connection, timeout and backup tasks, IPC context). Each
 * key's name is also the bundle key it crosses processes under.
 */
public final class AttributeKeys {

    /**
     * Private and empty so the class cannot be instantiated; everything is reached through the
     * static fields.
     */
    private AttributeKeys() {
    }

    /**
     * The Boolean flags start here. Each is a distinct key even where names overlap in meaning,
     * such as is_async and async_mode or retry and retryable, so a value set under one is not seen
     * under the other.
     */
    public static final NamedKey<Boolean> ASYNC_MODE = NamedKey.of("async_mode");

    public static final NamedKey<Boolean> CANCEL_ON_DISCONNECT = NamedKey.of("cancel_on_disconnect");

    public static final NamedKey<Boolean> COMPRESS_DISABLED = NamedKey.of("compress_disabled");

    public static final NamedKey<Boolean> DELIVERED = NamedKey.of("delivered");

    public static final NamedKey<Boolean> ENCODED_FLAG = NamedKey.of("encoded_flag");

    public static final NamedKey<Boolean> FORCE_HEADER = NamedKey.of("force_header");

    public static final NamedKey<Boolean> FROM_IPC = NamedKey.of("from_ipc");

    public static final NamedKey<Boolean> IDEMPOTENT = NamedKey.of("idempotent");

    public static final NamedKey<Boolean> IDL_METHOD = NamedKey.of("idl_method");

    public static final NamedKey<Boolean> IPC_FORWARDED = NamedKey.of("ipc_forwarded");

    public static final NamedKey<Boolean> IPC_PUSH = NamedKey.of("ipc_push");

    public static final NamedKey<Boolean> IPC_RECEIVED = NamedKey.of("ipc_received");

    public static final NamedKey<Boolean> IS_ASYNC = NamedKey.of("is_async");

    public static final NamedKey<Boolean> IS_CANCELED = NamedKey.of("is_canceled");

    public static final NamedKey<Boolean> IS_DEBUG = NamedKey.of("is_debug");

    public static final NamedKey<Boolean> IS_LONG_CONNECTION = NamedKey.of("is_long_connection");

    public static final NamedKey<Boolean> IS_PING = NamedKey.of("is_ping");

    public static final NamedKey<Boolean> IS_PUSH = NamedKey.of("is_push");

    public static final NamedKey<Boolean> IS_SECURE = NamedKey.of("is_secure");

    public static final NamedKey<Boolean> LOCAL = NamedKey.of("local");

    public static final NamedKey<Boolean> LOCAL_ERROR = NamedKey.of("local_error");

    public static final NamedKey<Boolean> LOCAL_ONLY = NamedKey.of("local_only");

    public static final NamedKey<Boolean> LOCAL_RESPONSE = NamedKey.of("local_response");

    public static final NamedKey<Boolean> LWS_COMMAND = NamedKey.of("lws_command");

    public static final NamedKey<Boolean> MEDIA = NamedKey.of("media");

    public static final NamedKey<Boolean> METHOD_MARKER = NamedKey.of("method_marker");

    public static final NamedKey<Boolean> NEED_BACKUP = NamedKey.of("need_backup");

    public static final NamedKey<Boolean> NO_ACK = NamedKey.of("no_ack");

    public static final NamedKey<Boolean> NO_AUTH = NamedKey.of("no_auth");

    public static final NamedKey<Boolean> REMOTE = NamedKey.of("remote");

    public static final NamedKey<Boolean> RETRY = NamedKey.of("retry");

    public static final NamedKey<Boolean> RETRYABLE = NamedKey.of("retryable");

    public static final NamedKey<Boolean> SHORT_LINK = NamedKey.of("short_link");

    public static final NamedKey<Boolean> SKIP_CALL_STACK = NamedKey.of("skip_call_stack");

    public static final NamedKey<Boolean> SLAVER_REQUIRED = NamedKey.of("slaver_required");

    public static final NamedKey<Boolean> STREAMING = NamedKey.of("streaming");

    public static final NamedKey<Boolean> TRACKED = NamedKey.of("tracked");

    public static final NamedKey<Boolean> VIA_BACKUP = NamedKey.of("via_backup");

    public static final NamedKey<Boolean> VIA_LONG_LINK = NamedKey.of("via_long_link");

    public static final NamedKey<Boolean> WIFI_ONLY = NamedKey.of("wifi_only");

    public static final NamedKey<Boolean> ZIP_ALLOWED = NamedKey.of("zip_allowed");

    /** A request the Gaea engine may keep waiting long for its answer (its long-rt flag). */
    public static final NamedKey<Boolean> LONG_RT = NamedKey.of("long_rt");

    /** A request the Gaea engine drops, not fails back, when the network fails. */
    public static final NamedKey<Boolean> ABANDON_NET_FAIL = NamedKey.of("abandon_net_fail");

    /**
     * The Long values begin here: send, receive and push times plus timeouts. The key names carry
     * no unit, so the writer and the reader of a slot must agree on one.
     */
    public static final NamedKey<Long> CLIENT_RECV_TIME = NamedKey.of("client_recv_time");

    public static final NamedKey<Long> CLIENT_SEND_TIME = NamedKey.of("client_send_time");

    public static final NamedKey<Long> SERVER_RECV_TIME = NamedKey.of("server_recv_time");

    public static final NamedKey<Long> SERVER_SEND_TIME = NamedKey.of("server_send_time");

    /**
     * REQ_TIMEOUT and TIMEOUT are separate keys with separate slots; a value written under one is
     * not read back under the other.
     */
    public static final NamedKey<Long> REQ_TIMEOUT = NamedKey.of("req_timeout");

    public static final NamedKey<Long> END_TIME = NamedKey.of("end_time");

    public static final NamedKey<Long> START_TIME = NamedKey.of("start_time");

    public static final NamedKey<Long> SEND_TIME = NamedKey.of("send_time");

    public static final NamedKey<Long> TIMESTAMP = NamedKey.of("timestamp");

    public static final NamedKey<Long> PUSH_RECEIVE_TIME = NamedKey.of("push_receive_time");

    public static final NamedKey<Long> TIMEOUT = NamedKey.of("timeout");

    /**
     * The Integer values begin here: retry counts, header, body and response sizes, parse costs,
     * and receive offsets and sizes.
     */
    public static final NamedKey<Integer> RETRY_COUNT = NamedKey.of("retry_count");

    public static final NamedKey<Integer> HEADER_SIZE = NamedKey.of("header_size");

    public static final NamedKey<Integer> BODY_SIZE = NamedKey.of("body_size");
    /** The codec's names for the two sizes. */
    public static final NamedKey<Integer> headerLength = HEADER_SIZE;
    /**
     * headerLength and bodyLength are the very same objects as HEADER_SIZE and BODY_SIZE, not new
     * keys. Reading or writing through either name therefore reaches one slot, and these are the
     * only constants here that share a key.
     */
    public static final NamedKey<Integer> bodyLength = BODY_SIZE;

    public static final NamedKey<Integer> EXTRA_PARSE_COST = NamedKey.of("extra_parse_cost");

    public static final NamedKey<Integer> URI_PARSE_COST = NamedKey.of("uri_parse_cost");

    public static final NamedKey<Integer> RECEIVE_OFFSET = NamedKey.of("receive_offset");

    public static final NamedKey<Integer> RECEIVE_SIZE = NamedKey.of("receive_size");

    public static final NamedKey<Integer> REQUEST_SIZE = NamedKey.of("request_size");

    public static final NamedKey<Integer> RESPONSE_SIZE = NamedKey.of("response_size");

    public static final NamedKey<Integer> RESPONSE_HEADER_SIZE = NamedKey.of("response_header_size");

    public static final NamedKey<Integer> BACKUP_HEADER_SIZE = NamedKey.of("backup_header_size");

    /**
     * STATS_TYPE holds an Integer while STATS_SCENE holds a String; the type parameter, not the
     * name, decides what a slot holds.
     */
    public static final NamedKey<Integer> STATS_TYPE = NamedKey.of("stats_type");

    /**
     * The String values begin here: channel, session, trace and rule ids, app and foreground
     * states, tags and names.
     */
    public static final NamedKey<String> CHANNEL_NAME = NamedKey.of("channel_name");

    public static final NamedKey<String> REMOTE_ADDRESS = NamedKey.of("remote_address");

    public static final NamedKey<String> TRACE_ID = NamedKey.of("trace_id");

    public static final NamedKey<String> SESSION_ID = NamedKey.of("session_id");

    public static final NamedKey<String> RULE_ID = NamedKey.of("rule_id");

    public static final NamedKey<String> APP_STATE = NamedKey.of("app_state");

    public static final NamedKey<String> FOREGROUND_STATE = NamedKey.of("foreground_state");

    public static final NamedKey<String> TRAFFIC_TAG = NamedKey.of("traffic_tag");

    public static final NamedKey<String> BIZ_NAME = NamedKey.of("biz_name");

    /**
     * SESSION_KEY and SESSION_ID are different keys of the same String type. Mixing them up still
     * compiles, but it reads a slot that attribute creates empty.
     */
    public static final NamedKey<String> SESSION_KEY = NamedKey.of("session_key");

    public static final NamedKey<String> STATS_SCENE = NamedKey.of("stats_scene");

    /**
     * The Object keys begin here. Because their type argument is Object, attribute(CONNECTION)
     * gives a Slot<Object>, so a caller must cast what it reads and a wrong cast fails only at run
     * time.
     */
    public static final NamedKey<Object> CONNECTION = NamedKey.of("connection");

    public static final NamedKey<Object> TIMEOUT_TASK = NamedKey.of("timeout_task");

    public static final NamedKey<Object> BACKUP_TASK = NamedKey.of("backup_task");

    public static final NamedKey<Object> IPC_CONTEXT = NamedKey.of("ipc_context");

    public static final NamedKey<Object> INSTANCE = NamedKey.of("instance");

    /** The call stack of the code that sent the request, kept for tracing. */
    public static final NamedKey<StackTraceElement[]> CALL_STACK = NamedKey.of("call_stack");
}
