/*
 * Lets the user pick a workspace identity and answer seat prompts by rendering each state
 * published by WorkspaceSelectionController and passing taps back to it. When attached, the view
 * subscribes to the controller and render stores every new state in uiState before it toggles the
 * loading, selection or terminal section. The selection list has two levels: organizations, and
 * the members of one organization whose identityId is kept in longTermOffset. The seat stage
 * carried in state.alert drives a single modal alert tracked by alertView and alertStage, whose
 * buttons call back into the controller or copy an administration link to the clipboard.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast;
import cn.dalrinia.mobile.android.base.designsystem.icon.QWIconButton;
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentityKind;
import cn.dalrinia.mobile.android.base.session.WorkspaceSelectionStage;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import android.annotation.NonNull;
import unnamed.IdentityTag;
import unnamed.WorkspaceSelection;
import unnamed.ToastHelper;
import android.annotation.Nullable;

/**
 * Screen for choosing a workspace and member identity and for handling seat prompts.
 *
 * <p>This class renders the state it receives and delegates user actions to the
 * {@link WorkspaceSelectionController}.
 */
public final class WorkspaceSelectionView extends FrameLayout {

  /**
   * Takes every user action and is also the source of states through observe.
   */
  public final WorkspaceSelectionController presenter;
  /**
   * Random for each view instance and reported on every attach, so repeated attaches of the same
   * view send the same token.
   */
  public final long viewToken = new Random().nextLong();

  public final View loadingView;
  public final View contentView;
  public final View terminalView;
  public final View bottomToolbar;
  public final ScrollView cardScroll;
  public final LinearLayout cardList;
  public final TextView submitErrorText;
  public final TextView terminalMessage;
  public final QWPrimaryButton primaryButton;
  public final QWPrimaryButton retryButton;

  /**
   * Non-null only between attach and detach, which keeps onAttachedToWindow from adding a second
   * observer.
   */
  public WorkspaceSelectionController.Subscription stateSubscription;
  /**
   * The last state given to render; null until the first one arrives, and read later by the click,
   * back and alert handlers.
   */
  public WorkspaceSelectionUiState uiState;
  /**
   * identityId of the organization whose member list is open; null means the organization list is
   * shown. applyChoice sets it, and onBackPressed or renderSelection clears it.
   */
  public String longTermOffset;
  /**
   * alertView and alertStage are set together in showAlert and cleared together in dismissAlert,
   * so at most one alert is tracked.
   */
  public QWAlertView alertView;
  public WorkspaceSelectionStage alertStage;

  /**
   * @param context host context, never {@code null}
   * @param presenter receives user actions and publishes the UI state
   * @param onRelogin invoked when the user asks to sign in again
   */
  public WorkspaceSelectionView(
      @NonNull Context context,
      @NonNull WorkspaceSelectionController presenter,
      @NonNull Runnable onRelogin) {
    super(context);
    this.presenter = presenter;
    // Inflating with attachToRoot true makes this view the parent, so the findViewById lookups
    // below find the children; it must come before them.
    LayoutInflater.from(context).inflate(R.layout.view_workspace_selection, this, true);

    loadingView = findViewById(R.id.workspace_loading);
    contentView = findViewById(R.id.workspace_selection_content);
    terminalView = findViewById(R.id.workspace_terminal);
    bottomToolbar = findViewById(R.id.workspace_bottom_toolbar);
    cardScroll = findViewById(R.id.workspace_card_scroll);
    cardList = findViewById(R.id.workspace_card_list);
    submitErrorText = findViewById(R.id.workspace_submit_error);
    terminalMessage = findViewById(R.id.workspace_terminal_message);
    primaryButton = findViewById(R.id.workspace_primary_action);
    // Clicks go through submitSelection, so its busy and selection guards run before the
    // controller is asked to submit.
    primaryButton.setOnClickListener(v -> submitSelection());

    QWIconButton backButton = findViewById(R.id.workspace_member_back);
    backButton.setIcon(QWIconButton.Icon.BACK);
    // The boolean result is ignored here; on the organization level the tap simply does nothing.
    backButton.setOnClickListener(
        v -> { onBackPressed(); });

    retryButton = findViewById(R.id.workspace_retry);
    retryButton.setText(R.string.login_workspace_retry);
    // Enabled only while a terminal message is shown; the loading and selection paths disable it
    // again.
    retryButton.setOnClickListener(v -> presenter.retry());

    findViewById(R.id.workspace_relogin).setOnClickListener(v -> onRelogin.run());
  }

