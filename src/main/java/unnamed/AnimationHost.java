package unnamed;

/**
 * One of the multitask entry widget's card stack animations (MultiDTasksEntryWidget's add and
 * delete animators): start() plays it once over the views it was built with.
 */
public interface AnimationHost {

    void start();
}
