package owt.base;

import owt.base.utils.GrayField;

/**
 * Answers gray (remote) switches for the client and session configs; the host app hands one in.
 */
public interface GrayConfigProvider {

    boolean getBoolean(GrayField field);

    boolean getBoolean(String key, GrayField.Platform platform, boolean defaultValue);

    String getString(String key, GrayField.Platform platform, String defaultValue);
}
