/*
 * Shows a confirmation dialog with cancel and confirm buttons, built from a layout and tied to the
 * host activity's lifecycle. Callers use the static show, which goes through Companion.show to
 * build a new instance and display it. Confirm dismisses the dialog and then runs the onConfirm
 * callback, while cancel only dismisses. The instance observes the host lifecycle from
 * construction until the dialog is dismissed, and it dismisses the dialog itself if the host is
 * destroyed first.
 */
package com.obtaren.qwnote.saas.settings;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.dialog.QNDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.lifecycle.DefaultLifecycleObserver;
import kotlin.jvm.functions.Function0;
import androidx.lifecycle.LifecycleOwner;
import android.annotation.NonNull;
import kotlin.Unit;
public final class SettingsAccountDeactivationDialog implements DefaultLifecycleObserver {
  @NonNull
  public static final Companion Companion = new Companion(null);
  @NonNull
  private final QNDialog dialog;
  @NonNull
  private final AppCompatActivity host;

  private SettingsAccountDeactivationDialog(
      final AppCompatActivity host,
      Function0<Unit> onConfirm) {
    super();
    this.host = host;
    final QNDialog dialog = new QNDialog(host);
    View view = LayoutInflater.from(host).inflate(R.layout.dialog_minutes_settings_account_deactivation, null, false);
    // Both listeners capture the local dialog rather than the field, which is only assigned
    // further down.
    view.findViewById(R.id.minutes_settings_account_deactivation_cancel).setOnClickListener(it -> onCancelClicked$lambda$0(dialog, it));
    view.findViewById(R.id.minutes_settings_account_deactivation_confirm).setOnClickListener(it -> onConfirmClicked$lambda$1(dialog, onConfirm, it));
    dialog.setContentView(view);
    // Back presses and outside taps also dismiss, and like the buttons they reach the dismiss
    // listener set below.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    this.dialog = dialog;
    // Registered before show, so a host destroyed while the dialog is up still gets onDestroy and
    // closes it.
    host.getLifecycle().addObserver(this);
    // Every dismissal route unregisters the observer, so the host lifecycle stops referring to
    // this instance once the dialog is gone.
    this.dialog.setOnDismissListener(it -> onDialogDismissed$lambda$2(this, it));
  }

  private final void show() {
    this.dialog.show();
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    owner.getClass();
    this.dialog.dismiss();
    owner.getLifecycle().removeObserver(this);
  }

  public static void onCancelClicked$lambda$0(QNDialog $dialog, View it) {
    $dialog.dismiss();
  }

  public static void onConfirmClicked$lambda$1(
      QNDialog $dialog,
      Function0 $onConfirm,
      View it) {
    // Dismiss runs before the callback, so the dialog is already closing when onConfirm acts.
    $dialog.dismiss();
    $onConfirm.invoke();
  }

  public static void onDialogDismissed$lambda$2(
      SettingsAccountDeactivationDialog this$0,
      DialogInterface it) {
    this$0.host.getLifecycle().removeObserver(this$0);
  }

  // Synthetic constructor used by the Companion.
  public SettingsAccountDeactivationDialog(
      AppCompatActivity activity,
      Function0 onConfirm,
      DefaultConstructorMarker marker) {
    this(activity, onConfirm);
  }

  /** Static form of {@link Companion#show} for Kotlin callers. */
  public static void show(@NonNull AppCompatActivity host, @NonNull Function0<Unit> onConfirm) {
    Companion.show(host, onConfirm);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
      super();
    }

    public final void show(
        @NonNull AppCompatActivity host,
        @NonNull Function0<Unit> onConfirm) {
      host.getClass();
      onConfirm.getClass();
      // Each call builds a separate dialog and observer, and nothing stops two calls from showing
      // two dialogs.
      new SettingsAccountDeactivationDialog(host, onConfirm, null).show();
    }
  }
}
