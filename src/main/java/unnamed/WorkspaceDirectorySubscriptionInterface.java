package unnamed;

/** Told each change of a chat file upload's state. */
public interface WorkspaceDirectorySubscriptionInterface {
    void onEvent(@NonNull3 ChatFileUploadState state);
}
