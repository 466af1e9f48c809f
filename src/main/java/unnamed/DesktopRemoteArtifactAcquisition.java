/*
 * Tracks one acquisition as a mutable record of a required phase, an optional failure and an
 * optional transfer snapshot. The fields are public and have setters, so state is updated in
 * place, while copy and copy$default produce new instances with chosen fields replaced. equals and
 * hashCode both read all three fields, so a setter call changes an instance's equality and hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactAcquisitionPhase;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteArtifactAcquisition {
   @NonNull
   public DesktopRemoteArtifactAcquisitionPhase phase;
   @Nullable
   public DesktopRemoteArtifactFailure failure;
   @Nullable
   public DesktopRemoteArtifactTransferSnapshot transfer;
   @NonNull
   public static final DesktopRemoteArtifactAcquisition.Companion Companion = new DesktopRemoteArtifactAcquisition.Companion(0);

   /**
    * Mask bit 1 keeps source's phase, bit 2 its failure and bit 4 its transfer in place of the
    * passed arguments. For example mask 6 keeps failure and transfer and uses only the passed
    * phase.
    */
   public static DesktopRemoteArtifactAcquisition copy$default(DesktopRemoteArtifactAcquisition source, DesktopRemoteArtifactAcquisitionPhase phase, DesktopRemoteArtifactFailure failure, DesktopRemoteArtifactTransferSnapshot transfer, int mask, Object marker) {
      if ((mask & 1) != 0) {
         phase = source.phase;
      }

      if ((mask & 2) != 0) {
         failure = source.failure;
      }

      if ((mask & 4) != 0) {
         transfer = source.transfer;
      }

      return source.copy(phase, failure, transfer);
   }

   @NonNull
   public final DesktopRemoteArtifactAcquisitionPhase getPhase() {
      return this.phase;
   }

   @Nullable
   public final DesktopRemoteArtifactFailure getFailure() {
      return this.failure;
   }

   @Nullable
   public final DesktopRemoteArtifactTransferSnapshot getTransfer() {
      return this.transfer;
   }

   /**
    * Stores the arguments as given; only phase is annotated non-null.
    */
   public DesktopRemoteArtifactAcquisition(@NonNull DesktopRemoteArtifactAcquisitionPhase phase, @Nullable DesktopRemoteArtifactFailure failure, @Nullable DesktopRemoteArtifactTransferSnapshot transfer) {
      this.phase = phase;
      this.failure = failure;
      this.transfer = transfer;
   }

   /**
    * component1 to component3 return phase, failure and transfer in constructor order.
    */
   @NonNull
   public final DesktopRemoteArtifactAcquisitionPhase component1() {
      return this.phase;
   }

   @Nullable
   public final DesktopRemoteArtifactFailure component2() {
      return this.failure;
   }

   @Nullable
   public final DesktopRemoteArtifactTransferSnapshot component3() {
      return this.transfer;
   }

   @NonNull
   public final DesktopRemoteArtifactAcquisition copy(@NonNull DesktopRemoteArtifactAcquisitionPhase phase, @Nullable DesktopRemoteArtifactFailure failure, @Nullable DesktopRemoteArtifactTransferSnapshot transfer) {
      // Builds a new record from the arguments alone.
      return new DesktopRemoteArtifactAcquisition(phase, failure, transfer);
   }

   @Override
   public boolean equals(@Nullable Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof DesktopRemoteArtifactAcquisition)) {
         return false;
      } else {
         DesktopRemoteArtifactAcquisition other = (DesktopRemoteArtifactAcquisition)obj;
         // phase and failure are compared by identity. Only transfer goes through Intrinsics.areEqual.
         if (this.phase != other.phase) {
            return false;
         } else if (this.failure != other.failure) {
            return false;
         } else {
            return Intrinsics.areEqual(this.transfer, other.transfer);
         }
      }
   }

   @Override
   @NonNull
   public String toString() {
      // Fields are read into locals and joined by concatenation; a null failure or transfer prints
      // as null.
      DesktopRemoteArtifactAcquisitionPhase phase = this.phase;
      DesktopRemoteArtifactFailure failure = this.failure;
      DesktopRemoteArtifactTransferSnapshot transfer = this.transfer;
      return "DesktopRemoteArtifactAcquisition(phase=" + phase + ", failure=" + failure + ", transfer=" + transfer + ")";
   }

   @Override
   public int hashCode() {
      // Hash is ((phase * 31 + failure) * 31) + transfer, with a null failure or transfer counting
      // as 0. For example phase hash 7 with both null gives (7 * 31 + 0) * 31 + 0 = 6727.
      int result = this.phase.hashCode();
      DesktopRemoteArtifactFailure failure = this.failure;
      int transferHash = 0;
      int failureHash;
      if (failure == null) {
         failureHash = 0;
      } else {
         failureHash = failure.hashCode();
      }

      result = (result * 31 + failureHash) * 31;
      DesktopRemoteArtifactTransferSnapshot transfer = this.transfer;
      if (transfer != null) {
         transferHash = transfer.hashCode();
      }

      return result + transferHash;
   }

   /**
    * Setters replace fields in place; because equals and hashCode read all three, mutating an
    * instance stored in a hash-based collection leaves it under its old hash.
    */
   public final void setPhase(@NonNull DesktopRemoteArtifactAcquisitionPhase phase) {
      this.phase = phase;
   }

   public final void setFailure(@Nullable DesktopRemoteArtifactFailure failure) {
      this.failure = failure;
   }

   public final void setTransfer(@Nullable DesktopRemoteArtifactTransferSnapshot transfer) {
      this.transfer = transfer;
   }

   /**
    * Companion has no members, and its constructors do nothing.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }
}
