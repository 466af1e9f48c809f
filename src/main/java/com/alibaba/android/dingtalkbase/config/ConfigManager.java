/*
 * Holds the current RealmConfig in a process-wide singleton and turns its integer fields into
 * boolean policy checks. Checks that read config directly behave differently when it is null:
 * those enabling a feature (is..., should...) answer false, and those granting a permission
 * (can...) answer true. Checks that go through getConfigOrDefault read DEFAULT_CONFIG instead. A
 * field counts as on when it is non-zero, except where a method compares it to a specific number.
 */
package com.alibaba.android.dingtalkbase.config;

import android.annotation.NonNull;

public class ConfigManager {


    public RealmConfig config;

    public static final RealmConfig DEFAULT_CONFIG = new RealmConfig();

    /**
     * The JVM initializes the holder class on first access, so the instance is created lazily,
     * only once, and without locking.
     */
    public static class ConfigHolder {
        public static ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return ConfigHolder.INSTANCE;
    }

    @NonNull
    public final RealmConfig getConfigOrDefault() {
        // Never returns null; DEFAULT_CONFIG is used until setConfig supplies a value.
        return config == null ?  DEFAULT_CONFIG : config;
    }

    /**
     * Passing null restores the no-config answer of every check.
     */
    public void setConfig(RealmConfig config){
        this.config = config;
    }

    public boolean isNormalChatWaterMarkEnabled(){
        return config != null && config.isShowNormalChatWaterMark != 0;
    }

    public boolean isSingleChatWaterMarkEnabled(){
        return config != null && config.isShowSingleChatWaterMark != 0;
    }

    public boolean isFileWaterMarkEnabled(){
        return config != null && config.isRealmShowFileWaterMark != 0;
    }

    public boolean isInnerChatWaterMarkEnabled(){
        return config != null && config.isShowInnerChatWaterMark != 0;
    }

    public boolean isContactWaterMarkEnabled(){
        return config != null && config.isShowContactWaterMark != 0;
    }

    public boolean shouldLaunchAppShowWorkTab(){
        // This check requires exactly 1, unlike the non-zero test used elsewhere, so a value of 2
        // does not enable it.
        return config != null && config.launchAppShowWorkTab == 1;
    }

    public boolean canCreateGroup(){
        return config == null    || config.canCreateGroup != 0;
    }

    public boolean canAddOtherMemberJoinGroup(){
        return config == null    || config.canAddOtherMemberJoinGroup != 0;
    }

    public boolean canAddFriend(){
        return config == null    || config.canAddFriend != 0;
    }

    public boolean canShowMobileContact(){
        return config == null    || config.canShowMobileContact != 0;
    }

    public boolean canRecommendFriend(){
        return config == null    || config.canRecommondFriend != 0;
    }

    public boolean canTransferMsg(){
        return config == null    || config.canTransferMsg != 0;
    }

    public boolean canTransferFile(){
        return config == null || config.canTransferFile != 0;
    }

    public boolean isFileTransferLimited(){
        // A value of 2 makes both this check and canTransferFile true, since 2 is non-zero, while
        // a value of 1 makes only canTransferFile true.
        return config != null && config.canTransferFile == 2;
    }

    public boolean canShareFile(){
        return config == null    || config.canShareFile != 0;
    }

    public boolean canDownloadFile(){
        return config == null    || config.canDownloadFile != 0;
    }

    public boolean canSaveImage(){
        return config == null || config.canSaveImage != 0;
    }

    public boolean canChatPaste(){
        return config == null || config.canChatPaste != 0;
    }

    public boolean canTransferFavorite() {
        return getConfigOrDefault().canTransferFavorite != 0;
    }

    public boolean canTransferEncryptionFile() {
        return config == null || config.encryptionFileCanTransfer != 0;
    }

    public boolean isDefaultCreateCooChatEnabled() {
        return config != null && config.isDefaultCreateCooChat != 0;
    }

    public boolean isGlobalWaterMarkEnabled() {
        return getConfigOrDefault().isEnableGlobalWaterMark != 0;
    }

    public String getCustomSearch() {
        return getConfigOrDefault().customSearch;
    }

    public boolean isWalletEnabled() {
        return getConfigOrDefault().isEnabledWallet != 0;
    }

    public boolean isExternalContactSupported() {
        return getConfigOrDefault().isSupportExternalContact != 0;
    }

    public boolean isHomePageSupported() {
        return getConfigOrDefault().isSupportHomePage != 0;
    }

    public boolean isExitGroupHidden() {
        // The test is inverted: a showExitGroup of zero means the exit option is hidden.
        return getConfigOrDefault().showExitGroup == 0;
    }

    public boolean isTeleManagerPageEnabled() {
        return getConfigOrDefault().isShowTeleManagerPage != 0;
    }

    public boolean isSecretChatSupported() {
        return getConfigOrDefault().isSupportSecretChat != 0;
    }


    public RealmConfig.Setting getSetting() {
        // Unlike the checks, this does not fall back to DEFAULT_CONFIG and returns null when no
        // config has been set.
        return config == null ? null : config.setting;
    }

}
