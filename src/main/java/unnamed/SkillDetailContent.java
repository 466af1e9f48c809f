/*
 * Holds the detail data of one skill: title, author, version, an optional unsigned install count
 * and its text form, description, icon URL, readme markdown and an installed flag. Fields change
 * in place through setters, or a new record is built with copy. copy$default keeps a chosen subset
 * of this record's fields. equals and hashCode span all nine fields, so two records match only
 * when every field does.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkillDetailContent {
   /**
    * Companion carries no members; it is built with the int overload, whose argument is ignored.
    */
   @NonNull
   public static final SkillDetailContent.Companion Companion = new SkillDetailContent.Companion(0);
   /**
    * title and description are the only non-null references; hashCode calls their hashCode without
    * a check, so neither may be null.
    */
   @NonNull
   public String title;
   @Nullable
   public String author;
   @Nullable
   public String version;
   /**
    * installCount and installCountText are stored independently. Nothing here derives one from the
    * other or keeps them in step, so they can disagree.
    */
   @Nullable
   public ULong installCount;
   @Nullable
   public String installCountText;
   @NonNull
   public String description;
   @Nullable
   public String iconUrl;
   /**
    * Stored as given, so a null readme or version stays null.
    */
   @Nullable
   public String readmeMarkdown;
   public boolean installed;

   /**
    * Assigns each argument directly, with no defaults or checks.
    */
   public SkillDetailContent(@NonNull String title, @Nullable String author, @Nullable String version, @Nullable ULong installCount, @Nullable String installCountText, @NonNull String description, @Nullable String iconUrl, @Nullable String readmeMarkdown, boolean installed) {
      this.title = title;
      this.author = author;
      this.version = version;
      this.installCount = installCount;
      this.installCountText = installCountText;
      this.description = description;
      this.iconUrl = iconUrl;
      this.readmeMarkdown = readmeMarkdown;
      this.installed = installed;
   }

   /**
    * The marker argument is never read; this overload only forwards to the main constructor.
    */
   public SkillDetailContent(String title, String author, String version, ULong installCount, String installCountText, String description, String iconUrl, String readmeMarkdown, boolean installed, DefaultConstructorMarker marker) {
      this(title, author, version, installCount, installCountText, description, iconUrl, readmeMarkdown, installed);
   }

   // Each set bit of mask makes the copy keep this content's value for that field.
   public static SkillDetailContent copy$default(SkillDetailContent content, String title, String author, String version, ULong installCount, String installCountText, String description, String iconUrl, String readmeMarkdown, boolean installed, int mask, Object marker) {
      // Bits follow field order, 1 for title through 0x100 for installed. For example, mask 0x101
      // keeps title and installed from content and takes the other seven from the arguments, while
      // mask 0 takes nothing from content.
      return content.copy((mask & 1) != 0 ? content.title : title, (mask & 2) != 0 ? content.author : author, (mask & 4) != 0 ? content.version : version,
            (mask & 8) != 0 ? content.installCount : installCount, (mask & 0x10) != 0 ? content.installCountText : installCountText, (mask & 0x20) != 0 ? content.description : description,
            (mask & 0x40) != 0 ? content.iconUrl : iconUrl, (mask & 0x80) != 0 ? content.readmeMarkdown : readmeMarkdown, (mask & 0x100) != 0 ? content.installed : installed);
   }

   @NonNull
   public final String getTitle() {
      return this.title;
   }

   @Nullable
   public final String getAuthor() {
      return this.author;
   }

   @Nullable
   public final String getVersion() {
      return this.version;
   }

   public final void setVersion(@Nullable String value) {
      this.version = value;
   }

   @Nullable
   public final ULong getInstallCount() {
      return this.installCount;
   }

   @Nullable
   public final String getInstallCountText() {
      return this.installCountText;
   }

   @NonNull
   public final String getDescription() {
      return this.description;
   }

   @Nullable
   public final String getIconUrl() {
      return this.iconUrl;
   }

   @Nullable
   public final String getReadmeMarkdown() {
      return this.readmeMarkdown;
   }

   public final void setReadmeMarkdown(@Nullable String value) {
      this.readmeMarkdown = value;
   }

   public final boolean isInstalled() {
      return this.installed;
   }

   /**
    * Setters assign the public field directly without validation, so the non-null contract of
    * title and description rests on the caller.
    */
   public final void setTitle(@NonNull String value) {
      this.title = value;
   }

   public final void setAuthor(@Nullable String value) {
      this.author = value;
   }

   public final void setDescription(@NonNull String value) {
      this.description = value;
   }

   public final void setIconUrl(@Nullable String value) {
      this.iconUrl = value;
   }

   public final void setInstallCount(@Nullable ULong value) {
      this.installCount = value;
   }

   public final void setInstallCountText(@Nullable String value) {
      this.installCountText = value;
   }

   public final void setInstalled(boolean value) {
      this.installed = value;
   }

   /**
    * Creates a new instance from the arguments alone; no field of this instance is consulted.
    */
   @NonNull
   public final SkillDetailContent copy(@NonNull String title, @Nullable String author, @Nullable String version, @Nullable ULong installCount, @Nullable String installCountText, @NonNull String description, @Nullable String iconUrl, @Nullable String readmeMarkdown, boolean installed) {
      return new SkillDetailContent(title, author, version, installCount, installCountText, description, iconUrl, readmeMarkdown, installed);
   }

   /**
    * Compares in declaration order and stops at the first difference. Every reference field,
    * installCount included, goes through Intrinsics.areEqual, so two nulls match and a ULong is
    * compared by value. installed is compared with ==.
    */
   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SkillDetailContent)) {
         return false;
      } else {
         SkillDetailContent content = (SkillDetailContent) other;
         if (!Intrinsics.areEqual(this.title, content.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.author, content.author)) {
            return false;
         } else if (!Intrinsics.areEqual(this.version, content.version)) {
            return false;
         } else if (!Intrinsics.areEqual(this.installCount, content.installCount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.installCountText, content.installCountText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.description, content.description)) {
            return false;
         } else if (!Intrinsics.areEqual(this.iconUrl, content.iconUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.readmeMarkdown, content.readmeMarkdown)) {
            return false;
         } else {
            return this.installed == content.installed;
         }
      }
   }

   /**
    * Uses a 31-multiplier fold in the same field order as equals, with 0 for each null, and adds
    * installed last without a multiply. Example: with title hash h, description hash d, all
    * nullable fields null and installed false, the result is h·31^8 + d·31^3 + 1237, wrapped to
    * int.
    */
   @Override
   public int hashCode() {
      int result = this.title.hashCode() * 31;
      String author = this.author;
      result = (result + (author == null ? 0 : author.hashCode())) * 31;
      String version = this.version;
      result = (result + (version == null ? 0 : version.hashCode())) * 31;
      ULong installCount = this.installCount;
      result = (result + (installCount == null ? 0 : installCount.hashCode())) * 31;
      String installCountText = this.installCountText;
      result = (result + (installCountText == null ? 0 : installCountText.hashCode())) * 31;
      result = (result + this.description.hashCode()) * 31;
      String iconUrl = this.iconUrl;
      result = (result + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
      String readmeMarkdown = this.readmeMarkdown;
      // The condition is written the other way round from its neighbours but has the same effect:
      // null contributes 0.
      result = (result + (readmeMarkdown != null ? readmeMarkdown.hashCode() : 0)) * 31;
      return Boolean.hashCode(this.installed) + result;
   }

   @NonNull
   @Override
   public String toString() {
      return "SkillDetailContent(title=" + this.title + ", author=" + this.author + ", version=" + this.version + ", installCount=" + this.installCount + ", installCountText=" + this.installCountText + ", description=" + this.description + ", iconUrl=" + this.iconUrl + ", readmeMarkdown=" + this.readmeMarkdown + ", installed=" + this.installed + ')';
   }

   /**
    * The read accessors return the same fields as the getters, with no extra logic.
    */
   @Nullable
   public final String readAuthor() {
      return this.author;
   }

   @NonNull
   public final String readDescription() {
      return this.description;
   }

   @Nullable
   public final String readIconUrl() {
      return this.iconUrl;
   }

   @Nullable
   public final ULong readInstallCount() {
      return this.installCount;
   }

   @Nullable
   public final String readInstallCountText() {
      return this.installCountText;
   }

   public final boolean readInstalled() {
      return this.installed;
   }

   @Nullable
   public final String readReadmeMarkdown() {
      return this.readmeMarkdown;
   }

   @NonNull
   public final String readTitle() {
      return this.title;
   }

   @Nullable
   public final String readVersion() {
      return this.version;
   }

   /**
    * Empty; none of its constructors does anything besides create the object.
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
