/*
 * Styles the picker dialog each time it is shown. It applies the material background to the
 * shell's sheet, and, when the shell was tinted, replaces the sheet's GradientDrawable colour with
 * an opaque version of the material colour.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPageKt;

import unnamed.BackgroundStyle;
import unnamed.ColorUtils2;
import unnamed.CompactSheetDialog;

public final class OnShowTintListener implements DialogInterface.OnShowListener {
   public final CompactSheetDialog dialog;
   public final ComposerPickerSheetShell shell;

   public OnShowTintListener(CompactSheetDialog dialog, ComposerPickerSheetShell shell) {
      super();
      this.dialog = dialog;
      this.shell = shell;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      // Runs on every show, so a tint enabled before a later showDialog is applied then.
      QWLargeSheetPageKt.applyBackground(this.dialog, ComposerPickerSheetShell.getSheet(this.shell), BackgroundStyle.getMaterial());
      if (ComposerPickerSheetShell.getTinted(this.shell)) {
         Drawable background = ComposerPickerSheetShell.getSheet(this.shell).getBackground();
         GradientDrawable drawable;
         // Backgrounds that are not a GradientDrawable are left as applyBackground set them.
         if (background instanceof GradientDrawable) {
            drawable = (GradientDrawable)background;
         } else {
            drawable = null;
         }

         if (drawable != null) {
            // Fully opaque variant of the sheet's background colour.
            drawable.setColor(ColorUtils2.withAlpha(ComposerPickerSheetShell.getContext(this.shell).getColor(BackgroundStyle.MATERIAL.colorRes), 255));
         }
      }

   }
}
