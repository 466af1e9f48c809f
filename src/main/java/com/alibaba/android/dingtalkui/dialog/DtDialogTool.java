/*
 * Static helpers that build dialog fragments and, when given a FragmentManager, show them under
 * one of the tag constants below. Each common-dialog method wraps construction in a
 * DtCommonDialogFragment.DialogFactory whose create(Context) runs later, when the fragment asks
 * for its Dialog. That factory inflates a shared header layout, fills title and message, picks the
 * message colour and spacer height, and configures an AlertDialog.Builder with buttons or an item
 * adapter. Builder-based methods read cancelable plus the cancel and dismiss listeners from
 * DtDialogBuilder.params and pass them to newInstance. The parameter-based methods pass a
 * CancelCallback to newInstanceWithCancelCallback instead, and bottom sheets go through
 * DtBottomSheetDialogFragment.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheet;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.utils.DtUIUtils;

import java.util.List;

import unnamed.ItemListAdapter;
import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

/**
 * Provides utility functions to create and show dialogs. The dialogs are
 * wrapped in dialog fragments and shown with a {@link FragmentManager}. You
 * can show a confirm dialog, an action list, an input prompt dialog, etc.
 */
@Deprecated
public class DtDialogTool {

    /**
     * Indicates the owner class using the utility function.
     */
    public static final String TAG = "DtDialogTool";

    // Fragment tags for different dialog style
    public static final String COMMON_TAG = StringUtils.concat(TAG, ":common");
    /**
     * Every tag is built from TAG plus a style suffix, so a FragmentManager lookup by tag can find
     * a dialog shown here. Two methods share a tag when they show the same style: builder-based
     * and parameter-based input dialogs both use INPUT_TAG.
     */
    public static final String INPUT_TAG = StringUtils.concat(TAG, ":input");
    public static final String LIST_TAG = StringUtils.concat(TAG, ":list");
    /**
     * Shared by showImageDialog and showImageDialogFull.
     */
    public static final String IMAGE_TAG = StringUtils.concat(TAG, ":image");
    /**
     * Shared by showBottomSheet and showActionSheetFull.
     */
    public static final String BOTTOM_SHEET_TAG = StringUtils.concat(TAG, ":bottom_sheet");
    /**
     * Used only by showFactoryDialogFull, for dialogs whose factory the caller supplies.
     */
    public static final String CUSTOM_TAG = StringUtils.concat(TAG, ":custom");

    /**
     * Show a bottom sheet dialog built from a {@link DtDialogBuilder}.
     *
     * @param manager a FragmentManager which is responsible to show dialog
     *                fragments; if null, the fragment is returned without being shown.
     * @param builder a builder for bottom sheet dialogs.
     * @return a fragment controls the bottom sheet dialog, or null if builder is null.
     */
    public static DtBottomSheetDialogFragment showBottomSheet(@NonNull FragmentManager manager, @NonNull DtDialogBuilder builder) {
        // The @NonNull annotation does not stop a null at runtime, so a null builder returns null
        // before any fragment is created.
        if (builder == null) {
            return null;
        }
        // Item click events go to params.neutralListener. The params are read here, at call time,
        // so later changes to the builder do not reach this fragment.
        DtBottomSheetDialogFragment dialogFragment = DtBottomSheetDialogFragment.newInstance(builder.params.actionSheetItems,
                builder.params.neutralListener,
                builder.params.cancelable,
                builder.params.onCancelListener,
                builder.params.onDismissListener);
        // The fragment is created before the manager check, so a caller without a manager still
        // gets a configured fragment it can show later.
        if (manager == null) {
            return dialogFragment;
        }
        // show() adds the fragment through a transaction on the given manager under
        // BOTTOM_SHEET_TAG.
        dialogFragment.show(manager, BOTTOM_SHEET_TAG);
        return dialogFragment;
    }

