package unnamed;

/**
 * The answer of LightAppRuntimeReverseInterface.queryAppInfo.
 */
public class InfoResult {
}
