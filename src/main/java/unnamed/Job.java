/*
 * Abstract base for a prioritized unit of work that carries a map-core context object. Subclasses
 * must supply execute. The lifecycle hooks (create, resume, stop, reset, destroy, detach, handoff,
 * event) have no effect by default beyond building class-name strings that are then discarded, so
 * subclasses override only the hooks they need.
 */
package unnamed;

public abstract class Job {
    public int priority;
    public com.amap.api.mapcore.util.aw baseMapContext;

    public Job(int priority, com.amap.api.mapcore.util.aw baseMapContext) {
        this.priority = priority;
        this.baseMapContext = baseMapContext;
    }

    public void onCreate() {
        getClass().toString();
    }

    /**
     * Compares through getPriority rather than the field, so a subclass that overrides getPriority
     * changes this result; otherJob must not be null.
     */
    public boolean isSamePriority(Job otherJob) {
        return otherJob.getPriority() == getPriority();
    }

    public int getPriority() {
        return this.priority;
    }

    public void onResume() {
        getClass().toString();
    }

    public void onStop() {
        getClass().toString();
    }

    public void onReset() {
        getClass().toString();
    }

    public void onDestroy() {
        getClass().toString();
    }

    public void onDetach() {
        getClass().toString();
    }

    public void handoff(Job otherJob) {
        getClass().toString();
        otherJob.getClass().toString();
    }

    public void onEvent(int i) {
        getClass().toString();
    }

    public abstract void execute();
}
