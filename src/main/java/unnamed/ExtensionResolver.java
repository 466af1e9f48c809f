package unnamed;

/**
 * Maps file name extensions to MIME types and back (null when unknown).
 */
public interface ExtensionResolver {

    @Nullable2
    String mimeTypeForExtension(@NonNull3 String extension);

    @Nullable2
    String extensionForMimeType(@NonNull3 String mimeType);
}
