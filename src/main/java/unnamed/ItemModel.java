package unnamed;

/**
 * One row of a session list page, as SessionFragment.updateItem takes it (the base ignores it). No
 * member of it is read in the tree.
 */
public interface ItemModel {
}
