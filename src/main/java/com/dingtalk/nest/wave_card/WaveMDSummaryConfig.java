/*
 * Holds the single option disableLink for MD summaries; it is false unless passed to the
 * one-argument constructor or assigned to the public field.
 */
package com.dingtalk.nest.wave_card;

public final class WaveMDSummaryConfig
{

    /**
     * property definitions
     * <pre>
     * disableLink 默认false
     * </pre>
     */
    public boolean disableLink = false;


    public WaveMDSummaryConfig() {
    }

    public boolean isDisableLink() {
        return disableLink;
    }

    @Override
    public String toString() {
        return "WaveMDSummaryConfig{" +
                "disableLink=" + disableLink +
                "}";
    }

    public WaveMDSummaryConfig(boolean disableLink) {
        this.disableLink = disableLink;
    }
}
