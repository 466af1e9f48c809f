package unnamed;

/** An object that can tell whether it is an empty placeholder, such as an interface with no implementation registered. */
public interface EmptyCheckable {

    boolean isEmpty();
}
