/*
 * Models a closed hierarchy of UI states. Eighteen subclasses (StateD through StateT, Loading and
 * Initial) are stateless singletons with no equals override, so they should be compared with their
 * INSTANCE by identity. ToolTitle is the only state that carries data, a nullable Boolean, and it
 * has value-style copy, equals, hashCode and toString. Every subclass reaches the base class
 * through super(0), whose int argument is ignored.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class UiState {
   @NonNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public UiState() {
   }

   public UiState(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   /**
    * Subclasses call this constructor with 0; the value is never read.
    */
   public UiState(int $constructor_marker) {
      this();
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int $constructor_marker) {
         this();
      }
   }

   /**
    * A singleton like the other letter states; a new StateS() would not equal INSTANCE.
    */
   public static final class StateS extends UiState {
      @NonNull
      public static final StateS INSTANCE = new StateS();

      public StateS() {
         super(0);
      }

      public StateS(int $constructor_marker) {
         this();
      }
   }

   public static final class StateR extends UiState {
      @NonNull
      public static final StateR INSTANCE = new StateR();

      public StateR() {
         super(0);
      }

      public StateR(int $constructor_marker) {
         this();
      }
   }

   public static final class StateP extends UiState {
      @NonNull
      public static final StateP INSTANCE = new StateP();

      public StateP() {
         super(0);
      }

      public StateP(int $constructor_marker) {
         this();
      }
   }

   public static final class StateO extends UiState {
      @NonNull
      public static final StateO INSTANCE = new StateO();

      public StateO() {
         super(0);
      }

      public StateO(int $constructor_marker) {
         this();
      }
   }

   public static final class StateN extends UiState {
      @NonNull
      public static final StateN INSTANCE = new StateN();

      public StateN() {
         super(0);
      }

      public StateN(int $constructor_marker) {
         this();
      }
   }

   public static final class StateM extends UiState {
      @NonNull
      public static final StateM INSTANCE = new StateM();

      public StateM() {
         super(0);
      }

      public StateM(int $constructor_marker) {
         this();
      }
   }

   public static final class StateL extends UiState {
      @NonNull
      public static final StateL INSTANCE = new StateL();

      public StateL() {
         super(0);
      }

      public StateL(int $constructor_marker) {
         this();
      }
   }

   public static final class StateK extends UiState {
      @NonNull
      public static final StateK INSTANCE = new StateK();

      public StateK() {
         super(0);
      }

      public StateK(int $constructor_marker) {
         this();
      }
   }

   public static final class StateJ extends UiState {
      @NonNull
      public static final StateJ INSTANCE = new StateJ();

      public StateJ() {
         super(0);
      }

      public StateJ(int $constructor_marker) {
         this();
      }
   }

   public static final class StateI extends UiState {
      @NonNull
      public static final StateI INSTANCE = new StateI();

      public StateI() {
         super(0);
      }

      public StateI(int $constructor_marker) {
         this();
      }
   }

   public static final class StateH extends UiState {
      @NonNull
      public static final StateH INSTANCE = new StateH();

      public StateH() {
         super(0);
      }

      public StateH(int $constructor_marker) {
         this();
      }
   }

   public static final class StateG extends UiState {
      @NonNull
      public static final StateG INSTANCE = new StateG();

      public StateG() {
         super(0);
      }

      public StateG(int $constructor_marker) {
         this();
      }
   }

   public static final class StateF extends UiState {
      @NonNull
      public static final StateF INSTANCE = new StateF();

      public StateF() {
         super(0);
      }

      public StateF(int $constructor_marker) {
         this();
      }
   }

   public static final class StateE extends UiState {
      @NonNull
      public static final StateE INSTANCE = new StateE();

      public StateE() {
         super(0);
      }

      public StateE(int $constructor_marker) {
         this();
      }
   }

   public static final class StateD extends UiState {
      @NonNull
      public static final StateD INSTANCE = new StateD();

      public StateD() {
         super(0);
      }

      public StateD(int $constructor_marker) {
         this();
      }
   }

   /**
    * Declared after StateD; the declaration order of these states has no effect in the shown code.
    */
   public static final class StateT extends UiState {
      @NonNull
      public static final StateT INSTANCE = new StateT();

      public StateT() {
         super(0);
      }

      public StateT(int $constructor_marker) {
         this();
      }
   }

   /**
    * Holds three possible values: true, false or null, and equals and hashCode treat null as its
    * own value.
    */
   public static final class ToolTitle extends UiState {
      @Nullable
      public final Boolean localized;
      @NonNull
      public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

      public ToolTitle(@Nullable Boolean localized) {
         super(0);
         this.localized = localized;
      }

      @Nullable
      public final Boolean getLocalized() {
         return this.localized;
      }

      @NonNull
      public final ToolTitle copy(@Nullable Boolean localized) {
         return new ToolTitle(localized);
      }

      /**
       * If bit 0 of mask is set, the source's value replaces the argument. For example,
       * copy$default(t, false, 1, null) keeps t.localized even when that is null.
       */
      public static ToolTitle copy$default(ToolTitle source, Boolean localized, int mask, Object marker) {
         if ((mask & 1) != 0) {
            localized = source.localized;
         }

         return source.copy(localized);
      }

      @Override
      @NonNull
      public String toString() {
         return "ToolTitle(localized=" + this.localized + ")";
      }

      @Override
      public int hashCode() {
         // null hashes to 0, while true and false use Boolean.hashCode, so all three values give
         // different hashes.
         return this.localized == null ? 0 : this.localized.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ToolTitle)) {
            return false;
         } else {
            ToolTitle that = (ToolTitle)other;
            // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so
            // ToolTitle(null) equals another ToolTitle(null).
            if (!Intrinsics.areEqual(this.localized, that.localized)) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Nullable
      public final Boolean component1() {
         return this.localized;
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int $constructor_marker) {
            this();
         }
      }
   }

   /**
    * A stateless singleton; compare it with INSTANCE, since a new Loading() is a separate object.
    */
   public static final class Loading extends UiState {
      @NonNull
      public static final Loading INSTANCE = new Loading();

      public Loading() {
         super(0);
      }

      public Loading(int $constructor_marker) {
         this();
      }
   }

   /**
    * A stateless singleton; compare it with INSTANCE rather than by equals.
    */
   public static final class Initial extends UiState {
      @NonNull
      public static final Initial INSTANCE = new Initial();

      public Initial() {
         super(0);
      }

      public Initial(int $constructor_marker) {
         this();
      }
   }
}
