/*
 * Holds a mutable record of an artifact directory's loading state for one session. It stores the
 * session id and directory token, the loaded page, two long counters (identityGeneration and
 * revision), the content source, a refreshing flag, separate remote and local failures, and the
 * save state. Callers either change fields in place through the setters, build a new record with
 * copy, or use copy$default to replace only some fields. equals and hashCode both cover all ten
 * fields, so changing any field of a record already used as a hash key leaves it stored under its
 * old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ArtifactContentSource;
import com.alibaba.dalrinia.core.ArtifactSaveState;
import com.alibaba.dalrinia.core.ChatArtifactDirectoryFailure;
import com.alibaba.dalrinia.core.ChatContentReadFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArtifactLoadingSnapshot {
   /**
    * Companion has no members; this instance is built through the overload whose int argument is
    * never read.
    */
   @NonNull
   public static final ArtifactLoadingSnapshot.Companion Companion = new ArtifactLoadingSnapshot.Companion(0);
   /**
    * sessionId, directoryToken and page may each be null, and nothing here requires them to be set
    * together.
    */
   @Nullable
   public String sessionId;
   @Nullable
   public String directoryToken;
   @Nullable
   public SessionDirectoryPage page;
   /**
    * identityGeneration and revision are plain longs with no range check. equals compares them by
    * value, so a change in either one alone makes two otherwise equal snapshots differ.
    */
   public long identityGeneration;
   public long revision;
   /**
    * source and save must not be null: hashCode calls source.hashCode() and save.hashCode()
    * without a null check.
    */
   @NonNull
   public ArtifactContentSource source;
   public boolean refreshing;
   /**
    * remoteFailure and localFailure are independent. Setting one never clears the other, so a
    * snapshot can carry both at once, or neither.
    */
   @Nullable
   public ChatArtifactDirectoryFailure remoteFailure;
   @Nullable
   public ChatContentReadFailure localFailure;
   @NonNull
   public ArtifactSaveState save;

   /**
    * Stores every argument as given, with no validation and no defaults.
    */
   public ArtifactLoadingSnapshot(@Nullable String sessionId, @Nullable String directoryToken, @Nullable SessionDirectoryPage page, long identityGeneration, long revision, @NonNull ArtifactContentSource source, boolean refreshing, @Nullable ChatArtifactDirectoryFailure remoteFailure, @Nullable ChatContentReadFailure localFailure, @NonNull ArtifactSaveState save) {
      this.sessionId = sessionId;
      this.directoryToken = directoryToken;
      this.page = page;
      this.identityGeneration = identityGeneration;
      this.revision = revision;
      this.source = source;
      this.refreshing = refreshing;
      this.remoteFailure = remoteFailure;
      this.localFailure = localFailure;
      this.save = save;
   }

   /**
    * The marker is never read; it only gives this overload a signature distinct from the main
    * constructor.
    */
   public ArtifactLoadingSnapshot(String sessionId, String directoryToken, SessionDirectoryPage page, long identityGeneration, long revision, ArtifactContentSource source, boolean refreshing, ChatArtifactDirectoryFailure remoteFailure, ChatContentReadFailure localFailure, ArtifactSaveState save, DefaultConstructorMarker marker) {
      this(sessionId, directoryToken, page, identityGeneration, revision, source, refreshing, remoteFailure, localFailure, save);
   }

   // Each set bit of mask makes the copy keep this snapshot's value for that field.
   public static ArtifactLoadingSnapshot copy$default(ArtifactLoadingSnapshot snapshot, String sessionId, String directoryToken, SessionDirectoryPage page, long identityGeneration, long revision, ArtifactContentSource source, boolean refreshing, ChatArtifactDirectoryFailure remoteFailure, ChatContentReadFailure localFailure, ArtifactSaveState save, int mask, Object marker) {
      // Bits follow field order, from 1 for sessionId up to 0x200 for save. For example, mask
      // 0x240 keeps refreshing and save from snapshot and takes the other eight fields from the
      // arguments. The marker is never read.
      return snapshot.copy((mask & 1) != 0 ? snapshot.sessionId : sessionId, (mask & 2) != 0 ? snapshot.directoryToken : directoryToken, (mask & 4) != 0 ? snapshot.page : page,
            (mask & 8) != 0 ? snapshot.identityGeneration : identityGeneration, (mask & 0x10) != 0 ? snapshot.revision : revision, (mask & 0x20) != 0 ? snapshot.source : source,
            (mask & 0x40) != 0 ? snapshot.refreshing : refreshing, (mask & 0x80) != 0 ? snapshot.remoteFailure : remoteFailure, (mask & 0x100) != 0 ? snapshot.localFailure : localFailure,
            (mask & 0x200) != 0 ? snapshot.save : save);
   }

   @Nullable
   public final String getSessionId() {
      return this.sessionId;
   }

   /**
    * Setters write straight into the public field with no check; the fields are public, so they
    * can also be assigned directly.
    */
   public final void setSessionId(@Nullable String value) {
      this.sessionId = value;
   }

   @Nullable
   public final String getDirectoryToken() {
      return this.directoryToken;
   }

   public final void setDirectoryToken(@Nullable String value) {
      this.directoryToken = value;
   }

   @Nullable
   public final SessionDirectoryPage getPage() {
      return this.page;
   }

   public final void setPage(@Nullable SessionDirectoryPage value) {
      this.page = value;
   }

   public final long getIdentityGeneration() {
      return this.identityGeneration;
   }

   public final void setIdentityGeneration(long value) {
      this.identityGeneration = value;
   }

   public final long getRevision() {
      return this.revision;
   }

   public final void setRevision(long value) {
      this.revision = value;
   }

   @NonNull
   public final ArtifactContentSource getSource() {
      return this.source;
   }

   public final void setSource(@NonNull ArtifactContentSource value) {
      this.source = value;
   }

   public final boolean isRefreshing() {
      return this.refreshing;
   }

   public final void setRefreshing(boolean value) {
      this.refreshing = value;
   }

   @Nullable
   public final ChatArtifactDirectoryFailure getRemoteFailure() {
      return this.remoteFailure;
   }

   public final void setRemoteFailure(@Nullable ChatArtifactDirectoryFailure value) {
      this.remoteFailure = value;
   }

   @Nullable
   public final ChatContentReadFailure getLocalFailure() {
      return this.localFailure;
   }

   public final void setLocalFailure(@Nullable ChatContentReadFailure value) {
      this.localFailure = value;
   }

   @NonNull
   public final ArtifactSaveState getSave() {
      return this.save;
   }

   public final void setSave(@NonNull ArtifactSaveState value) {
      this.save = value;
   }

   /**
    * Builds a new snapshot purely from the arguments, with no value taken from this one, so every
    * field must be supplied.
    */
   @NonNull
   public final ArtifactLoadingSnapshot copy(@Nullable String sessionId, @Nullable String directoryToken, @Nullable SessionDirectoryPage page, long identityGeneration, long revision, @NonNull ArtifactContentSource source, boolean refreshing, @Nullable ChatArtifactDirectoryFailure remoteFailure, @Nullable ChatContentReadFailure localFailure, @NonNull ArtifactSaveState save) {
      return new ArtifactLoadingSnapshot(sessionId, directoryToken, page, identityGeneration, revision, source, refreshing, remoteFailure, localFailure, save);
   }

   /**
    * Checks fields in declaration order and returns at the first mismatch. Nullable fields go
    * through Intrinsics.areEqual, where two nulls count as equal; source and save are compared
    * with ==, that is, by reference.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ArtifactLoadingSnapshot)) {
         return false;
      } else {
         ArtifactLoadingSnapshot snapshot = (ArtifactLoadingSnapshot) other;
         if (!Intrinsics.areEqual(this.sessionId, snapshot.sessionId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.directoryToken, snapshot.directoryToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.page, snapshot.page)) {
            return false;
         } else if (this.identityGeneration != snapshot.identityGeneration) {
            return false;
         } else if (this.revision != snapshot.revision) {
            return false;
         } else if (this.source != snapshot.source) {
            return false;
         } else if (this.refreshing != snapshot.refreshing) {
            return false;
         } else if (!Intrinsics.areEqual(this.remoteFailure, snapshot.remoteFailure)) {
            return false;
         } else if (!Intrinsics.areEqual(this.localFailure, snapshot.localFailure)) {
            return false;
         } else {
            return this.save == snapshot.save;
         }
      }
   }

   /**
    * Polynomial hash in the same field order as equals: each step adds a field's hash (0 for null)
    * and multiplies by 31, and save is added last without a final multiply. Longs go through
    * Long.hashCode, which mixes both 32-bit halves, and the int arithmetic wraps silently on
    * overflow.
    */
   @Override
   public int hashCode() {
      String sessionId = this.sessionId;
      int result = (sessionId == null ? 0 : sessionId.hashCode()) * 31;
      String directoryToken = this.directoryToken;
      result = (result + (directoryToken == null ? 0 : directoryToken.hashCode())) * 31;
      SessionDirectoryPage page = this.page;
      result = (result + (page == null ? 0 : page.hashCode())) * 31;
      result = (result + Long.hashCode(this.identityGeneration)) * 31;
      result = (result + Long.hashCode(this.revision)) * 31;
      result = (this.source.hashCode() + result) * 31;
      result = (result + Boolean.hashCode(this.refreshing)) * 31;
      ChatArtifactDirectoryFailure remoteFailure = this.remoteFailure;
      result = (result + (remoteFailure == null ? 0 : remoteFailure.hashCode())) * 31;
      ChatContentReadFailure localFailure = this.localFailure;
      result = (result + (localFailure == null ? 0 : localFailure.hashCode())) * 31;
      return this.save.hashCode() + result;
   }

   @NonNull
   @Override
   public String toString() {
      // Lists all ten fields in declaration order; unset nullable fields print as null.
      return "ArtifactLoadingSnapshot(sessionId=" + this.sessionId + ", directoryToken=" + this.directoryToken + ", page=" + this.page + ", identityGeneration=" + this.identityGeneration + ", revision=" + this.revision + ", source=" + this.source + ", refreshing=" + this.refreshing + ", remoteFailure=" + this.remoteFailure + ", localFailure=" + this.localFailure + ", save=" + this.save + ')';
   }

   /**
    * Each read accessor below returns the same field as its get or is counterpart, with no extra
    * logic.
    */
   @Nullable
   public final String readDirectoryToken() {
      return this.directoryToken;
   }

   public final long readIdentityGeneration() {
      return this.identityGeneration;
   }

   @Nullable
   public final ChatContentReadFailure readLocalFailure() {
      return this.localFailure;
   }

   @Nullable
   public final SessionDirectoryPage readPage() {
      return this.page;
   }

   public final boolean readRefreshing() {
      return this.refreshing;
   }

   @Nullable
   public final ChatArtifactDirectoryFailure readRemoteFailure() {
      return this.remoteFailure;
   }

   public final long readRevision() {
      return this.revision;
   }

   @NonNull
   public final ArtifactSaveState readSave() {
      return this.save;
   }

   @Nullable
   public final String readSessionId() {
      return this.sessionId;
   }

   @NonNull
   public final ArtifactContentSource readSource() {
      return this.source;
   }

   /**
    * Has no state or methods; all three constructors do nothing beyond creating the object.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int ignored) {
      }
   }
}
