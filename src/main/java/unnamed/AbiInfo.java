package unnamed;

/**
 * The host's answer whether the app runs as a 64-bit process (the conference requests name the
 * ABI series by it); the host registers one with the service registry.
 */
public interface AbiInfo {
    boolean is64Bit();
}