  /**
   * uiState is updated before the switch, so even phases that reach the default branch change what
   * later clicks read. Non-selection phases dismiss any open alert, while selection phases bring
   * the alert in line with state.alert after the list is drawn.
   */
  public final void render(@NonNull WorkspaceSelectionUiState state) {
    uiState = state;
    switch (state.phase) {
      case LOADING:
        retryButton.setEnabled(false);
        showVisibleSection(loadingView);
        dismissAlert();
        break;
      case RECOVERABLE_LOAD_FAILURE:
        showMessage(R.string.login_workspace_load_failed);
        dismissAlert();
        break;
      case EMPTY:
        showMessage(R.string.login_workspace_empty);
        dismissAlert();
        break;
      case SELECTING:
      case SUBMITTING:
      case RECOVERABLE_SUBMIT_FAILURE:
        renderSelection(state);
        applySelectionStage(state.alert);
        break;
      default:
        break;
    }
  }

  /**
   * Exactly one of the three sections becomes visible, and the bottom toolbar follows the
   * selection content; a view that matches none of them hides all three.
   */
  public final void showVisibleSection(@NonNull View target) {
    boolean selection = target == contentView;
    loadingView.setVisibility(target == loadingView ? VISIBLE : GONE);
    contentView.setVisibility(selection ? VISIBLE : GONE);
    bottomToolbar.setVisibility(selection ? VISIBLE : GONE);
    terminalView.setVisibility(target == terminalView ? VISIBLE : GONE);
  }

  /**
   * Terminal state: the message is shown with retry enabled so the user can reload.
   */
  public final void showMessage(int messageRes) {
    retryButton.setEnabled(true);
    showVisibleSection(terminalView);
    terminalMessage.setText(messageRes);
  }

