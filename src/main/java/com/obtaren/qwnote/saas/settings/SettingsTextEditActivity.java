/*
 * Activity for editing a single text setting and handing the edited value back to the caller.
 * Companion.newIntent puts the field key and initial value into the intent. onCreate resolves the
 * field from the key and finishes at once if none matches; otherwise it sets the title, the
 * optional length limit, the initial text, the cursor and the keyboard. The done button and the
 * keyboard's done action both go through completeEditing, which returns RESULT_OK with the field
 * key and the trimmed text, while the back button finishes without setting a result. field and
 * editor are set only in onCreate and are read by every later step.
 */
package com.obtaren.qwnote.saas.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obtaren.qwnote.base.ui.QNBaseActivity;
import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.insets.QNWindowInsetsKt;
import com.obtaren.qwnote.ui.widget.QNTextInputLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nSettingsTextEditActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SettingsTextEditActivity.kt\ncom/obtaren/qwnote/saas/settings/SettingsTextEditActivity\n+ 2 Context.kt\nandroidx/core/content/ContextKt\n*L\n1#1,112:1\n31#2:113\n*S KotlinDebug\n*F\n+ 1 SettingsTextEditActivity.kt\ncom/obtaren/qwnote/saas/settings/SettingsTextEditActivity\n*L\n59#1:113\n*E\n")
public final class SettingsTextEditActivity extends QNBaseActivity {
   @NonNull
   public static final SettingsTextEditActivity.Companion Companion = new SettingsTextEditActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Written to both the request and the result intent, so the caller can tell which field a
    * returned value belongs to.
    */
   @NonNull
   public static final String EXTRA_FIELD = "settings_text_field";
   /**
    * Private, because only newIntent writes it and only onCreate reads it.
    */
   @NonNull
   private static final String EXTRA_INITIAL_VALUE = "settings_text_initial_value";
   @NonNull
   public static final String EXTRA_VALUE = "settings_text_value";
   /**
    * Null until onCreate resolves it. Reading it earlier throws
    * UninitializedPropertyAccessException instead of failing on a plain null dereference.
    */
   private SettingsTextField field;
   private QNTextInputLayout editor;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // When fromKey yields null, the activity finishes without calling setResult, and none of the
      // views below are set up.
      SettingsTextField requestedField = SettingsTextField.Companion.fromKey(this.getIntent().getStringExtra("settings_text_field"));
      if (requestedField == null) {
         this.finish();
      } else {
         this.field = requestedField;
         QNWindowInsetsKt.enableTopEdgeToEdge(this);
         this.setContentView(R.layout.activity_settings_text_edit);
         View content = this.findViewById(R.id.minutes_settings_text_edit_content);
         // Throws NullPointerException if the layout lacks this view, before the insets call can
         // use it.
         content.getClass();
         QNWindowInsetsKt.applyStatusBarInset(content);
         TextView title = (TextView)this.findViewById(R.id.minutes_settings_text_edit_title);
         SettingsTextField currentField = this.field;
         if (currentField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("field");
            throw null;
         }

         title.setText(currentField.getTitleResId());
         this.findViewById(R.id.minutes_settings_text_edit_back).setOnClickListener(v -> onCreate$lambda$0(this, v));
         this.findViewById(R.id.minutes_settings_text_edit_done).setOnClickListener(v -> onCreate$lambda$1(this, v));
         View input = this.findViewById(R.id.minutes_settings_text_edit_input);
         input.getClass();
         // The cast assumes the input view is a QNTextInputLayout; any other view type throws
         // ClassCastException.
         this.editor = (QNTextInputLayout)input;
         currentField = this.field;
         if (currentField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("field");
            throw null;
         }

         // A null max length means no limit filter is added.
         Number maxLengthValue = currentField.getMaxLength();
         if (maxLengthValue != null) {
            int maxLength = maxLengthValue.intValue();
            QNTextInputLayout lengthEditor = this.editor;
            if (lengthEditor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("editor");
               throw null;
            }

            EditText editText = lengthEditor.getEditText();
            InputFilter[] filters = editText.getFilters();
            filters.getClass();
            // Appends instead of replacing, so filters already on the EditText are kept: [a]
            // becomes [a, LengthFilter(maxLength)].
            editText.setFilters(kotlin.collections.ArraysKt.plus(filters, new InputFilter.LengthFilter(maxLength)));
         }

         QNTextInputLayout currentEditor = this.editor;
         if (currentEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
         }

         // A missing initial value shows an empty editor.
         String initialValue = this.getIntent().getStringExtra("settings_text_initial_value");
         if (initialValue == null) {
            initialValue = "";
         }

         currentEditor.setText(initialValue);
         currentEditor = this.editor;
         if (currentEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
         }

         EditText inputText = currentEditor.getEditText();
         currentEditor = this.editor;
         if (currentEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
         }

         // The cursor index comes from the editor's own text rather than initialValue, so it
         // matches what the editor holds. For example, "abc" puts the cursor at 3, and null text
         // puts it at 0.
         CharSequence text = currentEditor.getText();
         int selection;
         if (text != null) {
            selection = text.length();
         } else {
            selection = 0;
         }

         inputText.setSelection(selection);
         currentEditor = this.editor;
         if (currentEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
         }

         currentEditor.getEditText().setOnEditorActionListener((view, actionId, keyEvent) -> onCreate$lambda$2(this, view, actionId, keyEvent));
         currentEditor = this.editor;
         if (currentEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
         }

         // Focus comes first so the keyboard request below targets this field.
         currentEditor.getEditText().requestFocus();
         currentEditor = this.editor;
         if (currentEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
         }

         // Posted rather than called directly, so the keyboard request runs after onCreate
         // returns.
         Runnable showKeyboard = () -> onCreate$lambda$4(this);
         currentEditor.post(showKeyboard);
      }
   }

   /**
    * Builds the result from the current field key and the editor text, trimmed so that "  Ann  "
    * returns "Ann", then finishes.
    */
   private final void completeEditing() {
      SettingsTextField currentField = this.field;
      if (currentField == null) {
         Intrinsics.throwUninitializedPropertyAccessException("field");
         throw null;
      }

      Intent result = (new Intent()).putExtra("settings_text_field", currentField.getKey());
      QNTextInputLayout currentEditor = this.editor;
      if (currentEditor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("editor");
         throw null;
      }

      Editable text = currentEditor.getText();
      String value = text != null ? text.toString() : null;
      // Null text is sent as an empty string.
      this.setResult(Activity.RESULT_OK, result.putExtra("settings_text_value", kotlin.text.StringsKt.trim(value == null ? "" : value).toString()));
      this.finish();
   }

   public static void onCreate$lambda$0(SettingsTextEditActivity this$0, View it) {
      // Back finishes without calling setResult.
      this$0.finish();
   }

   public static void onCreate$lambda$1(SettingsTextEditActivity this$0, View it) {
      this$0.completeEditing();
   }

   public static boolean onCreate$lambda$2(SettingsTextEditActivity this$0, TextView v, int actionId, KeyEvent keyEvent) {
      // Other actions return false so default editor handling still runs.
      if (actionId == EditorInfo.IME_ACTION_DONE) {
         this$0.completeEditing();
         return true;
      } else {
         return false;
      }
   }

   public static void onCreate$lambda$4(SettingsTextEditActivity this$0) {
      InputMethodManager imm = this$0.getSystemService(InputMethodManager.class);
      // Without an InputMethodManager the keyboard is simply not shown.
      if (imm != null) {
         QNTextInputLayout currentEditor = this$0.editor;
         if (currentEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
         }

         imm.showSoftInput((View)currentEditor.getEditText(), 1);
      }
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      @NonNull
      public final Intent newIntent(@NonNull Context context, @NonNull SettingsTextField field, @NonNull String initialValue) {
         context.getClass();
         field.getClass();
         initialValue.getClass();
         Intent intent = (new Intent(context, SettingsTextEditActivity.class)).putExtra("settings_text_field", field.getKey()).putExtra("settings_text_initial_value", initialValue);
         intent.getClass();
         return intent;
      }
   }
}
