/*
 * Reads and writes the share scope of a minutes task through MinutesEamIService, translating
 * between the RPC models and MinutesShareScopeSnapshot. load checks the task id, sends a resource
 * request, and lets RpcMinutesShareScopeGateway$load$1 turn the reply into a snapshot with
 * toSnapshot. save resolves the target scope, role code and sub-resource ids from the current
 * snapshot and sends them with the remaining settings copied from it.
 * RpcMinutesShareScopeGateway$save$1 then builds the resulting snapshot. Both callbacks route RPC
 * failures through rpcError, and the only instance state is the service fixed at construction.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesResourceRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSaveShareScopeRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesShareScopeUpdateVO;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesShareScopeV2VO;
import com.obtaren.qwnote.paas.detail.rpc.service.MinutesEamIService;
import com.obtaren.qwnote.rpc.LiteRPC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nMinutesShareScopeGateway.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesShareScopeGateway.kt\ncom/obtaren/qwnote/paas/detail/data/RpcMinutesShareScopeGateway\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,209:1\n1603#2,9:210\n1855#2:219\n1856#2:222\n1612#2:223\n1603#2,9:224\n1855#2:233\n1856#2:235\n1612#2:236\n1#3:220\n1#3:221\n1#3:234\n*S KotlinDebug\n*F\n+ 1 MinutesShareScopeGateway.kt\ncom/obtaren/qwnote/paas/detail/data/RpcMinutesShareScopeGateway\n*L\n169#1:210,9\n169#1:219\n169#1:222\n169#1:223\n175#1:224,9\n175#1:233\n175#1:235\n175#1:236\n169#1:221\n175#1:234\n*E\n")
public final class RpcMinutesShareScopeGateway implements MinutesShareScopeGateway {
   @Deprecated
   @NonNull
   public static final String CORP_ID = "";
   @Deprecated
   public static final int DEFAULT_SCENE_CODE = 0;
   @Deprecated
   public static final int MINUTES_BIZ_TYPE = 4;
   @Deprecated
   public static final int MINUTES_RESOURCE_TYPE = 8;
   @Deprecated
   @NonNull
   public static final String INVALID_ARGUMENT_CODE = "-3";
   @Deprecated
   @NonNull
   public static final String PROTOCOL_ERROR_CODE = "-4";
   @Deprecated
   public static final int PRIVATE_SCOPE = 0;
   @Deprecated
   public static final int PUBLIC_SCOPE = 2;
   @Deprecated
   @NonNull
   public static final String EMPTY_TASK_UUID_MESSAGE = "taskUuid is empty";
   @Deprecated
   @NonNull
   public static final String EMPTY_RESPONSE_MESSAGE = "share scope response is empty";
   @NonNull
   private final MinutesEamIService service;
   @NonNull
   private static final RpcMinutesShareScopeGateway.Companion Companion = new RpcMinutesShareScopeGateway.Companion((DefaultConstructorMarker)null);

   /**
    * Keeps the server's error code as it is, and passes the server message both as the message and
    * as the third QNError argument.
    */
   final QNError rpcError(String errorCode, String errorMessage) {
      return new QNError(errorCode, errorMessage, errorMessage);
   }

   /**
    * Maps PRIVATE to 0 and PUBLIC to 2, the values of PRIVATE_SCOPE and PUBLIC_SCOPE. An access
    * value with no case goes to Unreachable.noWhenBranchMatched, after which 0 is returned.
    */
   private final int toProtocolScope(MinutesShareAccess access) {
      switch (access) {
      case PRIVATE:
         return 0;
      case PUBLIC:
         return 2;
      default:
         Unreachable.noWhenBranchMatched();
         return 0;
      }
   }

   /**
    * Only 2 maps to PUBLIC; every other value, such as 1, maps to PRIVATE. toSnapshot still keeps
    * the raw int beside the access value, so scope 1 stays 1 there.
    */
   private final MinutesShareAccess toShareAccess(int scope) {
      return scope == 2 ? MinutesShareAccess.PUBLIC : MinutesShareAccess.PRIVATE;
   }

   /**
    * Copies the scalar fields as they are, nulls included. It then scans updateOptions twice to
    * build two maps keyed by option scope: default role codes and default selected sub-resource
    * ids.
    */
   final MinutesShareScopeSnapshot toSnapshot(MinutesShareScopeV2VO response) {
      Integer responseScope = response.scope;
      // A missing scope reads as 0, so such a response is shown as PRIVATE.
      int scope = responseScope == null ? 0 : responseScope.intValue();
      MinutesShareAccess access = this.toShareAccess(scope);
      String roleCode = response.roleCode;
      Integer orgOpenScope = response.orgOpenScope;
      Boolean canSearch = response.canSearch;
      Boolean canRecommend = response.canRecommend;
      Boolean requirePassword = response.requirePassword;
      String password = response.password;
      Long expireAt = response.expireAt;
      Integer expireDays = response.expireDays;
      List<MinutesShareScopeUpdateVO> updateOptions = response.updateOptions;
      // A null option list is treated as empty, which gives an empty default-role map.
      Iterable<MinutesShareScopeUpdateVO> options = updateOptions == null ? CollectionsKt.emptyList() : updateOptions;
      Collection<Pair<Integer, String>> defaultRoles = new ArrayList<>();

      // Only options with a scope and a non-blank default role code are kept.
      for (MinutesShareScopeUpdateVO option : options) {
         Integer optionScope = option.scope;
         if (optionScope != null) {
            String defaultRoleCode = option.defaultRoleCode;
            if (defaultRoleCode != null && !StringsKt.isBlank(defaultRoleCode)) {
               defaultRoles.add(new Pair<>(optionScope, defaultRoleCode));
            }
         }
      }

      // MapsKt.toMap keeps the later pair when a key repeats. For example, options (2, editor) and
      // then (2, viewer) give {2=viewer}.
      Map defaultRoleCodeByScope = MapsKt.toMap(defaultRoles);
      List<MinutesShareScopeUpdateVO> updateOptionsAgain = response.updateOptions;
      options = updateOptionsAgain == null ? CollectionsKt.emptyList() : updateOptionsAgain;
      Collection<Pair<Integer, List>> subResourceSelections = new ArrayList<>();

      // Unlike the role pass, every option with a scope is kept here, even without selected ids.
      // Such an option maps to an empty list, so this map can hold keys that the role map lacks.
      for (MinutesShareScopeUpdateVO option : options) {
         Integer optionScope = option.scope;
         if (optionScope != null) {
            List selectedIds = option.defaultSelectedSubResourceIds;
            if (selectedIds == null) {
               selectedIds = CollectionsKt.emptyList();
            }
            // toList stores a separate read-only list rather than the response's own list object.
            subResourceSelections.add(new Pair<>(optionScope, CollectionsKt.toList((Iterable) selectedIds)));
         }
      }

      Map roleSubResourceIdsByScope = MapsKt.toMap(subResourceSelections);
      return new MinutesShareScopeSnapshot(access, scope, roleCode, orgOpenScope, canSearch, canRecommend, requirePassword, password, expireAt, expireDays, defaultRoleCodeByScope, roleSubResourceIdsByScope);
   }

   @Override
   public void load(@NonNull String taskUuid, @NonNull QNCallback<MinutesShareScopeSnapshot> callback) {
      // A blank id, meaning empty or whitespace only, fails at once with INVALID_ARGUMENT_CODE,
      // and no RPC is sent.
      if (StringsKt.isBlank(taskUuid)) {
         callback.onException(new QNError("-3", EMPTY_TASK_UUID_MESSAGE));
      } else {
         // The request uses the values of MINUTES_BIZ_TYPE, MINUTES_RESOURCE_TYPE and
         // DEFAULT_SCENE_CODE, with online editing off and the task id as the resource id.
         MinutesResourceRequest request = new MinutesResourceRequest();
         request.corpId = CORP_ID;
         request.bizType = 4;
         request.resourceType = 8;
         request.resourceId = taskUuid;
         request.onlineEdit = false;
         request.sceneCode = 0;
         // On this path, callback is reached only through RpcMinutesShareScopeGateway$load$1.
         this.service.getShareScopeV2(request, new RpcMinutesShareScopeGateway$load$1(callback, this));
      }
   }

   /**
    * Only the scope, role code and sub-resource ids are chosen here. All other settings are resent
    * from current, so a stale current would write back stale values.
    */
   @Override
   public void save(@NonNull String taskUuid, @NonNull MinutesShareScopeSnapshot current, @NonNull MinutesShareAccess target, @Nullable List<String> targetRoleSubResourceIds, @NonNull QNCallback<MinutesShareScopeSnapshot> callback) {
      if (StringsKt.isBlank(taskUuid)) {
         callback.onException(new QNError("-3", EMPTY_TASK_UUID_MESSAGE));
      } else {
         int targetScope = this.toProtocolScope(target);
         // The role code is the default for the target scope, or else current's own roleCode. For
         // example, switching to PUBLIC with defaults {2=viewer} sends viewer, while an empty
         // default map resends current's roleCode.
         String defaultRoleCode = current.getDefaultRoleCodeByScope$qwen_note_paas_release().get(targetScope);
         if (defaultRoleCode == null) {
            defaultRoleCode = current.getRoleCode$qwen_note_paas_release();
         }

         String targetRoleCode = defaultRoleCode;
         List<String> resolvedTargetRoleSubResourceIds = null;
         if (targetRoleSubResourceIds != null) {
            // An explicit list wins even when it is empty, and a separate list is taken so it no
            // longer depends on the caller's list object.
            resolvedTargetRoleSubResourceIds = CollectionsKt.toList(targetRoleSubResourceIds);
         }

         // Without an explicit selection, fall back to the one stored for the target scope.
         if (resolvedTargetRoleSubResourceIds == null) {
            resolvedTargetRoleSubResourceIds = current.getRoleSubResourceIdsByScope$qwen_note_paas_release().get(targetScope);
            // With neither a given list nor a stored one, an empty list is sent.
            if (resolvedTargetRoleSubResourceIds == null) {
               resolvedTargetRoleSubResourceIds = CollectionsKt.emptyList();
            }
         }

         MinutesSaveShareScopeRequest request = new MinutesSaveShareScopeRequest();
         request.corpId = CORP_ID;
         request.resourceId = taskUuid;
         request.resourceType = 8;
         request.bizType = 4;
         request.scope = targetScope;
         request.roleCode = targetRoleCode;
         // These settings are copied from current unchanged, so a save alters only scope, role and
         // sub-resource ids.
         request.orgOpenScope = current.getOrgOpenScope$qwen_note_paas_release();
         request.canSearch = current.getCanSearch$qwen_note_paas_release();
         request.canRecommend = current.getCanRecommend$qwen_note_paas_release();
         request.requirePassword = current.getRequirePassword$qwen_note_paas_release();
         request.password = current.getPassword$qwen_note_paas_release();
         request.expireAt = current.getExpireAt$qwen_note_paas_release();
         request.expireDays = current.getExpireDays$qwen_note_paas_release();
         request.roleSubResourceIds = resolvedTargetRoleSubResourceIds;
         // The resolved values travel with RpcMinutesShareScopeGateway$save$1 so that its success
         // snapshot reflects exactly this request.
         this.service.saveShareScope(request, new RpcMinutesShareScopeGateway$save$1(callback, target, targetScope, targetRoleCode, current, resolvedTargetRoleSubResourceIds, this));
      }
   }

   public RpcMinutesShareScopeGateway(@NonNull MinutesEamIService service) {
      super();
      this.service = service;
   }

   // Bit 0 of the mask selects the default service from LiteRPC.
   public RpcMinutesShareScopeGateway(MinutesEamIService service, int mask, DefaultConstructorMarker marker) {
      // With bit 0 clear, the passed service is used as it is.
      this((mask & 1) != 0 ? LiteRPC.Companion.getInstance().getService(MinutesEamIService.class) : service);
   }

   public RpcMinutesShareScopeGateway() {
      // Sets bit 0, so the service comes from LiteRPC.Companion.getInstance() and the null
      // argument is ignored.
      this((MinutesEamIService)null, 1, (DefaultConstructorMarker)null);
   }

   /**
    * Has no members; the marker constructor only forwards to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
