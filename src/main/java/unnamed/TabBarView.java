package unnamed;

/**
 * The realm module's tab bar (RealmInterface.getTabBar, none by default).
 */
public interface TabBarView {
}
