/*
 * Interface for voice translation of Message objects. It takes translate, cancel and destroy
 * calls, accepts progress, status and VoiceTranslateData results, and keeps MessageCallback
 * listeners that receive a Message.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.VoiceTranslateData;
import com.alibaba.wukong.im.translate.TranslateBizType;

public interface VoiceTranslator {

    void addListener(MessageCallback messageCallback);

    void cancel(Message message);

    void destroy();

    void notifyStatus(Message message, int cacheStatus, boolean cached);

    void onTranslated(Message message, VoiceTranslateData voiceTranslateData);

    void translate(Message message, int flag, boolean allowCache, TranslateBizType translateBizType);

    void updateProgress(Message message, int expect);

    boolean canTranslate(Message message);

    interface MessageCallback {
        void onMessage(Message message);
    }
}
