/*
 * Mutable record of one connection: id and name, provider, connection and policy status, plus an
 * optional app id and three timestamp strings. The constructor, copy and the required-field
 * setters reject null for id, name, provider, status and policyStatus, so those stay non-null for
 * the object's life while the other four may be null. Equality and hashing cover all nine fields,
 * and every field has a setter, so changing one after the object is placed in a hash-based
 * collection changes its hash and can hide it from lookups. copy and copy$default build fresh
 * instances instead of mutating.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;

import com.alibaba.dalrinia.core.ImConnectionStatus;
import com.alibaba.dalrinia.core.ImPolicyStatus;
import com.alibaba.dalrinia.core.ImProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImConnection {
    /**
     * Shared instance of the empty nested Companion, built through its int constructor.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String id;
    @NonNull
    public String name;
    @NonNull
    public ImProvider provider;
    @NonNull
    public ImConnectionStatus status;
    @NonNull
    public ImPolicyStatus policyStatus;
    @Nullable
    public String publicAppId;
    /**
     * Timestamps are kept as raw strings; nothing here parses them or checks their format.
     */
    @Nullable
    public String createdAt;
    @Nullable
    public String updatedAt;
    @Nullable
    public String lastConnectedAt;

    /**
     * The null checks run before any assignment and name the failing parameter in the exception
     * message; the four optional strings are stored unchecked.
     */
    public ImConnection(@NonNull String id, @NonNull String name, @NonNull ImProvider provider, @NonNull ImConnectionStatus status, @NonNull ImPolicyStatus policyStatus, @Nullable String publicAppId, @Nullable String createdAt, @Nullable String updatedAt, @Nullable String lastConnectedAt) {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(provider, "provider");
        Objects.requireNonNull(status, "status");
        Objects.requireNonNull(policyStatus, "policyStatus");
        this.id = id;
        this.name = name;
        this.provider = provider;
        this.status = status;
        this.policyStatus = policyStatus;
        this.publicAppId = publicAppId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.lastConnectedAt = lastConnectedAt;
    }

    /**
     * Each set bit keeps the source value instead of the argument: 0x1 id, 0x2 name, 0x4 provider,
     * 0x8 status, 0x10 policyStatus, 0x20 publicAppId, 0x40 createdAt, 0x80 updatedAt, 0x100
     * lastConnectedAt. For example, mask 0x1FE keeps everything but id, giving a copy that differs
     * only in the id passed in. The final object argument is ignored.
     */
    public static ImConnection copy$default(ImConnection source, String id, String name, ImProvider provider, ImConnectionStatus status, ImPolicyStatus policyStatus, String publicAppId, String createdAt, String updatedAt, String lastConnectedAt, int mask, Object unused) {
        return source.copy((mask & 0x1) != 0 ? source.id : id, (mask & 0x2) != 0 ? source.name : name, (mask & 0x4) != 0 ? source.provider : provider, (mask & 0x8) != 0 ? source.status : status, (mask & 0x10) != 0 ? source.policyStatus : policyStatus, (mask & 0x20) != 0 ? source.publicAppId : publicAppId, (mask & 0x40) != 0 ? source.createdAt : createdAt, (mask & 0x80) != 0 ? source.updatedAt : updatedAt, (mask & 0x100) != 0 ? source.lastConnectedAt : lastConnectedAt);
    }

    public final void setPublicAppId(@Nullable String publicAppId) {
        this.publicAppId = publicAppId;
    }

    public final void setStatus(@NonNull ImConnectionStatus status) {
        // Like the other required-field setters, this null check throws NullPointerException
        // without naming the parameter.
        Objects.requireNonNull(status);
        this.status = status;
    }

    public final void setUpdatedAt(@Nullable String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final ImProvider getProvider() {
        return this.provider;
    }

    @NonNull
    public final ImConnectionStatus getStatus() {
        return this.status;
    }

    @NonNull
    public final ImPolicyStatus getPolicyStatus() {
        return this.policyStatus;
    }

    public final void setPolicyStatus(@NonNull ImPolicyStatus policyStatus) {
        Objects.requireNonNull(policyStatus);
        this.policyStatus = policyStatus;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ImConnection)) {
            return false;
        }
        ImConnection other = (ImConnection) object;
        // Strings go through Equality.areEqual, while provider, status and policyStatus are
        // compared by reference.
        if (!Equality.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Equality.areEqual(this.name, other.name)) {
            return false;
        }
        if (this.provider != other.provider) {
            return false;
        }
        if (this.status != other.status) {
            return false;
        }
        if (this.policyStatus != other.policyStatus) {
            return false;
        }
        if (!Equality.areEqual(this.publicAppId, other.publicAppId)) {
            return false;
        }
        if (!Equality.areEqual(this.createdAt, other.createdAt)) {
            return false;
        }
        if (!Equality.areEqual(this.updatedAt, other.updatedAt)) {
            return false;
        }
        return Equality.areEqual(this.lastConnectedAt, other.lastConnectedAt);
    }

    public final void setProvider(@NonNull ImProvider provider) {
        Objects.requireNonNull(provider);
        this.provider = provider;
    }

    @Nullable
    public final String getPublicAppId() {
        return this.publicAppId;
    }

    @Nullable
    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final void setName(@NonNull String name) {
        Objects.requireNonNull(name);
        this.name = name;
    }

    @Nullable
    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public int hashCode() {
        // Folds fields in declaration order: add the field's hash, then multiply by 31; name is
        // folded in through HashCombiner.mix with the same factor, and a null optional field adds
        // 0.
        int result = this.id.hashCode() * 31;
        result = HashCombiner.mix(this.name, result, 31);
        result = (this.provider.hashCode() + result) * 31;
        result = (this.status.hashCode() + result) * 31;
        result = (this.policyStatus.hashCode() + result) * 31;
        String publicAppId = this.publicAppId;
        result = (result + (publicAppId == null ? 0 : publicAppId.hashCode())) * 31;
        String createdAt = this.createdAt;
        result = (result + (createdAt == null ? 0 : createdAt.hashCode())) * 31;
        String updatedAt = this.updatedAt;
        result = (result + (updatedAt == null ? 0 : updatedAt.hashCode())) * 31;
        String lastConnectedAt = this.lastConnectedAt;
        // The last field is added without a final multiply, which ends the chain.
        return result + (lastConnectedAt != null ? lastConnectedAt.hashCode() : 0);
    }

    @Nullable
    public final String getLastConnectedAt() {
        return this.lastConnectedAt;
    }

    /**
     * Repeats the constructor's null checks on the new values and leaves this instance untouched,
     * so it serves as a non-mutating alternative to the setters.
     */
    @NonNull
    public final ImConnection copy(@NonNull String id, @NonNull String name, @NonNull ImProvider provider, @NonNull ImConnectionStatus status, @NonNull ImPolicyStatus policyStatus, @Nullable String publicAppId, @Nullable String createdAt, @Nullable String updatedAt, @Nullable String lastConnectedAt) {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(provider, "provider");
        Objects.requireNonNull(status, "status");
        Objects.requireNonNull(policyStatus, "policyStatus");
        return new ImConnection(id, name, provider, status, policyStatus, publicAppId, createdAt, updatedAt, lastConnectedAt);
    }

    @Nullable
    public final String getCreatedAtValue() {
        return this.createdAt;
    }

    /**
     * getIdentifier and the getters ending in Value return the same fields as the plain getters.
     */
    @NonNull
    public final String getIdentifier() {
        return this.id;
    }

    @Nullable
    public final String getLastConnectedAtValue() {
        return this.lastConnectedAt;
    }

    @NonNull
    public final String getNameValue() {
        return this.name;
    }

    @NonNull
    public final ImPolicyStatus getPolicyStatusValue() {
        return this.policyStatus;
    }

    @NonNull
    public final ImProvider getProviderValue() {
        return this.provider;
    }

    @Nullable
    public final String getPublicAppIdValue() {
        return this.publicAppId;
    }

    @NonNull
    public final ImConnectionStatus getStatusValue() {
        return this.status;
    }

    @Nullable
    public final String getUpdatedAtValue() {
        return this.updatedAt;
    }

    public final void setId(@NonNull String id) {
        Objects.requireNonNull(id);
        this.id = id;
    }

    public final void setLastConnectedAt(@Nullable String lastConnectedAt) {
        this.lastConnectedAt = lastConnectedAt;
    }

    public final void setCreatedAt(@Nullable String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    @NonNull
    public String toString() {
        // Writes ImConnection(id=..., name=..., ...) in declaration order; the builder,
        // lastConnectedAt and a closing ')' are handed to StringBuilderTail.appendAndBuild to
        // finish the string.
        return StringBuilderTail.appendAndBuild(new StringBuilder("ImConnection(id=").append(this.id).append(", name=").append(this.name).append(", provider=")
                .append(this.provider).append(", status=").append(this.status).append(", policyStatus=").append(this.policyStatus).append(", publicAppId=")
                .append(this.publicAppId).append(", createdAt=").append(this.createdAt).append(", updatedAt=").append(this.updatedAt)
                .append(", lastConnectedAt="), this.lastConnectedAt, ')');
    }

    /**
     * Holds no state or methods; its three constructors differ only in signature.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int unused) {
        }
    }
}
