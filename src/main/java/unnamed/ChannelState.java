/*
 * Immutable pairing of a channel config with an enabled flag; DEFAULT combines the config's own
 * DEFAULT with enabled set to false.
 */
package unnamed;

import com.google.errorprone.annotations.Immutable;

@Immutable
public final class ChannelState {
    public static final ChannelState DEFAULT = new ChannelState(ChannelConfig2.DEFAULT,false);
    /**
     * 频道配置
     */
    public final ChannelConfig2 config;

    public final boolean enabled;

    public ChannelState(ChannelConfig2 config, boolean enabled) {
        this.config = config;
        this.enabled = enabled;
    }
}