  /**
   * Rebuilds every row from scratch on each call. With no organization open it lists
   * organizations; otherwise it lists the open organization's members. If the open organization is
   * no longer in the state, findSelectedItem returns null and longTermOffset is reset, so the view
   * falls back to the organization list.
   */
  public final void renderSelection(@NonNull WorkspaceSelectionUiState state) {
    retryButton.setEnabled(false);
    showVisibleSection(contentView);
    cardList.removeAllViews();
    boolean submitting = state.phase == WorkspaceSelectionUiState.Phase.SUBMITTING;
    List<WorkspaceChoice> choices = state.choices;
    IdentityTag selected = findSelectedItem();
    if (selected == null) {
      longTermOffset = null;
    }

    TextView title = findViewById(R.id.workspace_title);
    title.setText(selected == null ? R.string.login_workspace_title : R.string.workspace_member_title);
    findViewById(R.id.workspace_brand).setVisibility(selected == null ? VISIBLE : GONE);
    findViewById(R.id.workspace_member_back).setVisibility(selected == null ? GONE : VISIBLE);

    if (selected == null) {
      for (IdentityTag item : state.organizations) {
        WorkspaceChoice choice = findChoice(choices, item.selectedMemberId);
        // An organization with more than one member acts as a drill-in row. For example,
        // memberCount 3 shows the member-count subtitle, is never marked as picked, and tapping it
        // opens the member list. memberCount 1 shows the personal or enterprise label by kind, is
        // marked when selectable, and tapping it selects its member directly.
        boolean enterprise = item.memberCount > 1L;
        String subtitle =
            enterprise
                ? getContext().getString(R.string.workspace_member_count, item.memberCount)
                : getContext()
                    .getString(
                        item.kind == WorkspaceIdentityKind.PERSONAL
                            ? R.string.login_workspace_personal
                            : R.string.login_workspace_enterprise);
        WorkspaceSelectionTextRow row = new WorkspaceSelectionTextRow(getContext());
        // The fifth argument is false while submitting; otherwise it is true for drill-in rows,
        // and for single-member rows only when a matching choice exists and is selectable.
        row.bind(
            item.displayName,
            subtitle,
            !enterprise && item.selectable,
            enterprise,
            !submitting && (enterprise || choice != null && choice.selectable),
            () -> applyChoice(this, enterprise, item));
        cardList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    } else {
      // ordinal counts positions in memberIds, including skipped ones, because it increases before
      // the null check. If the second member has no choice, the third one shown still gets ordinal
      // 3.
      int ordinal = 0;
      for (String memberId : selected.memberIds) {
        ordinal++;
        WorkspaceChoice choice = findChoice(choices, memberId);
        if (choice == null) {
          continue;
        }
        WorkspaceChoice.SeatStatus status = choice.seatStatus;
        // Three-valued: null when seats do not apply, true when ASSIGNED, false for any other
        // status.
        Boolean assigned =
            status == WorkspaceChoice.SeatStatus.NOT_APPLICABLE
                ? null
                : status == WorkspaceChoice.SeatStatus.ASSIGNED;
        WorkspaceSelectionTextRow row = new WorkspaceSelectionTextRow(getContext());
        row.bind(
            WorkspaceMemberText.displayName(
                getContext(), choice.memberDisplayName, ordinal),
            WorkspaceMemberText.buildSubtitle(
                getContext(),
                assigned,
                choice.hasPendingSeatRequest,
                choice.requiresReauth,
                choice.isSuperAdministrator,
                choice.administrator,
                choice.current),
            memberId.equals(selected.selectedMemberId),
            false,
            choice.selectable && !submitting,
            () -> presenter.selectIdentity(memberId));
        cardList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }

    updateListHeight();
    submitErrorText.setVisibility(
        state.phase == WorkspaceSelectionUiState.Phase.RECOVERABLE_SUBMIT_FAILURE ? VISIBLE : GONE);
    // The submitting state is shown only through the button text; setLoading below is always given
    // false.
    primaryButton.setText(submitting ? R.string.login_workspace_submitting : R.string.login_workspace_start);
    // On the organization level the button is enabled if any organization is selectable. With an
    // organization open, only that organization counts: if it is not selectable the button stays
    // disabled even when others are.
    boolean enabled = false;
    for (IdentityTag item : state.organizations) {
      if (selected != null && !item.identityId.equals(selected.identityId)) {
        continue;
      }
      if (item.selectable) {
        enabled = true;
        break;
      }
    }
    primaryButton.setEnabled(enabled && !submitting);
    primaryButton.setLoading(false);
  }

  /**
   * Ignored when no state has arrived yet or the state reports busy. With an organization open,
   * submission is blocked if that organization vanished or is not selectable. On the organization
   * level the enabled state of the button is the only gate.
   */
  public final void submitSelection() {
    if (uiState == null || uiState.isBusy()) {
      return;
    }
    IdentityTag selected = findSelectedItem();
    if (longTermOffset != null && (selected == null || !selected.selectable)) {
      return;
    }
    presenter.submit();
  }

  @Nullable
  public final WorkspaceChoice findChoice(
      List<WorkspaceChoice> choices, String memberId) {
    // Organizations without a selected member pass null here and get no choice, which disables
    // their single-member row.
    if (memberId == null) {
      return null;
    }
    for (WorkspaceChoice choice : choices) {
      // The member id is matched against each choice's identityId; the first match wins, and null
      // is returned when none matches.
      if (memberId.equals(choice.identityId)) {
        return choice;
      }
    }
    return null;
  }

  /**
   * A zero height with weight 1 makes the scroll view fill the space left in its parent. The cast
   * requires that its layout params are LinearLayout.LayoutParams.
   */
  public final void updateListHeight() {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardScroll.getLayoutParams();
    params.height = 0;
    params.weight = 1f;
    cardScroll.setLayoutParams(params);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Sent on every attach, even when a subscription is already open.
    presenter.notifyPageVisible(viewToken);
    if (stateSubscription == null) {
      // Each published state is handed straight to render.
      stateSubscription = presenter.observe(state -> { render(state); });
    }
  }

  @Override
  public void onDetachedFromWindow() {
    // Closing and clearing the subscription lets the next attach subscribe again instead of
    // keeping a stale observer.
    if (stateSubscription != null) {
      stateSubscription.close();
    }
    stateSubscription = null;
    super.onDetachedFromWindow();
  }

  /**
   * @return {@code false} when no member detail is active
   */
  public boolean onBackPressed() {
    // Returns false on the organization level so the caller can handle back itself. While busy,
    // back is consumed but the member list stays open. Otherwise the view returns to the
    // organization list, redraws from the cached state and scrolls to the top.
    if (longTermOffset == null) {
      return false;
    }
    if (uiState != null && uiState.isBusy()) {
      return true;
    }
    longTermOffset = null;
    if (uiState != null) {
      renderSelection(uiState);
    }
    cardScroll.scrollTo(0, 0);
    return true;
  }

  /**
   * actionPressed is the drill-in flag computed in renderSelection, so only multi-member rows open
   * a member list. Any organization with a selected member also has that member selected at once.
   * The view redraws from the cached state instead of waiting for the next published state, then
   * scrolls to the top.
   */
  public static void applyChoice(
      WorkspaceSelectionView view, boolean actionPressed, IdentityTag item) {
    if (actionPressed) {
      view.longTermOffset = item.identityId;
    }
    if (item.selectedMemberId != null) {
      view.presenter.selectIdentity(item.selectedMemberId);
    }
    if (view.uiState != null) {
      view.renderSelection(view.uiState);
    }
    view.cardScroll.scrollTo(0, 0);
  }

  @Nullable
  public final IdentityTag findSelectedItem() {
    // Linear search by identityId; null when no organization is open, no state exists, or the id
    // is no longer present.
    if (uiState == null || longTermOffset == null) {
      return null;
    }
    for (IdentityTag item : uiState.organizations) {
      if (longTermOffset.equals(item.identityId)) {
        return item;
      }
    }
    return null;
  }

  public final void applySelectionStage(@Nullable WorkspaceSelection seat) {
    WorkspaceSelectionStage stage = seat == null ? null : seat.stage;
    // A null alert, a null stage or a stage outside isActionableStage removes any open alert.
    if (stage == null || !isActionableStage(stage)) {
      dismissAlert();
      return;
    }
    // A switch in progress is shown as the busy awaiting-approval prompt.
    if (stage == WorkspaceSelectionStage.SWITCHING) {
      showAlert(seat, WorkspaceSelectionStage.MEMBER_AWAITING_APPROVAL, true);
      return;
    }
    showAlert(seat, stage, false);
  }

  public final void showAlert(
      @NonNull WorkspaceSelection seat,
      @NonNull WorkspaceSelectionStage stage,
      boolean forceBusy) {
    // The buttons are disabled when the caller forces it, when the stage is itself a busy stage,
    // or while the state reports a seat command in flight.
    boolean busy =
        forceBusy
            || isBusyStage(stage)
            || (uiState != null && uiState.seatCommandInFlight);
    String title = getContext().getString(getSeatTitle(stage));
    CharSequence message = buildStageMessage(stage, seat.displayName);
    String canonicalAction = getContext().getString(getSeatActionLabel(stage));
    String pendingAction = busy ? getContext().getString(getSeatStatusText(stage)) : null;
    // While busy, the primary button shows the progress text of the stage instead of its action
    // label.
    String primaryLabel = busy && pendingAction != null ? pendingAction : canonicalAction;
    // Decides both whether a primary tap keeps the alert open and whether the buttons are stacked
    // or placed side by side.
    boolean keepOpenOnFailure = stage != WorkspaceSelectionStage.SWITCH_CONFIRMATION;
    List<QWAlertAction> actions =
        Arrays.asList(
            QWAlertAction.createPrimary(
                "primary",
                primaryLabel,
                !busy,
                keepOpenOnFailure
                    ? QWAlertAction.DismissBehavior.KEEP_OPEN
                    : QWAlertAction.DismissBehavior.DISMISS,
                () -> runStageAction(stage, seat)),
            QWAlertAction.createSecondary(
                "cancel",
                getContext().getString(R.string.common_cancel),
                !busy,
                QWAlertAction.DismissBehavior.DISMISS,
                () -> dismissAndCancel()));
    // Same stage with an open alert: its content is updated in place rather than rebuilt. Going
    // from MEMBER_MAY_REQUEST to REQUESTING changes the stage, so the old alert is dismissed and a
    // new one is built.
    if (alertView != null && alertStage == stage) {
      alertView.update(title, message, actions);
      return;
    }
    // The previous alert is dismissed first so that alertView only ever refers to the alert on
    // screen.
    dismissAlert();
    alertStage = stage;
    QWAlertView.Builder builder = new QWAlertView.Builder(getContext());
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setActionLayout(
        keepOpenOnFailure
            ? QWAlertView.ActionLayout.STACKED
            : QWAlertView.ActionLayout.HORIZONTAL);
    // The alert is not cancelable, yet a cancel still routes through dismissAndCancel so the
    // controller hears about it.
    builder.setCancelable(false);
    builder.setOnCancel(() -> dismissAndCancel());
    // Actions are added in list order: primary first, then cancel.
    builder.addAction(actions.get(0));
    builder.addAction(actions.get(1));
    QWAlertView alert = builder.build();
    alert.show();
    alertView = alert;
  }

  public final void runStageAction(
      @NonNull WorkspaceSelectionStage stage, @NonNull WorkspaceSelection seat) {
    // The stage is the one shown in the alert, so a SWITCHING state, shown as
    // MEMBER_AWAITING_APPROVAL, leads to a recheck. Stages not listed do nothing.
    switch (stage) {
      case REQUESTING:
      case MEMBER_MAY_REQUEST:
        presenter.requestSeat();
        break;
      case RECHECKING:
      case MEMBER_AWAITING_APPROVAL:
      case SWITCHING:
        presenter.recheckSeat();
        break;
      case ADMINISTRATOR_MUST_ASSIGN:
        requestCopyLink(seat);
        break;
      default:
        break;
    }
  }

  public final void requestCopyLink(@NonNull WorkspaceSelection seat) {
    // The controller supplies the link through the callback; a null link is reported as a failure.
    presenter.copyAdministrationLink(url -> handleSeatLinkCopy(this, url));
  }

  /**
   * A null link or a failed clipboard write shows the error toast; otherwise the success toast is
   * shown. Afterwards the alert is reapplied from the current state, so labels and busy flags
   * match the latest state.
   */
  public static void handleSeatLinkCopy(WorkspaceSelectionView view, String url) {
    boolean copied = url != null && view.copyToClipboard(url);
    if (copied) {
      QWToast.Builder toast =
          new QWToast.Builder(
              view, view.getContext().getText(R.string.login_seat_link_copied));
      ToastHelper.show(toast, QWToast.Type.SUCCESS, toast);
    } else {
      QWToast.Builder toast =
          new QWToast.Builder(
              view, view.getContext().getText(R.string.settings_workspace_seat_action_failed));
      ToastHelper.show(toast, QWToast.Type.ERROR, toast);
    }
    view.applySelectionStage(view.uiState == null ? null : view.uiState.alert);
  }

  public final boolean copyToClipboard(@NonNull String url) {
    ClipboardManager clipboard =
        (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    // With no clipboard service the copy counts as failed, which leads to the error toast.
    if (clipboard == null) {
      return false;
    }
    // Any exception from setPrimaryClip is turned into a false result instead of reaching the
    // caller.
    try {
      clipboard.setPrimaryClip(
          ClipData.newPlainText(getContext().getText(R.string.settings_workspace_seat_admin_copy_action), url));
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  /**
   * Clearing alertStage too means the next showAlert builds a new alert instead of updating a
   * dismissed one.
   */
  public final void dismissAlert() {
    if (alertView != null) {
      alertView.dismiss();
      alertView = null;
      alertStage = null;
    }
  }

  /**
   * Closes the alert locally before telling the controller, both from the cancel button and from
   * the cancel callback.
   */
  public final void dismissAndCancel() {
    dismissAlert();
    presenter.dismissSeat();
  }

  /**
   * Stages where a seat command is running; their alert buttons are disabled.
   */
  public final boolean isBusyStage(@NonNull WorkspaceSelectionStage stage) {
    return stage == WorkspaceSelectionStage.REQUESTING
        || stage == WorkspaceSelectionStage.RECHECKING
        || stage == WorkspaceSelectionStage.SWITCHING;
  }

  /**
   * Only these stages produce an alert; applySelectionStage dismisses the alert for any other
   * stage.
   */
  public final boolean isActionableStage(@NonNull WorkspaceSelectionStage stage) {
    switch (stage) {
      case MEMBER_MAY_REQUEST:
      case REQUESTING:
      case MEMBER_AWAITING_APPROVAL:
      case RECHECKING:
      case SWITCHING:
      case ADMINISTRATOR_MUST_ASSIGN:
        return true;
      default:
        return false;
    }
  }

  /**
   * Only ADMINISTRATOR_MUST_ASSIGN gets the administrator title; every other stage uses the
   * request title.
   */
  public final int getSeatTitle(@NonNull WorkspaceSelectionStage stage) {
    switch (stage) {
      case MEMBER_MAY_REQUEST:
      case REQUESTING:
      case MEMBER_AWAITING_APPROVAL:
      case RECHECKING:
      case SWITCHING:
        return R.string.settings_workspace_seat_request_title;
      case ADMINISTRATOR_MUST_ASSIGN:
        return R.string.settings_workspace_seat_admin_title;
      default:
        return R.string.settings_workspace_seat_request_title;
    }
  }

  @NonNull
  public final CharSequence buildStageMessage(
      @NonNull WorkspaceSelectionStage stage, @Nullable String workspaceName) {
    // The template is formatted with U+FFFC as a placeholder, which is then replaced by the name
    // and styled bold in the primary text color. For example, a placeholder at index 10 with the
    // name "Acme" gives spans from 10 to 14. A null name becomes empty and gets no spans. If the
    // template has no placeholder, the text is returned without the name.
    String name = workspaceName == null ? "" : workspaceName;
    int template = getSeatMessageRes(stage);
    SpannableStringBuilder builder =
        new SpannableStringBuilder(getContext().getString(template, "\uFFFC"));
    int index = builder.toString().indexOf("\uFFFC");
    if (index >= 0) {
      builder.replace(index, index + 1, name);
      if (!name.isEmpty()) {
        int end = index + name.length();
        builder.setSpan(
            new StyleSpan(Typeface.BOLD),
            index,
            end,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
            new ForegroundColorSpan(getContext().getColor(R.color.qw_text_primary)),
            index,
            end,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    // Returns a SpannableString built from the builder, carrying its text and spans.
    return new SpannableString(builder);
  }

  /**
   * Request stages share one message, the awaiting and rechecking stages share the pending
   * message, and the administrator stage has its own.
   */
  public final int getSeatMessageRes(@NonNull WorkspaceSelectionStage stage) {
    switch (stage) {
      case MEMBER_MAY_REQUEST:
      case REQUESTING:
        return R.string.settings_workspace_seat_request_message;
      case MEMBER_AWAITING_APPROVAL:
      case RECHECKING:
      case SWITCHING:
        return R.string.settings_workspace_seat_pending_message;
      case ADMINISTRATOR_MUST_ASSIGN:
        return R.string.settings_workspace_seat_admin_message;
      default:
        return R.string.settings_workspace_seat_request_message;
    }
  }

  /**
   * Label shown when not busy; any stage not listed falls back to the cancel label.
   */
  public final int getSeatActionLabel(@NonNull WorkspaceSelectionStage stage) {
    switch (stage) {
      case MEMBER_MAY_REQUEST:
      case REQUESTING:
        return R.string.login_seat_request;
      case RECHECKING:
      case MEMBER_AWAITING_APPROVAL:
      case SWITCHING:
        return R.string.login_seat_recheck;
      case ADMINISTRATOR_MUST_ASSIGN:
        return R.string.settings_workspace_seat_admin_copy_action;
      default:
        return R.string.common_cancel;
    }
  }

  /**
   * Progress text used only while busy; rechecking stages share one text, and every other stage,
   * including ADMINISTRATOR_MUST_ASSIGN, gets the requesting text.
   */
  public final int getSeatStatusText(@NonNull WorkspaceSelectionStage stage) {
    switch (stage) {
      case MEMBER_MAY_REQUEST:
      case REQUESTING:
        return R.string.login_seat_requesting;
      case RECHECKING:
      case MEMBER_AWAITING_APPROVAL:
      case SWITCHING:
        return R.string.login_seat_rechecking;
      default:
        return R.string.login_seat_requesting;
    }
  }

  /**
   * Rounds to the nearest pixel by adding 0.5 before truncation. For example, 5 dp at density 1.5
   * gives 7.5 + 0.5 = 8.0, which becomes 8.
   */
  public final int dpToPx(int dp) {
    float density = getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }
}
