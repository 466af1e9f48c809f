/*
 * Carries one set of sharing settings, fixed at construction and read back through getters. The
 * settings cover access, scope value, role code, search and recommend flags, password and expiry,
 * plus per-scope default role codes and role sub-resource ids. No value is checked or changed on
 * the way in, so nullable fields stay null when a setting is absent, and callers must handle that.
 * Both maps are kept as the references passed in, not copied, so later changes made to them by
 * their owner show through the getters.
 */
package com.obtaren.qwnote.paas.detail.data;

import java.util.List;
import java.util.Map;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesShareScopeSnapshot {
    
    @NonNull()
    private final MinutesShareAccess access;
    /**
     * Plain int, so unlike the boxed fields below it always has a value.
     */
    private final int scope;
    @Nullable()
    private final String roleCode;
    @Nullable()
    private final Integer orgOpenScope;
    @Nullable()
    private final Boolean canSearch;
    @Nullable()
    private final Boolean canRecommend;
    @Nullable()
    private final Boolean requirePassword;
    @Nullable()
    private final String password;
    @Nullable()
    private final Long expireAt;
    @Nullable()
    private final Integer expireDays;
    @NonNull()
    private final Map<Integer, String> defaultRoleCodeByScope;
    /**
     * Keyed by scope value, with a list of ids for each entry.
     */
    @NonNull()
    private final Map<Integer, List<String>> roleSubResourceIdsByScope;
    
    @SuppressWarnings("unchecked")
    public MinutesShareScopeSnapshot(@NonNull()
    MinutesShareAccess access, int scope, @Nullable()
    String roleCode, @Nullable()
    Integer orgOpenScope, @Nullable()
    Boolean canSearch, @Nullable()
    Boolean canRecommend, @Nullable()
    Boolean requirePassword, @Nullable()
    String password, @Nullable()
    Long expireAt, @Nullable()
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
        // The cast only re-types the wildcard map to List<String> values and does not copy it, so
        // reading it back is unaffected.
        this.roleSubResourceIdsByScope = (Map<Integer, List<String>>) (Map) roleSubResourceIdsByScope;
    }
    
    @NonNull()
    public final MinutesShareAccess getAccess() {
        return access;
    }
    
    public final int getScope$qwen_note_paas_release() {
        return scope;
    }
    
    @Nullable()
    public final String getRoleCode$qwen_note_paas_release() {
        return roleCode;
    }
    
    @Nullable()
    public final Integer getOrgOpenScope$qwen_note_paas_release() {
        return orgOpenScope;
    }
    
    @Nullable()
    public final Boolean getCanSearch$qwen_note_paas_release() {
        return canSearch;
    }
    
    @Nullable()
    public final Boolean getCanRecommend$qwen_note_paas_release() {
        return canRecommend;
    }
    
    @Nullable()
    public final Boolean getRequirePassword$qwen_note_paas_release() {
        return requirePassword;
    }
    
    @Nullable()
    public final String getPassword$qwen_note_paas_release() {
        return password;
    }
    
    @Nullable()
    public final Long getExpireAt$qwen_note_paas_release() {
        return expireAt;
    }
    
    @Nullable()
    public final Integer getExpireDays$qwen_note_paas_release() {
        return expireDays;
    }
    
    /**
     * Returns the stored map itself, so changes made through it reach every holder of this
     * snapshot.
     */
    @NonNull()
    public final Map<Integer, String> getDefaultRoleCodeByScope$qwen_note_paas_release() {
        return defaultRoleCodeByScope;
    }
    
    @NonNull()
    public final Map<Integer, List<String>> getRoleSubResourceIdsByScope$qwen_note_paas_release() {
        return roleSubResourceIdsByScope;
    }
}
