package com.obtaren.qwnote.paas.detail.data;

import java.util.List;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.NullableType;

/**
 * An immutable set of share settings. Nullable fields may be absent in the source data, and the
 * class does not fill defaults for them. The two maps are kept by reference, not copied, so later
 * changes to the caller's maps show through here.
 */
public final class MinutesShareScopeSnapshot {
    
    @NonNull()
    private final MinutesShareAccess access;
    private final int scope;
    @NullableType()
    private final String roleCode;
    @NullableType()
    private final Integer orgOpenScope;
    @NullableType()
    private final Boolean canSearch;
    @NullableType()
    private final Boolean canRecommend;
    @NullableType()
    private final Boolean requirePassword;
    @NullableType()
    private final String password;
    @NullableType()
    private final Long expireAt;
    @NullableType()
    private final Integer expireDays;
    @NonNull()
    private final Map<Integer, String> defaultRoleCodeByScope;
    @NonNull()
    private final Map<Integer, List<String>> roleSubResourceIdsByScope;
    
    /**
     * The constructor does no validation. Password, expiry and role values are stored exactly as
     * given, including null.
     */
    @SuppressWarnings("unchecked")
    public MinutesShareScopeSnapshot(@NonNull()
    MinutesShareAccess access, int scope, @NullableType()
    String roleCode, @NullableType()
    Integer orgOpenScope, @NullableType()
    Boolean canSearch, @NullableType()
    Boolean canRecommend, @NullableType()
    Boolean requirePassword, @NullableType()
    String password, @NullableType()
    Long expireAt, @NullableType()
    Integer expireDays, @NonNull()
    Map<Integer, String> defaultRoleCodeByScope, @NonNull()
    Map<Integer, ? extends List<String>> roleSubResourceIdsByScope) {
        super();
        this.access = access;
        this.scope = scope;
        this.roleCode = roleCode;
        this.orgOpenScope = orgOpenScope;
        this.canSearch = canSearch;
        this.canRecommend = canRecommend;
        this.requirePassword = requirePassword;
        this.password = password;
        this.expireAt = expireAt;
        this.expireDays = expireDays;
        this.defaultRoleCodeByScope = defaultRoleCodeByScope;
        // The wildcard list type is only widened by a cast, so the same map instance is stored.
        this.roleSubResourceIdsByScope = (Map<Integer, List<String>>) (Map) roleSubResourceIdsByScope;
    }
    
    @NonNull()
    public final MinutesShareAccess getAccess() {
        return access;
    }
    
    public final int getScope$qwen_note_paas_release() {
        return scope;
    }
    
    @NullableType()
    public final String getRoleCode$qwen_note_paas_release() {
        return roleCode;
    }
    
    @NullableType()
    public final Integer getOrgOpenScope$qwen_note_paas_release() {
        return orgOpenScope;
    }
    
    @NullableType()
    public final Boolean getCanSearch$qwen_note_paas_release() {
        return canSearch;
    }
    
    @NullableType()
    public final Boolean getCanRecommend$qwen_note_paas_release() {
        return canRecommend;
    }
    
    @NullableType()
    public final Boolean getRequirePassword$qwen_note_paas_release() {
        return requirePassword;
    }
    
    @NullableType()
    public final String getPassword$qwen_note_paas_release() {
        return password;
    }
    
    @NullableType()
    public final Long getExpireAt$qwen_note_paas_release() {
        return expireAt;
    }
    
    @NullableType()
    public final Integer getExpireDays$qwen_note_paas_release() {
        return expireDays;
    }
    
    @NonNull()
    public final Map<Integer, String> getDefaultRoleCodeByScope$qwen_note_paas_release() {
        return defaultRoleCodeByScope;
    }
    
    @NonNull()
    public final Map<Integer, List<String>> getRoleSubResourceIdsByScope$qwen_note_paas_release() {
        return roleSubResourceIdsByScope;
    }
}
