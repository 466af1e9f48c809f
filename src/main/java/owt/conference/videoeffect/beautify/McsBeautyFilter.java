/*
 * Base for beauty filters that adds type-name constants and stores a level, an enabled flag and a
 * strength; setParam and setParams do nothing unless overridden. The shown subclasses decide
 * whether to process a frame from isWorking, not from enabled.
 */
package owt.conference.videoeffect.beautify;

import java.util.Map;

import owt.conference.videoeffect.McsTextureFilter;

import unnamed.BeautyParamKey;
import unnamed.go0;

public abstract class McsBeautyFilter extends McsTextureFilter {
    public static final String RACE_TYPE = "Race";
    public static final String LEGACY_TYPE = "Legacy";
    public static final String V2_TYPE = "V2";
    public static final String V2P1_TYPE = "V2P1";
    public static final String FALLBACK_TYPE = "Fallback";

    public int level;
    /**
     * Starts true, while level and strength start at 0.
     */
    public boolean enabled = true;
    public int strength;

    @Override
    @go0
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    @go0
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public void setParam(BeautyParamKey key, Object value) {}

    public void setParams(Map<BeautyParamKey, Object> configuration) {}

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
