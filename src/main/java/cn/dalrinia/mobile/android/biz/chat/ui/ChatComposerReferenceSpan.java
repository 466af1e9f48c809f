/*
 * Draws a labeled composer segment inside the chat edit text as one replacement unit: an icon,
 * then the label in a medium-weight typeface, both in the accent color. The constructor picks the
 * icon from the segment's type and, for references, from its kind. getSize reports the width the
 * layout reserves, and draw fills that space. Both cap the span at the edit text's usable width
 * and take the icon size and gaps from the same methods, so measuring and drawing agree.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatResourceMentionKind;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.MathUtils;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nChatComposerReferenceSpan.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatComposerReferenceSpan.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatComposerReferenceSpan\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,82:1\n1#2:83\n*E\n")
public final class ChatComposerReferenceSpan extends ReplacementSpan {
   @NonNull
   public final ChatComposerSegment.ChatComposerLabeledSegment segment;
   @NonNull
   public final ChatComposerEditText editText;
   @NonNull
   public final TextPaint textPaint;
   @NonNull
   public final Drawable icon;
   /**
    * Last color applied to the icon, or null until the first draw; draw uses it to skip re-tinting
    * while the accent color is unchanged.
    */
   @Nullable
   public Integer tintColor;

   public ChatComposerReferenceSpan(@NonNull final ChatComposerSegment.ChatComposerLabeledSegment segment, @NonNull final ChatComposerEditText editText) {
      super();
      this.segment = segment;
      this.editText = editText;
      this.textPaint = new TextPaint();
      Context context = editText.getContext();
      QWDesignAsset asset;
      // Expert commands share the plugin icon with PLUGIN references; any other labeled segment
      // type, or a kind outside the six listed, goes to Unreachable.fail.
      if (segment instanceof ChatComposerSegment.ExpertCommandSegment) {
         asset = QWDesignAsset.QW_ICON_USER_MESSAGE_PLUGIN;
      } else {
         if (!(segment instanceof ChatComposerSegment.ReferenceSegment)) {
            Unreachable.fail();
            throw null;
         }

         ChatResourceMentionKind kind = ((ChatComposerSegment.ReferenceSegment)segment).kind;
         switch (kind) {
            case SKILL:
               asset = QWDesignAsset.QW_ICON_USER_MESSAGE_SKILL;
               break;
            case PLUGIN:
               asset = QWDesignAsset.QW_ICON_USER_MESSAGE_PLUGIN;
               break;
            case MCP_SERVER:
               asset = QWDesignAsset.QW_ICON_TOOL_WRENCH;
               break;
            case FOLDER:
               asset = QWDesignAsset.QW_ICON_REMOTE_REFERENCE_FOLDER;
               break;
            case TASK:
               asset = QWDesignAsset.QW_ICON_REMOTE_REFERENCE_TASK;
               break;
            case BROWSER_TAB:
               asset = QWDesignAsset.QW_ICON_REMOTE_REFERENCE_BROWSER;
               break;
            default:
               Unreachable.fail();
               throw null;
         }
      }

      // mutate gives this span its own drawable state, so tinting it in draw does not change other
      // drawables loaded from the same asset.
      this.icon = QWSvgDrawable.create(context, asset).mutate();
   }

   @NonNull
   public final ChatComposerSegment.ChatComposerLabeledSegment getSegment() {
      return this.segment;
   }

   public final int getIconSize() {
      double density = this.editText.getResources().getDisplayMetrics().density;
      // The icon side is 20 dp rounded up to whole pixels: density 2.75 gives 55 px and density
      // 1.5 gives 30 px.
      return (int)Math.ceil(20.0 * density);
   }

   public final int getLeadingGapWidth() {
      return this.editText.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_component_xs);
   }

   public final int getTrailingGapWidth() {
      return this.editText.getResources().getDimensionPixelSize(R.dimen.qwdt_space_gap_component_xs);
   }

   // Falls back to the screen width while the edit text has not been laid out.
   public final int getAvailableWidth() {
      Integer width = this.editText.getWidth() - this.editText.getCompoundPaddingLeft() - this.editText.getCompoundPaddingRight();
      // A width of zero or less, as before layout or when padding exceeds the view width, counts
      // as unknown.
      if (width <= 0) {
         width = null;
      }

      int available;
      if (width != null) {
         available = width;
      } else {
         available = this.editText.getResources().getDisplayMetrics().widthPixels;
      }

      return available;
   }

   public final void applyPaint(Paint paint) {
      this.textPaint.set(paint);
      // Weight comes from the medium family, and size and color are copied from the host paint.
      this.textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
   }

   @Override
   public int getSize(@NonNull final Paint paint, @NonNull final CharSequence text, int start, int end, @Nullable final Paint.FontMetricsInt fm) {
      if (fm != null) {
         // Font metrics come from the host paint, so the span keeps the line height of the text
         // around it.
         paint.getFontMetricsInt(fm);
      }

      this.applyPaint(paint);
      float labelWidth = this.textPaint.measureText(this.segment.getLabel());
      int available = this.getAvailableWidth();
      // The width is label plus icon plus both gaps, capped at the available width. For example, a
      // label of 80.3 px rounds up to 81; with a 55 px icon and 8 px gaps the span asks for 152
      // px, or 120 px if only 120 are available.
      return Math.min(available, (int)Math.ceil((double)labelWidth) + this.getIconSize() + this.getLeadingGapWidth() + this.getTrailingGapWidth());
   }

   @Override
   public void draw(@NonNull final Canvas canvas, @NonNull final CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull final Paint paint) {
      int accentColor = this.editText.getContext().getColor(R.color.qw_text_accent_normal);
      int previousColor = paint.getColor();
      // The host paint is set to the accent color before applyPaint copies it, which is how the
      // label in textPaint gets that color. The original color is restored at the end because the
      // paint is shared with the rest of the text.
      paint.setColor(accentColor);
      Integer currentTint = this.tintColor;
      if (currentTint == null || currentTint != accentColor) {
         this.icon.setTint(accentColor);
         this.tintColor = accentColor;
      }

      // Save and restore limit the translation to the icon, so the label is drawn at absolute
      // coordinates.
      int saveCount = canvas.save();
      float baseline = (float)y;
      canvas.translate(x, MathUtils.centerOffset(paint.getFontMetrics().ascent + paint.getFontMetrics().descent, this.getIconSize(), 2.0F, baseline));
      this.icon.setBounds(0, 0, this.getIconSize(), this.getIconSize());
      this.icon.draw(canvas);
      canvas.restoreToCount(saveCount);
      // Label room is what the available width leaves after the icon and both gaps, floored at
      // zero so ellipsize never gets a negative width.
      int remaining = this.getAvailableWidth() - this.getIconSize() - this.getLeadingGapWidth() - this.getTrailingGapWidth();
      int labelWidth;
      if (remaining >= 0) {
         labelWidth = remaining;
      } else {
         labelWidth = 0;
      }

      this.applyPaint(paint);
      CharSequence ellipsized = TextUtils.ellipsize(this.segment.getLabel(), this.textPaint, (float)labelWidth, TextUtils.TruncateAt.END);
      // The label starts after the icon and the leading gap; the trailing gap stays empty at the
      // end of the span.
      canvas.drawText(ellipsized.toString(), x + (float)this.getIconSize() + (float)this.getLeadingGapWidth(), baseline, this.textPaint);
      paint.setColor(previousColor);
   }
}
