/*
 * Plain data holder shared by ModalDialogBuilder, DtModalDialogFragment and the content binder.
 * Its defaults give a cancelable alert-style dialog, and buttons and menuItems stay null until
 * their setters copy lists in.
 */
package com.alibaba.android.dingtalkui.dialog.newStyle;

import android.content.DialogInterface;

import java.util.List;

import unnamed.ModalButton;
import unnamed.ModalMenuItem;

public class ModalDialogParams {
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public List<ModalButton> buttons;
    public int style;
    public CharSequence title;
    public CharSequence message;
    public List<ModalMenuItem> menuItems;
    public boolean cancelable = true;
    public ModalDialogBuilder.DialogType dialogType = ModalDialogBuilder.DialogType.ALERT;
}
