/*
 * Voice message translation: translateVoice requests a translation into a target language within a
 * timeout and reports through its callback; the other methods report start, translated data and
 * end.
 */
package unnamed;

import com.alibaba.wukong.im.VoiceTranslateData;

public interface VoiceTranslateListener {

    void translateVoice(String voiceId, String targetLang, long timeout, ResultCallback15<Void> callback);

    void onTranslateStart(VoiceTranslateEvents.ConstantFileSource callback);

    void onTranslated(String voiceId, final VoiceTranslateData voiceTranslateData);

    void onTranslateEnd(VoiceTranslateEvents.ConstantFileSource callback);

}
