/*
 * Holds tracking events as four immutable value classes under TrackingEvent. A custom event has a
 * name; page, exposure and control events have a page, and the last two also have a control. Every
 * event carries a string-to-string args map. Each subclass rejects null fields in its constructor,
 * and has getters, componentN accessors, copy with a bit-mask copy$default helper, and field-based
 * equals, hashCode and toString. The args map is stored by reference, so later changes to the
 * caller's map show up in the event and its hash.
 */
package com.alibaba.dalrinia.core;

import java.util.Map;

import unnamed.HashCombiner;
import unnamed.MapStringBuilderAppender;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * Base type with no state; subclasses call the int-marker constructor, which does the same as the
 * no-argument one.
 */
public abstract class TrackingEvent {
   @NonNull
   public static final TrackingEvent.Companion Companion = new TrackingEvent.Companion(0);

   public TrackingEvent() {
   }

   public TrackingEvent(DefaultConstructorMarker marker) {
   }

   public TrackingEvent(int marker) {
   }

   /**
    * Holds no members; each event class has its own empty companion, built through the int-marker
    * constructor.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   /**
    * Event identified only by its name and arguments; toString labels it Custom.
    */
   public static final class CustomEvent extends TrackingEvent {
      @NonNull
      public final String event;
      @NonNull
      public final Map<String, String> args;
      @NonNull
      public static final CustomEvent.Companion Companion = new CustomEvent.Companion(0);

      public CustomEvent(@NonNull String event, @NonNull Map<String, String> args) {
         super(0);
         // Null checks run before any field is assigned, so a null name or map throws
         // NullPointerException and no event is built.
         event.getClass();
         args.getClass();
         // The map is kept as given, without copying.
         this.event = event;
         this.args = args;
      }

      @NonNull
      public final String getEvent() {
         return this.event;
      }

      @NonNull
      public final Map<String, String> getArgs() {
         return this.args;
      }

      /**
       * The componentN accessors return the same fields as the getters, in declaration order, for
       * positional destructuring.
       */
      @NonNull
      public final String component1() {
         return this.event;
      }

      @NonNull
      public final Map<String, String> component2() {
         return this.args;
      }

      @NonNull
      public final TrackingEvent.CustomEvent copy(@NonNull String event, @NonNull Map<String, String> args) {
         event.getClass();
         args.getClass();
         return new TrackingEvent.CustomEvent(event, args);
      }

      /**
       * Bit 1 keeps the original event name and bit 2 the original args. For example, mask 2 with
       * a new name gives a copy that has the new name and the same args map instance. The last
       * parameter is not read.
       */
      public static TrackingEvent.CustomEvent copy$default(TrackingEvent.CustomEvent original, String event, Map args, int mask, Object unused) {
         if ((mask & 1) != 0) {
            event = original.event;
         }

         if ((mask & 2) != 0) {
            args = original.args;
         }

         return original.copy(event, args);
      }

      @NonNull
      public String toString() {
         // Produces text such as Custom(event=open, args=...), with the map appended by
         // MapStringBuilderAppender and closed by ')'.
         return MapStringBuilderAppender.appendAndBuild(new StringBuilder("Custom(event=").append(this.event).append(", args="), this.args, ')');
      }

      public int hashCode() {
         // Combines the two field hashes as 31 times the event hash plus the args hash, using the
         // same fields that equals compares.
         int result = this.event.hashCode();
         result = result * 31 + this.args.hashCode();
         return result;
      }

