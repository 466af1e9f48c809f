package unnamed;

/**
 * A request that LightAppRuntimeReverseInterface.sendRequest sends.
 */
public class RpcRequest {
}
