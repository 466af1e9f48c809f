/*
 * Shows a non-cancelable alert for the seat-unavailable forms of a SeatGuidanceUiState and keeps
 * it in step with that state. showState is the entry point. It stores the state and shows an
 * optional notice toast. For CHECKING or HIDDEN it then dismisses the alert. For any other form it
 * builds the title, the styled message and two actions, and either updates the open alert in place
 * or builds a new one. Buttons pass user choices back through the four constructor callbacks.
 * Copying the administration link re-renders from the stored uiState, and close dismisses whatever
 * alert is held.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast;

import java.util.Iterator;
import java.util.List;

import kotlin.Result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultFailureKt;
import unnamed.ToastHelper;
import unnamed.Unreachable;
import unnamed.Unreachable2;
import kotlin.Unit;

@SourceDebugExtension("SMAP\nSeatGuidanceAlertHost.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SeatGuidanceAlertHost.kt\ncn/dalrinia/mobile/android/biz/workspace/SeatGuidanceAlertHost\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,210:1\n1#2:211\n1855#3,2:212\n*S KotlinDebug\n*F\n+ 1 SeatGuidanceAlertHost.kt\ncn/dalrinia/mobile/android/biz/workspace/SeatGuidanceAlertHost\n*L\n56#1:212,2\n*E\n")
public final class SeatGuidanceAlertHost implements AutoCloseable {
    @NonNull
    public final Context context;
    @NonNull
    public final View hostView;
    @NonNull
    public final Function0<Unit> onRequestSeat;
    @NonNull
    public final Function0<Unit> onSwitchToPersonal;
    @NonNull
    public final Function0<Unit> onSignOut;
    @NonNull
    public final Function0<Unit> onRecheck;
    /**
     * The last state passed to showState, which starts as hidden. copyToClipboard re-renders from
     * this field, so it has to be current before any button can fire.
     */
    @NonNull
    public SeatGuidanceUiState uiState;
    /**
     * The alert currently held, or null when there is none. showState reuses it only while
     * isShowing() is true. close, a hiding state and the sign-out action all clear it.
     */
    @Nullable
    public QWAlertView alertView;

    /**
     * Each getClass() call throws NullPointerException on a null argument, so no callback can be
     * null later. uiState starts hidden, and no alert exists until the first showState.
     */
    public SeatGuidanceAlertHost(@NonNull Context context, @NonNull View hostView, @NonNull Function0<Unit> onRequestSeat, @NonNull Function0<Unit> onSwitchToPersonal, @NonNull Function0<Unit> onSignOut, @NonNull Function0<Unit> onRecheck) {
        context.getClass();
        hostView.getClass();
        onRequestSeat.getClass();
        onSwitchToPersonal.getClass();
        onSignOut.getClass();
        onRecheck.getClass();
        this.context = context;
        this.hostView = hostView;
        this.onRequestSeat = onRequestSeat;
        this.onSwitchToPersonal = onSwitchToPersonal;
        this.onSignOut = onSignOut;
        this.onRecheck = onRecheck;
        this.uiState = SeatGuidanceUiState.hidden();
    }

    /**
     * Static forwarders that let code holding an instance call copyToClipboard, read onSignOut or
     * replace alertView, without adding any logic of their own.
     */
    public static final void access$copyToClipboard(SeatGuidanceAlertHost $this, String link) {
        $this.copyToClipboard(link);
    }

    public static final Function0 access$getOnSignOut$p(SeatGuidanceAlertHost $this) {
        return $this.onSignOut;
    }

    public static final void access$setAlertView$p(SeatGuidanceAlertHost $this, QWAlertView alertView) {
        $this.alertView = alertView;
    }

    /**
     * Dismisses any held alert and drops the reference. A second call finds null and does nothing
     * more.
     */
    @Override
    public void close() {
        QWAlertView current = this.alertView;
        if (current != null) {
            current.dismiss();
        }
        this.alertView = null;
    }

    /**
     * Returns two actions: a primary that depends on the form, then a secondary that is either
     * switch-to-personal or sign-out. The form must not be CHECKING or HIDDEN, which showState
     * makes sure of; those forms reach Unreachable2.fail and return null.
     */
    public final List<QWAlertAction> buildActions(SeatGuidanceUiState state) {
        QWAlertAction secondary;
        // Any operation in progress disables the buttons that would otherwise be enabled. Example:
        // form MEMBER_MAY_REQUEST with switchingToPersonal true gives loading true. Both
        // request-seat and switch-to-personal are then disabled until a later state clears the
        // flag.
        boolean loading = (state.form == SeatGuidanceUiState.Form.MEMBER_REQUESTING) || state.switchingToPersonal || state.rechecking;
        QWAlertAction primary;
        switch (state.form) {
            case MEMBER_MAY_REQUEST:
                CharSequence requestText = this.context.getText(R.string.login_seat_request);
                primary = QWAlertAction.createPrimary(
                        "request-seat",
                        requestText,
                        !loading,
                        QWAlertAction.DismissBehavior.KEEP_OPEN,
                        new InvokeCallbackAction(this.onRequestSeat)
                );
                break;
            // While a request is in progress, the button shows progress text, is always disabled
            // and carries a shared no-op action.
            case MEMBER_REQUESTING:
                CharSequence requestingText = this.context.getText(R.string.login_seat_requesting);
                RequestingNoOpAction requestingAction = RequestingNoOpAction.INSTANCE;
                primary = QWAlertAction.createPrimary(
                        "request-seat", requestingText, false, QWAlertAction.DismissBehavior.KEEP_OPEN, (Runnable) requestingAction
                );
                break;
            case MEMBER_AWAITING_APPROVAL:
                // A recheck in progress swaps the recheck button for a disabled no-op. Otherwise
                // recheck is enabled unless another operation is loading.
                if (state.rechecking) {
                    CharSequence recheckingText = this.context.getText(R.string.login_seat_rechecking);
                    RecheckingNoOpAction recheckingAction = RecheckingNoOpAction.INSTANCE;
                    primary = QWAlertAction.createPrimary("recheck", recheckingText, false, QWAlertAction.DismissBehavior.KEEP_OPEN, (Runnable) recheckingAction);
                } else {
                    CharSequence recheckText = this.context.getText(R.string.login_seat_recheck);
                    primary = QWAlertAction.createPrimary(
                        "recheck",
                        recheckText,
                        !loading,
                        QWAlertAction.DismissBehavior.KEEP_OPEN,
                        new InvokeCallbackAction(this.onRecheck)
                    );
                }
                break;
            case ADMINISTRATOR_MUST_ASSIGN:
                CharSequence copyLinkText = this.context.getText(R.string.login_seat_copy_admin_link_short);
                String administrationUrl = state.administrationUrl;
                // Copy is enabled only when a non-blank administration URL exists and nothing is
                // loading. KEEP_OPEN leaves the alert up, so the toast and the re-render in
                // copyToClipboard happen over it.
                boolean copyEnabled = administrationUrl != null && !kotlin.text.StringsKt.isBlank(administrationUrl) && !loading;
                primary = QWAlertAction.createPrimary(
                        "copy-admin-link",
                        copyLinkText,
                        copyEnabled,
                        QWAlertAction.DismissBehavior.KEEP_OPEN,
                        (Runnable)
                                (new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Reads administrationUrl from the state captured when the
                                        // actions were built, not from the current uiState.
                                        SeatGuidanceAlertHost.this.copyToClipboard(
                                                state.administrationUrl);
                                    }
                                })
                );
                break;
            case CHECKING:
            case HIDDEN:
                Unreachable2.fail();
                return null;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }

        if (state.maySwitchToPersonal) {
            CharSequence switchText = this.context.getText(R.string.login_seat_change_to_personal);
            secondary = QWAlertAction.createSecondary(
                    "switch-to-personal",
                    switchText,
                    !loading,
                    QWAlertAction.DismissBehavior.KEEP_OPEN,
                    new InvokeCallbackAction(this.onSwitchToPersonal)
            );
        } else {
            // Sign-out uses DISMISS, so the alert closes itself. alertView is cleared first so
            // that a later showState or close does not act on the dismissed view, and only then
            // does onSignOut run.
            CharSequence signOutText = this.context.getText(R.string.login_seat_logout);
            secondary = QWAlertAction.createSecondary(
                    "sign-out",
                    signOutText,
                    !loading,
                    QWAlertAction.DismissBehavior.DISMISS,
                    new Runnable() {
                        @Override
                        public final void run() {
                            SeatGuidanceAlertHost.this.alertView = null;
                            SeatGuidanceAlertHost.this.onSignOut.invoke();
                        }
                    }
            );
        }

        // The primary comes first and the secondary second; the alert adds them in this order to
        // its stacked layout.
        return kotlin.collections.CollectionsKt.listOf(new QWAlertAction[]{primary, secondary});
    }

    /**
     * Copies the link as plain text, with the short copy-link string as the clip label, and
     * reports the outcome by toast. A null or blank link, or no ClipboardManager from
     * getSystemService, counts as failure without touching the clipboard. Any Throwable from
     * setPrimaryClip is caught, wrapped as a Result failure and also counted as failure.
     */
    public final void copyToClipboard(String link) {
        Object service = this.context.getSystemService("clipboard");
        ClipboardManager manager = service instanceof ClipboardManager ? (ClipboardManager) service : null;
        boolean copied;
        if (link != null
            && !kotlin.text.StringsKt.isBlank(link)
            && manager != null) {
            Object result;
            try {
                manager.setPrimaryClip(ClipData.newPlainText(this.context.getText(R.string.login_seat_copy_admin_link_short), link));
                result = Unit.INSTANCE;
            } catch (Throwable error) {
                result = kotlin.ResultKt.createFailure(error);
            }
            copied = !(result instanceof Result.Failure);
        } else {
            copied = false;
        }

        CharSequence text = this.context.getText(
                copied ? R.string.login_seat_link_copied : R.string.login_seat_copy_failed
        );
        text.getClass();
        this.showToast(text, copied ? QWToast.Type.SUCCESS : QWToast.Type.ERROR);
        // Re-renders the stored state with no notice; while the alert is still showing, this
        // updates it in place.
        this.showState(this.uiState, null);
    }

    /**
     * Builds the message as a prefix, then the organization name in bold and the primary text
     * color, then a suffix chosen per form by SeatGuidanceSuffixes. The administrator form picks
     * the administrator prefix, and every other form uses the member prefix.
     */
    public final CharSequence buildMessage(SeatGuidanceUiState state) {
        int prefixRes;
        if (state.form == SeatGuidanceUiState.Form.ADMINISTRATOR_MUST_ASSIGN) {
            prefixRes = R.string.login_seat_unavailable_administrator_message_prefix;
        } else {
            prefixRes = R.string.login_seat_unavailable_member_message_prefix;
        }
        SpannableStringBuilder message = new SpannableStringBuilder(this.context.getText(prefixRes));
        String organizationName = state.organizationName;
        // Throws NullPointerException if organizationName is null. A blank name is left out with
        // no spans, so the prefix runs straight into the suffix.
        organizationName.getClass();
        if (!kotlin.text.StringsKt.isBlank(organizationName)) {
            // The spans cover only the appended name. With a 10-character prefix and a 6-character
            // name, both spans run over [10, 16). EXCLUSIVE_EXCLUSIVE keeps the suffix appended
            // next from picking them up.
            int start = message.length();
            message.append(state.organizationName);
            message.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    start,
                    message.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            message.setSpan(
                    new ForegroundColorSpan(this.context.getColor(R.color.qw_text_primary)),
                    start,
                    message.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        CharSequence suffix = this.context.getText(
                SeatGuidanceSuffixes.DEFAULT.suffixFor(state.form)
        );
        message.append(suffix);
        return (CharSequence) message;
    }

    public final void showState(@NonNull SeatGuidanceUiState state, @Nullable SeatGuidanceStateHolder.Notice notice) {
        state.getClass();
        // The state is stored before anything is shown, so a callback that re-renders, such as
        // copyToClipboard, sees it.
        this.uiState = state;
        // The notice toast is shown even when the new state hides the alert.
        if (notice != null) {
            this.showNotice(notice);
        }

        if (state.form == SeatGuidanceUiState.Form.CHECKING || state.form == SeatGuidanceUiState.Form.HIDDEN) {
            QWAlertView current = this.alertView;
            if (current != null) {
                current.dismiss();
            }
            this.alertView = null;
        } else {
            CharSequence title =
                    this.context.getText(this.titleFor(state.form));
            title.getClass();
            CharSequence message = this.buildMessage(state);
            List actions = this.buildActions(state);
            QWAlertView current = this.alertView;
            // An alert that exists but is no longer showing is not reused; a freshly built one
            // replaces the reference.
            if (current != null && current.isShowing()) {
                current.update(title, message, actions);
            } else {
                QWAlertView.Builder builder = new QWAlertView.Builder(this.context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setActionLayout(QWAlertView.ActionLayout.STACKED);
                // The alert is not cancelable, so closing it is left to an action with DISMISS
                // behavior, to close, or to a hiding state.
                builder.setCancelable(false);
                Iterator iterator = actions.iterator();

                while (iterator.hasNext()) {
                    builder.addAction((QWAlertAction) iterator.next());
                }

                QWAlertView view = builder.build();
                view.show();
                this.alertView = view;
            }
        }
    }

    /**
     * Maps each notice to a toast with no type styling. SWITCHED_TO_PERSONAL returns without
     * showing anything.
     */
    public final void showNotice(SeatGuidanceStateHolder.Notice notice) {
        int res;
        switch (notice) {
            case SUBMITTED:
                res = R.string.login_seat_request_submitted;
                break;
            case SWITCH_FAILED:
                res = R.string.login_seat_switch_personal_failed;
                break;
            case FAILED:
                res = R.string.login_seat_request_failed;
                break;
            case MEMBER_STATE_CHANGED:
                res = R.string.login_seat_member_state_changed;
                break;
            case SWITCHED_TO_PERSONAL:
                return;
            default:
                Unreachable.noWhenBranchMatched();
                return;
        }

        CharSequence message = this.context.getText(res);
        message.getClass();
        this.showToast(message, QWToast.Type.NONE);
    }

    /**
     * Builds a toast anchored to hostView and hands it, with its type, to ToastHelper.
     */
    public final void showToast(CharSequence message, QWToast.Type type) {
        QWToast.Builder toast = new QWToast.Builder(this.hostView, message);
        ToastHelper.show(toast, type, toast);
    }

    /**
     * The administrator form gets the administrator title, and the three member forms share the
     * member title. CHECKING and HIDDEN map to a generic title, although showState never asks for
     * them.
     */
    public final int titleFor(SeatGuidanceUiState.Form form) {
        switch (form) {
            case ADMINISTRATOR_MUST_ASSIGN:
                return R.string.login_seat_unavailable_administrator_title;
            case MEMBER_MAY_REQUEST:
            case MEMBER_REQUESTING:
            case MEMBER_AWAITING_APPROVAL:
                return R.string.login_seat_unavailable_member_title;
            case CHECKING:
            case HIDDEN:
                return R.string.login_seat_unavailable_title;
            default:
                Unreachable.noWhenBranchMatched();
                return 0;
        }
    }

}
