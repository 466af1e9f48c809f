package unnamed;

/**
 * One extra item a host hands to PersonalInterface.createWorkspaceView beside the workspaces it lists. The base
 * interface builds no view and no caller in this app reads a field, so none is mapped.
 */
public class WorkspaceEntry {
}
