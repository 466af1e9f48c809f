/*
 * Hosts the settings sheet as a FrameLayout that shows one page at a time, chosen by a Route, and
 * re-renders whenever the state holder or the subscription state notifies it. renderRoute is the
 * hub. It first applies a confirmed language change, then builds or reuses the page for the
 * current route through setChild, then turns state-holder messages into toasts and opens any
 * deferred privacy page. Navigation methods set the route, release the resources of pages being
 * left, and render. Language and appearance changes go through the window handoff binding when one
 * is attached and the root page is idle; otherwise they act on the Activity directly.
 * closeInternal is the single teardown, and after it sets closed, several entry points return
 * early.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.appearance.AndroidAppearancePreference
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertAction
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWAlertView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.sheet.QWLargeSheetPage
import cn.dalrinia.mobile.android.base.designsystem.sheet.QwPageBackground
import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale
import unnamed.AppearanceAnalytics
import unnamed.LocaleConfigChangeHandler
import unnamed.QwDialogSurface
import unnamed.FeedbackViewModel as SettingsFeedbackHost
import unnamed.SettingsReturnMarker
import unnamed.SheetStyle
import unnamed.closeQuietly
import kotlinx.coroutines.CoroutineScope
import unnamed.show
import java.util.Locale
import cn.dalrinia.mobile.android.biz.settings.SettingsRecorder as SettingsSheetAnalytics
import cn.dalrinia.mobile.android.biz.settings.SettingsReportGuard as SettingsAnalyticsSession

/**
 * route is the page shown on first render and changes with each navigation. onAttachedToWindow
 * runs after the first render on attach. useRoundedSheet selects the dialog surface rather than
 * the page background and turns on outline clipping.
 */
