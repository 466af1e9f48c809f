/*
 * Mutable holder for nine optional scheduling fields: agent id, prompt, mode, session name,
 * variant, multi-session flag, child session mode, required connector names and draft files. It
 * gives them Kotlin data-class style copy, equals, hashCode and toString. Every field may be null,
 * and no argument is checked. copy$default fills the masked arguments from an existing payload
 * before building a new one, and equals and hashCode walk the fields in declaration order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleVariant;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleTargetPayload {
   @NonNull
   public static final Companion Companion = new Companion(0);
   /**
    * Every field below has a getter and setter pair, plus a second getter ending in Value that
    * returns the same field.
    */
   @Nullable
   public String agentId;
   @Nullable
   public String prompt;
   @Nullable
   public String mode;
   @Nullable
   public String sessionName;
   @Nullable
   public ScheduleVariant variant;
   @Nullable
   public Boolean enableMultiSession;
   @Nullable
   public String childSessionMode;
   /**
    * Held by reference; neither the setters nor copy duplicate the list.
    */
   @Nullable
   public List<String> requiredConnectors;
   @Nullable
   public List<DraftFile> files;

   /**
    * Stores the given references directly, so lists passed in stay shared with the caller.
    */
   public ScheduleTargetPayload(@Nullable String agentId, @Nullable String prompt, @Nullable String mode, @Nullable String sessionName, @Nullable ScheduleVariant variant, @Nullable Boolean enableMultiSession, @Nullable String childSessionMode, @Nullable List<String> requiredConnectors, @Nullable List<DraftFile> files) {
      this.agentId = agentId;
      this.prompt = prompt;
      this.mode = mode;
      this.sessionName = sessionName;
      this.variant = variant;
      this.enableMultiSession = enableMultiSession;
      this.childSessionMode = childSessionMode;
      this.requiredConnectors = requiredConnectors;
      this.files = files;
   }

   @Nullable
   public final String getAgentId() {
      return this.agentId;
   }

   public final void setAgentId(@Nullable String agentId) {
      this.agentId = agentId;
   }

   @Nullable
   public final String getPrompt() {
      return this.prompt;
   }

   public final void setPrompt(@Nullable String prompt) {
      this.prompt = prompt;
   }

   @Nullable
   public final String getMode() {
      return this.mode;
   }

   public final void setMode(@Nullable String mode) {
      this.mode = mode;
   }

   @Nullable
   public final String getSessionName() {
      return this.sessionName;
   }

   public final void setSessionName(@Nullable String sessionName) {
      this.sessionName = sessionName;
   }

   @Nullable
   public final ScheduleVariant getVariant() {
      return this.variant;
   }

   public final void setVariant(@Nullable ScheduleVariant variant) {
      this.variant = variant;
   }

   @Nullable
   public final Boolean getEnableMultiSession() {
      return this.enableMultiSession;
   }

   public final void setEnableMultiSession(@Nullable Boolean enableMultiSession) {
      this.enableMultiSession = enableMultiSession;
   }

   @Nullable
   public final String getChildSessionMode() {
      return this.childSessionMode;
   }

   public final void setChildSessionMode(@Nullable String childSessionMode) {
      this.childSessionMode = childSessionMode;
   }

   @Nullable
   public final List<String> getRequiredConnectors() {
      return this.requiredConnectors;
   }

   public final void setRequiredConnectors(@Nullable List<String> requiredConnectors) {
      this.requiredConnectors = requiredConnectors;
   }

   @Nullable
   public final List<DraftFile> getFiles() {
      return this.files;
   }

   public final void setFiles(@Nullable List<DraftFile> files) {
      this.files = files;
   }

   /**
    * Returns the same field as getAgentId, and each Value getter below mirrors its plain getter in
    * the same way.
    */
   @Nullable
   public final String getAgentIdValue() {
      return this.agentId;
   }

   @Nullable
   public final String getPromptValue() {
      return this.prompt;
   }

   @Nullable
   public final String getModeValue() {
      return this.mode;
   }

   @Nullable
   public final String getSessionNameValue() {
      return this.sessionName;
   }

   @Nullable
   public final ScheduleVariant getVariantValue() {
      return this.variant;
   }

   @Nullable
   public final Boolean getEnableMultiSessionValue() {
      return this.enableMultiSession;
   }

   @Nullable
   public final String getChildSessionModeValue() {
      return this.childSessionMode;
   }

   @Nullable
   public final List<String> getRequiredConnectorsValue() {
      return this.requiredConnectors;
   }

   @Nullable
   public final List<DraftFile> getFilesValue() {
      return this.files;
   }

   /**
    * Builds a new payload from exactly the given arguments; nothing is taken from this instance.
    */
   @NonNull
   public final ScheduleTargetPayload copy(@Nullable String agentId, @Nullable String prompt, @Nullable String mode, @Nullable String sessionName, @Nullable ScheduleVariant variant, @Nullable Boolean enableMultiSession, @Nullable String childSessionMode, @Nullable List<String> requiredConnectors, @Nullable List<DraftFile> files) {
      return new ScheduleTargetPayload(agentId, prompt, mode, sessionName, variant, enableMultiSession, childSessionMode, requiredConnectors, files);
   }

   // Each bit set in mask keeps the payload's own value for that argument.
   public static ScheduleTargetPayload copy$default(ScheduleTargetPayload payload, String agentId, String prompt, String mode, String sessionName, ScheduleVariant variant, Boolean enableMultiSession, String childSessionMode, List requiredConnectors, List files, int mask, Object marker) {
      // Bits map in declaration order: 1 agentId, 2 prompt, 4 mode, 8 sessionName, 16 variant, 32
      // enableMultiSession, 64 childSessionMode, 128 requiredConnectors and 256 files. Example:
      // mask 5 takes agentId and mode from payload and the rest from the arguments.
      if ((mask & 1) != 0) {
         agentId = payload.agentId;
      }

      if ((mask & 2) != 0) {
         prompt = payload.prompt;
      }

      if ((mask & 4) != 0) {
         mode = payload.mode;
      }

      if ((mask & 8) != 0) {
         sessionName = payload.sessionName;
      }

      if ((mask & 16) != 0) {
         variant = payload.variant;
      }

      if ((mask & 32) != 0) {
         enableMultiSession = payload.enableMultiSession;
      }

      if ((mask & 64) != 0) {
         childSessionMode = payload.childSessionMode;
      }

      if ((mask & 128) != 0) {
         requiredConnectors = payload.requiredConnectors;
      }

      if ((mask & 256) != 0) {
         files = payload.files;
      }

      // A null payload throws here even with mask 0, before any object is built; with any mask bit
      // set it throws earlier, at the first field read.
      payload.getClass();
      // Builds the payload directly rather than through copy; the marker argument is never read.
      return new ScheduleTargetPayload(agentId, prompt, mode, sessionName, variant, enableMultiSession, childSessionMode, requiredConnectors, files);
   }

   /**
    * Prints every field in declaration order, nulls included; ToStringHelper.appendAndBuild
    * appends the files list and the closing parenthesis.
    */
   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ScheduleTargetPayload(agentId=").append(this.agentId);
      builder.append(", prompt=").append(this.prompt);
      builder.append(", mode=").append(this.mode);
      builder.append(", sessionName=").append(this.sessionName);
      builder.append(", variant=").append(this.variant);
      builder.append(", enableMultiSession=").append(this.enableMultiSession);
      builder.append(", childSessionMode=").append(this.childSessionMode);
      builder.append(", requiredConnectors=").append(this.requiredConnectors);
      builder.append(", files=");
      return ToStringHelper.appendAndBuild(builder, this.files, ')');
   }

   /**
    * Depends on every mutable field, so a setter call changes the hash of a payload already stored
    * in a hash-based collection.
    */
   @Override
   public int hashCode() {
      // Folds the fields with multiplier 31, counting null as 0. Example: with only agentId set to
      // "a" (hash 97), the result is 97 times 31 to the eighth power, wrapped to int.
      String agentIdValue = this.agentId;
      int result = (agentIdValue == null ? 0 : agentIdValue.hashCode()) * 31;
      String promptValue = this.prompt;
      result = (result + (promptValue == null ? 0 : promptValue.hashCode())) * 31;
      String modeValue = this.mode;
      result = (result + (modeValue == null ? 0 : modeValue.hashCode())) * 31;
      String sessionNameValue = this.sessionName;
      result = (result + (sessionNameValue == null ? 0 : sessionNameValue.hashCode())) * 31;
      ScheduleVariant variantValue = this.variant;
      result = (result + (variantValue == null ? 0 : variantValue.hashCode())) * 31;
      Boolean enableMultiSessionValue = this.enableMultiSession;
      result = (result + (enableMultiSessionValue == null ? 0 : enableMultiSessionValue.hashCode())) * 31;
      String childSessionModeValue = this.childSessionMode;
      result = (result + (childSessionModeValue == null ? 0 : childSessionModeValue.hashCode())) * 31;
      List<String> requiredConnectorsValue = this.requiredConnectors;
      result = (result + (requiredConnectorsValue == null ? 0 : requiredConnectorsValue.hashCode())) * 31;
      List<DraftFile> filesValue = this.files;
      // The last field is added without a further multiply.
      return result + (filesValue != null ? filesValue.hashCode() : 0);
   }

   /**
    * Fields are tested in declaration order, and the first mismatch returns false.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScheduleTargetPayload)) {
         return false;
      } else {
         ScheduleTargetPayload payload = (ScheduleTargetPayload)other;
         if (!Objects2.areEqual(this.agentId, payload.agentId)) {
            return false;
         } else if (!Objects2.areEqual(this.prompt, payload.prompt)) {
            return false;
         } else if (!Objects2.areEqual(this.mode, payload.mode)) {
            return false;
         } else if (!Objects2.areEqual(this.sessionName, payload.sessionName)) {
            // Only variant is compared by reference rather than through Objects2.areEqual.
            return false;
         } else if (this.variant != payload.variant) {
            return false;
         } else if (!Objects2.areEqual(this.enableMultiSession, payload.enableMultiSession)) {
            return false;
         } else if (!Objects2.areEqual(this.childSessionMode, payload.childSessionMode)) {
            return false;
         } else if (!Objects2.areEqual(this.requiredConnectors, payload.requiredConnectors)) {
            return false;
         } else {
            return Objects2.areEqual(this.files, payload.files);
         }
      }
   }

   /**
    * Empty companion whose constructors ignore their arguments.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int unused) {
      }
   }
}
