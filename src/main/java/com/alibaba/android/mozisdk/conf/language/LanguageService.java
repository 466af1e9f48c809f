/*
 * Declares the conference language service: turning listening on or off, selecting, updating and
 * listing translation objects, switching the current language, and fetching or querying SI
 * channels. Outcomes come back through ResultCallback6, and selection or list changes reach
 * TranslateObjectListener and TranslateObjectsListener.
 */
package com.alibaba.android.mozisdk.conf.language;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.List;

import unnamed.BizService;
import unnamed.ResultCallback6;

public interface LanguageService extends BizService {
    String LANGUAGE_TYPE = "language";
    String TRANSLATOR_TYPE = "translator";
    String SI_TYPE = "si";

    String NO_LISTEN_TYPE = "no_listen_type";
    String LISTEN_SOURCE_TYPE = "listen_source_type";

    void setListenEnabled(boolean enabled);

    boolean isListening();

    boolean setSpeakingThreshold(float threshold);

    float getVolume();

    /**
     * 添加翻译对象选中监听
     */
    void addSelectListener(TranslateObjectListener listener);

    void removeSelectListener(TranslateObjectListener listener);

    /**
     * 添加翻译对象列表变化监听
     */
    void addTranslateObjectsListener(TranslateObjectsListener listener);

    void startTranslation();

    void stopTranslation();

    boolean isRunning();

    void removeTranslateObjectsListener(TranslateObjectsListener listener);

    ConfTranslateObject getDefaultLanguage();

    List<ConfTranslateObject> getTranslateObjects();

    /**
     * 设置翻译对象
     *
     * @param translateObject 需设置的对象
     */
    void setTranslateObject(ConfTranslateObject translateObject, ResultCallback6 callback);

    /**
     * @param translateObject 需设置修改的对象
     */
    void updateTranslateObject(ConfTranslateObject translateObject, ResultCallback6 callback);

    /**
     * 判断是否是同传员
     */
    boolean isMemberTranslator(ConfMember p);

    ConfTranslateObject getCurrentLanguage();

    List<ConfTranslateObject> getLanguages();

    /**
     * @param type     对象类型
     * @param callback 回调
     */
    void switchLanguage(String type, ResultCallback6<Void> callback);

    /**
     * 翻译对象监听器
     */
    interface TranslateObjectListener {
        void onSelected(ConfTranslateObject translateObject);
    }

    interface TranslateObjectsListener {
        /**
         * Gets both the old and the new list, so a receiver can compare them without keeping its
         * own copy.
         */
        void onChanged(List<ConfTranslateObject> before, List<ConfTranslateObject> after);
    }

    boolean isSiChannelSupported();

    /**
     * Plain holder for one channel, the element type of both SI channel results.
     */
    class SiChannel {
        public String channelId;
        public String channelName;
        public String channelType;
        public boolean isDefault;
    }

    /**
     * Result of fetchSiChannelList: a total count kept beside the list of channels.
     */
    class SiChannelListResult {
        public int total;
        public List<SiChannel> channels;
    }

    /**
     * Immutable key and value pair; querySiChannels takes a list of them.
     */
    class SiChannelRequest {
        public final String key;
        public final String value;

        public SiChannelRequest(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    void fetchSiChannelList(ResultCallback6<SiChannelListResult> callback);

    /**
     * Sends the request pairs and answers with a list of channels through the callback.
     */
    void querySiChannels(List<SiChannelRequest> requestList, ResultCallback6<List<SiChannel>> callback);

    void requestLanguageSwitch(String original, String target, ResultCallback6<String> callback);
}
