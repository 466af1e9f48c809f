/*
 * Runs the settings screen, which shows the signed-in user's profile (nickname, avatar, industry,
 * position, work content), lets the user edit those fields and links to the other settings pages,
 * logout and account deactivation. On each resume it shows the cached AccountService profile, then
 * refreshes it, and preloads industry options. Text and industry edits open one dialog at a time
 * and call an AccountService update whose shared callback applies the returned profile and
 * re-renders. A picked avatar is compressed on a single-thread executor, uploaded through LiteRPC
 * and saved with updateAvatar. While that runs, avatarUpdateInFlight keeps the edit button
 * disabled.
 */
package com.obtaren.qwnote.saas.settings

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.rpc.LiteRPC
import com.obtaren.qwnote.rpc.auth.AccountIndustryOption
import com.obtaren.qwnote.rpc.auth.AccountService
import com.obtaren.qwnote.rpc.auth.AccountUserProfile
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadCallback
import com.obtaren.qwnote.rpc.upload.LiteRpcFileUploadInfo
import com.obtaren.qwnote.saas.QNWebUrls
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.utils.StringHelper
import com.obtaren.qwnote.ui.dialog.QNAlertDialog
import com.obtaren.qwnote.ui.dialog.QNBottomSheetDialog
import com.obtaren.qwnote.ui.image.QNImagePicker
import com.obtaren.qwnote.ui.insets.applyStatusBarInset
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge
import com.obtaren.qwnote.ui.toast.QNToast
import com.obtaren.qwnote.ui.toast.QNToastStyle
import com.obtaren.qwnote.ui.widget.QNAvatarView
import com.obtaren.qwnote.ui.widget.QNListActionItemView
import com.obtaren.qwnote.webview.QNWebViewModule
import com.selrovel.protocol.media.MediaIdManager
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * onCreate binds views and listeners once, while onResume reloads the version, profile and
 * industry options every time the screen comes back to the foreground.
 */
class SettingsActivity : QNBaseActivity() {
    private lateinit var accountDeactivationItem: View

    /**
     * Set when a picked image starts uploading and cleared on any failure or when updateAvatar
     * completes, so a second pick cannot start while one is running.
     */
    private var avatarUpdateInFlight = false
    private var avatarUrl: String? = null
    private lateinit var avatarView: QNAvatarView
    private lateinit var editAvatarView: View
    /**
     * Kept while the selector is open so requestIndustryOptions can return early, and nulled by
     * the dismiss listener.
     */
    private var industryDialog: QNBottomSheetDialog? = null
    /**
     * True only after a non-empty option list arrives; nothing shown resets it, so later taps open
     * the selector without waiting.
     */
    private var industryOptionsLoaded = false
    /**
     * Records that the user tapped Industry before options were ready; the success or failure
     * handler consumes it.
     */
    private var openIndustryDialogAfterLoad = false
    private lateinit var nicknameItem: QNListActionItemView
    private lateinit var industryItem: QNListActionItemView
    private lateinit var positionItem: QNListActionItemView
    private lateinit var workContentItem: QNListActionItemView
    private val accountDeactivationViewModel by lazy {
        ViewModelProvider(this)[SettingsAccountDeactivationViewModel::class.java]
    }

    /**
     * Kept while an editor is open so openTextEditor can refuse a second one, and nulled on
     * dismiss.
     */
    private var textEditDialog: QNAlertDialog? = null

    /**
     * May hold an option's code or its label, because displayIndustryValue matches either.
     */
    private var industry: String = ""

    private var industryOptions: List<AccountIndustryOption> = emptyList()

    /**
     * Stops overlapping listIndustries calls. If the onResume preload is still pending when the
     * user taps Industry, the tap only sets openIndustryDialogAfterLoad, and the pending response
     * opens the dialog.
     */
    private var industryOptionsLoading = false

    private var position: String = ""

    private var workContent: String = ""

    private var nickname: String = ""