    /**
     * Create and show a bottom sheet dialog with action sheet items.
     *
     * @param manager a FragmentManager which is responsible to show a
     *                DialogFragment.
     * @param items   a list of item builders to create action sheet items.
     * @return a fragment you retain the ref of.
     */
    @Deprecated
    public static DtBottomSheetDialogFragment showActionSheet(FragmentManager manager, List<DtActionSheetItemBuilder> items) {
        // Defaults: no item listener, cancelable, and no cancel callback.
        return showActionSheetFull(manager, items, null, true, null);
    }

    /**
     * Create and show a bottom sheet dialog with action sheet items.
     *
     * @param manager  a FragmentManager which is responsible to show a
     *                 DialogFragment.
     * @param items    a list of item builders to create action sheet items.
     * @param listener a OnClickListener to handle item click event.
     * @return a fragment you retain the ref of.
     */
    @Deprecated
    public static DtBottomSheetDialogFragment showActionSheetWithListener(FragmentManager manager,
                                                                       List<DtActionSheetItemBuilder> items,
                                                                       DialogInterface.OnClickListener listener) {
        // Same defaults as showActionSheet, but item clicks go to the given listener.
        return showActionSheetFull(manager, items, listener, true, null);
    }

    /**
     * Create and show a bottom sheet dialog with action sheet items.
     *
     * @param manager        a FragmentManager which is responsible to show a
     *                       DialogFragment; if null, the fragment is returned without being shown.
     * @param items          a list of item builders to create action sheet items.
     * @param listener       a OnClickListener to handle item click event.
     * @param cancelable     whether the dialog can be cancelled.
     * @param cancelCallback a callback to monitor cancel event.
     * @return a fragment you retain the ref of.
     */
    @Deprecated
    public static DtBottomSheetDialogFragment showActionSheetFull(FragmentManager manager,
                                                               List<DtActionSheetItemBuilder> items,
                                                               DialogInterface.OnClickListener listener,
                                                               boolean cancelable,
                                                               DtBottomSheetDialogFragment.CancelCallback cancelCallback) {
        // Legacy construction takes the item builders and a CancelCallback rather than the cancel
        // and dismiss listener pair used by showBottomSheet.
        DtBottomSheetDialogFragment dialogFragment = DtBottomSheetDialogFragment.newLegacyInstance(items, listener, cancelable, cancelCallback);
        if (manager == null) {
            return dialogFragment;
        }
        dialogFragment.show(manager, BOTTOM_SHEET_TAG);
        return dialogFragment;
    }

    //============================ Common Dialog Component ============================

