package unnamed;

/**
 * Told by the core that the workspace directory changed, with the directory's path.
 */
public interface CallbackHandler {

    void onChanged(@NonNull3 String directoryPath);
}
