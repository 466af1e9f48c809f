/*
 * Builds a list row that adds a single-line secondary text and a trailing icon, which defaults to
 * a right chevron. The constructor reads the icon's size, drawable, tint and start margin and the
 * initial text from XML attributes, falling back to dimension and drawable resources. It then
 * creates both child views and hands them to the base row: the text through addTrailingView and
 * the icon through addBuiltInTrailingView. The whole row is clickable and focusable, and
 * setItemActionText changes the text later together with its visibility.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.qwnote.ui.R;
import com.obtaren.qwnote.ui.icon.QNIconView;

import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import androidx.annotation.StringRes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.widget.TextViewCompat;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

/**
 * @brief 右侧带次级文案与导航箭头的列表项。
 */
@SourceDebugExtension("SMAP\nQNListActionItemView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QNListActionItemView.kt\ncom/obtaren/qwnote/ui/widget/QNListActionItemView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,102:1\n1#2:103\n*E\n")
public final class QNListActionItemView extends QNListCustomItemView {
   @NonNull
   private static final Companion Companion;
   /**
    * Public constant; the constructor uses a literal of the same value rather than reading it.
    */
   @Deprecated
   public static final float ACTION_TEXT_SIZE_DP = 14.0F;
   @NonNull
   private final TextView actionTextView;
   @NonNull
   private final QNIconView chevronIconView;
   /**
    * Pixel size used for both the icon and its square layout box.
    */
   private final int trailingIconSize;
   private final int chevronMarginStart;
   private final int trailingIconDrawable;
   @Nullable
   private final ColorStateList trailingIconColor;
   /**
    * Holds the styled attributes, which are recycled at the end of the constructor and so must not
    * be read afterwards.
    */
   @NonNull
   private final TypedArray actionAttributes;

   @JvmOverloads
   public QNListActionItemView(@NonNull Context context) {
      this(context, null, 0, 6, null);
   }

   @JvmOverloads
   public QNListActionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0, 4, null);
   }

   @JvmOverloads
   public QNListActionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Read with the given default style attribute and no default style resource; each value
      // below falls back when absent.
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.qwennote_ListActionItemView, defStyleAttr, 0);
      this.actionAttributes = attributes;
      this.trailingIconSize = attributes.getDimensionPixelSize(R.styleable.qwennote_ListActionItemView_qwennote_item_trailing_icon_size, this.getResources().getDimensionPixelSize(R.dimen.qwennote_list_item_trailing_icon_size));
      this.trailingIconDrawable = attributes.getResourceId(R.styleable.qwennote_ListActionItemView_qwennote_item_trailing_icon_drawable, R.drawable.qwennote_ic_chevron_right);
      // Null when unset, in which case the icon keeps its own color.
      this.trailingIconColor = attributes.getColorStateList(R.styleable.qwennote_ListActionItemView_qwennote_item_trailing_icon_color);
      this.chevronMarginStart = attributes.getDimensionPixelSize(R.styleable.qwennote_ListActionItemView_qwennote_item_chevron_margin_start, this.getResources().getDimensionPixelSize(R.dimen.qwennote_list_item_chevron_margin_start));
      TextView textView = new TextView(context);
      // Width 0 with weight 1 makes the text take only the leftover row width and ellipsize there.
      textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
      // Pushes the text toward the icon side, vertically centered.
      textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      // In dp, which matches ACTION_TEXT_SIZE_DP.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
      textView.setTextColor(context.getColor(R.color.qwennote_common_level3_base_color));
      TextViewCompat.setLineHeight(textView, textView.getResources().getDimensionPixelSize(R.dimen.qwennote_list_item_description_line_height));
      // Together with END ellipsizing, long text is cut to one line ending in an ellipsis.
      textView.setSingleLine(true);
      textView.setEllipsize(TextUtils.TruncateAt.END);
      // Starts GONE. setItemActionText shows the view only for non-empty text.
      textView.setVisibility(View.GONE);
      this.actionTextView = textView;
      QNIconView iconView = new QNIconView(context, null, 0, 6, null);
      iconView.setIconResource(this.trailingIconDrawable);
      iconView.setIconSize(this.trailingIconSize);
      if (this.trailingIconColor != null) {
         iconView.setIconColor(this.trailingIconColor);
      }

      // The chevron is not announced on its own.
      iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      this.chevronIconView = iconView;
      // The row itself is the click and focus target.
      this.setClickable(true);
      this.setFocusable(true);
      this.addTrailingView(this.actionTextView);
      // Square params the size of the icon, with the configured start margin.
      ViewGroup.MarginLayoutParams chevronParams = new LinearLayout.LayoutParams(this.trailingIconSize, this.trailingIconSize);
      chevronParams.setMarginStart(this.chevronMarginStart);
      this.addBuiltInTrailingView(this.chevronIconView, chevronParams);
      // Routed through setItemActionText so XML text follows the same visibility rule; recycling
      // comes after this last read.
      this.setItemActionText(attributes.getText(R.styleable.qwennote_ListActionItemView_qwennote_item_action_text));
      attributes.recycle();
   }

   public final void setItemActionText(@StringRes int resId) {
      // Resolves the string resource with getText, which keeps styled spans.
      this.setItemActionText(this.getContext().getText(resId));
   }

   public final void setItemActionText(@Nullable CharSequence text) {
      // Text is set even when the view ends up hidden.
      this.actionTextView.setText(text);
      // An empty string hides the view exactly as null does.
      this.actionTextView.setVisibility(text != null && text.length() != 0 ? View.VISIBLE : View.GONE);
   }

   // Kotlin default-argument constructor: bit 2 defaults attrs, bit 4 defaults defStyleAttr.
   public QNListActionItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   static {
      Companion = new Companion(null);
   }

   /**
    * Has no members; only the single static instance is created.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
