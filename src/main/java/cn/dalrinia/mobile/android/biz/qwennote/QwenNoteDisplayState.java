/*
 * Four stateless display states, Error, Hidden, Loading and Shown, each with a shared INSTANCE. No
 * subclass overrides equals, so states compare by identity. An object built with a public
 * constructor is therefore not equal to the matching INSTANCE.
 */
package cn.dalrinia.mobile.android.biz.qwennote;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class QwenNoteDisplayState {
   public QwenNoteDisplayState() {
   }

   public QwenNoteDisplayState(DefaultConstructorMarker marker) {
   }

   /**
    * Every subclass constructor chains here. The argument is ignored, and the base class holds no
    * state.
    */
   public QwenNoteDisplayState(int unused) {
   }

   public static final class Error extends QwenNoteDisplayState {
      /**
       * Built once through the int constructor. A == check succeeds only against this object and
       * fails against a separately created new Error().
       */
      @NonNull
      public static final QwenNoteDisplayState.Error INSTANCE = new QwenNoteDisplayState.Error(0);

      public Error() {
         super(0);
      }

      public Error(int unused) {
         super(0);
      }
   }

   public static final class Hidden extends QwenNoteDisplayState {
      @NonNull
      public static final QwenNoteDisplayState.Hidden INSTANCE = new QwenNoteDisplayState.Hidden(0);

      public Hidden() {
         super(0);
      }

      public Hidden(int unused) {
         super(0);
      }
   }

   public static final class Loading extends QwenNoteDisplayState {
      @NonNull
      public static final QwenNoteDisplayState.Loading INSTANCE = new QwenNoteDisplayState.Loading(0);

      public Loading() {
         super(0);
      }

      public Loading(int unused) {
         super(0);
      }
   }

   public static final class Shown extends QwenNoteDisplayState {
      @NonNull
      public static final QwenNoteDisplayState.Shown INSTANCE = new QwenNoteDisplayState.Shown(0);

      public Shown() {
         super(0);
      }

      public Shown(int unused) {
         super(0);
      }
   }
}
