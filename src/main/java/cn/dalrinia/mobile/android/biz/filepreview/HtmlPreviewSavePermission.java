/*
 * Tracks at most one save-permission request at a time. begin stores the owner under a new id,
 * respond records the answer for that id once, and consume returns and clears it for the same
 * owner. A different owner, a detached view or close drops the request. After close nothing new
 * starts and no answer is accepted, so calls run begin, respond, then consume.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nHtmlPreviewSavePermission.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HtmlPreviewSavePermission.kt\ncn/dalrinia/mobile/android/biz/filepreview/HtmlPreviewSavePermission\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,53:1\n1#2:54\n*E\n")
public final class HtmlPreviewSavePermission implements AutoCloseable {
   public boolean closed;
   @Nullable
   public HtmlPreviewSavePermission.PendingRequest pending;
   /**
    * Ids start at 1 and only grow. begin refuses once nextId passes 65535, so every id stays
    * within 1..65535; after 65535 successful calls, each later begin returns null.
    */
   public int nextId = 1;

   /** Starts a request for the owner and returns its id, or null when none can be started. */
   @Nullable
   public final Integer begin(@NonNull Object owner, boolean allowed, boolean attached) {
      Integer id = null;
      // A second begin while a request is pending returns null, even for another owner.
      if (this.closed || this.pending != null || !allowed || !attached || this.nextId > '\uffff') {
         return id;
      }

      id = this.nextId++;
      // Mask 4 leaves granted null, which marks the request as still waiting for an answer.
      this.pending = new HtmlPreviewSavePermission.PendingRequest(id, owner, null, 4, null);
      return id;
   }

   /** Returns and clears the answer for the owner's request once it is known; a foreign or detached owner drops the request. */
   @Nullable
   public final Boolean consume(@NonNull Object owner, boolean resumed, boolean attached) {
      HtmlPreviewSavePermission.PendingRequest request = this.pending;
      if (request == null) {
         return null;
      }
      // The owner is matched by reference, not by equals.
      if (!this.closed && request.getOwner() == owner && attached) {
         if (!resumed) {
            // Not resumed keeps the request, so a later resumed call can still read the answer.
            return null;
         }
         Boolean granted = request.getGranted();
         if (granted != null) {
            this.pending = null;
            return granted;
         }
         // No answer yet, so the request stays pending.
         return null;
      }
      // A foreign owner or a detached call discards the request for everyone; the original owner's
      // later consume then returns null.
      this.pending = null;
      return null;
   }

   public final boolean hasPending() {
      boolean result = false;
      if (this.pending != null) {
         result = true;
      }

      return result;
   }

   @Override
   public void close() {
      // Clearing pending makes consume return null and respond return false; closed also blocks
      // every later begin.
      this.closed = true;
      this.pending = null;
   }

   /** Records the answer for the pending request with the given id, if it has none yet. */
   public final boolean respond(int id, boolean granted) {
      HtmlPreviewSavePermission.PendingRequest request = this.pending;
      if (request == null) {
         return false;
      }
      // An id mismatch means the answer belongs to an earlier request. The null check lets only
      // the first answer count, so a second respond returns false.
      if (!this.closed && request.getId() == id && request.getGranted() == null) {
         request.setGranted(granted);
         return true;
      }
      return false;
   }

   public static final class PendingRequest {
      public final int id;
      @Nullable
      public Boolean granted;
      @NonNull
      public final Object owner;

      public PendingRequest(int id, @NonNull Object owner, @Nullable Boolean granted) {
         this.id = id;
         this.owner = owner;
         this.granted = granted;
      }

      // Default-argument constructor: mask bit 4 leaves granted unset.
      public PendingRequest(int id, Object owner, Boolean granted, int mask, DefaultConstructorMarker marker) {
         this(id, owner, (mask & 4) != 0 ? null : granted);
      }

      @Nullable
      public final Boolean getGranted() {
         return this.granted;
      }

      public final int getId() {
         return this.id;
      }

      @NonNull
      public final Object getOwner() {
         return this.owner;
      }

      public final void setGranted(@Nullable Boolean granted) {
         this.granted = granted;
      }
   }
}
