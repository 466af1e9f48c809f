/*
 * Lets a load fire at most once per cycle. tryTrigger succeeds only while the gate is enabled, not
 * loading and not yet triggered. update re-arms the gate when loading ends or the gate becomes
 * enabled, and resetTrigger re-arms it only while enabled and idle.
 */
package unnamed;

public final class LoadGate {

    public boolean enabled;
    public boolean loading;
    public boolean triggered;

    public LoadGate() {
    }

    public LoadGate(int ignored) {
    }

    public void update(boolean enabled, boolean loading) {
        if ((this.loading && !loading) || (!this.enabled && enabled)) {
            triggered = false;
        }
        this.enabled = enabled;
        this.loading = loading;
    }

    public boolean tryTrigger() {
        if (!enabled || loading || triggered) {
            return false;
        }
        triggered = true;
        return true;
    }

    public void resetTrigger() {
        if (enabled && !loading) {
            triggered = false;
        }
    }
}
