/*
 * Mutable record of one chat submission: a command id, a ChatEvent2 context, the text and a model
 * id, with value-based equals, hashCode and toString. Fields can be read directly or through
 * getters and componentN, and changed through setters. copy and copy$default build new instances;
 * copy$default takes a bit mask that says which arguments to take from the source instead. Because
 * the fields are mutable, changing one after storing the object in a hash-based collection changes
 * its hash code.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatEvent2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerSubmit {

   @NonNull
   public String commandId;
   @NonNull
   public ChatEvent2 context;
   @NonNull
   public String text;
   @NonNull
   public String modelId;
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ChatComposerSubmit(@NonNull String commandId, @NonNull ChatEvent2 context, @NonNull String text, @NonNull String modelId) {

      this.commandId = commandId;
      this.context = context;
      this.text = text;
      this.modelId = modelId;
   }

   /**
    * Each set bit in mask replaces the matching argument with the source's value: bit 1 is
    * commandId, 2 is context, 4 is text and 8 is modelId. For example, mask 5 keeps commandId and
    * text from source and uses the passed context and modelId. marker is never read.
    */
   public static ChatComposerSubmit copy$default(ChatComposerSubmit source, String commandId, ChatEvent2 context, String text, String modelId
                                                    , int mask, Object marker) {

      if ((mask & 1) != 0) {
         commandId = source.commandId;
      }

      if ((mask & 2) != 0) {
         context = source.context;
      }

      if ((mask & 4) != 0) {
         text = source.text;
      }

      if ((mask & 8) != 0) {
         modelId = source.modelId;
      }

      return source.copy(commandId, context, text, modelId);
   }

   @NonNull
   public final String component1() {
      return this.commandId;
   }

   @NonNull
   public final ChatEvent2 component2() {
      return this.context;
   }

   @NonNull
   public final String component3() {
      return this.text;
   }

   @NonNull
   public final String component4() {
      return this.modelId;
   }

   @NonNull
   public final ChatComposerSubmit copy(@NonNull String commandId, @NonNull ChatEvent2 context, @NonNull String text
                                           , @NonNull String modelId) {

      return new ChatComposerSubmit(commandId, context, text, modelId);
   }

   /**
    * Fields are compared in declaration order with Intrinsics.areEqual, which treats two nulls as
    * equal and otherwise uses equals. The first mismatch returns false.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChatComposerSubmit)) {
         return false;
      } else {
         ChatComposerSubmit that = (ChatComposerSubmit) other;
         if (!Intrinsics.areEqual(this.commandId, that.commandId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.context, that.context)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, that.text)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.modelId, that.modelId);
         }
      }
   }

   @NonNull
   public final String getCommandId() {
      return this.commandId;
   }

   @NonNull
   public final ChatEvent2 getContext() {
      return this.context;
   }

   @NonNull
   public final String getModelId() {
      return this.modelId;
   }

   @NonNull
   public final String getText() {
      return this.text;
   }

   /**
    * The hash follows the usual 31-multiplier chain: commandId's hash times 31, plus context's
    * hash, times 31. That running value goes with text and 31 to HashCombiner.combine, and
    * modelId's hash is added to the result, so all four fields count toward it.
    */
   @Override
   public int hashCode() {
      int commandHash = this.commandId.hashCode() * 31;
      int contextHash = (this.context.hashCode() + commandHash) * 31;
      int textHash = HashCombiner.combine(this.text, contextHash, 31);
      return this.modelId.hashCode() + textHash;
   }

   public final void setCommandId(@NonNull String commandId) {
      this.commandId = commandId;
   }

   public final void setContext(@NonNull ChatEvent2 context) {
      this.context = context;
   }

   public final void setModelId(@NonNull String modelId) {
      this.modelId = modelId;
   }

   public final void setText(@NonNull String text) {
      this.text = text;
   }

   @Override
   @NonNull
   public String toString() {
      // The output has the form ChatComposerSubmit(commandId=..., context=..., text=...,
      // modelId=...); StringBuilderTail.finish receives modelId and the closing parenthesis.
      StringBuilder builder = new StringBuilder("ChatComposerSubmit(commandId=")
                                   .append(this.commandId).append(", context=");

      builder.append(this.context);

      builder.append(", text=");
      builder.append(this.text);
      builder.append(", modelId=");
      return StringBuilderTail.finish(builder, this.modelId, ')');
   }

   /**
    * Holds no state. Its three constructors are all empty, and the static field uses the int form.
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
