/*
 * Mutable value holder pairing an initial string with a WorkspaceAvatarTheme. The constructor,
 * copy and setters reject null by calling getClass. equals compares the initial by value and the
 * theme by reference. copyWithDefaults fills arguments from an existing avatar according to a bit
 * mask before calling copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WorkspaceAvatarTheme;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * @description 工作空间Avatar头像数据类
 */
public final class WorkspaceAvatar {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @NonNull
   public String initial;
   @NonNull
   public WorkspaceAvatarTheme theme;

   public WorkspaceAvatar(@NonNull String initial, @NonNull WorkspaceAvatarTheme theme) {
      initial.getClass();
      theme.getClass();
      this.initial = initial;
      this.theme = theme;
   }

   /**
    * Bit 1 takes the initial from avatar and bit 2 takes the theme. Mask 3 returns a copy equal to
    * avatar whatever is passed; mask 0 uses the passed values. marker is ignored.
    */
   public static WorkspaceAvatar copyWithDefaults(WorkspaceAvatar avatar, String initial, WorkspaceAvatarTheme theme, int mask, Object marker) {
      if ((mask & 1) != 0) {
         initial = avatar.initial;
      }

      if ((mask & 2) != 0) {
         theme = avatar.theme;
      }

      return avatar.copy(initial, theme);
   }

   @NonNull
   public final String getInitial() {
      return this.initial;
   }

   @NonNull
   public final WorkspaceAvatarTheme getTheme() {
      return this.theme;
   }

   @NonNull
   public final WorkspaceAvatar copy(@NonNull String initial, @NonNull WorkspaceAvatarTheme theme) {
      initial.getClass();
      theme.getClass();
      return new WorkspaceAvatar(initial, theme);
   }

   /**
    * Reads the same field as getInitial.
    */
   @NonNull
   public final String getInitialText() {
      return this.initial;
   }

   @NonNull
   public final WorkspaceAvatarTheme getCurrentTheme() {
      return this.theme;
   }

   /**
    * The setters change what hashCode returns, so an avatar should not be mutated while it is a
    * key in a hash collection.
    */
   public final void setInitial(@NonNull String initial) {
      initial.getClass();
      this.initial = initial;
   }

   public final void setTheme(@NonNull WorkspaceAvatarTheme theme) {
      theme.getClass();
      this.theme = theme;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WorkspaceAvatar)) {
         return false;
      } else {
         WorkspaceAvatar avatar = (WorkspaceAvatar)other;
         if (!Intrinsics.areEqual(this.initial, avatar.initial)) {
            return false;
         } else {
            // Themes are compared with ==, so distinct but equal theme objects make the avatars
            // unequal.
            return this.theme == avatar.theme;
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: initial "A" hashes to 65, giving the theme hash plus 2015.
      int result = this.initial.hashCode();
      return this.theme.hashCode() + result * 31;
   }

   @Override
   @NonNull
   public String toString() {
      return "WorkspaceAvatar(initial=" + this.initial + ", theme=" + this.theme + ")";
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int unused) {
      }
   }
}
