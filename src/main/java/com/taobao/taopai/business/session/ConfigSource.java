package com.taobao.taopai.business.session;

/**
 * A session's string settings by key (encoder options, device flags); null when a key has none.
 * OrangeSourceBase reads them from the remote config, an activity may answer some keys itself.
 */
public interface ConfigSource {
    String getString(String key);
}
