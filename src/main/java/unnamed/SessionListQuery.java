package unnamed;

/**
 * What DesktopRemoteBridge.listSessions(target, query) asks a desktop for. No converter, caller
 * or stand-in in the tree gives its fields (nothing in the app lists a desktop's sessions this
 * way yet), so it carries none; the answer is a SessionList.
 */
public final class SessionListQuery {
}
