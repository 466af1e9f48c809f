package unnamed;

/**
 * 组织信息
 */
public interface OrgInfo {
    /**
     * All five getters are marked non-null, so implementations must not return null.
     */
    @NonNull3
    String getApiKey();

    @NonNull3
    String getSecret();

    @NonNull3
    String getEndpoint();

    @NonNull3
    String getRegion();

    @NonNull3
    String getOrgId();
}
