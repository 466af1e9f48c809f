/*
 * Scroll container that caps its own height at a dimension resource, so a long message scrolls
 * inside it instead of growing the layout. Width measuring is left to NestedScrollView.
 */
package com.obtaren.qwnote.saas.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.obtaren.qwnote.saas.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.MethodOnlyMarker;
import android.annotation.Nullable;
import android.annotation.NonNull;

public final class SettingsAccountDeactivationMessageScrollView extends NestedScrollView {
  @MethodOnlyMarker
  public SettingsAccountDeactivationMessageScrollView(@NonNull Context context) {
    this(context, null, 0, 6, null);
    context.getClass();
  }

  @MethodOnlyMarker
  public SettingsAccountDeactivationMessageScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
    context.getClass();
  }

  @MethodOnlyMarker
  public SettingsAccountDeactivationMessageScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    context.getClass();
  }

  // Synthetic constructor for Kotlin default arguments.
  public SettingsAccountDeactivationMessageScrollView(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int mask,
      DefaultConstructorMarker marker) {
    // Bit 2 of mask drops attrs to null and bit 4 drops defStyleAttr to 0. The one-argument
    // constructor passes 6, so both defaults apply.
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Read on each measure pass, so the cap follows the current resource configuration.
    int maxHeight = this.getResources().getDimensionPixelSize(R.dimen.minutes_settings_account_deactivation_message_max_height);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    // UNSPECIFIED gets the cap itself; otherwise the smaller of offered size and cap. For
    // example, 800px offered with a 300px cap gives 300px.
    int height = heightMode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(heightSize, maxHeight);
    int adjustedHeightSpec = MeasureSpec.makeMeasureSpec(
        height,
        heightMode != MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, adjustedHeightSpec);
  }
}
