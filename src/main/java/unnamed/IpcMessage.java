package unnamed;

/**
 * A value that crosses to the other process as a Bundle tagged under "type-ipc-msg" (ServerTime,
 * TrafficConvert, ExceptionConvert build and read such bundles).
 */
public interface IpcMessage {
}
