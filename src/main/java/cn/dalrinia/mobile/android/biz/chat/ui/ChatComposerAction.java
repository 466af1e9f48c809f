/*
 * Models the two things a user can pick from the chat composer: an attachment action that holds a
 * ChatAttachmentSource, and a feature action that holds a ChatComposerFeatureDestination. The
 * sealed interface permits exactly these two final classes, so an instanceof chain or switch over
 * ChatComposerAction can cover every case. Each class is an immutable single-field value, and its
 * equality, hash and text form all come from that one field.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.annotation.NonNull;
import android.annotation.Nullable;

public sealed interface ChatComposerAction permits ChatComposerAction.ChatComposerAttachmentAction, ChatComposerAction.ChatComposerFeatureAction {
   /**
    * Immutable once built; to change the source, make a new instance with copy.
    */
   public static final class ChatComposerAttachmentAction implements ChatComposerAction {
      @NonNull
      public final ChatAttachmentSource source;

      public ChatComposerAttachmentAction(@NonNull final ChatAttachmentSource source) {
         super();
         this.source = source;
      }

      @NonNull
      public final ChatAttachmentSource getSource() {
         return this.source;
      }

      @NonNull
      public final ChatAttachmentSource component1() {
         return this.source;
      }

      @NonNull
      public final ChatComposerAttachmentAction copy(@NonNull final ChatAttachmentSource source) {
         return new ChatComposerAttachmentAction(source);
      }

      // Applies default arguments selected by the mask.
      public static ChatComposerAttachmentAction copy$default(ChatComposerAttachmentAction action, ChatAttachmentSource source, int mask, Object unused) {
         // Bit 1 of the mask means the caller left out source, so the existing action's source is
         // reused; with mask 1 the result equals the original action.
         if ((mask & 1) != 0) {
            source = action.source;
         }

         return action.copy(source);
      }

      @Override
      @NonNull
      public String toString() {
         return "Attachment(source=" + this.source + ")";
      }

      @Override
      public int hashCode() {
         return this.source.hashCode();
      }

      @Override
      public boolean equals(@Nullable final Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ChatComposerAttachmentAction)) {
            return false;
         } else {
            ChatComposerAttachmentAction action = (ChatComposerAttachmentAction)other;
            // Sources are compared with ==, so two attachment actions are equal only when they
            // hold the identical source object; hashCode delegates to the same field, so equal
            // actions hash alike.
            return this.source == action.source;
         }
      }
   }

   public static final class ChatComposerFeatureAction implements ChatComposerAction {
      @NonNull
      public final ChatComposerFeatureDestination destination;

      public ChatComposerFeatureAction(@NonNull final ChatComposerFeatureDestination destination) {
         super();
         this.destination = destination;
      }

      @NonNull
      public final ChatComposerFeatureDestination getDestination() {
         return this.destination;
      }

      @NonNull
      public final ChatComposerFeatureDestination component1() {
         return this.destination;
      }

      @NonNull
      public final ChatComposerFeatureAction copy(@NonNull final ChatComposerFeatureDestination destination) {
         return new ChatComposerFeatureAction(destination);
      }

      // Applies default arguments selected by the mask.
      public static ChatComposerFeatureAction copy$default(ChatComposerFeatureAction action, ChatComposerFeatureDestination destination, int mask, Object unused) {
         // As in the attachment copy helper, bit 1 of the mask keeps this action's destination and
         // ignores the one passed in.
         if ((mask & 1) != 0) {
            destination = action.destination;
         }

         return action.copy(destination);
      }

      @Override
      @NonNull
      public String toString() {
         return "Feature(destination=" + this.destination + ")";
      }

      @Override
      public int hashCode() {
         return this.destination.hashCode();
      }

      @Override
      public boolean equals(@Nullable final Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ChatComposerFeatureAction)) {
            return false;
         } else {
            ChatComposerFeatureAction action = (ChatComposerFeatureAction)other;
            // Destinations are compared with ==, which matches hashCode using the destination's
            // own hash.
            return this.destination == action.destination;
         }
      }
   }
}
