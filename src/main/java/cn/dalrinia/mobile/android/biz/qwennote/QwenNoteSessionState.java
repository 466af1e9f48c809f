/*
 * Models a QwenNote session as a sealed hierarchy whose permits clause fixes the six subclasses,
 * all final, so a switch over them can be exhaustive. Ready is the only subclass with fields, and
 * it acts as a value type: equal strings give equal objects and equal hashes, copy derives a
 * changed Ready, and the componentN methods allow destructuring. The other subclasses are reached
 * through their INSTANCE singletons.
 */
package cn.dalrinia.mobile.android.biz.qwennote;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Five states carry no data and Ready carries the connection values. None of the stateless
 * subclasses overrides equals, so compare them by identity with INSTANCE or with instanceof.
 */
public abstract sealed class QwenNoteSessionState permits QwenNoteSessionState.Disconnected, QwenNoteSessionState.Failed,
      QwenNoteSessionState.Idle, QwenNoteSessionState.Pending, QwenNoteSessionState.PhoneUnbound, QwenNoteSessionState.Ready {
   /**
    * The base constructors hold no state. Each subclass chains to the int form, which ignores its
    * argument.
    */
   public QwenNoteSessionState() {
   }

   public QwenNoteSessionState(DefaultConstructorMarker marker) {
   }

   public QwenNoteSessionState(int unused) {
   }

   public static final class Disconnected extends QwenNoteSessionState {
      /**
       * Shared singleton. The public no-arg constructor can still create other instances, and
       * those are not equal to this one.
       */
      @NonNull
      public static final QwenNoteSessionState.Disconnected INSTANCE = new QwenNoteSessionState.Disconnected(0);

      public Disconnected() {
         super(0);
      }

      public Disconnected(int unused) {
         super(0);
      }
   }

   public static final class Failed extends QwenNoteSessionState {
      @NonNull
      public static final QwenNoteSessionState.Failed INSTANCE = new QwenNoteSessionState.Failed(0);

      public Failed() {
         super(0);
      }

      public Failed(int unused) {
         super(0);
      }
   }

   public static final class Idle extends QwenNoteSessionState {
      @NonNull
      public static final QwenNoteSessionState.Idle INSTANCE = new QwenNoteSessionState.Idle(0);

      public Idle() {
         super(0);
      }

      public Idle(int unused) {
         super(0);
      }
   }

   public static final class Pending extends QwenNoteSessionState {
      @NonNull
      public static final QwenNoteSessionState.Pending INSTANCE = new QwenNoteSessionState.Pending(0);

      public Pending() {
         super(0);
      }

      public Pending(int unused) {
         super(0);
      }
   }

   /** The account has no bound phone number, so no QwenNote token can be issued for it. */
   public static final class PhoneUnbound extends QwenNoteSessionState {
      @NonNull
      public static final QwenNoteSessionState.PhoneUnbound INSTANCE = new QwenNoteSessionState.PhoneUnbound(0);

      /**
       * Unlike the other stateless states, PhoneUnbound has only this int constructor, so a caller
       * either uses INSTANCE or passes a dummy int.
       */
      public PhoneUnbound(int unused) {
         super(0);
      }
   }

   public static final class Ready extends QwenNoteSessionState {
      /**
       * appKey, authToken and deviceIdentifier are non-null, while metaLinkEndpoint and accountId
       * may be null. equals, hashCode and toString all handle the null cases.
       */
      @NonNull
      public final String appKey;
      @NonNull
      public final String authToken;
      @NonNull
      public final String deviceIdentifier;
      @Nullable
      public final String metaLinkEndpoint;
      @Nullable
      public final String accountId;

      public Ready(@NonNull String appKey, @NonNull String authToken, @NonNull String deviceIdentifier, @Nullable String metaLinkEndpoint, @Nullable String accountId) {
         // Chains to the stateless base and stores all five values as given, without checks.
         super(0);
         this.appKey = appKey;
         this.authToken = authToken;
         this.deviceIdentifier = deviceIdentifier;
         this.metaLinkEndpoint = metaLinkEndpoint;
         this.accountId = accountId;
      }

      /**
       * Only bit 0x10 is honoured; it sets accountId to null when that argument was omitted.
       * metaLinkEndpoint has no default here and is passed through as given.
       */
      public Ready(String appKey, String authToken, String deviceIdentifier, String metaLinkEndpoint, String accountId, int mask, DefaultConstructorMarker marker) {
         this(appKey, authToken, deviceIdentifier, metaLinkEndpoint, (mask & 0x10) != 0 ? null : accountId);
      }

      /**
       * Each mask bit keeps the receiver's field instead of the argument: 1 for appKey, 2 for
       * authToken, 4 for deviceIdentifier, 8 for metaLinkEndpoint and 0x10 for accountId. For
       * example, mask 0x1B keeps everything except deviceIdentifier, giving a copy in which only
       * the device changes.
       */
      public static QwenNoteSessionState.Ready copy$default(QwenNoteSessionState.Ready ready, String appKey, String authToken, String deviceIdentifier, String metaLinkEndpoint, String accountId, int mask, Object unused) {
         return ready.copy((mask & 1) != 0 ? ready.appKey : appKey, (mask & 2) != 0 ? ready.authToken : authToken, (mask & 4) != 0 ? ready.deviceIdentifier : deviceIdentifier,
            (mask & 8) != 0 ? ready.metaLinkEndpoint : metaLinkEndpoint, (mask & 0x10) != 0 ? ready.accountId : accountId);
      }

      /**
       * component1 to component5 return the fields in constructor order, which is what Kotlin
       * destructuring uses.
       */
      @NonNull
      public final String component1() {
         return this.appKey;
      }

      @NonNull
      public final String component2() {
         return this.authToken;
      }

      @NonNull
      public final String component3() {
         return this.deviceIdentifier;
      }

      @Nullable
      public final String component4() {
         return this.metaLinkEndpoint;
      }

      @Nullable
      public final String component5() {
         return this.accountId;
      }

      /**
       * Always returns a new object, even when every argument equals the current field.
       */
      @NonNull
      public final QwenNoteSessionState.Ready copy(@NonNull String appKey, @NonNull String authToken, @NonNull String deviceIdentifier, @Nullable String metaLinkEndpoint, @Nullable String accountId) {
         return new QwenNoteSessionState.Ready(appKey, authToken, deviceIdentifier, metaLinkEndpoint, accountId);
      }

      @NonNull
      public final String getAppKey() {
         return this.appKey;
      }

      @NonNull
      public final String getAuthToken() {
         return this.authToken;
      }

      @NonNull
      public final String getDeviceIdentifier() {
         return this.deviceIdentifier;
      }

      @Nullable
      public final String getMetaLinkEndpoint() {
         return this.metaLinkEndpoint;
      }

      @Nullable
      public final String getAccountId() {
         return this.accountId;
      }

      /**
       * Two Ready values are equal only when all five fields match under Intrinsics.areEqual. The first mismatch
       * returns false.
       */
      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof QwenNoteSessionState.Ready)) {
            return false;
         } else {
            Ready that = (QwenNoteSessionState.Ready)other;
            if (!Intrinsics.areEqual(this.appKey, that.appKey)) {
               return false;
            } else if (!Intrinsics.areEqual(this.authToken, that.authToken)) {
               return false;
            } else if (!Intrinsics.areEqual(this.deviceIdentifier, that.deviceIdentifier)) {
               return false;
            } else if (!Intrinsics.areEqual(this.metaLinkEndpoint, that.metaLinkEndpoint)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.accountId, that.accountId);
            }
         }
      }

      /**
       * Combines the five fields in declaration order with multiplier 31 and counts a null
       * optional field as 0. Objects that are equal under equals therefore get the same hash, and
       * int overflow simply wraps.
       */
      @Override
      public int hashCode() {
         int result = (((this.appKey.hashCode() * 31 + this.authToken.hashCode()) * 31 + this.deviceIdentifier.hashCode()) * 31
            + (this.metaLinkEndpoint == null ? 0 : this.metaLinkEndpoint.hashCode()))
            * 31;
         return result + (this.accountId == null ? 0 : this.accountId.hashCode());
      }

      @Override
      @NonNull
      public String toString() {
         // Prints all five fields in declaration order; a null optional field appears as the text
         // null.
         return "Ready(appKey=" + this.appKey + ", authToken=" + this.authToken + ", deviceIdentifier=" + this.deviceIdentifier + ", metaLinkEndpoint=" + this.metaLinkEndpoint + ", accountId=" + this.accountId + ')';
      }
   }
}
