package unnamed;

/**
 * How many chat attachment uploads may run at the same time.
 */
public interface ChatUploadConcurrencyCapability {

    int maxConcurrentUploads();
}
