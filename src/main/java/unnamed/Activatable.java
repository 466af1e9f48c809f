package unnamed;

/**
 * A plugin that starts its work once the registry has built it and handed it its settings.
 */
public interface Activatable {

    void activate();
}
