package com.alibaba.android.dingtalkbase.config;

/**
 * The organisation realm's configuration that ConfigManager holds and reads: each flag is an int,
 * non-zero meaning on (canTransferFile 2 also marks a limited transfer). A new instance, as
 * ConfigManager.DEFAULT_CONFIG, allows what the "can" checks allow when no config is set, and
 * leaves the other features off.
 */
public class RealmConfig {
    public int isShowNormalChatWaterMark;
    public int isShowSingleChatWaterMark;
    public int isRealmShowFileWaterMark;
    public int isShowInnerChatWaterMark;
    public int isShowContactWaterMark;
    public int isEnableGlobalWaterMark;
    public int launchAppShowWorkTab;
    public int canCreateGroup = 1;
    public int canAddOtherMemberJoinGroup = 1;
    public int canAddFriend = 1;
    public int canShowMobileContact = 1;
    public int canRecommondFriend = 1;
    public int canTransferMsg = 1;
    public int canTransferFile = 1;
    public int canShareFile = 1;
    public int canDownloadFile = 1;
    public int canSaveImage = 1;
    public int canChatPaste = 1;
    public int canTransferFavorite = 1;
    public int encryptionFileCanTransfer = 1;
    public int isDefaultCreateCooChat;
    public int isEnabledWallet;
    public int isSupportExternalContact;
    public int isSupportHomePage;
    public int showExitGroup = 1;
    public int isShowTeleManagerPage;
    public int isSupportSecretChat;
    public String customSearch;
    public Setting setting;

    /** The realm's further settings, handed out by ConfigManager.getSetting. */
    public static class Setting {
    }
}
