/*
 * Declares sixteen read-only accessors, getters and is-checks, with no setters and no default
 * bodies, for implementers to supply.
 */
package unnamed;

public interface ConnectionState2 {
    float getScale();

    int getPriority();

    int getCount();

    int getNetworkType();

    int getDuration();

    int getStatusCode();

    long getTimestamp();

    boolean isActive();

    boolean isVisible();

    boolean isConnected();

    int getPageIndex();

    int getSignalLevel();

    int getColor();

    int getRetryCount();

    float getAlpha();

    boolean isEnabled();
}