    public static DtCommonDialogFragment showCustomDialog(@NonNull FragmentManager manager, @NonNull DtDialogBuilder dialogBuilder) {
        // A null builder yields null, and no fragment is created.
        if (dialogBuilder == null) {
            return null;
        }
        // The factory holds a reference to dialogBuilder and reads title, message, button texts
        // and listeners only when create runs. Changes made to those params after this call but
        // before the dialog is built are therefore picked up. The values passed to newInstance
        // below are fixed at call time.
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
                // Inflated with a null parent because the view is handed to setCustomTitle rather
                // than attached here.
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), dialogBuilder.params.title);
                TextView messageView = headerView.findViewById(R.id.dialog_header_message);
                DtUIUtils.setStringOrHide(messageView, dialogBuilder.params.message);

                // The message colour depends on whether a title is present. With no title, for
                // example title null and message "Delete?", the message is the only text and gets
                // the level1 colour. With a title it gets the level2 colour.
                if (TextUtils.isEmpty(dialogBuilder.params.title)) {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
                } else {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
                }
                View headerSpacer = headerView.findViewById(R.id.dialog_header_spacer);
                // getDimension returns pixels as a float and the cast truncates. A 20dp value at
                // density 2.75 gives 55.0, so 55. The view is not laid out yet, so editing its
                // layout params directly takes effect on the first layout.
                headerSpacer.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp20);

                // The custom title replaces the builder's standard title area, so title and
                // message both live in this header and setTitle or setMessage are not used.
                builder.setCustomTitle(headerView);

                // With an empty text and no icon, AlertDialog hides that button. So a null
                // negativeText gives a single-button dialog, and a button with a null listener
                // still dismisses on click.
                builder.setPositiveButton(dialogBuilder.params.positiveText, dialogBuilder.params.positiveListener);
                builder.setNegativeButton(dialogBuilder.params.negativeText, dialogBuilder.params.negativeListener);
                return builder.create();
            }
        };
        // The cancelable flag and both listeners are read now and handed to the fragment, which
        // owns the cancel and dismiss behaviour.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstance(factory,
                dialogBuilder.params.cancelable, dialogBuilder.params.onCancelListener, dialogBuilder.params.onDismissListener);
        if (manager == null) {
            return dialogFragment;
        }

        // COMMON_TAG is shared with showTitledDialog.
        dialogFragment.show(manager, COMMON_TAG);
        return dialogFragment;
    }

    @Deprecated
    public static DtCommonDialogFragment showConfirmDialog(FragmentManager manager,
                                                        String message,
                                                        String positiveText,
                                                        DialogInterface.OnClickListener positiveListener) {
        // Confirm dialog with no title, a single positive button, cancelable, and no cancel
        // callback.
        return showTitledDialog(manager, null, message, positiveText, positiveListener,
                null, null, true, null);
    }

    @Deprecated
    public static DtCommonDialogFragment showConfirmDialogWithSecond(FragmentManager manager,
                                                                  String message,
                                                                  String positiveText,
                                                                  DialogInterface.OnClickListener positiveListener,
                                                                  String negativeText,
                                                                  DialogInterface.OnClickListener negativeListener) {
        // Like showConfirmDialog plus a negative button.
        return showTitledDialog(manager, null, message, positiveText, positiveListener,
                negativeText, negativeListener, true, null);
    }

    @Deprecated
    public static DtCommonDialogFragment showTitledConfirmDialog(FragmentManager manager,
                                                              String title,
                                                              String message,
                                                              String positiveText,
                                                              DialogInterface.OnClickListener positiveListener) {
        // Titled variant with a single positive button.
        return showTitledDialog(manager, title, message, positiveText, positiveListener,
                null, null, true, null);
    }

    @Deprecated
    public static DtCommonDialogFragment showTitledConfirmDialogWithSecond(FragmentManager manager,
                                                                        String title,
                                                                        String message,
                                                                        String positiveText,
                                                                        DialogInterface.OnClickListener positiveListener,
                                                                        String negativeText,
                                                                        DialogInterface.OnClickListener negativeListener) {
        // Titled variant with both buttons. The dialog stays cancelable with no callback.
        return showTitledDialog(manager, title, message, positiveText, positiveListener,
                negativeText, negativeListener, true, null);
    }

    @Deprecated
    public static DtCommonDialogFragment showTitledDialog(FragmentManager manager,
                                                       String title,
                                                       String message,
                                                       String positiveText,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       String negativeText,
                                                       DialogInterface.OnClickListener negativeListener,
                                                       boolean cancelable,
                                                       DtCommonDialogFragment.CancelCallback cancelCallback) {
        // Same header as showCustomDialog, but title, message, texts and listeners are the
        // captured method arguments rather than builder params.
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), title);
                TextView messageView = headerView.findViewById(R.id.dialog_header_message);
                DtUIUtils.setStringOrHide(messageView, message);

                if (TextUtils.isEmpty(title)) {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
                } else {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
                }
                View headerSpacer = headerView.findViewById(R.id.dialog_header_spacer);
                headerSpacer.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp20);

                // The builder is created after the header here. The order does not matter, because
                // the header only joins the dialog through setCustomTitle.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
                builder.setCustomTitle(headerView);

                builder.setPositiveButton(positiveText, positiveListener);
                builder.setNegativeButton(negativeText, negativeListener);
                return builder.create();
            }
        };
        // The cancel callback goes to the fragment. Cancel and dismiss listeners are not available
        // on this path.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstanceWithCancelCallback(factory, cancelable, cancelCallback);
        if (manager == null) {
            return dialogFragment;
        }

        dialogFragment.show(manager, COMMON_TAG);
        return dialogFragment;
    }

    public static DtCommonDialogFragment showFactoryDialog(FragmentManager manager, DtCommonDialogFragment.DialogFactory factory) {
        // Defaults to cancelable with no cancel callback.
        return showFactoryDialogFull(manager, factory, true, null);
    }

    public static DtCommonDialogFragment showFactoryDialogFull(FragmentManager fragmentManager, DtCommonDialogFragment.DialogFactory factory,
                                                            boolean cancelable, DtCommonDialogFragment.CancelCallback callback) {
        // The caller's factory is passed unchanged, so its create(Context) decides the whole
        // dialog.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstanceWithCancelCallback(factory, cancelable, callback);
        // This path has no null-manager branch, so the fragment is always handed to show with
        // CUSTOM_TAG.
        dialogFragment.show(fragmentManager, CUSTOM_TAG);
        return dialogFragment;
    }

    public static DtCommonDialogFragment showImageDialog(@NonNull FragmentManager manager, @NonNull DtDialogBuilder dialogBuilder) {
        // A null builder yields null, and no fragment is created.
        if (dialogBuilder == null) {
            return null;
        }
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), dialogBuilder.params.title);
                // Unlike the text-only headers, the message colour is left as the layout sets it.
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_message), dialogBuilder.params.message);

                ImageView headerImage = headerView.findViewById(R.id.dialog_header_image);
                // The image view is made visible whether or not legacyBuilder is set. When it is
                // set, legacyBuilder loads into it.
                headerImage.setVisibility(View.VISIBLE);
                if (dialogBuilder.params.legacyBuilder != null) {
                    dialogBuilder.params.legacyBuilder.load(headerImage);
                }
                View headerSpacer = headerView.findViewById(R.id.dialog_header_spacer);
                // The image header uses the dp16 spacer instead of dp20, so the gap under the
                // header is smaller than in text-only dialogs.
                headerSpacer.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp16);

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
                builder.setCustomTitle(headerView);

                builder.setPositiveButton(dialogBuilder.params.positiveText, dialogBuilder.params.positiveListener);
                builder.setNegativeButton(dialogBuilder.params.negativeText, dialogBuilder.params.negativeListener);
                return builder.create();
            }
        };
        // Same fragment wiring as showCustomDialog. Only the tag used below differs.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstance(factory,
                dialogBuilder.params.cancelable, dialogBuilder.params.onCancelListener, dialogBuilder.params.onDismissListener);
        if (manager == null) {
            return dialogFragment;
        }

        dialogFragment.show(manager, IMAGE_TAG);
        return dialogFragment;
    }

    @Deprecated
    public static DtCommonDialogFragment showImageConfirmDialog(FragmentManager manager,
                                                             String title,
                                                             String message,
                                                             String positiveText,
                                                             DialogInterface.OnClickListener positiveListener,
                                                             HeaderImageCallback imageCallback) {
        // Image dialog with a single positive button, cancelable, and no cancel callback.
        return showImageDialogFull(manager, title, message, positiveText, positiveListener,
                null, null, true, null, imageCallback);
    }

    @Deprecated
    public static DtCommonDialogFragment showImageConfirmDialogWithSecond(FragmentManager manager,
                                                                       String title,
                                                                       String message,
                                                                       String positiveText,
                                                                       DialogInterface.OnClickListener positiveListener,
                                                                       String negativeText,
                                                                       DialogInterface.OnClickListener negativeListener,
                                                                       HeaderImageCallback imageCallback) {
        // Same as showImageConfirmDialog plus a negative button.
        return showImageDialogFull(manager, title, message, positiveText, positiveListener,
                negativeText, negativeListener, true, null, imageCallback);
    }

    @Deprecated
    public static DtCommonDialogFragment showImageDialogFull(FragmentManager manager,
                                                          String title,
                                                          String message,
                                                          String positiveText,
                                                          DialogInterface.OnClickListener positiveListener,
                                                          String negativeText,
                                                          DialogInterface.OnClickListener negativeListener,
                                                          boolean cancelable,
                                                          DtCommonDialogFragment.CancelCallback cancelCallback,
                                                          HeaderImageCallback imageCallback) {
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), title);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_message), message);

                ImageView headerImage = headerView.findViewById(R.id.dialog_header_image);
                headerImage.setVisibility(View.VISIBLE);
                // The callback receives the already visible header ImageView and fills it. When
                // the callback is null, the image view is still shown.
                if (imageCallback != null) {
                    imageCallback.apply(headerImage);
                }
                View headerSpacer = headerView.findViewById(R.id.dialog_header_spacer);
                headerSpacer.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp16);

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
                builder.setCustomTitle(headerView);

                builder.setPositiveButton(positiveText, positiveListener);
                builder.setNegativeButton(negativeText, negativeListener);
                return builder.create();
            }
        };
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstanceWithCancelCallback(factory, cancelable, cancelCallback);
        if (manager == null) {
            return dialogFragment;
        }

        dialogFragment.show(manager, IMAGE_TAG);
        return dialogFragment;
    }

    public static DtCommonDialogFragment showInputDialog(@NonNull FragmentManager manager, @NonNull DtDialogBuilder dialogBuilder) {
        // A null builder yields null, and no fragment is created.
        if (dialogBuilder == null) {
            return null;
        }
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                // The input header layout holds an EditText. No spacer height is adjusted on this
                // path.
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_input_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), dialogBuilder.params.title);
                TextView messageView = headerView.findViewById(R.id.dialog_header_message);
                DtUIUtils.setStringOrHide(messageView, dialogBuilder.params.message);

                EditText valueInput = headerView.findViewById(R.id.dialog_header_input);
                valueInput.setHint(dialogBuilder.params.inputHint);
                // setText(null) shows empty text, so a missing inputText leaves the field blank
                // with only the hint visible.
                valueInput.setText(dialogBuilder.params.inputText);

                // Place the cursor at the end of the preset text
                int valueLength = 0;
                if (dialogBuilder.params.inputText != null) {
                    valueLength = dialogBuilder.params.inputText.length();
                }
                // The cursor goes to the end of the preset text. For inputText "abc" the length is
                // 3, and the cursor lands after "c". For null it is 0. The value never exceeds the
                // field's length, because it comes from the text that was just set.
                valueInput.setSelection(valueLength);

                // params.messageColor is only applied to the field's input type when non-null.
                // Otherwise the layout's input type stays.
                if (dialogBuilder.params.messageColor != null) {
                    valueInput.setInputType(dialogBuilder.params.messageColor);
                }

                if (TextUtils.isEmpty(dialogBuilder.params.title)) {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
                } else {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
                }

                // Built through DtActionSheet.Builder but used only through the
                // AlertDialog.Builder API.
                AlertDialog.Builder builder = new DtActionSheet.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert, 0);
                builder.setCustomTitle(headerView);

                // The positive button does not use params.positiveListener. It reads the field's
                // text at click time and passes it to deprecatedInputCallback, if one is set. Text
                // typed after the dialog opens is therefore what the callback sees.
                DialogInterface.OnClickListener internalListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogBuilder.params.deprecatedInputCallback != null) {
                            dialogBuilder.params.deprecatedInputCallback.onResult(valueInput.getText().toString());
                        }
                    }
                };
                builder.setPositiveButton(dialogBuilder.params.positiveText, internalListener);
                // The negative button uses the builder's listener directly, and the typed text is
                // not reported for it.
                builder.setNegativeButton(dialogBuilder.params.negativeText, dialogBuilder.params.negativeListener);
                return builder.create();
            }
        };

        // The fragment wiring matches the other builder-based methods. INPUT_TAG below
        // distinguishes it.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstance(factory,
                dialogBuilder.params.cancelable, dialogBuilder.params.onCancelListener, dialogBuilder.params.onDismissListener);
        if (manager == null) {
            return dialogFragment;
        }

        dialogFragment.show(manager, INPUT_TAG);
        return dialogFragment;
    }

    @Deprecated
    public static DtCommonDialogFragment showInputPrompt(FragmentManager manager,
                                                      String title,
                                                      String message,
                                                      String inputHint,
                                                      String positiveText,
                                                      DtCommonDialogFragment.ValueCallback2<String> callback) {
        // No preset text and no negative button, so the prompt shows only the positive button.
        return showInputDialogFull(manager, title, message, null, inputHint,
                positiveText, null, callback, true, null);
    }

    @Deprecated
    public static DtCommonDialogFragment showInputPromptWithHint(FragmentManager manager,
                                                              String title,
                                                              String message,
                                                              String defaultText,
                                                              String inputHint,
                                                              String positiveText,
                                                              DtCommonDialogFragment.ValueCallback2<String> callback) {
        // Like showInputPrompt, but defaultText is put into the field.
        return showInputDialogFull(manager, title, message, defaultText, inputHint,
                positiveText, null, callback, true, null);
    }

    @Deprecated
    public static DtCommonDialogFragment showInputDialogFull(FragmentManager manager,
                                                          String title,
                                                          String message,
                                                          String defaultText,
                                                          String inputHint,
                                                          String positiveText,
                                                          String negativeText,
                                                          DtCommonDialogFragment.ValueCallback2<String> callback,
                                                          boolean cancelable,
                                                          DtCommonDialogFragment.CancelCallback cancelCallback) {
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_input_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), title);
                TextView messageView = headerView.findViewById(R.id.dialog_header_message);
                DtUIUtils.setStringOrHide(messageView, message);

                EditText valueInput = headerView.findViewById(R.id.dialog_header_input);
                valueInput.setHint(inputHint);
                // No cursor placement follows here, unlike showInputDialog, so the EditText keeps
                // its default selection after setText.
                valueInput.setText(defaultText);

                if (TextUtils.isEmpty(title)) {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
                } else {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
                }

                AlertDialog.Builder builder = new DtActionSheet.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert, 0);
                builder.setCustomTitle(headerView);

                DialogInterface.OnClickListener internalListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback gets the field's text as it is when the positive button is
                        // clicked.
                        callback.accept(valueInput.getText().toString());
                    }
                };
                builder.setPositiveButton(positiveText, internalListener);
                // A null listener means the negative button, when its text is non-empty, only
                // dismisses the dialog.
                builder.setNegativeButton(negativeText, null);
                return builder.create();
            }
        };

        // The cancel callback goes to the fragment, and the dialog is shown under INPUT_TAG like
        // showInputDialog.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstanceWithCancelCallback(factory, cancelable, cancelCallback);
        if (manager == null) {
            return dialogFragment;
        }

        dialogFragment.show(manager, INPUT_TAG);
        return dialogFragment;
    }

    public static DtCommonDialogFragment showListDialog(@NonNull FragmentManager manager, @NonNull DtDialogBuilder dialogBuilder) {
        // A null builder yields null, and no fragment is created.
        if (dialogBuilder == null) {
            return null;
        }
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), dialogBuilder.params.title);
                TextView messageView = headerView.findViewById(R.id.dialog_header_message);
                DtUIUtils.setStringOrHide(messageView, dialogBuilder.params.message);

                View headerSpacer = headerView.findViewById(R.id.dialog_header_spacer);
                // The same dp20 spacer as the confirm dialogs separates the header from the item
                // list.
                headerSpacer.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp20);

                if (TextUtils.isEmpty(dialogBuilder.params.title)) {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
                } else {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
                }

                // No positive or negative buttons are set on this path. The item list is the only
                // way to act besides cancelling.
                AlertDialog.Builder builder = new DtActionSheet.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert, 0);
                builder.setCustomTitle(headerView);

                // The adapter is attached only for a non-empty list. With null or no items, the
                // dialog shows just the header.
                if (dialogBuilder.params.items != null && dialogBuilder.params.items.size() > 0) {
                    ItemListAdapter adapter = new ItemListAdapter(context, dialogBuilder.params.items);
                    // For adapter items, the listener's which argument is the tapped item's
                    // position. Tapping the third item gives 2, and the dialog then dismisses.
                    builder.setAdapter(adapter, dialogBuilder.params.neutralListener);
                }

                return builder.create();
            }
        };
        // The cancelable flag and the listeners are read now, and the dialog is shown under
        // LIST_TAG.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstance(factory,
                dialogBuilder.params.cancelable, dialogBuilder.params.onCancelListener, dialogBuilder.params.onDismissListener);
        if (manager == null) {
            return dialogFragment;
        }

        dialogFragment.show(manager, LIST_TAG);
        return dialogFragment;
    }

    @Deprecated
    public static DtCommonDialogFragment showListPrompt(FragmentManager manager,
                                                     String title,
                                                     String message,
                                                     List<DtDialogItemBuilder> builderList,
                                                     DialogInterface.OnClickListener itemListener) {
        // Defaults to cancelable with no cancel callback.
        return showListDialogFull(manager, title, message, builderList, itemListener,
                true, null);
    }

    @Deprecated
    public static DtCommonDialogFragment showListDialogFull(FragmentManager manager,
                                                         String title,
                                                         String message,
                                                         List<DtDialogItemBuilder> builderList,
                                                         DialogInterface.OnClickListener itemListener,
                                                         boolean cancelable,
                                                         DtCommonDialogFragment.CancelCallback cancelCallback) {
        DtCommonDialogFragment.DialogFactory factory = new DtCommonDialogFragment.DialogFactory() {
            @Override
            public Dialog create(Context context) {
                View headerView = LayoutInflater.from(context).inflate(R.layout._ui_private_dialog_custom_header, null);
                DtUIUtils.setStringOrHide((TextView) headerView.findViewById(R.id.dialog_header_title), title);
                TextView messageView = headerView.findViewById(R.id.dialog_header_message);
                DtUIUtils.setStringOrHide(messageView, message);

                View headerSpacer = headerView.findViewById(R.id.dialog_header_spacer);
                headerSpacer.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.dp20);

                if (TextUtils.isEmpty(title)) {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level1_base_color));
                } else {
                    messageView.setTextColor(context.getColor(R.color.ui_common_level2_base_color));
                }

                AlertDialog.Builder builder = new DtActionSheet.Builder(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert, 0);
                builder.setCustomTitle(headerView);

                // As in showListDialog, a null or empty builderList leaves a header-only dialog
                // with no buttons.
                if (builderList != null && builderList.size() > 0) {
                    ItemListAdapter adapter = new ItemListAdapter(context, builderList);
                    // itemListener receives the tapped item's position as which.
                    builder.setAdapter(adapter, itemListener);
                }
                return builder.create();
            }
        };

        // The cancel callback goes to the fragment, and the dialog is shown under LIST_TAG.
        DtCommonDialogFragment dialogFragment = DtCommonDialogFragment.newInstanceWithCancelCallback(factory, cancelable, cancelCallback);
        if (manager == null) {
            return dialogFragment;
        }

        dialogFragment.show(manager, LIST_TAG);
        return dialogFragment;
    }

    @Deprecated
    public interface HeaderImageCallback {
        void apply(ImageView imageView);
    }
}
