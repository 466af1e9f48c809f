package unnamed;

/**
 * A tab the DingKit interface offers (DingKitInterface.getTabs; the base has none). Nothing in the
 * tree reads a member of it.
 */
public class TabItem {
}
