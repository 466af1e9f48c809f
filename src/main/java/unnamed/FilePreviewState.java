package unnamed;

/**
 * A record the core exchanges with a single string field, value; SingleStringRecordConverter makes
 * one with the no-argument constructor and sets value afterwards.
 */
public final class FilePreviewState {
    public String value;

    public FilePreviewState() {
    }
}