internal class SettingsSheetView(
  context: Context,
  private val stateHolder: SettingsStateHolder,
  private val onClose: () -> Unit,
  private val onSettingsDismissed: () -> Unit,
  private val feedbackHost: SettingsFeedbackHost?,
  private val onFeedbackLogPickRequested: () -> Unit,
  private val feedbackScope: CoroutineScope,
  private val onAvatarSourcePicked: (ProfileSettingsView.AvatarSource) -> Unit,
  private val hasUnsentFeedbackDraft: () -> Boolean,
  private val onPermissionRequested: (Array<String>) -> Unit,
  private var route: Route = Route.ROOT,
  private val onAttachedToWindow: ((SettingsSheetView) -> Unit)? = null,
  private val useRoundedSheet: Boolean = false,
  private val analytics: SettingsSheetAnalytics? = null,
) : FrameLayout(context),
  AutoCloseable {

  /**
   * Each value has its own branch in renderRoute and in handleBackPressed, and both when
   * expressions must cover every value.
   */
  internal enum class Route {
    ROOT,
    PROFILE,
    CANCELLATION,
    PRIVACY,
    FEEDBACK,
    AVATAR_CROP,
    IM_CONNECTIONS,
  }

  private val choiceMenu = SettingsChoiceMenu(context)
  /**
   * Wraps analytics, which may be null, for per-session kind and permission reports.
   */
  private val analyticsSession = SettingsAnalyticsSession(analytics)
  /**
   * Its change callback re-renders the current route, in the same way as the state-holder
   * subscription made in init.
   */
  private val subscriptionState = SettingsSubscriptionState(stateHolder.access, { renderRoute() })
  /**
   * Cached across renders so the root page keeps its scroll and widgets; refreshAppearance and
   * closeInternal clear it to force a rebuild.
   */
  private var rootView: SettingsRootView? = null
  private var cancellationView: AccountCancellationView? = null
  private var cancellationState: AccountCancellationStateHolder? = null
  private var privacyView: PrivacySettingsView? = null
  private var imConnectionsView: ImConnectionsView? = null
  private var feedbackView: UserFeedbackView? = null
  private var avatarCropView: AvatarCropView? = null
  /**
   * The image that the crop page works on; when it is null, renderAvatarCropRoute falls back to
   * the profile page.
   */
  private var avatarCropUri: Uri? = null
  private var workspaceSheet: WorkspacePickerSheet? = null
  private var alertView: QWAlertView? = null
  /**
   * The language sent to stateHolder.selectLanguage and not yet confirmed; applyLanguageWhenReady
   * consumes it once saving stops.
   */
  private var selectedLanguage: SettingsLanguage? = null
  /**
   * Set when privacy is requested before settings are ready; consumed at the end of the next
   * renderRoute.
   */
  private var pendingPrivacyOpen = false
  /**
   * True when the last profile render saw a nickname save in flight; the next render that sees no
   * save and no error returns to root.
   */
  private var profileDirty = false
  private var subscriptionStateSubscription: AutoCloseable? = null
  private var hostWindow: Window? = null
  private var handoffBinding: QWSettingsWindowHandoff.WindowBinding? = null
  /**
   * While true, markLanguageRecreate records nothing.
   */
  private var restoreSuppressed = false
  private var closed = false

  /**
   * The background is set before clipToOutline, because the clip follows the background's outline.
   * The subscription handle is kept so closeInternal can close it.
   */
  init {
    background = roundedBackground()
    clipToOutline = useRoundedSheet
    subscriptionStateSubscription = stateHolder.subscribe { renderRoute() }
    subscriptionState.refresh()
  }

  /**
   * restoreSettings is the inverse of stateHolder.restoreOnResume, which
   * requestPrivacyRestoreOnNextActive sets; the flag reaches only analyticsSession.closeSession.
   */
  override fun close() {
    closeInternal(animated = false, restoreSettings = !stateHolder.restoreOnResume)
  }

  fun closeWithoutRestore() {
    closeInternal(animated = false, restoreSettings = false)
  }

  /**
   * cancelInclusive makes closeInternal skip cancelling the handoff binding and skip setting
   * restoreSuppressed. animated keeps feedbackHost from being reset.
   */
  fun detachForWindowHandoff() {
    closeInternal(animated = true, restoreSettings = false, cancelInclusive = true)
  }

  /**
   * Handoff is allowed only on an open, attached root page with no workspace sheet and no alert
   * showing.
   */
  internal val canPrepareWindowHandoff: Boolean
    get() =
      !closed &&
        isAttachedToWindow &&
        route == Route.ROOT &&
        workspaceSheet == null &&
        alertView == null

  /**
   * Looser than canPrepareWindowHandoff: attachment and alerts are not checked.
   */
  val canRefreshAppearanceInPlace: Boolean
    get() =
      !closed &&
        route == Route.ROOT &&
        workspaceSheet == null

  /**
   * The root scroll offset is saved before the cached root view is dropped, so that renderRoute
   * builds a fresh view with a rebuilt background, and the offset is put back afterwards. When not
   * allowed, it returns false and changes nothing.
   */
  fun refreshAppearance(): Boolean {
    if (!canRefreshAppearanceInPlace) {
      return false
    }
    val scrollOffset = rootView?.appearanceScrollOffset ?: 0
    choiceMenu.dismissPopup()
    rootView = null
    background = roundedBackground()
    renderRoute()
    rootView?.restoreScrollOffset(scrollOffset)
    return true
  }

  /**
   * Both values are needed before language or appearance changes can use the handoff path;
   * closeInternal clears them.
   */
  fun attachWindowBinding(window: Window, binding: QWSettingsWindowHandoff.WindowBinding) {
    hostWindow = window
    handoffBinding = binding
  }

  /**
   * Every call, whatever the value, also clears the pending redirect and the return marker.
   */
  fun setRestoreSuppressed(value: Boolean = false) {
    restoreSuppressed = value
    resetAfterLanguageChange()
  }

  /**
   * Always returns true. Sub-pages that can consume back get the first chance, and otherwise the
   * route falls back to root. Only ROOT closes the sheet.
   */
  fun handleBackPressed(): Boolean =
    when (route) {
      Route.ROOT -> {
        onClose()
        true
      }

      Route.PROFILE -> {
        showRoot()
        true
      }

      Route.CANCELLATION -> {
        if (cancellationView?.handleBackPressed() != true) showRoot()
        true
      }

      Route.PRIVACY -> {
        showRoot()
        true
      }

      Route.FEEDBACK -> {
        if (feedbackView?.consumeBackIfFocused() != true) showRoot()
        true
      }

      // A selected connection goes back to the list first, as the page's own back does.
      Route.IM_CONNECTIONS -> {
        if (imConnectionsView?.tryDisconnect() != true) showRoot()
        true
      }

      Route.AVATAR_CROP -> {
        // While an avatar upload runs, back is swallowed so the crop page stays up.
        if (stateHolder.avatarUploading) {
          true
        } else {
          showProfile()
          true
        }
      }
    }

  /**
   * Releases every sub-page's resources before rendering. The cached root view is kept, and the
   * crop uri is dropped, so opening the crop page again needs a new uri.
   */
  fun showRoot() {
    route = Route.ROOT
    background = roundedBackground()
    closePrivacyView()
    closeImConnections()
    clearFeedback()
    clearCancellation()
    avatarCropUri = null
    avatarCropView = null
    renderRoute()
  }

  /**
   * Builds a new profile view each time from the current query, or the empty query before settings
   * load. profileDirty is reset so that a stale flag cannot bounce the page straight back to root.
   */
  fun showProfile() {
    route = Route.PROFILE
    profileDirty = false
    closePrivacyView()
    clearFeedback()
    avatarCropView = null
    avatarCropUri = null
    setChild(
      ProfileSettingsView(
        context,
        stateHolder.settingsState?.query ?: SettingsQuery.Companion.empty(),
        stateHolder::submitNickname,
        ::showRoot,
        onAvatarSourcePicked,
      ),
    )
  }

  /**
   * clearCancellation runs before the new holder is made, so any earlier holder is closed first.
   * The cached overview state is passed in.
   */
  fun showCancellation() {
    if (stateHolder.closed) {
      return
    }
    route = Route.CANCELLATION
    closePrivacyView()
    clearFeedback()
    clearCancellation()
    val cancellationStateHolder =
      AccountCancellationStateHolder(
        rustAccess = stateHolder.access,
        onSuccess = stateHolder::requestReauthentication,
        onUnauthenticated = stateHolder::requestSignIn,
        cachedState = stateHolder.cancellationOverviewState,
      )
    cancellationState = cancellationStateHolder
    cancellationView =
      AccountCancellationView(
        context = requireNotNull(context),
        stateHolder = cancellationStateHolder,
        onBackRequested = ::showRoot,
      ).also(::setChild)
  }

  /** The IM connections page; its controller is closed when the page is left. */
  fun showImConnections() {
    if (stateHolder.closed) return
    route = Route.IM_CONNECTIONS
    // The previous controller is closed before a new page replaces it.
    closeImConnections()
    imConnectionsView = ImConnectionsView(requireNotNull(context), stateHolder.access, ::showRoot).also(::setChild)
  }

  fun closeImConnections() {
    imConnectionsView?.close()
    imConnectionsView = null
  }

  /**
   * Builds nothing itself: renderRoute creates the feedback page only when feedbackView is null,
   * so an existing draft page is reused.
   */
  fun showFeedback() {
    route = Route.FEEDBACK
    closePrivacyView()
    renderRoute()
  }

  fun showAbout() {
    if (closed) return
    context.startActivity(AboutActivity.companion.createIntent(context))
  }

  /**
   * The route is set before closePrivacyView, so the permission report is not reset when the
   * privacy page is rebuilt within the same route.
   */
  fun showPrivacy() {
    route = Route.PRIVACY
    closePrivacyView()
    clearFeedback()
    privacyView =
      PrivacySettingsView(
        requireNotNull(context),
        stateHolder.access,
        onPermissionRequested,
        ::requestPrivacyRestoreOnNextActive,
        ::showRoot,
        analyticsSession::reportPermissions,
      ) { permission, status, scope ->
        analytics?.recordPermission(permission, status, scope)
      }.also(::setChild)
  }

  // 数据未就绪时记下请求，等下一次渲染再打开隐私页
  fun showPrivacyWhenReady() {
    // Ready means status READY with settings loaded; otherwise the request waits for the end of
    // the next renderRoute.
    if (stateHolder.status == SettingsStateHolder.Status.READY && stateHolder.settingsState != null) {
      showPrivacy()
      return
    }
    pendingPrivacyOpen = true
  }

  fun showWorkspace() {
    // Only one live workspace sheet at a time; a closed one may be replaced.
    if (workspaceSheet?.isClosed == false) {
      return
    }
    analytics?.recordKindSelection(stateHolder.settingsState?.workspace()?.kind)
    // When the picker completes, the whole settings sheet is closed and reported as dismissed.
    val sheet =
      WorkspacePickerSheet(
        context = requireNotNull(context),
        gate = stateHolder.access,
        workspaces = stateHolder.settingsState?.workspaces.orEmpty(),
        resetIfSelected = { stateHolder.requestSignIn() },
        onCompleted = {
          workspaceSheet = null
          onClose()
          onSettingsDismissed()
        },
      )
    sheet.show()
    workspaceSheet = sheet
  }

  fun showAvatarCrop(uri: Uri) {
    if (closed) return
    avatarCropUri = uri
    route = Route.AVATAR_CROP
    closePrivacyView()
    clearFeedback()
    renderRoute()
  }

  /**
   * Returns early once closed. Non-root pages are built only when missing, so repeated renders
   * from state changes do not rebuild them. Message toasts and any pending privacy request are
   * handled after the page is in place.
   */
  fun renderRoute() {
    if (closed) {
      return
    }
    val state = stateHolder.settingsState
    // True only when a confirmed language is being applied directly or through a handoff; the
    // Activity may then be recreated, so this render stops.
    if (state != null && applyLanguageWhenReady(state)) return
    when (route) {
      Route.ROOT -> {
        val view = rootView ?: createRootView().also { rootView = it }
        setChild(view)
        val appearanceMode = AndroidAppearancePreference.getMode(context)
        view.bind(
          state,
          appearanceLabel(appearanceMode),
          currentLanguage(),
          stateHolder.closed,
          stateHolder.status == SettingsStateHolder.Status.FAILED,
        )
        view.setSubscriptionState(subscriptionState.snapshot, subscriptionState.isLoading, subscriptionState.isFailed)
        // Kind analytics are reported only while attached; onAttachedToWindow renders again so the
        // report happens then.
        if (isAttachedToWindow) {
          analyticsSession.reportKind(
            SettingsResolution.Companion().resolve(state, stateHolder.status == SettingsStateHolder.Status.FAILED),
          )
        }
      }

      Route.PROFILE -> renderProfileRoute()

      // An empty container, for example after closeInternal removed all views, rebuilds the
      // cancellation page.
      Route.CANCELLATION -> if (childCount == 0) {
        showCancellation()
      }

      Route.PRIVACY -> if (privacyView == null) {
        showPrivacy()
      }

      Route.FEEDBACK -> if (feedbackView == null) {
        showFeedbackRoute()
      }

      Route.IM_CONNECTIONS -> if (imConnectionsView == null) {
        showImConnections()
      }

      Route.AVATAR_CROP -> renderAvatarCropRoute()
    }
    showLanguageFailureIfNeeded()
    showAvatarMutationFeedbackIfNeeded()
    // The flag is cleared before showPrivacy is called.
    if (pendingPrivacyOpen) {
      pendingPrivacyOpen = false
      showPrivacy()
    }
  }

  /**
   * Example: a submitted nickname makes nicknameSaving true, so this render sets profileDirty.
   * When the save ends with Message.NONE, the next render sees dirty, not in flight and no error,
   * and shows root. A NICKNAME_MODERATED result instead keeps the page open, clears profileDirty
   * and binds the error.
   */
  private fun renderProfileRoute() {
    if (childCount == 0) {
      showProfile()
    }
    // Nothing is bound unless the sole child is the profile page.
    val view = getChildAt(0) as? ProfileSettingsView ?: return
    val nicknameInFlight = stateHolder.nicknameSaving
    val errorRes = nicknameErrorRes()
    // 昵称保存完成且无错误时返回根页面
    if (profileDirty && !nicknameInFlight && errorRes == null) {
      profileDirty = false
      showRoot()
      return
    }
    profileDirty = nicknameInFlight
    view.bindState(
      stateHolder.settingsState?.query ?: SettingsQuery.Companion.empty(),
      nicknameInFlight,
      errorRes,
    )
  }

  /**
   * Without a feedback host, it shows a failure toast and returns to root. The local stateHolder
   * is the draft from createDraft and shadows the class field.
   */
  private fun showFeedbackRoute() {
    val feedbackBaseUrlProvider = feedbackHost
    if (feedbackBaseUrlProvider == null) {
      showToast(R.string.feedback_error_submission_failed)
      showRoot()
      return
    }
    val stateHolder = feedbackBaseUrlProvider.createDraft()
    background =
      GradientDrawable().apply {
        setColor(context.getColor(R.color.qw_bg_material))
        // GradientDrawable radii go in pairs clockwise from top-left, so only the two top corners
        // are rounded; showRoot puts the standard background back.
        cornerRadii =
          floatArrayOf(
            resources.getDimension(R.dimen.qw_radius_6xl),
            resources.getDimension(R.dimen.qw_radius_6xl),
            resources.getDimension(R.dimen.qw_radius_6xl),
            resources.getDimension(R.dimen.qw_radius_6xl),
            0f,
            0f,
            0f,
            0f,
          )
      }
    feedbackView =
      UserFeedbackView(
        context = requireNotNull(context),
        stateHolder = stateHolder,
        requestProvider = { UserFeedbackDeviceContext.Companion().current(context) },
        onAddScreenshot = onFeedbackLogPickRequested,
        scope = feedbackScope,
        onBack = ::showRoot,
      ).also(::setChild)
  }

  /**
   * An existing crop view is reused and only its uploading flag is refreshed, so the user's crop
   * survives re-renders.
   */
  private fun renderAvatarCropRoute() {
    val uri = avatarCropUri
    if (uri == null) {
      showProfile()
      return
    }
    val existing = avatarCropView
    if (existing != null) {
      existing.setUploading(stateHolder.avatarUploading)
      setChild(existing)
      return
    }
    val view =
      AvatarCropView(
        requireNotNull(context),
        uri,
        ::showProfile,
        { bytes -> stateHolder.uploadAvatar(bytes) },
      )
    view.setUploading(stateHolder.avatarUploading)
    avatarCropView = view
    setChild(view)
  }

  // ── setChild ──

  private fun setChild(view: View) {
    // A no-op when the view is already the sole child, so re-renders do not remove and re-add it.
    if (childCount == 1 && getChildAt(0) === view) return
    removeAllViews()
    addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    // 递归查找 QWLargeSheetPage 并清除其背景
    clearScaffoldPadding(view)
  }

  /**
   * Depth-first search that calls clearBackground on each QWLargeSheetPage found and does not
   * descend below it.
   */
  private fun clearScaffoldPadding(view: View) {
    if (view is QWLargeSheetPage) {
      view.clearBackground()
      return
    }
    if (view is ViewGroup) {
      for (i in 0 until view.childCount) {
        clearScaffoldPadding(view.getChildAt(i))
      }
    }
  }

  // ── Actions ──

  private fun requestPrivacyRestoreOnNextActive() {
    stateHolder.restoreOnResume = true
  }

  /**
   * The URI comes from stateHolder.access for the destination; when no Activity can handle the
   * VIEW intent, a toast is shown instead.
   */
  private fun openManagement(destination: SettingsManagementDestination) {
    if (closed) return
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(stateHolder.access.resolveManagementRoute(destination)))
    val launched = try { context.startActivity(intent); true } catch (e: ActivityNotFoundException) { false }
    if (!launched) showToast(R.string.settings_management_open_failed)
  }

  // ── Language ──

  private fun showLanguageChoices(anchor: View) {
    val options =
      listOf(
        SettingsChoiceMenu.ChoiceOption(
          SettingsLanguage.ZH_CN,
          requireNotNull(context.getText(R.string.settings_language_zh_cn)),
        ),
        SettingsChoiceMenu.ChoiceOption(
          SettingsLanguage.EN_US,
          requireNotNull(context.getText(R.string.settings_language_en_us)),
        ),
      )
    choiceMenu.showOptions(
      anchor,
      options,
      currentLanguage(),
      { language ->
        val settings = stateHolder.settingsState
        // Before settings load, the choice only changes the app locale and nothing is persisted.
        if (settings == null) {
          if (language != currentLanguage()) applyConfirmedLanguageAfterHandoff(language)
          return@showOptions
        }
        // requestedLanguage is set only while a save is running: it is the pending choice, or else
        // the applied language.
        val action =
          chooseLanguageSelectionAction(
            currentLanguage = currentLanguage(),
            appliedLanguage = settings.language,
            selectedLanguage = language,
            requestedLanguage = if (stateHolder.languageSaving) selectedLanguage ?: settings.language else null,
          )
        when (action) {
          LanguageSelectionAction.NONE -> Unit
          LanguageSelectionAction.APPLY_ONLY -> {
            selectedLanguage = null
            applyConfirmedLanguageAfterHandoff(language)
          }

          // Persisted first; applyLanguageWhenReady applies it once the state holder reports the
          // same language with saving finished.
          LanguageSelectionAction.PERSIST_AND_APPLY -> {
            selectedLanguage = language
            stateHolder.selectLanguage(language)
          }
        }
      },
    )
  }

  /**
   * The change is recorded, applied, handed off to the window when it differs and a handoff is
   * allowed, then saved. The sheet re-renders, and a toast appears if saving failed while
   * attached.
   */
  private fun showAppearanceChoices(anchor: View) {
    val current = AndroidAppearancePreference.getMode(context)
    val options =
      listOf(
        SettingsChoiceMenu.ChoiceOption(
          AndroidAppearancePreference.Mode.LIGHT,
          requireNotNull(context.getText(R.string.settings_appearance_light)),
        ),
        SettingsChoiceMenu.ChoiceOption(
          AndroidAppearancePreference.Mode.DARK,
          requireNotNull(context.getText(R.string.settings_appearance_dark)),
        ),
        SettingsChoiceMenu.ChoiceOption(
          AndroidAppearancePreference.Mode.SYSTEM,
          requireNotNull(context.getText(R.string.settings_appearance_system)),
        ),
      )
    choiceMenu.showOptions(
      anchor,
      options,
      current,
      { mode ->
        analytics?.recordAppearanceChange(AppearanceAnalytics.of(current), AppearanceAnalytics.of(mode))
        val applied = AndroidAppearancePreference.applyMode(context, mode)
        val window = hostWindow
        val binding = handoffBinding
        if (mode != current && window != null && binding != null && canPrepareWindowHandoff) {
          binding.deferOrRecreate(window, this)
        }
        val saved = AndroidAppearancePreference.saveMode(context, mode)
        renderRoute()
        if (!saved && isAttachedToWindow) showToast(R.string.settings_operation_failed)
      },
    )
  }

  /**
   * Example: the user picks EN_US while ZH_CN is applied, so selectedLanguage is EN_US. Renders
   * during saving leave it alone. Once saving stops, it is cleared; if state.language is EN_US the
   * language is applied, and otherwise false is returned and nothing is applied.
   */
  private fun applyLanguageWhenReady(state: SettingsState): Boolean {
    val pendingLanguage = selectedLanguage ?: return false
    if (stateHolder.languageSaving) {
      return false
    }
    val language = state.language
    val matches = language == pendingLanguage
    selectedLanguage = null
    return matches && applyConfirmedLanguageAfterHandoff(language)
  }

  /**
   * Returns false when the language is already current. On the handoff path, prepareHandoff
   * receives the apply step, whose result becomes the step's result, and a failed apply while
   * attached re-renders the page.
   */
  private fun applyConfirmedLanguageAfterHandoff(language: SettingsLanguage): Boolean {
    if (currentLanguage() == language) {
      return false
    }

    val window = hostWindow
    val binding = handoffBinding
    if (window != null && binding != null && canPrepareWindowHandoff) {
      return binding.prepareHandoff(window, this) {
        val applied = applyLanguageDirectly(language)
        if (!applied && isAttachedToWindow) {
          renderRoute()
        }
        applied
      }
    }

    return applyLanguageDirectly(language)
  }

  /**
   * Needs an Activity context. The locale tag is saved first and a save failure stops here.
   * synchronousSyncApplied records whether synchronize ran its callback, which also marks the
   * recreate.
   */
  private fun applyLanguageDirectly(language: SettingsLanguage): Boolean {
    val activity = context as? Activity ?: return false
    if (!AndroidAppLocale.saveTag(context, language.toLocaleTag())) {
      if (isAttachedToWindow) showToast(R.string.settings_language_persistence_failed)
      return false
    }
    val localeConfigActivity = activity as? LocaleConfigChangeHandler
    var synchronousSyncApplied = false
    val result =
      AndroidAppLocale.synchronize(
        language.toLocaleTag(),
        {
          synchronousSyncApplied = true
          markLanguageRecreate()
        },
      )
    val activityHandlesConfigChanges = localeConfigActivity?.isEnabled == true
    // On failure, a marker set by the callback is undone only when the Activity will not handle
    // the config change itself.
    if (result == AndroidAppLocale.CompatibilitySyncResult.FAILED) {
      if (synchronousSyncApplied && !activityHandlesConfigChanges) {
        resetAfterLanguageChange()
      }
      if (isAttachedToWindow) showToast(R.string.settings_language_persistence_failed)
      return false
    }

    // An Activity that handles locale config changes is not recreated; otherwise the recreate is
    // marked and then performed.
    if (activityHandlesConfigChanges) {
      return true
    }
    markLanguageRecreate()
    activity.recreate()
    return true
  }

  /**
   * Records a pending redirect in the state holder and the return marker; resetAfterLanguageChange
   * undoes both.
   */
  private fun markLanguageRecreate() {
    if (closed || restoreSuppressed) {
      return
    }
    stateHolder.markPendingRedirect()
    SettingsReturnMarker.mark(context)
  }

  fun markLanguageRecreateFrom() {
    markLanguageRecreate()
  }

  private fun resetAfterLanguageChange() {
    stateHolder.consumePendingRedirect()
    SettingsReturnMarker.clear(context)
  }

  /**
   * Read from the first configured locale, so it reflects what the UI is using now, not what was
   * saved.
   */
  private fun currentLanguage(): SettingsLanguage {
    val locale = context.resources.configuration.locales[0]
    return languageFor(locale)
  }

  private fun SettingsLanguage.toLocaleTag(): String =
    when (this) {
      SettingsLanguage.ZH_CN -> "zh-CN"
      SettingsLanguage.EN_US -> "en-US"
    }

  private fun appearanceLabel(mode: AndroidAppearancePreference.Mode): SettingsRootView.AppearanceLabel =
    when (mode) {
      AndroidAppearancePreference.Mode.LIGHT -> SettingsRootView.AppearanceLabel(R.string.settings_appearance_light)
      AndroidAppearancePreference.Mode.DARK -> SettingsRootView.AppearanceLabel(R.string.settings_appearance_dark)
      AndroidAppearancePreference.Mode.SYSTEM -> SettingsRootView.AppearanceLabel(R.string.settings_appearance_system)
    }

  // ── Logout ──

  private fun showLogoutConfirm() {
    if (!hasUnsentFeedbackDraft()) {
      stateHolder.requestSignIn()
      return
    }
    if (alertView != null) return
    val builder = QWAlertView.Builder(context)
    builder.setTitle(context.getText(R.string.settings_logout))
    builder.setMessage(context.getText(R.string.settings_logout_unsent_draft_message))
    builder.addAction(
      QWAlertAction.createSecondary(
        "cancel",
        context.getText(R.string.common_cancel),
        true,
        QWAlertAction.DismissBehavior.DISMISS,
        { dismissAlert() },
      ),
    )
    builder.addAction(
      QWAlertAction.createPrimary(
        "confirm",
        context.getText(R.string.settings_logout),
        true,
        QWAlertAction.DismissBehavior.DISMISS,
        {
          dismissAlert()
          stateHolder.requestSignIn()
        },
      ),
    )
    builder.setOnCancel { dismissAlert() }
    alertView = builder.build().also { it.show() }
  }

  private fun dismissAlert() {
    alertView?.dismiss()
    alertView = null
  }

  // ── Feedback Helpers ──

  private fun showLanguageFailureIfNeeded() {
    // This when is an expression, so every Message value must be listed. Only the three language
    // and operation messages are handled here; the others return and are left for other helpers.
    val messageRes =
      when (stateHolder.message) {
        SettingsStateHolder.Message.LANGUAGE_PERSISTENCE_FAILED ->
          R.string.settings_language_persistence_failed

        SettingsStateHolder.Message.LANGUAGE_SYNC_FAILED ->
          R.string.settings_language_sync_failed

        SettingsStateHolder.Message.OPERATION_FAILED ->
          R.string.settings_operation_failed

        SettingsStateHolder.Message.NONE,
        SettingsStateHolder.Message.LOAD_FAILED,
        SettingsStateHolder.Message.NICKNAME_UPDATE_FAILED,
        SettingsStateHolder.Message.NICKNAME_MODERATED,
        SettingsStateHolder.Message.AVATAR_UPDATE_FAILED,
        SettingsStateHolder.Message.AVATAR_REVIEW_PENDING,
          -> return
      }
    if (isAttachedToWindow) showToast(messageRes)
    // The message is cleared whether or not the toast was shown.
    stateHolder.clearMessage()
  }

  /**
   * At most one branch runs per render, with avatarChanged first. Success and pending review both
   * move the crop page back to profile.
   */
  private fun showAvatarMutationFeedbackIfNeeded() {
    when {
      stateHolder.avatarChanged -> {
        stateHolder.consumeAvatarChanged()
        showToast(R.string.profile_avatar_updated, QWToast.Type.SUCCESS)
        if (route == Route.AVATAR_CROP) showProfile()
      }

      stateHolder.message == SettingsStateHolder.Message.AVATAR_UPDATE_FAILED -> {
        stateHolder.clearMessage()
        showToast(R.string.profile_avatar_upload_failed)
      }

      stateHolder.message == SettingsStateHolder.Message.AVATAR_REVIEW_PENDING -> {
        stateHolder.clearMessage()
        showToast(R.string.profile_avatar_review_pending, QWToast.Type.SUCCESS)
        if (route == Route.AVATAR_CROP) showProfile()
      }
    }
  }

  /**
   * Exhaustive over Message; a new value must be added here and in showLanguageFailureIfNeeded.
   */
  private fun nicknameErrorRes(): Int? =
    when (stateHolder.message) {
      SettingsStateHolder.Message.NICKNAME_UPDATE_FAILED ->
        R.string.profile_nickname_update_failed

      SettingsStateHolder.Message.NICKNAME_MODERATED ->
        R.string.profile_nickname_moderated

      SettingsStateHolder.Message.NONE,
      SettingsStateHolder.Message.LOAD_FAILED,
      SettingsStateHolder.Message.AVATAR_UPDATE_FAILED,
      SettingsStateHolder.Message.AVATAR_REVIEW_PENDING,
      SettingsStateHolder.Message.LANGUAGE_PERSISTENCE_FAILED,
      SettingsStateHolder.Message.LANGUAGE_SYNC_FAILED,
      SettingsStateHolder.Message.OPERATION_FAILED,
        -> null
    }

  // ── Permission & Feedback Helpers ──

  fun refreshPrivacy() {
    privacyView?.refresh()
    subscriptionState.refresh()
  }

  /**
   * Results arriving with no privacy page open are dropped.
   */
  fun onPermissionResultFromPrivacy(results: Map<String, Boolean>) {
    privacyView?.onPermissionResult(results)
  }

  fun updateFeedbackLogs(entries: List<Uri>) {
    feedbackView?.addPickedImages(entries)
  }

  /**
   * Closes the page. Only the non-animated path resets the host's draft, so the animated close
   * used at teardown keeps it.
   */
  fun clearFeedback(animated: Boolean = false) {
    feedbackView?.close()
    feedbackView = null
    if (!animated) {
      feedbackHost?.reset()
    }
  }

  /**
   * The state holder is closed; the view is only dropped from the field.
   */
  fun clearCancellation() {
    cancellationState?.close()
    cancellationState = null
    cancellationView = null
  }

  /**
   * The permission report is reset only when the route has already left PRIVACY.
   */
  fun closePrivacyView() {
    val view = privacyView ?: return
    view.close()
    privacyView = null
    if (route != Route.PRIVACY) {
      analyticsSession.resetPermissionReport()
    }
  }

  /**
   * Repeated calls do nothing once closed. Unless cancelInclusive, the handoff is cancelled before
   * the binding is cleared. closed is set before teardown, so any renderRoute reached during it
   * returns at once.
   */
  fun closeInternal(animated: Boolean, restoreSettings: Boolean, cancelInclusive: Boolean = false) {
    if (closed) {
      return
    }
    if (!cancelInclusive) {
      restoreSuppressed = true
      handoffBinding?.cancel(
        reason = QWSettingsWindowHandoff.CancelReason.SETTINGS_CLOSED,
        clearPendingRestore = true,
      )
    }
    hostWindow = null
    handoffBinding = null
    closed = true
    analyticsSession.closeSession(restoreSettings)

    subscriptionState.close()
    choiceMenu.dismissPopup()
    dismissAlert()
    subscriptionStateSubscription?.let { closeQuietly(it) }
    subscriptionStateSubscription = null
    closePrivacyView()
    closeImConnections()
    clearFeedback(animated)
    clearCancellation()
    workspaceSheet?.close()
    workspaceSheet = null
    avatarCropView = null
    avatarCropUri = null
    removeAllViews()
    rootView = null
  }

  // ── View Helpers ──

  private fun roundedBackground(): GradientDrawable =
    if (useRoundedSheet) {
      QwDialogSurface.apply(this, SheetStyle.standard())
    } else {
      QwPageBackground.create(this, SheetStyle.standard())
    }

  override fun dispatchTouchEvent(event: MotionEvent): Boolean =
    if (handoffBinding?.isHandoffActive() == true) {
      true
    } else {
      super.dispatchTouchEvent(event)
    }

  override fun onAttachedToWindow() {
    // Renders after attachment so that isAttachedToWindow-gated analytics run, then notifies the
    // host.
    super.onAttachedToWindow()
    renderRoute()
    onAttachedToWindow?.invoke(this)
  }

  // ── Private Factory ──

  private fun createRootView(): SettingsRootView =
    SettingsRootView(
      context = requireNotNull(context),
      callbacks =
        object : SettingsRootView.Callbacks {
          override fun close() {
            onClose()
          }

          override fun onProfileClicked() {
            analytics?.start()
            showProfile()
          }

          override fun onPrivacyClicked() {
            showPrivacy()
          }

          override fun onLanguageClicked(anchor: View) {
            showLanguageChoices(anchor)
          }

          override fun onAppearanceClicked(anchor: View) {
            showAppearanceChoices(anchor)
          }

          override fun onSubscriptionClicked() {
            openManagement(SettingsManagementDestination.SUBSCRIPTION)
          }

          override fun onBillingClicked() {
            openManagement(SettingsManagementDestination.BILLING)
          }

          override fun onWorkspaceClicked() {
            showWorkspace()
          }

          override fun onFeedbackClicked() {
            showFeedback()
          }

          override fun onCancellationClicked() {
            showCancellation()
          }

          override fun onImConnectionsClicked() {
            showImConnections()
          }

          override fun onCustomerServiceClicked() {
            // Launch failures, either no matching Activity or a security refusal, become a toast.
            try {
              context.startActivity(CustomerServiceActivity.companion.createIntent(context))
            } catch (_: ActivityNotFoundException) {
              showToast(R.string.settings_operation_failed)
            } catch (_: SecurityException) {
              showToast(R.string.settings_operation_failed)
            }
          }

          override fun onAboutClicked() {
            analytics?.refresh()
            showAbout()
          }

          override fun onRetryClicked() {
            stateHolder.retry()
          }

          override fun logout() {
            analytics?.setEnabled(stateHolder.closed)
            showLogoutConfirm()
          }
        },
    )

  /**
   * Shown as an error unless a type is given.
   */
  fun showToast(
    messageRes: Int,
    type: QWToast.Type = QWToast.Type.ERROR,
  ) {
    val toast = QWToast.Builder(this, context.getText(messageRes))
    toast.show(type, toast)
  }

  // ── Enums ──

  internal enum class LanguageSelectionAction {
    /**
     * NONE changes nothing; APPLY_ONLY changes only the app locale; PERSIST_AND_APPLY saves
     * through the state holder and applies once confirmed.
     */
    NONE,
    APPLY_ONLY,
    PERSIST_AND_APPLY,
  }

  companion object {
    /**
     * Any Chinese locale, whatever its region, maps to ZH_CN; every other language maps to EN_US.
     */
    fun languageFor(locale: Locale): SettingsLanguage =
      if (locale.language.equals(Locale.CHINESE.language, ignoreCase = true)) {
        SettingsLanguage.ZH_CN
      } else {
        SettingsLanguage.EN_US
      }

    /**
     * Examples: with no save in flight, current ZH, applied ZH and selected EN give
     * PERSIST_AND_APPLY, while current EN, applied ZH and selected ZH give APPLY_ONLY. With EN
     * being saved, selecting ZH persists again, and selecting EN gives APPLY_ONLY when current is
     * ZH or NONE when current is EN.
     */
    internal fun chooseLanguageSelectionAction(
      currentLanguage: SettingsLanguage,
      appliedLanguage: SettingsLanguage,
      selectedLanguage: SettingsLanguage,
      requestedLanguage: SettingsLanguage? = null,
    ): LanguageSelectionAction {
      if (requestedLanguage != null) {
        if (selectedLanguage != requestedLanguage) {
          return LanguageSelectionAction.PERSIST_AND_APPLY
        }
        if (selectedLanguage != currentLanguage) {
          return LanguageSelectionAction.APPLY_ONLY
        }
        return LanguageSelectionAction.NONE
      }
      if (selectedLanguage == currentLanguage && selectedLanguage == appliedLanguage) {
        return LanguageSelectionAction.NONE
      }
      if (selectedLanguage == appliedLanguage) {
        return LanguageSelectionAction.APPLY_ONLY
      }
      return LanguageSelectionAction.PERSIST_AND_APPLY
    }
  }
}
