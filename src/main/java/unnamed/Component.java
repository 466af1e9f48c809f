package unnamed;

/**
 * A part of an effect engine that a ComponentProvider hands out by its interface (input, beauty,
 * face, colour table); each can be switched on and off.
 */
public interface Component {
    void setEnabled(boolean enabled);
}
