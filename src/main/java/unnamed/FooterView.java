package unnamed;

/**
 * The realm module's footer view (RealmInterface.createFooterView, none by default).
 */
public interface FooterView {
}
