package unnamed

/**
 * Listener handed to GaeaConfigInterface.subscribeConfigChange / subscribeConfigChangeByName. The
 * base class keeps no subscription, and no caller in the tree invokes a member of it.
 */
interface ConfigChangeCallback
