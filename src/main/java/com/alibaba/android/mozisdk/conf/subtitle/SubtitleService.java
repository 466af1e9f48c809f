/*
 * Declares what a conference's subtitle service provides, as one of its BizService members: five
 * listener kinds, each with an add and remove method, setters and getters for the source language,
 * target language, bilingual and recording state, and requests whose outcomes arrive through a
 * ResultCallback6 typed by the result model rather than as return values.
 */
package com.alibaba.android.mozisdk.conf.subtitle;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlCommonResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubTitleImMsgModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziVoicePrintResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult;

import unnamed.BizService;
import unnamed.CommandListener;
import unnamed.ResultCallback6;

/**
 * A conference's subtitle service (SubtitleServiceImpl): subtitle state and languages, the
 * subtitle commands sent to the server, and the listeners told of subtitle changes.
 */
public interface SubtitleService extends BizService {

    /** Told when subtitles become active or inactive. */
    interface BilingualListener {
        void onSubtitleActiveChanged(boolean active);
    }

    /** Told each subtitle IM message the server pushes. */
    interface ImMessageListener {
        void onImMessage(MoziSubTitleImMsgModel message);
    }

    /** Told of the subscribed and spoken subtitle languages and of the bilingual switch. */
    interface SubtitleListener {
        void onBilingualChanged(boolean enabled);

        /**
         * Pairs a plain language string with its SubtitleInfo.Language value, the same pairing
         * setTargetLanguage and setSourceLanguage take.
         */
        void onSpeakLanguageChanged(String targetLanguage, SubtitleInfo.Language speakLanguage);

        void onSubtitleLanguageChanged(String languageCode, SubtitleInfo.Language subtitleLanguage);
    }

    /** Told each voice-print result the server pushes. */
    interface VoicePrintListener {
        void onVoicePrintResult(MoziVoicePrintResultModel result);
    }

    /**
     * Each listener kind has a matching remove method, so a caller that adds a listener should
     * later remove the same instance.
     */
    void addBilingualListener(BilingualListener listener);

    void removeBilingualListener(BilingualListener listener);

    void addImMessageListener(ImMessageListener listener);

    void removeImMessageListener(ImMessageListener listener);

    void addCommandListener(CommandListener listener);

    void removeCommandListener(CommandListener listener);

    void addSubtitleListener(SubtitleListener listener);

    void removeSubtitleListener(SubtitleListener listener);

    void addVoicePrintListener(VoicePrintListener listener);

    void removeVoicePrintListener(VoicePrintListener listener);

    void setBilingual(boolean enable);

    String getSubtitleSessionId();

    boolean isSubtitleEnabled();

    /**
     * Takes the same model type that ImMessageListener.onImMessage receives.
     */
    void dispatchImMessage(MoziSubTitleImMsgModel message);

    void setSourceLanguage(String language, SubtitleInfo.Language languageInfo);

    /**
     * Takes both a code and a Language value, yet the target side reads back only the Language
     * through getTargetLanguage, while the source side offers both getSourceLanguageCode and
     * getSourceLanguage.
     */
    void setTargetLanguage(String languageCode, SubtitleInfo.Language languageInfo);

    SubtitleInfo.Language getTargetLanguage();

    void setDisplayName(String displayName);

    String getSourceLanguageCode();

    SubtitleInfo.Language getSourceLanguage();

    boolean isBilingualEnabled();

    boolean isRecording();

    /**
     * The current subtitle comes back through the callback, not as a return value.
     */
    void queryCurrentSubtitle(ResultCallback6<SubtitleInfo> callback);

    void sendCommand(ConfCommand command);

    /**
     * Fetch, send and control requests report a MoziControlCommonResultModel; submit, update and
     * refresh requests report a SubtitleServiceResult.
     */
    void fetchSubtitleInfo(String language, ResultCallback6<MoziControlCommonResultModel> callback);

    void submitSubtitleRequest(String language, ResultCallback6<SubtitleServiceResult> callback);

    void updateSubtitleOption(String language, boolean enableBilingual, ResultCallback6<SubtitleServiceResult> callback);

    /**
     * enableBilingual is a boxed Boolean here, unlike the primitive in updateSubtitleOption, so
     * the type lets callers pass null.
     */
    void sendSubtitleCommand(String language, Boolean enableBilingual, ResultCallback6<MoziControlCommonResultModel> callback);

    /**
     * Both switches are boxed Booleans, so either may be passed as null.
     */
    void controlSubtitle(String language, Boolean enableSubSpeaker, Boolean enableRecordSubSpeaker,
                         ResultCallback6<MoziControlCommonResultModel> callback);

    void refreshSubtitleState(ResultCallback6<SubtitleServiceResult> callback);

    void setSubtitleVisible(boolean visible);

    void setSubtitleRecording(boolean recording);
}
