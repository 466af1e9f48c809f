/*
 * Describes a connector configuration form as an immutable value: connector id, name and
 * description, a form version, a phase, a list of fields, a saving flag and an optional error. All
 * fields are final and there are no setters, so a changed display is made through copy or
 * copy$default, which fill in unchanged fields from an existing instance. equals, hashCode and
 * toString cover all eight fields in declaration order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorConfigureErrorDisplay;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectorConfigureDisplay {
   @NonNull
   public final String connectorId;
   @NonNull
   public final String connectorName;
   @NonNull
   public final String description;
   @NonNull
   public final String formVersion;
   @NonNull
   public final ConnectorConfigurePhase phase;
   @NonNull
   public final List<ConnectorField> fields;
   /**
    * Saving flag compared directly in equals and mixed into hashCode through BooleanHashMixer.
    */
   public final boolean saving;
   @Nullable
   public final ConnectorConfigureErrorDisplay error;

   /**
    * Bits of mask pick which arguments are replaced by source's values: 1 connectorId, 2
    * connectorName, 4 description, 8 formVersion, 16 phase, 32 fields, 64 saving, 128 error. For
    * example mask 192 (64 + 128) keeps source's saving flag and error and takes the other six from
    * the arguments.
    */
   public static ConnectorConfigureDisplay copy$default(ConnectorConfigureDisplay source, String connectorId, String connectorName, String description, String formVersion, ConnectorConfigurePhase phase, List fields, boolean saving, ConnectorConfigureErrorDisplay error, int mask, Object marker) {
      if ((mask & 1) != 0) {
         connectorId = source.connectorId;
      }

      if ((mask & 2) != 0) {
         connectorName = source.connectorName;
      }

      if ((mask & 4) != 0) {
         description = source.description;
      }

      if ((mask & 8) != 0) {
         formVersion = source.formVersion;
      }

      if ((mask & 16) != 0) {
         phase = source.phase;
      }

      if ((mask & 32) != 0) {
         fields = source.fields;
      }

      if ((mask & 64) != 0) {
         saving = source.saving;
      }

      if ((mask & 128) != 0) {
         error = source.error;
      }

      return source.copy(connectorId, connectorName, description, formVersion, phase, fields, saving, error);
   }

   @NonNull
   public final String getConnectorId() {
      return this.connectorId;
   }

   @NonNull
   public final String getConnectorName() {
      return this.connectorName;
   }

   @NonNull
   public final String getDescription() {
      return this.description;
   }

   @NonNull
   public final String getFormVersion() {
      return this.formVersion;
   }

   @NonNull
   public final ConnectorConfigurePhase getPhase() {
      return this.phase;
   }

   @NonNull
   public final List<ConnectorField> getFields() {
      return this.fields;
   }

   public final boolean isSaving() {
      return this.saving;
   }

   @Nullable
   public final ConnectorConfigureErrorDisplay getError() {
      return this.error;
   }

   /**
    * Stores every argument as given; the fields list is held by reference, so the display is only
    * as fixed as that list.
    */
   public ConnectorConfigureDisplay(@NonNull String connectorId, @NonNull String connectorName, @NonNull String description, @NonNull String formVersion, @NonNull ConnectorConfigurePhase phase, @NonNull List<ConnectorField> fields, boolean saving, @Nullable ConnectorConfigureErrorDisplay error) {
      this.connectorId = connectorId;
      this.connectorName = connectorName;
      this.description = description;
      this.formVersion = formVersion;
      this.phase = phase;
      this.fields = fields;
      this.saving = saving;
      this.error = error;
   }

   /**
    * component1 to component8 return the fields in constructor order, connectorId first and error
    * last.
    */
   @NonNull
   public final String component1() {
      return this.connectorId;
   }

   @NonNull
   public final String component2() {
      return this.connectorName;
   }

   @NonNull
   public final String component3() {
      return this.description;
   }

   @NonNull
   public final String component4() {
      return this.formVersion;
   }

   @NonNull
   public final ConnectorConfigurePhase component5() {
      return this.phase;
   }

   @NonNull
   public final List<ConnectorField> component6() {
      return this.fields;
   }

   public final boolean component7() {
      return this.saving;
   }

   @Nullable
   public final ConnectorConfigureErrorDisplay component8() {
      return this.error;
   }

   /**
    * Builds a new display purely from the arguments; this instance is not read.
    */
   @NonNull
   public final ConnectorConfigureDisplay copy(@NonNull String connectorId, @NonNull String connectorName, @NonNull String description, @NonNull String formVersion, @NonNull ConnectorConfigurePhase phase, @NonNull List<ConnectorField> fields, boolean saving, @Nullable ConnectorConfigureErrorDisplay error) {
      return new ConnectorConfigureDisplay(connectorId, connectorName, description, formVersion, phase, fields, saving, error);
   }

   @Override
   public boolean equals(@Nullable Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ConnectorConfigureDisplay)) {
         return false;
      } else {
         ConnectorConfigureDisplay other = (ConnectorConfigureDisplay)obj;
         // Strings, phase and fields are compared with Intrinsics.areEqual, stopping at the first
         // mismatch.
         if (!Intrinsics.areEqual(this.connectorId, other.connectorId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.connectorName, other.connectorName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
         } else if (!Intrinsics.areEqual(this.formVersion, other.formVersion)) {
            return false;
         } else if (!Intrinsics.areEqual(this.phase, other.phase)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fields, other.fields)) {
            return false;
         } else if (this.saving != other.saving) {
            return false;
         } else {
            // error is compared by reference, so two distinct error objects make the displays
            // unequal even if their own equals would match; two null errors are equal.
            return this.error == other.error;
         }
      }
   }

   @Override
   @NonNull
   public String toString() {
      // Each field is joined by string concatenation, so a null error appears as the text null.
      return "ConnectorConfigureDisplay(connectorId=" + this.connectorId + ", connectorName=" + this.connectorName + ", description=" + this.description + ", formVersion=" + this.formVersion + ", phase=" + this.phase + ", fields=" + this.fields + ", saving=" + this.saving + ", error=" + this.error + ")";
   }

   @Override
   public int hashCode() {
      // connectorId starts the hash; each later field is folded in with multiplier 31, and phase
      // is added before the multiply rather than through HashCombiner.
      int hash = this.connectorId.hashCode() * 31;
      hash = HashCombiner.combine(this.connectorName, hash, 31);
      hash = HashCombiner.combine(this.description, hash, 31);
      hash = HashCombiner.combine(this.formVersion, hash, 31);
      hash = (this.phase.hashCode() + hash) * 31;
      hash = HashCombiner.combine(this.fields, hash, 31);
      hash = BooleanHashMixer.mix(this.saving, hash, 31);
      ConnectorConfigureErrorDisplay error = this.error;
      // The error's hash is added last without a multiply; a null error adds 0.
      return hash + (error == null ? 0 : error.hashCode());
   }
}