      /**
       * The same instance matches at once. Otherwise only another CustomEvent with an equal name
       * and equal map matches, so a PageEvent holding the same string and map never equals it.
       */
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TrackingEvent.CustomEvent)) {
            return false;
         } else {
            TrackingEvent.CustomEvent otherEvent = (TrackingEvent.CustomEvent)other;
            if (!Intrinsics.areEqual(this.event, otherEvent.event)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.args, otherEvent.args);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Event tied to a page and a control. It has the same shape as ControlEvent but is a distinct
    * type, so the two never compare equal.
    */
   public static final class ExposureEvent extends TrackingEvent {
      @NonNull
      public final String page;
      @NonNull
      public final String control;
      @NonNull
      public final Map<String, String> args;
      @NonNull
      public static final ExposureEvent.Companion Companion = new ExposureEvent.Companion(0);

      /**
       * All three arguments are checked for null before any field is set.
       */
      public ExposureEvent(@NonNull String page, @NonNull String control, @NonNull Map<String, String> args) {
         super(0);
         page.getClass();
         control.getClass();
         args.getClass();
         this.page = page;
         this.control = control;
         this.args = args;
      }

      @NonNull
      public final String getPage() {
         return this.page;
      }

      @NonNull
      public final String getControl() {
         return this.control;
      }

      @NonNull
      public final Map<String, String> getArgs() {
         return this.args;
      }

      @NonNull
      public final String component1() {
         return this.page;
      }

      @NonNull
      public final String component2() {
         return this.control;
      }

      @NonNull
      public final Map<String, String> component3() {
         return this.args;
      }

      @NonNull
      public final TrackingEvent.ExposureEvent copy(@NonNull String page, @NonNull String control, @NonNull Map<String, String> args) {
         page.getClass();
         control.getClass();
         args.getClass();
         return new TrackingEvent.ExposureEvent(page, control, args);
      }

      /**
       * Mask bits 1, 2 and 4 select page, control and args from the original. For example, mask 5
       * keeps page and args and takes the passed control.
       */
      public static TrackingEvent.ExposureEvent copy$default(TrackingEvent.ExposureEvent original, String page, String control, Map args, int mask, Object unused) {
         if ((mask & 1) != 0) {
            page = original.page;
         }

         if ((mask & 2) != 0) {
            control = original.control;
         }

         if ((mask & 4) != 0) {
            args = original.args;
         }

         return original.copy(page, control, args);
      }

      @NonNull
      public String toString() {
         // Output has the form Exposure(page=..., control=..., args=...).
         return MapStringBuilderAppender.appendAndBuild(new StringBuilder("Exposure(page=").append(this.page).append(", control=").append(this.control).append(", args="), this.args, ')');
      }

      public int hashCode() {
         // Starts from 31 times the page hash, folds in control through HashCombiner.combine, then
         // adds the args hash.
         int result = this.page.hashCode() * 31;
         result = HashCombiner.combine(this.control, result, 31);
         return this.args.hashCode() + result;
      }

      /**
       * Fields are compared in the order page, control, args, stopping at the first difference.
       */
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TrackingEvent.ExposureEvent)) {
            return false;
         } else {
            TrackingEvent.ExposureEvent otherEvent = (TrackingEvent.ExposureEvent)other;
            if (!Intrinsics.areEqual(this.page, otherEvent.page)) {
               return false;
            } else if (!Intrinsics.areEqual(this.control, otherEvent.control)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.args, otherEvent.args);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Page-and-control event whose fields, copy mask and hash steps match ExposureEvent; toString
    * labels it Control.
    */
   public static final class ControlEvent extends TrackingEvent {
      @NonNull
      public final String page;
      @NonNull
      public final String control;
      @NonNull
      public final Map<String, String> args;
      @NonNull
      public static final ControlEvent.Companion Companion = new ControlEvent.Companion(0);

      public ControlEvent(@NonNull String page, @NonNull String control, @NonNull Map<String, String> args) {
         super(0);
         page.getClass();
         control.getClass();
         args.getClass();
         this.page = page;
         this.control = control;
         this.args = args;
      }

      @NonNull
      public final String getPage() {
         return this.page;
      }

      @NonNull
      public final String getControl() {
         return this.control;
      }

      @NonNull
      public final Map<String, String> getArgs() {
         return this.args;
      }

      @NonNull
      public final String component1() {
         return this.page;
      }

      @NonNull
      public final String component2() {
         return this.control;
      }

      @NonNull
      public final Map<String, String> component3() {
         return this.args;
      }

      @NonNull
      public final TrackingEvent.ControlEvent copy(@NonNull String page, @NonNull String control, @NonNull Map<String, String> args) {
         page.getClass();
         control.getClass();
         args.getClass();
         return new TrackingEvent.ControlEvent(page, control, args);
      }

      /**
       * Same mask layout as ExposureEvent: bit 1 page, bit 2 control, bit 4 args. Mask 7 returns a
       * copy with every field taken from the original.
       */
      public static TrackingEvent.ControlEvent copy$default(TrackingEvent.ControlEvent original, String page, String control, Map args, int mask, Object unused) {
         if ((mask & 1) != 0) {
            page = original.page;
         }

         if ((mask & 2) != 0) {
            control = original.control;
         }

         if ((mask & 4) != 0) {
            args = original.args;
         }

         return original.copy(page, control, args);
      }

      @NonNull
      public String toString() {
         return MapStringBuilderAppender.appendAndBuild(new StringBuilder("Control(page=").append(this.page).append(", control=").append(this.control).append(", args="), this.args, ')');
      }

      /**
       * Computed by the same steps as ExposureEvent.hashCode; equals still tells the two types
       * apart through its type check.
       */
      public int hashCode() {
         int result = this.page.hashCode() * 31;
         result = HashCombiner.combine(this.control, result, 31);
         return this.args.hashCode() + result;
      }

      /**
       * Requires a ControlEvent; matching field values alone are not enough.
       */
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TrackingEvent.ControlEvent)) {
            return false;
         } else {
            TrackingEvent.ControlEvent otherEvent = (TrackingEvent.ControlEvent)other;
            if (!Intrinsics.areEqual(this.page, otherEvent.page)) {
               return false;
            } else if (!Intrinsics.areEqual(this.control, otherEvent.control)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.args, otherEvent.args);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   /**
    * Event for a page alone with its arguments; toString labels it Page.
    */
   public static final class PageEvent extends TrackingEvent {
      @NonNull
      public final String page;
      @NonNull
      public final Map<String, String> args;
      @NonNull
      public static final PageEvent.Companion Companion = new PageEvent.Companion(0);

      public PageEvent(@NonNull String page, @NonNull Map<String, String> args) {
         super(0);
         page.getClass();
         args.getClass();
         this.page = page;
         this.args = args;
      }

      @NonNull
      public final String getPage() {
         return this.page;
      }

      @NonNull
      public final Map<String, String> getArgs() {
         return this.args;
      }

      @NonNull
      public final String component1() {
         return this.page;
      }

      @NonNull
      public final Map<String, String> component2() {
         return this.args;
      }

      @NonNull
      public final TrackingEvent.PageEvent copy(@NonNull String page, @NonNull Map<String, String> args) {
         page.getClass();
         args.getClass();
         return new TrackingEvent.PageEvent(page, args);
      }

      /**
       * Bit 1 keeps page and bit 2 keeps args. Mask 0 uses both passed values; mask 3 copies both
       * from the original.
       */
      public static TrackingEvent.PageEvent copy$default(TrackingEvent.PageEvent original, String page, Map args, int mask, Object unused) {
         if ((mask & 1) != 0) {
            page = original.page;
         }

         if ((mask & 2) != 0) {
            args = original.args;
         }

         return original.copy(page, args);
      }

      @NonNull
      public String toString() {
         return MapStringBuilderAppender.appendAndBuild(new StringBuilder("Page(page=").append(this.page).append(", args="), this.args, ')');
      }

      public int hashCode() {
         // Example: a page hash h and an args hash a give 31 * h + a, with int overflow wrapping
         // silently.
         int result = this.page.hashCode();
         result = result * 31 + this.args.hashCode();
         return result;
      }

      /**
       * As with CustomEvent, a PageEvent and a CustomEvent holding the same string and map are
       * unequal because of the type check.
       */
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof TrackingEvent.PageEvent)) {
            return false;
         } else {
            TrackingEvent.PageEvent otherEvent = (TrackingEvent.PageEvent)other;
            if (!Intrinsics.areEqual(this.page, otherEvent.page)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.args, otherEvent.args);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }
}
