/*
 * Contract for supplying an organization's API key, secret, endpoint, region and id as non-null
 * strings.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * 组织信息
 */
public interface OrgInfo {
    @NonNull
    String getApiKey();

    @NonNull
    String getSecret();

    @NonNull
    String getEndpoint();

    @NonNull
    String getRegion();

    @NonNull
    String getOrgId();
}
