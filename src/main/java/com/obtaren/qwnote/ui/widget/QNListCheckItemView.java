/*
 * Makes a list row act as a checkable control whose state lives entirely in an embedded checkbox,
 * added as the built-in trailing view. The checkbox is not clickable, focusable or announced.
 * Instead the row takes clicks, toggles the box in performClick when enabled, and passes its own
 * enabled state on to it. Accessibility describes the row as a checkable CheckBox with the current
 * state, and the row's drawable state is refreshed after each change.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.obtaren.qwnote.ui.R;

import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

/**
 * @brief 带内建复选框 checked 语义的列表项。
 */
public final class QNListCheckItemView extends QNListCustomItemView implements Checkable {
   /**
    * Only holder of the checked state; isChecked and setChecked delegate to it.
    */
   @NonNull
   private final QNCheckBox checkBox;
   // Guards setEnabled calls made by the superclass constructor before checkBox exists.
   private boolean checkBoxInitialized;

   @JvmOverloads
   public QNListCheckItemView(@NonNull Context context) {
      this(context, null, 0, 6, null);
   }

   @JvmOverloads
   public QNListCheckItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   @JvmOverloads
   public QNListCheckItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.checkBox = new QNCheckBox(context, null, 0, 6, null);
      // The checkbox ignores its own clicks and focus, so one tap on the row toggles once, through
      // performClick.
      this.checkBox.setClickable(false);
      this.checkBox.setFocusable(false);
      this.checkBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      this.setClickable(true);
      this.setFocusable(true);
      // Square box sized from a dimension resource.
      int checkBoxSize = this.getResources().getDimensionPixelSize(R.dimen.qwennote_checkbox_size);
      this.addBuiltInTrailingView(this.checkBox, new ViewGroup.LayoutParams(checkBoxSize, checkBoxSize));
      // Set only after checkBox is assigned and added. setEnabled calls made earlier reach only
      // the row, so the checkbox is synced to the row's enabled state here.
      this.checkBoxInitialized = true;
      this.checkBox.setEnabled(this.isEnabled());
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.qwennote_ListCheckItemView, defStyleAttr, 0);
      // Reads android:checked with default false; no listener can be set yet at this point.
      this.setChecked(attributes.getBoolean(R.styleable.qwennote_ListCheckItemView_android_checked, false));
      attributes.recycle();
   }

   @NonNull
   public final QNCheckBox getCheckBox() {
      return this.checkBox;
   }

   @Override
   public boolean isChecked() {
      return this.checkBox.isChecked();
   }

   @Override
   public void setChecked(boolean checked) {
      // A listener set via setOnCheckedChangeListener hears this, including changes from toggle
      // and row clicks, as CompoundButton reports actual changes.
      this.checkBox.setChecked(checked);
      this.refreshDrawableState();
   }

   @Override
   public void toggle() {
      // XOR with true flips the current state.
      this.setChecked(this.isChecked() ^ true);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if (this.checkBoxInitialized) {
         this.checkBox.setEnabled(enabled);
      }
   }

   @Override
   public boolean performClick() {
      // A disabled row still runs the base click handling but does not toggle, and the method
      // reports the click as handled in both cases.
      if (this.isEnabled()) {
         this.toggle();
      }

      // Toggling first means click listeners already see the new state.
      super.performClick();
      return true;
   }

   public final void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
      // The listener is attached to the checkbox, so its button argument is the checkbox, not this
      // row.
      this.checkBox.setOnCheckedChangeListener(listener);
   }

   @Override
   public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
      super.onInitializeAccessibilityNodeInfo(info);
      AccessibilityNodeInfoCompat compat = new AccessibilityNodeInfoCompat(info);
      // Reported as a CheckBox so accessibility services announce a checkable control and its
      // state.
      compat.setClassName("android.widget.CheckBox");
      compat.setCheckable(true);
      compat.setChecked(this.isChecked());
   }

   // Kotlin default-argument constructor: bit 2 defaults attrs, bit 4 defaults defStyleAttr.
   public QNListCheckItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }
}
