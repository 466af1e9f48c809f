/*
 * Single-method interface taking a boolean that turns a forced-gone state on or off.
 */
package unnamed;

public interface ForceGoneAware {
    void setForceGone(boolean forceGone);
}
