/*
 * Service contract for the personal module, declared as plugin "module_personal". Callers get an
 * instance through getInstance(), which asks ServiceLocator for the service registered under this
 * class. Every method here is an inert default: void methods do nothing, queries return false, 0,
 * an empty string or null, and getDefaultTabKey returns the IM tab key. A subclass that the
 * ServiceLocator returns may override them, so callers should handle the null and false results.
 */
package com.alibaba.android.dingtalk.personalbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalk.personalbase.model.PersonalBackupConfig;
import com.alibaba.android.dingtalk.personalbase.model.PersonalBackupState;
import com.alibaba.android.dingtalk.personalbase.model.WorkspaceSelectedObject;
import com.alibaba.android.dingtalk.personalbase.observer.PersonalRedChangeObserver;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import org.json.JSONObject;

import unnamed.PersonalBackupListener;
import unnamed.PersonalRedDotListener;
import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;
import unnamed.TaskSlot;
import unnamed.WorkspaceEntry;
import androidx.lifecycle.LifecycleOwner;

@PluginDeclaration("module_personal")
public class PersonalInterface extends BaseInterface {
    /**
     * Looked up by class on every call; nothing is cached in this class.
     */
    public static PersonalInterface getInstance() {
        return ServiceLocator.getInstance().getService(PersonalInterface.class);
    }

    public PersonalInterface() {
    }

    /**
     * Passes the flag straight to the BaseInterface constructor.
     */
    public PersonalInterface(boolean enabled) {
        super(enabled);
    }

    @Deprecated
    public boolean isLegacyModeEnabled() {
        return false;
    }

    /**
     * Reports false here, so callers that branch on it take the non-workspace path.
     */
    public boolean isWorkspaceEnabled() {
        return false;
    }

    @Deprecated
    public boolean isLegacyBackupEnabled() {
        return false;
    }

    @Deprecated
    public boolean isLegacyMeetingEnabled() {
        return false;
    }

    @Deprecated
    public boolean isLegacyContactEnabled() {
        return false;
    }

    /**
     * Both AI checks, this one and isAiAvailable, return false by default.
     */
    public boolean isAiEnabled() {
        return false;
    }

    public boolean isCloudDiskEnabled() {
        return false;
    }

    public boolean isMomentEnabled() {
        return false;
    }

    /**
     * Does nothing here, so no page opens unless a subclass overrides it.
     */
    public void openPersonalPage(Context context, String page, Bundle bundle) {

    }

    public void initPersonal() {

    }

    public void refreshPersonalData() {

    }

    public void clearCache() {

    }

    public void prepareWorkspace(Context context) {

    }

    public void onLogout() {

    }

    public void onLogin() {

    }

    public void syncBackup() {

    }

    public void refreshBackupState() {

    }

    /**
     * The listener is never called by this default, so code waiting on it gets no success or
     * failure callback.
     */
    public void fetchBackupConfig(ApiEventListener<Void> event) {

    }

    /**
     * Like fetchBackupConfig, this neither changes anything nor calls the listener.
     */
    public void setBackupEnabled(boolean enable, ApiEventListener<Void> event) {

    }

    @Deprecated
    public void bindActivity(DingtalkBaseActivity activity) {

    }

    /**
     * No listener is stored, so later tab or backup events are not delivered through this default.
     */
    public void registerTabListener(LifecycleOwner activity, PersonalBackupListener listener) {

    }

    public void attachToActivity(AppCompatActivity activity, PersonalBackupListener listener) {

    }

    /**
     * The listener is not kept, so removeRedDotListener has nothing to remove.
     */
    public void addRedDotListener(PersonalRedDotListener listener) {

    }

    public void addRedChangeObserver(PersonalRedChangeObserver observer) {

    }

    public void addPersonalView(Context context, ViewGroup parentView, View view) {

    }

    public void onAppStart() {

    }

    public void removePersonalView(Context context, ViewGroup parentView, View view) {

    }

    /**
     * Resolves to "personal_im".
     */
    public String getDefaultTabKey() {
        return PersonalConstants.imTab;
    }

    public void resetState() {

    }

    @Deprecated
    public void dispatchMotionEvent(MotionEvent event) {

    }

    public void setCurrentTab(String tabKey) {

    }

    public boolean isPersonalVisible() {
        return false;
    }

    public void openTabByIndex(Context context, int index) {

    }

    public boolean isWorkspaceVisible() {
        return false;
    }

    @Deprecated
    public void bindTabView(DingtalkBaseActivity context, View view) {

    }

    /**
     * Every red-dot method here is inert: the query returns false, and show, hide, update and
     * setRedDotVisible change nothing.
     */
    public boolean isRedDotShown() {
        return false;
    }

    public void hideRedDot() {

    }

    /**
     * Zero unread, matching the inert red-dot state.
     */
    public int getUnreadCount() {
        return 0;
    }

    public void showRedDot() {

    }

    /**
     * Returns null, so callers must check before using the state.
     */
    public PersonalBackupState getBackupState() {
        return null;
    }

    public void pauseBackup() {

    }

    /**
     * No view is built; callers adding the result to a layout must handle null.
     */
    public View createEntryView(String entryPanel, Activity activity, RelativeLayout layout) {
        return null;
    }

    public void updateRedDot(boolean showDot, boolean animate) {

    }

    /**
     * Null, like getBackupState.
     */
    public PersonalBackupConfig getBackupConfig() {
        return null;
    }

    public void resumeBackup() {

    }

    /**
     * Null rather than an empty JSONObject.
     */
    public JSONObject getConfigJson() {
        return null;
    }

    public void setBackupOptions(boolean wifiOnly, boolean autoBackup) {

    }

    /**
     * Null; no TaskSlot exists in this default.
     */
    public TaskSlot getPersonalTab() {
        return null;
    }

    public void removeRedDotListener(PersonalRedDotListener listener) {

    }

    /**
     * Returns null whatever extraItems, selectedKey and clickRunnable are passed, and the runnable
     * is never run.
     */
    public View createWorkspaceView(Activity activity, List<WorkspaceEntry> extraItems, String selectedKey, Runnable clickRunnable) {
        return null;
    }

    public void removeRedChangeObserver(PersonalRedChangeObserver observer) {

    }

    /**
     * Null, so addPersonalView should not be handed this result unchecked.
     */
    public View createPersonalView(Context context) {
        return null;
    }

    public void setWorkspaceVisible(boolean visible) {

    }

    /**
     * Empty string rather than null.
     */
    public String getPersonalTitle() {
        return "";
    }

    public void setRedDotVisible(boolean visible) {

    }

    /**
     * Null when nothing is selected, which is always the case in this default.
     */
    public WorkspaceSelectedObject getSelectedWorkspace() {
        return null;
    }

    public void setDebugMode(boolean debug) {

    }

    /**
     * False, so this default never reports a backup in progress.
     */
    public boolean isBackupRunning() {
        return false;
    }

    @Deprecated
    public boolean isMeetingRunning() {
        return false;
    }

    /**
     * Returns false for every permission string, including null.
     */
    public boolean hasPermissionFor(String permission) {
        return false;
    }

    public boolean isFirstLaunch() {
        return false;
    }

    public boolean isAiAvailable() {
        return false;
    }

    public boolean isCloudDiskAvailable() {
        return false;
    }

    public boolean isContactVisible() {
        return false;
    }

    /**
     * Zero tabs, consistent with isPersonalVisible returning false.
     */
    public int getTabCount() {
        return 0;
    }

    /**
     * False, so this default treats every user as non-VIP.
     */
    public boolean isVipUser() {
        return false;
    }
}
