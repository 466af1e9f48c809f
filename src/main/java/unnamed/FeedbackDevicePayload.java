/*
 * Carries seven device texts as final public fields and gives them value semantics: two payloads
 * are equal, and hash alike, exactly when all seven fields match, nulls included.
 */
package unnamed;

import java.util.Objects;

/**
 * The device facts a feedback submission carries to the native feedback bridge, seven texts in
 * this order (the settings screen's UserFeedbackDeviceContext, field for field): app version,
 * build, system name, system version, device model, environment and language.
 */
public final class FeedbackDevicePayload {

    public final String appVersion;
    public final String build;
    public final String systemName;
    public final String systemVersion;
    public final String deviceModel;
    public final String environment;
    public final String language;

    /**
     * All seven parameters are Strings taken by position, so swapping two, say systemName and
     * systemVersion, still compiles; keep call sites in the field order listed above.
     */
    public FeedbackDevicePayload(String appVersion, String build, String systemName, String systemVersion,
            String deviceModel, String environment, String language) {
        this.appVersion = appVersion;
        this.build = build;
        this.systemName = systemName;
        this.systemVersion = systemVersion;
        this.deviceModel = deviceModel;
        this.environment = environment;
        this.language = language;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackDevicePayload)) {
            return false;
        }
        FeedbackDevicePayload other = (FeedbackDevicePayload) obj;
        // Objects.equals treats two nulls as equal and a null against a text as unequal, so a
        // payload with unknown fields can still match another with the same unknowns.
        return Objects.equals(appVersion, other.appVersion) && Objects.equals(build, other.build)
                && Objects.equals(systemName, other.systemName) && Objects.equals(systemVersion, other.systemVersion)
                && Objects.equals(deviceModel, other.deviceModel) && Objects.equals(environment, other.environment)
                && Objects.equals(language, other.language);
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes the fields as an array in this order, a null counting as 0, which
        // keeps equal payloads on equal hashes.
        return Objects.hash(appVersion, build, systemName, systemVersion, deviceModel, environment, language);
    }

    @Override
    public String toString() {
        return "FeedbackDevicePayload(appVersion=" + appVersion + ", build=" + build + ", systemName=" + systemName
                + ", systemVersion=" + systemVersion + ", deviceModel=" + deviceModel + ", environment=" + environment
                + ", language=" + language + ')';
    }
}