    /**
     * Runs compression and upload one at a time off the main thread; it is shut down in onDestroy.
     */
    private val avatarUploadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * A picked image Uri goes straight to uploadAvatar, and any picker failure only shows a danger
     * toast.
     */
    private val avatarPicker = QNImagePicker(
        this,
        ::uploadAvatar,
        { failure ->
            QNToast.show(
                this,
                com.obtaren.qwnote.ui.R.string.qwennote_image_picker_error,
                0,
                QNToastStyle.DANGER,
            )
        },
    )

    companion object {
        // Subdirectory of cacheDir for the temporary compressed JPEGs; each upload deletes its
        // file after the upload result or after an IOException.
        private const val AVATAR_CACHE_DIRECTORY = "qwennote/avatar"

        fun newIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTopEdgeToEdge()
        setContentView(R.layout.activity_minutes_settings)
        // Assigns the lateinit profile views, which onResume's render calls read later.
        bindProfileViews()
        val contentView = findViewById<View>(R.id.minutes_settings_content)
        contentView.applyStatusBarInset()
        findViewById<View>(R.id.minutes_settings_back).setOnClickListener(::onBackClicked)
        findViewById<View>(R.id.minutes_settings_notifications).setOnClickListener(::onNotificationsClicked)
        findViewById<View>(R.id.minutes_settings_devices).setOnClickListener(::onDevicesClicked)
        findViewById<View>(R.id.minutes_settings_language).setOnClickListener(::onLanguageClicked)
        findViewById<View>(R.id.minutes_settings_about_qwen_note).setOnClickListener(::onAboutClicked)
        findViewById<View>(R.id.minutes_settings_logout).setOnClickListener(::onLogoutClicked)
        // Kept in a field so the deactivation observer can disable it while a request runs.
        accountDeactivationItem = findViewById<View>(R.id.minutes_settings_account_deactivation).apply {
            setOnClickListener(::onDeactivateAccountClicked)
        }
        observeAccountDeactivation()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onNotificationsClicked(view: View) {
        openNotificationSettingsPage()
    }

    private fun onLanguageClicked(view: View) {
        startActivity(LanguageSettingsActivity.newIntent(this))
    }

    private fun onAboutClicked(view: View) {
        startActivity(AboutQwenNoteActivity.newIntent(this))
    }

    private fun onLogoutClicked(view: View) {
        SettingsLogoutDialog.show(this)
    }

    private fun onDeactivateAccountClicked(view: View) {
        // Deactivation starts only through this lambda, after the user confirms in the dialog.
        SettingsAccountDeactivationDialog.show(
            this,
            { accountDeactivationViewModel.deactivateAccount() },
        )
    }

    private fun observeAccountDeactivation() {
        // Disables the item while deactivating is true, so the request cannot be sent twice.
        accountDeactivationViewModel.deactivating.observe(this) { deactivating ->
            accountDeactivationItem.isEnabled = !deactivating
        }
        accountDeactivationViewModel.deactivationFailure.observe(this) { failureEvent ->
            failureEvent?.consume()?.let { exception ->
                QNToast.show(
                    this,
                    StringHelper.getErrorTips(
                        exception,
                        getString(R.string.qwennote_settings_account_deactivation_failed),
                    ),
                    0,
                )
            }
        }
    }

    private fun bindProfileViews() {
        avatarView = findViewById(R.id.minutes_settings_avatar)
        editAvatarView = findViewById(R.id.minutes_settings_edit_avatar)
        nicknameItem = findViewById(R.id.minutes_settings_nickname)
        industryItem = findViewById(R.id.minutes_settings_industry)
        positionItem = findViewById(R.id.minutes_settings_position)
        workContentItem = findViewById(R.id.minutes_settings_work_content)
        nicknameItem.setOnClickListener(::onNicknameClicked)
        industryItem.setOnClickListener(::onIndustryClicked)
        positionItem.setOnClickListener(::onPositionClicked)
        workContentItem.setOnClickListener(::onWorkContentClicked)
        editAvatarView.setOnClickListener(::onEditAvatarClicked)
    }

    private fun onNicknameClicked(view: View) {
        openTextEditor(SettingsTextField.NICKNAME, nickname)
    }

    private fun onIndustryClicked(view: View) {
        requestIndustryOptions(openDialogAfterLoad = true)
    }

    private fun onPositionClicked(view: View) {
        openTextEditor(SettingsTextField.POSITION, position)
    }

    private fun onWorkContentClicked(view: View) {
        openTextEditor(SettingsTextField.WORK_CONTENT, workContent)
    }

    private fun onDevicesClicked(view: View) {
        openDeviceSettings()
    }

    private fun onEditAvatarClicked(view: View) {
        // Ignores taps during an upload, in addition to the view being disabled.
        if (avatarUpdateInFlight) return
        avatarPicker.showPopup(avatarView)
    }

    private fun restoreProfileValues() {
        val accountService = AccountService.getInstance()
        // Shows the cached profile at once, or blank values when none is cached, then refreshes. A
        // refresh failure is ignored, so the values already shown stay.
        accountService.currentUserProfile()?.let(::applyProfile) ?: clearProfile()
        accountService.refreshCurrentUserProfile(object : QNCallback<AccountUserProfile> {
            override fun onSuccess(data: AccountUserProfile) {
                // Drops results that arrive after the activity started finishing or was destroyed.
                if (isFinishing || isDestroyed) return
                applyProfile(data)
            }

            override fun onException(exception: QNError) = Unit
        })
    }

    private fun applyProfile(profile: AccountUserProfile) {
        // Null profile fields become empty strings, which displayValue renders as "not set".
        nickname = profile.nickname.orEmpty()
        avatarUrl = profile.avatarUrl
        industry = profile.industry.orEmpty()
        position = profile.position.orEmpty()
        workContent = profile.jobDescription.orEmpty()
        renderProfileValues()
    }

    private fun renderProfileValues() {
        nicknameItem.setItemActionText(displayValue(nickname))
        // The industry label depends on industryOptions, so before options load it shows "not set"
        // even when industry has a value; handleIndustryOptionsLoaded re-renders for that reason.
        industryItem.setItemActionText(displayIndustryValue())
        positionItem.setItemActionText(displayValue(position))
        workContentItem.setItemActionText(displayValue(workContent))
        avatarView.setAvatar(
            nickname,
            avatarUrl,
            true,
        )
    }

    private fun openTextEditor(field: SettingsTextField, value: String) {
        // Only one text editor may be open; a tap while one is showing returns here.
        textEditDialog?.takeIf(Dialog::isShowing)?.let { return }
        textEditDialog = SettingsTextEditDialog.show(
            this,
            field,
            value,
            { input ->
                when (field) {
                    // Position and work content both go through updateJobInfo with only the edited
                    // argument set and the other left null.
                    SettingsTextField.NICKNAME -> updateNickname(input)
                    SettingsTextField.POSITION -> updateJobInfo(
                        position = input,
                    )
                    SettingsTextField.WORK_CONTENT -> updateJobInfo(
                        jobDescription = input,
                    )
                }
            },
        ).apply {
            setOnDismissListener(::onTextEditDialogDismissed)
        }
    }

    /**
     * Wanted and loaded opens the selector at once. Wanted but not loaded sets the flag and
     * fetches. Not wanted, as from onResume, fetches even when options are already loaded, which
     * refreshes them. A call made while a fetch is pending starts no second fetch.
     */
    private fun requestIndustryOptions(openDialogAfterLoad: Boolean) {
        // Also keeps the onResume preload from refetching while the selector is open.
        industryDialog?.takeIf(QNBottomSheetDialog::isShowing)?.let { return }
        if (openDialogAfterLoad) {
            if (industryOptionsLoaded) {
                showIndustrySelector()
                return
            }
            openIndustryDialogAfterLoad = true
        }
        if (industryOptionsLoading) return
        industryOptionsLoading = true
        AccountService.getInstance().listIndustries(object : QNCallback<List<AccountIndustryOption>> {
            override fun onSuccess(data: List<AccountIndustryOption>) {
                if (isFinishing || isDestroyed) return
                industryOptionsLoading = false
                handleIndustryOptionsLoaded(data)
            }

            override fun onException(exception: QNError) {
                if (isFinishing || isDestroyed) return
                industryOptionsLoading = false
                handleIndustryOptionsLoadFailure(exception)
            }
        })
    }

    private fun handleIndustryOptionsLoaded(options: List<AccountIndustryOption>) {
        // An empty list counts as a failure; the earlier options and the loaded flag are kept.
        if (options.isEmpty()) {
            handleIndustryOptionsLoadFailure()
            return
        }
        industryOptions = options
        industryOptionsLoaded = true
        // Re-renders so a stored industry code now resolves to its label.
        renderProfileValues()
        if (openIndustryDialogAfterLoad) {
            openIndustryDialogAfterLoad = false
            showIndustrySelector()
        }
    }

    private fun handleIndustryOptionsLoadFailure(exception: QNError? = null) {
        // The toast appears only if the user was waiting for the selector, so background preload
        // failures stay silent. The flag is cleared either way, so a later success will not open
        // the dialog unprompted.
        if (openIndustryDialogAfterLoad) {
            val message = exception?.let {
                StringHelper.getErrorTips(
                    it,
                    getString(R.string.qwennote_settings_industry_load_failed),
                )
            } ?: getString(R.string.qwennote_settings_industry_load_failed)
            QNToast.show(
                this,
                message,
                0,
                QNToastStyle.DANGER,
            )
        }
        openIndustryDialogAfterLoad = false
    }

    private fun showIndustrySelector() {
        industryDialog = SettingsIndustryDialog.show(
            this,
            industry,
            industryOptions,
            { input ->
                if (input != industry) {
                    updateIndustry(input)
                }
            },
        ).apply {
            setOnDismissListener(::onIndustryDialogDismissed)
        }
    }

    private fun onTextEditDialogDismissed(dialog: DialogInterface) {
        textEditDialog = null
    }

    private fun onIndustryDialogDismissed(dialog: DialogInterface) {
        industryDialog = null
    }

    private fun updateNickname(value: String) {
        val accountService = AccountService.getInstance()
        accountService.updateNickname(value, profileUpdateCallback())
    }

    private fun updateIndustry(value: String) {
        val accountService = AccountService.getInstance()
        accountService.updateIndustry(value, profileUpdateCallback())
    }

    /**
     * The first updateJobInfo argument is always null here. Position and jobDescription default to
     * null, so each caller sets just one.
     */
    private fun updateJobInfo(
        position: String? = null,
        jobDescription: String? = null,
    ) {
        val accountService = AccountService.getInstance()
        accountService.updateJobInfo(
            null,
            position,
            jobDescription,
            profileUpdateCallback(),
        )
    }

    private fun clearProfile() {
        nickname = ""
        avatarUrl = null
        industry = ""
        position = ""
        workContent = ""
        renderProfileValues()
    }

    /**
     * When versionName returns null, the action text is set to null.
     */
    private fun renderAppVersion() {
        val item = findViewById<QNListActionItemView>(R.id.minutes_settings_about_qwen_note)
        item.setItemActionText(
            QwenNoteAppInfo.versionName(this)?.let { version ->
                getString(R.string.qwennote_settings_version, version)
            },
        )
    }

    override fun onDestroy() {
        // Dismisses open dialogs before the window goes away. shutdown() stops the executor from
        // taking new uploads but does not interrupt one already running.
        textEditDialog?.dismiss()
        textEditDialog = null
        industryDialog?.dismiss()
        industryDialog = null
        avatarUploadExecutor.shutdown()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so values edited elsewhere appear when the user returns.
        renderAppVersion()
        restoreProfileValues()
        requestIndustryOptions(openDialogAfterLoad = false)
    }

    private fun openDeviceSettings() {
        QNWebViewModule.open(this, QNWebUrls.getDeviceManagementUrl())
    }

    private fun openNotificationSettingsPage() {
        startActivity(NotificationSettingsActivity.newIntent(this))
    }

    private fun uploadAvatar(uri: Uri) {
        // The flag is set on the main thread before work moves to the executor, so the button is
        // disabled at once.
        setAvatarUpdateInFlight(true)
        avatarUploadExecutor.execute {
            compressAndUploadAvatar(uri)
        }
    }

    private fun compressAndUploadAvatar(uri: Uri) {
        // A random UUID gives each upload its own cache file, and the same name is passed as the
        // upload file name.
        val fileName = UUID.randomUUID().toString()
        val avatarFile = File(cacheDir, "$AVATAR_CACHE_DIRECTORY/$fileName.jpg")
        try {
            // Runs on the executor thread. An IOException deletes any partial file and reports
            // failure on the UI thread.
            AvatarImageCompressor.compressToFile(
                contentResolver = contentResolver,
                uri = uri,
                targetFile = avatarFile,
            )
            uploadAvatarFile(
                fileName = fileName,
                format = "jpg",
                avatarFile = avatarFile,
            )
        } catch (exception: IOException) {
            avatarFile.delete()
            onAvatarUploadFailed()
        }
    }

    private fun uploadAvatarFile(fileName: String, format: String, avatarFile: File) {
        LiteRPC.getInstance().uploadFile(
            "qwennote_mark",
            LiteRpcFileUploadInfo(avatarFile.absolutePath, fileName, format),
            object : LiteRpcFileUploadCallback {
                override fun onSuccess(fileId: String) {
                    avatarFile.delete()
                    // The returned fileId is decoded into a media id before it is saved as the
                    // avatar.
                    val mediaId = MediaIdManager.decodeWithOptions(fileId, null, false)
                    AccountService.getInstance().updateAvatar(
                        mediaId,
                        profileUpdateCallback {
                            setAvatarUpdateInFlight(false)
                        },
                    )
                }

                override fun onFailure(type: String, message: String) {
                    // The temp file is deleted on failure too, then onAvatarUploadFailed moves the
                    // UI work to the main thread.
                    avatarFile.delete()
                    onAvatarUploadFailed()
                }
            },
        )
    }

    /**
     * Shared by every profile update. onComplete runs first, then the returned profile is applied
     * or an error toast is shown; text and industry edits pass the default no-op.
     */
    private fun profileUpdateCallback(onComplete: () -> Unit = {}): QNCallback<AccountUserProfile> {
        return object : QNCallback<AccountUserProfile> {
            override fun onSuccess(data: AccountUserProfile) {
                onComplete()
                applyProfile(data)
            }

            override fun onException(exception: QNError) {
                onComplete()
                handleProfileUpdateError(exception)
            }
        }
    }

    private fun handleProfileUpdateError(exception: QNError) {
        QNToast.show(
            this,
            StringHelper.getErrorTips(
                exception,
                getString(R.string.qwennote_settings_profile_update_failed),
            ),
            0,
            QNToastStyle.DANGER,
        )
    }

    private fun onAvatarUploadFailed() {
        // Called from the executor thread (the IOException path) and from the upload callback, so
        // view changes are posted to the UI thread.
        runOnUiThread {
            setAvatarUpdateInFlight(false)
            showProfileUpdateFailure()
        }
    }

    private fun setAvatarUpdateInFlight(inFlight: Boolean) {
        avatarUpdateInFlight = inFlight
        // Disables the edit view while an upload is in flight and re-enables it afterwards.
        editAvatarView.isEnabled = !inFlight
    }

    private fun showProfileUpdateFailure(messageRes: Int = R.string.qwennote_settings_profile_update_failed) {
        QNToast.show(
            this,
            messageRes,
            0,
            QNToastStyle.DANGER,
        )
    }

    private fun displayValue(value: String): String {
        // Empty or whitespace-only values show the "not set" string.
        return value.ifBlank { getString(R.string.qwennote_common_not_set) }
    }

    private fun displayIndustryValue(): String {
        // Matches on code or label. For example, industry "IT" with an option whose code is "IT"
        // and label is "Information technology" shows the label; no match shows "not set".
        val industryLabel = industryOptions
            .firstOrNull { option -> option.code == industry || option.label == industry }
            ?.label
            ?: ""
        return displayValue(industryLabel)
    }

}
