/*
 * Catalogs the packaged SVG assets as enum constants, each pairing a source-name string with a
 * relative file path under one shared asset folder, a color mode and an ignoresFilter flag.
 * Callers either hold a constant directly and read its four values through the accessors, or turn
 * a source-name string into a constant through fromSourceName. That lookup goes through one
 * shared, read-only map that is built once during class initialization, after every constant
 * exists, by walking values() in declaration order. An unknown name is passed to FatalErrors.fail
 * with the name in its message, and a repeated source name is reported through ErrorReporter while
 * the map is being built. All per-constant fields are final and the map is wrapped read-only, so
 * nothing here changes after initialization.
 */
package cn.dalrinia.mobile.android.base.designsystem.assets;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.FatalErrors;
import unnamed.StringConcatUtils;

/**
 * A constant can be reached in two ways that take different strings: its Java name, through a
 * direct reference or valueOf, and its source name, through fromSourceName. Declaration order sets
 * ordinal(), the order of values() and, through the LinkedHashMap, the iteration order of the
 * index. No lookup by source name depends on that order, so entries can be reordered without
 * changing what fromSourceName returns.
 */
public enum QWDesignAsset {
    /**
     * Each constant passes four arguments in a fixed order: source name, asset path, color mode,
     * ignoresFilter. The source name is the key fromSourceName matches, in full and
     * case-sensitively, so "AboutCardOctoLight" finds this entry while "aboutCardOctoLight" misses
     * it.
     */
    ABOUT_CARD_OCTO_LIGHT("AboutCardOctoLight", "qwen-design-assets/AboutCardOctoLight.svg", ColorMode.ORIGINAL, false),
    ABOUT_CARD_OCTO_SPACE("AboutCardOctoSpace", "qwen-design-assets/AboutCardOctoSpace.svg", ColorMode.ORIGINAL, false),
    DINGTALK_ICON("dingtalkIcon", "qwen-design-assets/dingtalkIcon.svg", ColorMode.ORIGINAL, false),
    DOT_GRID("dotGrid", "qwen-design-assets/dotGrid.svg", ColorMode.ORIGINAL, false),
    /**
     * From here on most source names start with qwIcon_, and each constant name is an upper-snake
     * form of its source name. Only the string is used for lookup, so renaming the Java constant
     * leaves fromSourceName unaffected, while changing the string makes any caller that still
     * passes the old text miss.
     */
    QW_ICON_ABOUT_PERSONAL_INFORMATION("qwIcon_aboutPersonalInformation", "qwen-design-assets/qwIcon_aboutPersonalInformation.svg", ColorMode.TINTABLE, false),
    QW_ICON_ABOUT_SERVICE("qwIcon_aboutService", "qwen-design-assets/qwIcon_aboutService.svg", ColorMode.TINTABLE, false),
    QW_ICON_ABOUT_THIRD_PARTY_SHARING("qwIcon_aboutThirdPartySharing", "qwen-design-assets/qwIcon_aboutThirdPartySharing.svg", ColorMode.TINTABLE, false),
    QW_ICON_ABOUT_UPDATE("qwIcon_aboutUpdate", "qwen-design-assets/qwIcon_aboutUpdate.svg", ColorMode.TINTABLE, false),
    QW_ICON_ADD("qwIcon_add", "qwen-design-assets/qwIcon_add.svg", ColorMode.TINTABLE, false),
    /**
     * This is the only qwIcon_ entry outside the connector, file and folder groups that uses
     * ORIGINAL. Every qwIcon_ entry before it, and every one from the crossMedium entry onward
     * except the listed file and folder entries, is TINTABLE.
     */
    QW_ICON_AGENT_THINKING("qwIcon_agentThinking", "qwen-design-assets/qwIcon_agentThinking.svg", ColorMode.ORIGINAL, false),
    QW_ICON_ALL_ARTIFACTS_CHEVRON("qwIcon_allArtifactsChevron", "qwen-design-assets/qwIcon_allArtifactsChevron.svg", ColorMode.TINTABLE, false),
    QW_ICON_ANSWER_COPY("qwIcon_answerCopy", "qwen-design-assets/qwIcon_answerCopy.svg", ColorMode.TINTABLE, false),
    QW_ICON_APPLE("qwIcon_apple", "qwen-design-assets/qwIcon_apple.svg", ColorMode.TINTABLE, false),
    QW_ICON_ARROW_DOWN("qwIcon_arrowDown", "qwen-design-assets/qwIcon_arrowDown.svg", ColorMode.TINTABLE, false),
    QW_ICON_ARROW_DOWN_LEFT("qwIcon_arrowDownLeft", "qwen-design-assets/qwIcon_arrowDownLeft.svg", ColorMode.TINTABLE, false),
    QW_ICON_ARROW_ROTATE_CLOCKWISE("qwIcon_arrowRotateClockwise", "qwen-design-assets/qwIcon_arrowRotateClockwise.svg", ColorMode.TINTABLE, false),
    QW_ICON_ASK_OCTO("qwIcon_askOcto", "qwen-design-assets/qwIcon_askOcto.svg", ColorMode.TINTABLE, false),
    QW_ICON_ATOM("qwIcon_atom", "qwen-design-assets/qwIcon_atom.svg", ColorMode.TINTABLE, false),
    QW_ICON_ATTACHMENT_CAMERA("qwIcon_attachmentCamera", "qwen-design-assets/qwIcon_attachmentCamera.svg", ColorMode.TINTABLE, false),
    QW_ICON_ATTACHMENT_LISTENING("qwIcon_attachmentListening", "qwen-design-assets/qwIcon_attachmentListening.svg", ColorMode.TINTABLE, false),
    QW_ICON_ATTACHMENT_LOADING_DOTS("qwIcon_attachmentLoadingDots", "qwen-design-assets/qwIcon_attachmentLoadingDots.svg", ColorMode.TINTABLE, false),
    QW_ICON_ATTACHMENT_PHOTO("qwIcon_attachmentPhoto", "qwen-design-assets/qwIcon_attachmentPhoto.svg", ColorMode.TINTABLE, false),
    QW_ICON_AVAILABLE_CREDITS("qwIcon_availableCredits", "qwen-design-assets/qwIcon_availableCredits.svg", ColorMode.TINTABLE, false),
    QW_ICON_BACK_BORDERED("qwIcon_backBordered", "qwen-design-assets/qwIcon_backBordered.svg", ColorMode.TINTABLE, false),
    QW_ICON_BACK_BORDERLESS("qwIcon_backBorderless", "qwen-design-assets/qwIcon_backBorderless.svg", ColorMode.TINTABLE, false),
    QW_ICON_BILLING("qwIcon_billing", "qwen-design-assets/qwIcon_billing.svg", ColorMode.TINTABLE, false),
    QW_ICON_BOLT("qwIcon_bolt", "qwen-design-assets/qwIcon_bolt.svg", ColorMode.TINTABLE, false),
    QW_ICON_BOX("qwIcon_box", "qwen-design-assets/qwIcon_box.svg", ColorMode.TINTABLE, false),
    QW_ICON_BROWSER("qwIcon_browser", "qwen-design-assets/qwIcon_browser.svg", ColorMode.TINTABLE, false),
    QW_ICON_BUILDING2("qwIcon_building2", "qwen-design-assets/qwIcon_building2.svg", ColorMode.TINTABLE, false),
    QW_ICON_CAMERA("qwIcon_camera", "qwen-design-assets/qwIcon_camera.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHAT_COMPOSER_CONNECTOR("qwIcon_chatComposerConnector", "qwen-design-assets/qwIcon_chatComposerConnector.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHAT_COMPOSER_EXPERT_SUITE("qwIcon_chatComposerExpertSuite", "qwen-design-assets/qwIcon_chatComposerExpertSuite.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHAT_COMPOSER_SKILL("qwIcon_chatComposerSkill", "qwen-design-assets/qwIcon_chatComposerSkill.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHAT_NEW_TASK("qwIcon_chatNewTask", "qwen-design-assets/qwIcon_chatNewTask.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHECK("qwIcon_check", "qwen-design-assets/qwIcon_check.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHECK_CIRCLE_FILLED("qwIcon_checkCircleFilled", "qwen-design-assets/qwIcon_checkCircleFilled.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHECK_MENU("qwIcon_checkMenu", "qwen-design-assets/qwIcon_checkMenu.svg", ColorMode.TINTABLE, false),
    /**
     * The chevron entries around here are distinct constants with distinct files. The index treats
     * their source names as unrelated keys, so "qwIcon_chevronDown" never falls back to
     * "qwIcon_chevronDownSmall" or the reverse.
     */
    QW_ICON_CHEVRON_DOWN("qwIcon_chevronDown", "qwen-design-assets/qwIcon_chevronDown.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHEVRON_DOWN_SMALL("qwIcon_chevronDownSmall", "qwen-design-assets/qwIcon_chevronDownSmall.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHEVRON_LEFT("qwIcon_chevronLeft", "qwen-design-assets/qwIcon_chevronLeft.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHEVRON_RIGHT("qwIcon_chevronRight", "qwen-design-assets/qwIcon_chevronRight.svg", ColorMode.TINTABLE, false),
    QW_ICON_CHEVRONS_UP_DOWN("qwIcon_chevronsUpDown", "qwen-design-assets/qwIcon_chevronsUpDown.svg", ColorMode.TINTABLE, false),
    QW_ICON_CIRCLE_CHECK("qwIcon_circleCheck", "qwen-design-assets/qwIcon_circleCheck.svg", ColorMode.TINTABLE, false),
    QW_ICON_CIRCLE_DASHED("qwIcon_circleDashed", "qwen-design-assets/qwIcon_circleDashed.svg", ColorMode.TINTABLE, false),
    QW_ICON_CIRCLE_PLAY("qwIcon_circlePlay", "qwen-design-assets/qwIcon_circlePlay.svg", ColorMode.TINTABLE, false),
    QW_ICON_CLEAR("qwIcon_clear", "qwen-design-assets/qwIcon_clear.svg", ColorMode.TINTABLE, false),
    QW_ICON_CLOCK("qwIcon_clock", "qwen-design-assets/qwIcon_clock.svg", ColorMode.TINTABLE, false),
    QW_ICON_CLOSE("qwIcon_close", "qwen-design-assets/qwIcon_close.svg", ColorMode.TINTABLE, false),
    QW_ICON_CLOUD_SIMPLE_DISCONNECTED("qwIcon_cloudSimpleDisconnected", "qwen-design-assets/qwIcon_cloudSimpleDisconnected.svg", ColorMode.TINTABLE, false),
    QW_ICON_COMPOSE("qwIcon_compose", "qwen-design-assets/qwIcon_compose.svg", ColorMode.TINTABLE, false),
    QW_ICON_COMPOSER_EXPAND("qwIcon_composerExpand", "qwen-design-assets/qwIcon_composerExpand.svg", ColorMode.TINTABLE, false),
    /**
     * These two source names differ only in their endings. Because the match is exact, passing one
     * name always yields its own constant and never the other.
     */
    QW_ICON_CONNECTION_RECOVERING("qwIcon_connectionRecovering", "qwen-design-assets/qwIcon_connectionRecovering.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTION_RECOVERY("qwIcon_connectionRecovery", "qwen-design-assets/qwIcon_connectionRecovery.svg", ColorMode.TINTABLE, false),
    /**
     * Most connector entries use ORIGINAL, but the mode is set on each entry rather than implied
     * by the qwIcon_connector prefix. The eight TINTABLE exceptions are CHECK_BOLD, CHECK_THIN,
     * CLOSE_LARGE, EYE, EYE_HIDDEN and the three FEATURE entries.
     */
    QW_ICON_CONNECTOR_AMAP("qwIcon_connectorAMAP", "qwen-design-assets/qwIcon_connectorAMAP.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_APPLE("qwIcon_connectorApple", "qwen-design-assets/qwIcon_connectorApple.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_APPLE_CALENDAR("qwIcon_connectorAppleCalendar", "qwen-design-assets/qwIcon_connectorAppleCalendar.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_APPLE_CONTACTSBOOK("qwIcon_connectorAppleContactsbook", "qwen-design-assets/qwIcon_connectorAppleContactsbook.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_APPLE_MAIL("qwIcon_connectorAppleMail", "qwen-design-assets/qwIcon_connectorAppleMail.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_APPLE_NOTEBOOK("qwIcon_connectorAppleNotebook", "qwen-design-assets/qwIcon_connectorAppleNotebook.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_APPLE_REMINDER("qwIcon_connectorAppleReminder", "qwen-design-assets/qwIcon_connectorAppleReminder.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_CANVA("qwIcon_connectorCanva", "qwen-design-assets/qwIcon_connectorCanva.svg", ColorMode.ORIGINAL, false),
    /**
     * CHECK_BOLD and CHECK_THIN are TINTABLE although the entries around them in this group are
     * ORIGINAL. Copying a neighbouring line when adding a connector therefore does not guarantee
     * the right mode.
     */
    QW_ICON_CONNECTOR_CHECK_BOLD("qwIcon_connectorCheckBold", "qwen-design-assets/qwIcon_connectorCheckBold.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_CHECK_THIN("qwIcon_connectorCheckThin", "qwen-design-assets/qwIcon_connectorCheckThin.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_CHROME("qwIcon_connectorChrome", "qwen-design-assets/qwIcon_connectorChrome.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_CLOSE_LARGE("qwIcon_connectorCloseLarge", "qwen-design-assets/qwIcon_connectorCloseLarge.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_COMPUTER_USE("qwIcon_connectorComputerUse", "qwen-design-assets/qwIcon_connectorComputerUse.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_DINGTALK("qwIcon_connectorDingtalk", "qwen-design-assets/qwIcon_connectorDingtalk.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_EYE("qwIcon_connectorEye", "qwen-design-assets/qwIcon_connectorEye.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_EYE_HIDDEN("qwIcon_connectorEyeHidden", "qwen-design-assets/qwIcon_connectorEyeHidden.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_FEATURE_AI("qwIcon_connectorFeatureAi", "qwen-design-assets/qwIcon_connectorFeatureAi.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_FEATURE_CONTROL("qwIcon_connectorFeatureControl", "qwen-design-assets/qwIcon_connectorFeatureControl.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_FEATURE_PERMISSION("qwIcon_connectorFeaturePermission", "qwen-design-assets/qwIcon_connectorFeaturePermission.svg", ColorMode.TINTABLE, false),
    QW_ICON_CONNECTOR_FEISHU("qwIcon_connectorFeishu", "qwen-design-assets/qwIcon_connectorFeishu.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_FIGMA("qwIcon_connectorFigma", "qwen-design-assets/qwIcon_connectorFigma.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_GOOGLE_CALENDAR("qwIcon_connectorGoogleCalendar", "qwen-design-assets/qwIcon_connectorGoogleCalendar.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_JINSHUJU("qwIcon_connectorJinshuju", "qwen-design-assets/qwIcon_connectorJinshuju.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_LINE("qwIcon_connectorLINE", "qwen-design-assets/qwIcon_connectorLINE.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_LINEAR("qwIcon_connectorLinear", "qwen-design-assets/qwIcon_connectorLinear.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_MICROSOFT("qwIcon_connectorMicrosoft", "qwen-design-assets/qwIcon_connectorMicrosoft.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_MODAO("qwIcon_connectorModao", "qwen-design-assets/qwIcon_connectorModao.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_NEON("qwIcon_connectorNeon", "qwen-design-assets/qwIcon_connectorNeon.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_NOTION("qwIcon_connectorNotion", "qwen-design-assets/qwIcon_connectorNotion.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_PKU_LAW("qwIcon_connectorPKULaw", "qwen-design-assets/qwIcon_connectorPKULaw.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_PROBOOST("qwIcon_connectorProboost", "qwen-design-assets/qwIcon_connectorProboost.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_QICHACHA("qwIcon_connectorQichacha", "qwen-design-assets/qwIcon_connectorQichacha.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_SLACK("qwIcon_connectorSlack", "qwen-design-assets/qwIcon_connectorSlack.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_SUPABASE("qwIcon_connectorSupabase", "qwen-design-assets/qwIcon_connectorSupabase.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_TIANYANCHA("qwIcon_connectorTianyancha", "qwen-design-assets/qwIcon_connectorTianyancha.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_TODOIST("qwIcon_connectorTodoist", "qwen-design-assets/qwIcon_connectorTodoist.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_VERCEL("qwIcon_connectorVercel", "qwen-design-assets/qwIcon_connectorVercel.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_WE_COM_WORK("qwIcon_connectorWeComWork", "qwen-design-assets/qwIcon_connectorWeComWork.svg", ColorMode.ORIGINAL, false),
    QW_ICON_CONNECTOR_YUANDIAN_LEGAL_DATA("qwIcon_connectorYuandianLegalData", "qwen-design-assets/qwIcon_connectorYuandianLegalData.svg", ColorMode.ORIGINAL, false),
    /**
     * Every entry from here to FEEDBACK_SCREENSHOT_REMOVE is TINTABLE with ignoresFilter false.
     * The flag stays false for all constants declared before the file group that follows.
     */
    QW_ICON_CROSS_MEDIUM("qwIcon_crossMedium", "qwen-design-assets/qwIcon_crossMedium.svg", ColorMode.TINTABLE, false),
    QW_ICON_CUSTOMER_SERVICE("qwIcon_customerService", "qwen-design-assets/qwIcon_customerService.svg", ColorMode.TINTABLE, false),
    QW_ICON_DOWNLOAD("qwIcon_download", "qwen-design-assets/qwIcon_download.svg", ColorMode.TINTABLE, false),
    QW_ICON_ENTERPRISE_CREDITS("qwIcon_enterpriseCredits", "qwen-design-assets/qwIcon_enterpriseCredits.svg", ColorMode.TINTABLE, false),
    QW_ICON_EXTENSION_INSTALL("qwIcon_extensionInstall", "qwen-design-assets/qwIcon_extensionInstall.svg", ColorMode.TINTABLE, false),
    QW_ICON_EXTENSION_SEARCH("qwIcon_extensionSearch", "qwen-design-assets/qwIcon_extensionSearch.svg", ColorMode.TINTABLE, false),
    QW_ICON_EXTENSION_USE("qwIcon_extensionUse", "qwen-design-assets/qwIcon_extensionUse.svg", ColorMode.TINTABLE, false),
    QW_ICON_FEEDBACK_SCREENSHOT_REMOVE("qwIcon_feedbackScreenshotRemove", "qwen-design-assets/qwIcon_feedbackScreenshotRemove.svg", ColorMode.TINTABLE, false),
    /**
     * This run of fourteen file entries, ending with QW_ICON_FILE_VIDEO, is the first place
     * ignoresFilter becomes true, and each entry in the run uses ORIGINAL.
     */
    QW_ICON_FILE_ARCHIVE("qwIcon_fileArchive", "qwen-design-assets/qwIcon_fileArchive.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_AUDIO("qwIcon_fileAudio", "qwen-design-assets/qwIcon_fileAudio.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_CODE("qwIcon_fileCode", "qwen-design-assets/qwIcon_fileCode.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_DOCUMENT("qwIcon_fileDocument", "qwen-design-assets/qwIcon_fileDocument.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_FALLBACK("qwIcon_fileFallback", "qwen-design-assets/qwIcon_fileFallback.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_HTML("qwIcon_fileHTML", "qwen-design-assets/qwIcon_fileHTML.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_IMAGE("qwIcon_fileImage", "qwen-design-assets/qwIcon_fileImage.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_MARKDOWN("qwIcon_fileMarkdown", "qwen-design-assets/qwIcon_fileMarkdown.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_PDF("qwIcon_filePDF", "qwen-design-assets/qwIcon_filePDF.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_PLAIN_TEXT("qwIcon_filePlainText", "qwen-design-assets/qwIcon_filePlainText.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_PRESENTATION("qwIcon_filePresentation", "qwen-design-assets/qwIcon_filePresentation.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_SPREADSHEET("qwIcon_fileSpreadsheet", "qwen-design-assets/qwIcon_fileSpreadsheet.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_VECTOR("qwIcon_fileVector", "qwen-design-assets/qwIcon_fileVector.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FILE_VIDEO("qwIcon_fileVideo", "qwen-design-assets/qwIcon_fileVideo.svg", ColorMode.ORIGINAL, true),
    /**
     * The four folder entries do not share settings. FOLDER2 and FOLDER_ADD_LEFT are TINTABLE with
     * ignoresFilter false, while FOLDER_CLOSED and FOLDER_OPEN below match the file entries with
     * ORIGINAL and true.
     */
    QW_ICON_FOLDER2("qwIcon_folder2", "qwen-design-assets/qwIcon_folder2.svg", ColorMode.TINTABLE, false),
    QW_ICON_FOLDER_ADD_LEFT("qwIcon_folderAddLeft", "qwen-design-assets/qwIcon_folderAddLeft.svg", ColorMode.TINTABLE, false),
    /**
     * With these two, sixteen constants set ignoresFilter to true, and all sixteen use ORIGINAL.
     * No TINTABLE constant sets the flag.
     */
    QW_ICON_FOLDER_CLOSED("qwIcon_folderClosed", "qwen-design-assets/qwIcon_folderClosed.svg", ColorMode.ORIGINAL, true),
    QW_ICON_FOLDER_OPEN("qwIcon_folderOpen", "qwen-design-assets/qwIcon_folderOpen.svg", ColorMode.ORIGINAL, true),
    QW_ICON_GLOBE("qwIcon_globe", "qwen-design-assets/qwIcon_globe.svg", ColorMode.TINTABLE, false),
    QW_ICON_IMAGE_BROKEN("qwIcon_imageBroken", "qwen-design-assets/qwIcon_imageBroken.svg", ColorMode.TINTABLE, false),
    QW_ICON_LANGUAGE("qwIcon_language", "qwen-design-assets/qwIcon_language.svg", ColorMode.TINTABLE, false),
    QW_ICON_LEAF("qwIcon_leaf", "qwen-design-assets/qwIcon_leaf.svg", ColorMode.TINTABLE, false),
    QW_ICON_LIGHTBULB_GLOW("qwIcon_lightbulbGlow", "qwen-design-assets/qwIcon_lightbulbGlow.svg", ColorMode.TINTABLE, false),
    /**
     * LOADING and LOADING_CIRCLE_QUARTER are separate assets with separate paths. The enum holds
     * no frames or animation data; each constant points at a single SVG file.
     */
    QW_ICON_LOADING("qwIcon_loading", "qwen-design-assets/qwIcon_loading.svg", ColorMode.TINTABLE, false),
    QW_ICON_LOADING_CIRCLE_QUARTER("qwIcon_loadingCircleQuarter", "qwen-design-assets/qwIcon_loadingCircleQuarter.svg", ColorMode.TINTABLE, false),
    QW_ICON_LOCK("qwIcon_lock", "qwen-design-assets/qwIcon_lock.svg", ColorMode.TINTABLE, false),
    QW_ICON_MESSAGE_CIRCLE_MORE("qwIcon_messageCircleMore", "qwen-design-assets/qwIcon_messageCircleMore.svg", ColorMode.TINTABLE, false),
    QW_ICON_MESSAGE_MENU_COPY("qwIcon_messageMenuCopy", "qwen-design-assets/qwIcon_messageMenuCopy.svg", ColorMode.TINTABLE, false),
    QW_ICON_MESSAGE_MENU_SELECT_TEXT("qwIcon_messageMenuSelectText", "qwen-design-assets/qwIcon_messageMenuSelectText.svg", ColorMode.TINTABLE, false),
    QW_ICON_MODEL_BRAIN("qwIcon_modelBrain", "qwen-design-assets/qwIcon_modelBrain.svg", ColorMode.TINTABLE, false),
    QW_ICON_MODEL_DEEP_SEEK_V4_PRO("qwIcon_modelDeepSeekV4Pro", "qwen-design-assets/qwIcon_modelDeepSeekV4Pro.svg", ColorMode.TINTABLE, false),
    QW_ICON_MODEL_GLM53("qwIcon_modelGLM53", "qwen-design-assets/qwIcon_modelGLM53.svg", ColorMode.TINTABLE, false),
    QW_ICON_MODEL_QWEN38("qwIcon_modelQwen38", "qwen-design-assets/qwIcon_modelQwen38.svg", ColorMode.TINTABLE, false),
    QW_ICON_MODEL_QWEN_LOGO_OUTLINED("qwIcon_modelQwenLogoOutlined", "qwen-design-assets/qwIcon_modelQwenLogoOutlined.svg", ColorMode.TINTABLE, false),
    QW_ICON_MODEL_TOOLS_REASONING("qwIcon_modelToolsReasoning", "qwen-design-assets/qwIcon_modelToolsReasoning.svg", ColorMode.TINTABLE, false),
    QW_ICON_MODEL_ZAP("qwIcon_modelZap", "qwen-design-assets/qwIcon_modelZap.svg", ColorMode.TINTABLE, false),
    QW_ICON_MORE("qwIcon_more", "qwen-design-assets/qwIcon_more.svg", ColorMode.TINTABLE, false),
    QW_ICON_NEW_CHAT("qwIcon_newChat", "qwen-design-assets/qwIcon_newChat.svg", ColorMode.TINTABLE, false),
    QW_ICON_NEW_TASK("qwIcon_newTask", "qwen-design-assets/qwIcon_newTask.svg", ColorMode.TINTABLE, false),
    QW_ICON_PAGE_TEXT_SEARCH("qwIcon_pageTextSearch", "qwen-design-assets/qwIcon_pageTextSearch.svg", ColorMode.TINTABLE, false),
    QW_ICON_PASSKEYS("qwIcon_passkeys", "qwen-design-assets/qwIcon_passkeys.svg", ColorMode.TINTABLE, false),
    QW_ICON_PENCIL2("qwIcon_pencil2", "qwen-design-assets/qwIcon_pencil2.svg", ColorMode.TINTABLE, false),
    QW_ICON_PENCIL_EDIT("qwIcon_pencilEdit", "qwen-design-assets/qwIcon_pencilEdit.svg", ColorMode.TINTABLE, false),
    QW_ICON_PERSONAL_CREDITS("qwIcon_personalCredits", "qwen-design-assets/qwIcon_personalCredits.svg", ColorMode.TINTABLE, false),
    QW_ICON_PHONE("qwIcon_phone", "qwen-design-assets/qwIcon_phone.svg", ColorMode.TINTABLE, false),
    QW_ICON_PIN("qwIcon_pin", "qwen-design-assets/qwIcon_pin.svg", ColorMode.TINTABLE, false),
    QW_ICON_PRIVACY_CAMERA("qwIcon_privacyCamera", "qwen-design-assets/qwIcon_privacyCamera.svg", ColorMode.TINTABLE, false),
    QW_ICON_PRIVACY_DATA_SHARING("qwIcon_privacyDataSharing", "qwen-design-assets/qwIcon_privacyDataSharing.svg", ColorMode.TINTABLE, false),
    QW_ICON_PRIVACY_EYE_CLOSED("qwIcon_privacyEyeClosed", "qwen-design-assets/qwIcon_privacyEyeClosed.svg", ColorMode.TINTABLE, false),
    QW_ICON_PRIVACY_LOCATION("qwIcon_privacyLocation", "qwen-design-assets/qwIcon_privacyLocation.svg", ColorMode.TINTABLE, false),
    QW_ICON_PRIVACY_MICROPHONE("qwIcon_privacyMicrophone", "qwen-design-assets/qwIcon_privacyMicrophone.svg", ColorMode.TINTABLE, false),
    QW_ICON_PRIVACY_NOTIFICATION("qwIcon_privacyNotification", "qwen-design-assets/qwIcon_privacyNotification.svg", ColorMode.TINTABLE, false),
    QW_ICON_QWEN_LOGO_FILLED("qwIcon_qwenLogoFilled", "qwen-design-assets/qwIcon_qwenLogoFilled.svg", ColorMode.TINTABLE, false),
    QW_ICON_QWEN_NOTE("qwIcon_qwenNote", "qwen-design-assets/qwIcon_qwenNote.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_ACTION_CONFIGURATION("qwIcon_remoteActionConfiguration", "qwen-design-assets/qwIcon_remoteActionConfiguration.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_ACTION_PLAN("qwIcon_remoteActionPlan", "qwen-design-assets/qwIcon_remoteActionPlan.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_ARCHIVE("qwIcon_remoteArchive", "qwen-design-assets/qwIcon_remoteArchive.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_COMPUTER_PHONE("qwIcon_remoteComputerPhone", "qwen-design-assets/qwIcon_remoteComputerPhone.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_CONNECTED_EMPTY("qwIcon_remoteConnectedEmpty", "qwen-design-assets/qwIcon_remoteConnectedEmpty.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_LAPTOP("qwIcon_remoteLaptop", "qwen-design-assets/qwIcon_remoteLaptop.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_MICROPHONE("qwIcon_remoteMicrophone", "qwen-design-assets/qwIcon_remoteMicrophone.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_NEW_TASK("qwIcon_remoteNewTask", "qwen-design-assets/qwIcon_remoteNewTask.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_PERMISSION_CHEVRON("qwIcon_remotePermissionChevron", "qwen-design-assets/qwIcon_remotePermissionChevron.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_PERMISSION_PLAN("qwIcon_remotePermissionPlan", "qwen-design-assets/qwIcon_remotePermissionPlan.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_PERMISSION_WARNING("qwIcon_remotePermissionWarning", "qwen-design-assets/qwIcon_remotePermissionWarning.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_REFERENCE_BROWSER("qwIcon_remoteReferenceBrowser", "qwen-design-assets/qwIcon_remoteReferenceBrowser.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_REFERENCE_FOLDER("qwIcon_remoteReferenceFolder", "qwen-design-assets/qwIcon_remoteReferenceFolder.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_REFERENCE_PLUGIN("qwIcon_remoteReferencePlugin", "qwen-design-assets/qwIcon_remoteReferencePlugin.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_REFERENCE_SKILL("qwIcon_remoteReferenceSkill", "qwen-design-assets/qwIcon_remoteReferenceSkill.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_REFERENCE_TASK("qwIcon_remoteReferenceTask", "qwen-design-assets/qwIcon_remoteReferenceTask.svg", ColorMode.TINTABLE, false),
    QW_ICON_REMOTE_SEARCH_EMPTY("qwIcon_remoteSearchEmpty", "qwen-design-assets/qwIcon_remoteSearchEmpty.svg", ColorMode.TINTABLE, false),
    QW_ICON_REQUIREMENT_CONFIRMED("qwIcon_requirementConfirmed", "qwen-design-assets/qwIcon_requirementConfirmed.svg", ColorMode.TINTABLE, false),
    QW_ICON_SCHEDULE_CLOCK("qwIcon_scheduleClock", "qwen-design-assets/qwIcon_scheduleClock.svg", ColorMode.TINTABLE, false),
    QW_ICON_SCHEDULE_FILTER("qwIcon_scheduleFilter", "qwen-design-assets/qwIcon_scheduleFilter.svg", ColorMode.TINTABLE, false),
    QW_ICON_SCHEDULE_HISTORY("qwIcon_scheduleHistory", "qwen-design-assets/qwIcon_scheduleHistory.svg", ColorMode.TINTABLE, false),
    QW_ICON_SCHEDULE_NEXT_RUN("qwIcon_scheduleNextRun", "qwen-design-assets/qwIcon_scheduleNextRun.svg", ColorMode.TINTABLE, false),
    /**
     * SCHEDULE_PAUSE and SCHEDULE_PAUSED differ by one letter in both the constant and the source
     * name. An exact lookup of either string returns only its own entry, and a misspelling of
     * either fails through fromSourceName rather than matching the nearer one.
     */
    QW_ICON_SCHEDULE_PAUSE("qwIcon_schedulePause", "qwen-design-assets/qwIcon_schedulePause.svg", ColorMode.TINTABLE, false),
    QW_ICON_SCHEDULE_PAUSED("qwIcon_schedulePaused", "qwen-design-assets/qwIcon_schedulePaused.svg", ColorMode.TINTABLE, false),
    QW_ICON_SCHEDULE_PLAY("qwIcon_schedulePlay", "qwen-design-assets/qwIcon_schedulePlay.svg", ColorMode.TINTABLE, false),
    QW_ICON_SCHEDULE_ROCKET("qwIcon_scheduleRocket", "qwen-design-assets/qwIcon_scheduleRocket.svg", ColorMode.TINTABLE, false),
    QW_ICON_SEARCH("qwIcon_search", "qwen-design-assets/qwIcon_search.svg", ColorMode.TINTABLE, false),
    QW_ICON_SEND_UP("qwIcon_sendUp", "qwen-design-assets/qwIcon_sendUp.svg", ColorMode.TINTABLE, false),
    QW_ICON_SESSION_MENU_ARTIFACTS("qwIcon_sessionMenuArtifacts", "qwen-design-assets/qwIcon_sessionMenuArtifacts.svg", ColorMode.TINTABLE, false),
    QW_ICON_SESSION_MENU_DELETE("qwIcon_sessionMenuDelete", "qwen-design-assets/qwIcon_sessionMenuDelete.svg", ColorMode.TINTABLE, false),
    QW_ICON_SETTINGS("qwIcon_settings", "qwen-design-assets/qwIcon_settings.svg", ColorMode.TINTABLE, false),
    QW_ICON_SETTINGS_CHEVRON_RIGHT("qwIcon_settingsChevronRight", "qwen-design-assets/qwIcon_settingsChevronRight.svg", ColorMode.TINTABLE, false),
    QW_ICON_SETTINGS_FEEDBACK("qwIcon_settingsFeedback", "qwen-design-assets/qwIcon_settingsFeedback.svg", ColorMode.TINTABLE, false),
    QW_ICON_SETTINGS_LOG_OUT("qwIcon_settingsLogOut", "qwen-design-assets/qwIcon_settingsLogOut.svg", ColorMode.TINTABLE, false),
    QW_ICON_SETTINGS_POWER("qwIcon_settingsPower", "qwen-design-assets/qwIcon_settingsPower.svg", ColorMode.TINTABLE, false),
    QW_ICON_SHIELD_CHECK("qwIcon_shieldCheck", "qwen-design-assets/qwIcon_shieldCheck.svg", ColorMode.TINTABLE, false),
    QW_ICON_SIDEBAR("qwIcon_sidebar", "qwen-design-assets/qwIcon_sidebar.svg", ColorMode.TINTABLE, false),
    QW_ICON_SIDEBAR_COPY_SESSION_ID("qwIcon_sidebarCopySessionID", "qwen-design-assets/qwIcon_sidebarCopySessionID.svg", ColorMode.TINTABLE, false),
    QW_ICON_SIDEBAR_EXTENSION("qwIcon_sidebarExtension", "qwen-design-assets/qwIcon_sidebarExtension.svg", ColorMode.TINTABLE, false),
    QW_ICON_SIDEBAR_LOADING_DOTS("qwIcon_sidebarLoadingDots", "qwen-design-assets/qwIcon_sidebarLoadingDots.svg", ColorMode.TINTABLE, false),
    QW_ICON_SIDEBAR_NEW_TASK("qwIcon_sidebarNewTask", "qwen-design-assets/qwIcon_sidebarNewTask.svg", ColorMode.TINTABLE, false),
    QW_ICON_STATUS_SUCCESS("qwIcon_statusSuccess", "qwen-design-assets/qwIcon_statusSuccess.svg", ColorMode.TINTABLE, false),
    QW_ICON_STOP("qwIcon_stop", "qwen-design-assets/qwIcon_stop.svg", ColorMode.TINTABLE, false),
    QW_ICON_SUBSCRIPTION("qwIcon_subscription", "qwen-design-assets/qwIcon_subscription.svg", ColorMode.TINTABLE, false),
    QW_ICON_SUN("qwIcon_sun", "qwen-design-assets/qwIcon_sun.svg", ColorMode.TINTABLE, false),
    /**
     * Tab icons come in pairs: a plain entry and a Filled entry. Each is its own constant with its
     * own file, so switching between the two is a choice of constant, not a mode or flag on one
     * constant.
     */
    QW_ICON_TAB_CONNECTORS("qwIcon_tabConnectors", "qwen-design-assets/qwIcon_tabConnectors.svg", ColorMode.TINTABLE, false),
    QW_ICON_TAB_CONNECTORS_FILLED("qwIcon_tabConnectorsFilled", "qwen-design-assets/qwIcon_tabConnectorsFilled.svg", ColorMode.TINTABLE, false),
    QW_ICON_TAB_EXPERT_SUITE("qwIcon_tabExpertSuite", "qwen-design-assets/qwIcon_tabExpertSuite.svg", ColorMode.TINTABLE, false),
    QW_ICON_TAB_EXPERT_SUITE_FILLED("qwIcon_tabExpertSuiteFilled", "qwen-design-assets/qwIcon_tabExpertSuiteFilled.svg", ColorMode.TINTABLE, false),
    QW_ICON_TAB_SKILLS("qwIcon_tabSkills", "qwen-design-assets/qwIcon_tabSkills.svg", ColorMode.TINTABLE, false),
    QW_ICON_TAB_SKILLS_FILLED("qwIcon_tabSkillsFilled", "qwen-design-assets/qwIcon_tabSkillsFilled.svg", ColorMode.TINTABLE, false),
    QW_ICON_TASK_CLOUD("qwIcon_taskCloud", "qwen-design-assets/qwIcon_taskCloud.svg", ColorMode.TINTABLE, false),
    QW_ICON_TASK_COMPUTER_OFFLINE("qwIcon_taskComputerOffline", "qwen-design-assets/qwIcon_taskComputerOffline.svg", ColorMode.TINTABLE, false),
    /**
     * The six toast entries are all TINTABLE with ignoresFilter false. Any visual difference among
     * them comes from their separate files, not from fields stored here.
     */
    QW_ICON_TOAST_ERROR("qwIcon_toastError", "qwen-design-assets/qwIcon_toastError.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOAST_INFO("qwIcon_toastInfo", "qwen-design-assets/qwIcon_toastInfo.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOAST_LOADING("qwIcon_toastLoading", "qwen-design-assets/qwIcon_toastLoading.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOAST_NOTICE_GLYPH("qwIcon_toastNoticeGlyph", "qwen-design-assets/qwIcon_toastNoticeGlyph.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOAST_SUCCESS("qwIcon_toastSuccess", "qwen-design-assets/qwIcon_toastSuccess.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOAST_WARNING("qwIcon_toastWarning", "qwen-design-assets/qwIcon_toastWarning.svg", ColorMode.TINTABLE, false),
    /**
     * This tool group runs through QW_ICON_TOOL_WRENCH, sixty-seven entries in all, and every one
     * is TINTABLE with ignoresFilter false.
     */
    QW_ICON_TOOL_APPROVAL("qwIcon_toolApproval", "qwen-design-assets/qwIcon_toolApproval.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_ARCHIVE("qwIcon_toolArchive", "qwen-design-assets/qwIcon_toolArchive.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_ASK("qwIcon_toolAsk", "qwen-design-assets/qwIcon_toolAsk.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_ATTENDANCE("qwIcon_toolAttendance", "qwen-design-assets/qwIcon_toolAttendance.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_AUDIO("qwIcon_toolAudio", "qwen-design-assets/qwIcon_toolAudio.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_AUTH("qwIcon_toolAuth", "qwen-design-assets/qwIcon_toolAuth.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_BROWSER("qwIcon_toolBrowser", "qwen-design-assets/qwIcon_toolBrowser.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_BUILD("qwIcon_toolBuild", "qwen-design-assets/qwIcon_toolBuild.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_CALENDAR("qwIcon_toolCalendar", "qwen-design-assets/qwIcon_toolCalendar.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_CANCELLED("qwIcon_toolCancelled", "qwen-design-assets/qwIcon_toolCancelled.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_CHART("qwIcon_toolChart", "qwen-design-assets/qwIcon_toolChart.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_CLICK("qwIcon_toolClick", "qwen-design-assets/qwIcon_toolClick.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_CLOUD_DRIVE("qwIcon_toolCloudDrive", "qwen-design-assets/qwIcon_toolCloudDrive.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_CODE("qwIcon_toolCode", "qwen-design-assets/qwIcon_toolCode.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_COMPLETE("qwIcon_toolComplete", "qwen-design-assets/qwIcon_toolComplete.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_COMPUTER("qwIcon_toolComputer", "qwen-design-assets/qwIcon_toolComputer.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_CONTACT("qwIcon_toolContact", "qwen-design-assets/qwIcon_toolContact.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_COPY("qwIcon_toolCopy", "qwen-design-assets/qwIcon_toolCopy.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_DATABASE("qwIcon_toolDatabase", "qwen-design-assets/qwIcon_toolDatabase.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_DELETE("qwIcon_toolDelete", "qwen-design-assets/qwIcon_toolDelete.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_DETAIL_COMPLETE("qwIcon_toolDetailComplete", "qwen-design-assets/qwIcon_toolDetailComplete.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_DOCUMENT("qwIcon_toolDocument", "qwen-design-assets/qwIcon_toolDocument.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_DOWNLOAD_CLOUD("qwIcon_toolDownloadCloud", "qwen-design-assets/qwIcon_toolDownloadCloud.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_EDIT("qwIcon_toolEdit", "qwen-design-assets/qwIcon_toolEdit.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_EVENT_STREAM("qwIcon_toolEventStream", "qwen-design-assets/qwIcon_toolEventStream.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_FAILED("qwIcon_toolFailed", "qwen-design-assets/qwIcon_toolFailed.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_FETCH("qwIcon_toolFetch", "qwen-design-assets/qwIcon_toolFetch.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_FINANCE("qwIcon_toolFinance", "qwen-design-assets/qwIcon_toolFinance.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_FOLDER("qwIcon_toolFolder", "qwen-design-assets/qwIcon_toolFolder.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_GENERATE("qwIcon_toolGenerate", "qwen-design-assets/qwIcon_toolGenerate.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_GIT("qwIcon_toolGit", "qwen-design-assets/qwIcon_toolGit.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_GOAL("qwIcon_toolGoal", "qwen-design-assets/qwIcon_toolGoal.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_IMAGE("qwIcon_toolImage", "qwen-design-assets/qwIcon_toolImage.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_INSTALL("qwIcon_toolInstall", "qwen-design-assets/qwIcon_toolInstall.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_LIST("qwIcon_toolList", "qwen-design-assets/qwIcon_toolList.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_MAIL("qwIcon_toolMail", "qwen-design-assets/qwIcon_toolMail.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_MAP("qwIcon_toolMap", "qwen-design-assets/qwIcon_toolMap.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_MEETING("qwIcon_toolMeeting", "qwen-design-assets/qwIcon_toolMeeting.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_MESSAGE("qwIcon_toolMessage", "qwen-design-assets/qwIcon_toolMessage.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_MOVE("qwIcon_toolMove", "qwen-design-assets/qwIcon_toolMove.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_NAVIGATE("qwIcon_toolNavigate", "qwen-design-assets/qwIcon_toolNavigate.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_NEW_FILE("qwIcon_toolNewFile", "qwen-design-assets/qwIcon_toolNewFile.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_PERMISSION("qwIcon_toolPermission", "qwen-design-assets/qwIcon_toolPermission.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_PLUGIN("qwIcon_toolPlugin", "qwen-design-assets/qwIcon_toolPlugin.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_PRESENTATION("qwIcon_toolPresentation", "qwen-design-assets/qwIcon_toolPresentation.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_RESEARCH("qwIcon_toolResearch", "qwen-design-assets/qwIcon_toolResearch.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SCREENSHOT("qwIcon_toolScreenshot", "qwen-design-assets/qwIcon_toolScreenshot.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SEARCH("qwIcon_toolSearch", "qwen-design-assets/qwIcon_toolSearch.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SEND("qwIcon_toolSend", "qwen-design-assets/qwIcon_toolSend.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SKILL("qwIcon_toolSkill", "qwen-design-assets/qwIcon_toolSkill.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SKIPPED("qwIcon_toolSkipped", "qwen-design-assets/qwIcon_toolSkipped.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SPARK("qwIcon_toolSpark", "qwen-design-assets/qwIcon_toolSpark.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SPORTS("qwIcon_toolSports", "qwen-design-assets/qwIcon_toolSports.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SPREADSHEET("qwIcon_toolSpreadsheet", "qwen-design-assets/qwIcon_toolSpreadsheet.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_SWITCH_MODE("qwIcon_toolSwitchMode", "qwen-design-assets/qwIcon_toolSwitchMode.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_TASK("qwIcon_toolTask", "qwen-design-assets/qwIcon_toolTask.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_TERMINAL("qwIcon_toolTerminal", "qwen-design-assets/qwIcon_toolTerminal.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_TEST("qwIcon_toolTest", "qwen-design-assets/qwIcon_toolTest.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_THINK("qwIcon_toolThink", "qwen-design-assets/qwIcon_toolThink.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_TRANSLATE("qwIcon_toolTranslate", "qwen-design-assets/qwIcon_toolTranslate.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_UPLOAD("qwIcon_toolUpload", "qwen-design-assets/qwIcon_toolUpload.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_VIDEO_FILE("qwIcon_toolVideoFile", "qwen-design-assets/qwIcon_toolVideoFile.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_WAIT("qwIcon_toolWait", "qwen-design-assets/qwIcon_toolWait.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_WEATHER("qwIcon_toolWeather", "qwen-design-assets/qwIcon_toolWeather.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_WIKI("qwIcon_toolWiki", "qwen-design-assets/qwIcon_toolWiki.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_WORKFLOW("qwIcon_toolWorkflow", "qwen-design-assets/qwIcon_toolWorkflow.svg", ColorMode.TINTABLE, false),
    QW_ICON_TOOL_WRENCH("qwIcon_toolWrench", "qwen-design-assets/qwIcon_toolWrench.svg", ColorMode.TINTABLE, false),
    QW_ICON_TRASH("qwIcon_trash", "qwen-design-assets/qwIcon_trash.svg", ColorMode.TINTABLE, false),
    QW_ICON_UNPIN("qwIcon_unpin", "qwen-design-assets/qwIcon_unpin.svg", ColorMode.TINTABLE, false),
    QW_ICON_USER("qwIcon_user", "qwen-design-assets/qwIcon_user.svg", ColorMode.TINTABLE, false),
    QW_ICON_USER_CIRCLE("qwIcon_userCircle", "qwen-design-assets/qwIcon_userCircle.svg", ColorMode.TINTABLE, false),
    QW_ICON_USER_MESSAGE_PLUGIN("qwIcon_userMessagePlugin", "qwen-design-assets/qwIcon_userMessagePlugin.svg", ColorMode.TINTABLE, false),
    QW_ICON_USER_MESSAGE_SKILL("qwIcon_userMessageSkill", "qwen-design-assets/qwIcon_userMessageSkill.svg", ColorMode.TINTABLE, false),
    /**
     * The web preview and website groups repeat themes already present elsewhere, such as globe,
     * lock, passkeys and eye, under their own source names and paths. Each is an independent key,
     * and none aliases another constant.
     */
    QW_ICON_WEB_PREVIEW_GLOBE("qwIcon_webPreviewGlobe", "qwen-design-assets/qwIcon_webPreviewGlobe.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEB_PREVIEW_LOCK("qwIcon_webPreviewLock", "qwen-design-assets/qwIcon_webPreviewLock.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEB_PREVIEW_PASSKEYS("qwIcon_webPreviewPasskeys", "qwen-design-assets/qwIcon_webPreviewPasskeys.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_BACK("qwIcon_websiteBack", "qwen-design-assets/qwIcon_websiteBack.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_BUILDINGS("qwIcon_websiteBuildings", "qwen-design-assets/qwIcon_websiteBuildings.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_EYE("qwIcon_websiteEye", "qwen-design-assets/qwIcon_websiteEye.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_EYE_HIDDEN("qwIcon_websiteEyeHidden", "qwen-design-assets/qwIcon_websiteEyeHidden.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_GLOBE("qwIcon_websiteGlobe", "qwen-design-assets/qwIcon_websiteGlobe.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_LOCK("qwIcon_websiteLock", "qwen-design-assets/qwIcon_websiteLock.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_MENU_ACCESS("qwIcon_websiteMenuAccess", "qwen-design-assets/qwIcon_websiteMenuAccess.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_MENU_DELETE("qwIcon_websiteMenuDelete", "qwen-design-assets/qwIcon_websiteMenuDelete.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_MENU_GLOBE("qwIcon_websiteMenuGlobe", "qwen-design-assets/qwIcon_websiteMenuGlobe.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_MENU_RENAME("qwIcon_websiteMenuRename", "qwen-design-assets/qwIcon_websiteMenuRename.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_MORE("qwIcon_websiteMore", "qwen-design-assets/qwIcon_websiteMore.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_PASSKEYS("qwIcon_websitePasskeys", "qwen-design-assets/qwIcon_websitePasskeys.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_PEOPLE("qwIcon_websitePeople", "qwen-design-assets/qwIcon_websitePeople.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_PERSON("qwIcon_websitePerson", "qwen-design-assets/qwIcon_websitePerson.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_PHONE("qwIcon_websitePhone", "qwen-design-assets/qwIcon_websitePhone.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_REFRESH("qwIcon_websiteRefresh", "qwen-design-assets/qwIcon_websiteRefresh.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_SEARCH("qwIcon_websiteSearch", "qwen-design-assets/qwIcon_websiteSearch.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_SEARCH_CLEAR("qwIcon_websiteSearchClear", "qwen-design-assets/qwIcon_websiteSearchClear.svg", ColorMode.TINTABLE, false),
    QW_ICON_WEBSITE_SEARCH_DISMISS("qwIcon_websiteSearchDismiss", "qwen-design-assets/qwIcon_websiteSearchDismiss.svg", ColorMode.TINTABLE, false),
    QW_ICON_WORKSPACE("qwIcon_workspace", "qwen-design-assets/qwIcon_workspace.svg", ColorMode.TINTABLE, false),
    /**
     * Brand entries differ in mode: this mark is ORIGINAL while the two sidebar wordmarks after it
     * are TINTABLE.
     */
    QW_SIDEBAR_BRAND_MARK("qwSidebarBrandMark", "qwen-design-assets/qwSidebarBrandMark.svg", ColorMode.ORIGINAL, false),
    QW_SIDEBAR_BRAND_WORDMARK("qwSidebarBrandWordmark", "qwen-design-assets/qwSidebarBrandWordmark.svg", ColorMode.TINTABLE, false),
    QW_SIDEBAR_BRAND_WORDMARK_ENGLISH("qwSidebarBrandWordmarkEnglish", "qwen-design-assets/qwSidebarBrandWordmarkEnglish.svg", ColorMode.TINTABLE, false),
    QWEN_LOGO("qwenLogo", "qwen-design-assets/qwenLogo.svg", ColorMode.TINTABLE, false),
    QWEN_WORDMARK("qwenWordmark", "qwen-design-assets/qwenWordmark.svg", ColorMode.TINTABLE, false),
    /**
     * Here the constant name and the source name diverge. Lookups must pass "dalriNiaWordmark",
     * while QWEN_WORK_WORDMARK.name() returns "QWEN_WORK_WORDMARK", so valueOf and fromSourceName
     * take different strings for the same entry.
     */
    QWEN_WORK_WORDMARK("dalriNiaWordmark", "qwen-design-assets/dalriNiaWordmark.svg", ColorMode.TINTABLE, false),
    /**
     * The semicolon ends the constant list, and fields and methods may only follow it. A new entry
     * added anywhere in the list needs a source name that no other entry uses, or building the
     * index reports a duplicate.
     */
    QZ_MASCOT("qzMascot", "qwen-design-assets/qzMascot.svg", ColorMode.ORIGINAL, false);

    /**
     * This initializer runs after every constant above has been constructed, because enum
     * constants are created first during static initialization. That is why sourceNameIndex can
     * call values() here, and also why no enum constructor may read this field. When no source
     * names repeat, the map holds one entry per constant.
     */
    private static final Map<String, QWDesignAsset> BY_SOURCE_NAME = sourceNameIndex();

    /**
     * This is the key for the index and for fromSourceName. It is unique across constants whenever
     * the duplicate check in sourceNameIndex passes.
     */
    private final String sourceName;
    /**
     * The path is stored exactly as passed rather than built from sourceName, so the two strings
     * must be kept in step by hand. For example, QW_ICON_ADD pairs "qwIcon_add" with a path ending
     * in qwIcon_add.svg.
     */
    private final String assetPath;
    /**
     * Every constant passes TINTABLE or ORIGINAL explicitly, so for the declared constants this
     * field never holds null.
     */
    private final ColorMode colorMode;
    /**
     * This flag is true for sixteen constants, all of them ORIGINAL, and false for the rest.
     */
    private final boolean ignoresFilter;

    /**
     * Enum constructors are implicitly private, so only the constant list above creates instances.
     * No argument is checked, and each value is stored as passed.
     */
    QWDesignAsset(String sourceName, String assetPath, ColorMode colorMode, boolean ignoresFilter) {
        this.sourceName = sourceName;
        this.assetPath = assetPath;
        this.colorMode = colorMode;
        this.ignoresFilter = ignoresFilter;
    }

    /**
     * Returns the stored relative path unchanged. Nothing in this method checks that a file exists
     * at that location.
     */
    public String assetPath() {
        return assetPath;
    }

    /**
     * Returns the mode as declared for the constant. It is not derived from the path, the source
     * name or ignoresFilter.
     */
    public ColorMode colorMode() {
        return colorMode;
    }

    /**
     * Returns the fourth constructor argument unchanged. In the current list it is true only for
     * the file entries and for the closed and open folder entries.
     */
    public boolean ignoresFilter() {
        return ignoresFilter;
    }

    /**
     * Returns the lookup key, which usually differs from name(): QW_ICON_ADD.sourceName() is
     * "qwIcon_add", while QW_ICON_ADD.name() is "QW_ICON_ADD".
     */
    public String sourceName() {
        return sourceName;
    }

    /**
     * Resolves a source-name string with a single hash lookup in the shared index, so the cost
     * does not grow with the number of constants. A hit returns the constant at once. A miss,
     * including a null argument (which the linked map treats as an absent key), falls through to
     * FatalErrors.fail.
     */
    public static QWDesignAsset fromSourceName(String sourceName) {
        // The map was filled from each constant's sourceName, so matching uses String equality.
        // "qwIcon_Add" therefore misses even though "qwIcon_add" exists.
        QWDesignAsset asset = BY_SOURCE_NAME.get(sourceName);
        // A null result is a reliable sign of a miss here, because every value stored in the index
        // is a constant and never null.
        if (asset != null) {
            return asset;
        }
        // For an input of "qwIcon_foo" the message reads "Unknown DalriNia SVG asset: qwIcon_foo".
        FatalErrors.fail(StringConcatUtils.concat("Unknown DalriNia SVG asset: ", sourceName));
        // This line is reached only if FatalErrors.fail returns normally, and in that case the
        // caller receives null instead of a constant.
        return null;
    }

    // Builds the lookup by source name; a duplicate source name is reported and no index is built.
    private static Map<String, QWDesignAsset> sourceNameIndex() {
        // LinkedHashMap keeps insertion order, so iterating the finished index yields constants in
        // declaration order, the same order as values().
        Map<String, QWDesignAsset> index = new LinkedHashMap<>();
        // values() returns a new array copy on each call. It is read only once here, during class
        // initialization.
        for (QWDesignAsset asset : values()) {
            // put returns whatever constant was already mapped to the same key, which detects a
            // repeat in one pass without a separate containsKey call. For example, if two
            // constants were both declared with "qwIcon_add", the second put would return the
            // first.
            QWDesignAsset previous = index.put(asset.sourceName, asset);
            if (previous != null) {
                // The report passes the fixed prefix and the repeated key as separate arguments,
                // for example "Duplicate SVG source name: " and "qwIcon_add". Only the first
                // repeat in declaration order is reported, because the loop ends at the return
                // below.
                ErrorReporter.report("Duplicate SVG source name: ", asset.sourceName);
                return null;
            }
        }
        // The read-only view makes any put, remove or clear on BY_SOURCE_NAME throw
        // UnsupportedOperationException. The underlying LinkedHashMap is held only in this local
        // variable, so the index cannot change after this return.
        return Collections.unmodifiableMap(index);
    }

    /**
     * This nested enum has no fields or methods and only labels each asset; any code that treats
     * the two labels differently lies outside this type. Since enum values are singletons,
     * comparing them with == or switching on them is enough.
     */
    public enum ColorMode {
        /**
         * Most constants use this mode, including every qwIcon_ entry outside the connector, file
         * and folder groups except QW_ICON_AGENT_THINKING.
         */
        TINTABLE,
        /**
         * This mode is used by the first four entries, by most connector entries, by all sixteen
         * constants with ignoresFilter true, and by QW_SIDEBAR_BRAND_MARK and QZ_MASCOT.
         */
        ORIGINAL
    }
}
