package unnamed;

/**
 * An item that carries its position in the list it is shown in.
 */
public interface Indexable {

    int getIndex();

    void setIndex(int index);
}
