package unnamed;

/**
 * The result a configuration read hands back (a function-point key's merged slots, SlotItem and
 * the merge strategies; a remote library's read config, LoggingResourceProvider). Nothing reads a
 * member of it yet.
 */
public class ConfigResult {
}
