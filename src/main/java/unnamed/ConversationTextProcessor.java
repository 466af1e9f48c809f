/*
 * Produces display text for a conversation: a pluggable transformer may replace the text, and a
 * feature flag decides whether the result is trimmed. One lazily created shared instance holds the
 * transformer given to setTextProcessor.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;

public class ConversationTextProcessor {
    public static volatile ConversationTextProcessor instance;
    public ConversationTextTransformer textProcessor;

    public ConversationTextProcessor() {
    }

    /**
     * Double-checked locking on the class; the volatile field lets callers that skip the
     * synchronized block still see a fully built instance.
     */
    public static ConversationTextProcessor getInstance() {
        if (instance == null) {
            synchronized (ConversationTextProcessor.class) {
                if (instance == null) {
                    instance = new ConversationTextProcessor(0);
                }
            }
        }

        return instance;
    }

    public String processText(Conversation conversation, String text) {
        String processedText;
        if (conversation != null) {
            processedText = null;
            if (this.textProcessor != null) {
                processedText = this.textProcessor.transform(conversation, text);
            }

            // Transformer output replaces the text only when it is non-empty. Example: the
            // transformer returns "" for "  Team  " and the flag is on, so the result is "Team".
            if (!TextUtils.isEmpty(processedText)) {
                text = processedText;
            }
        }

        String finalText = text;
        // A null text is returned unchanged because trimming is skipped.
        if (text != null && WukongFeatureManager.getInstance().isConvTitleTrimEnabled()) {
            String trimmedText = text.trim();
            finalText = trimmedText;
        }

        return finalText;
    }

    public void setTextProcessor(ConversationTextTransformer textProcessor) {
        this.textProcessor = textProcessor;
    }

    public ConversationTextProcessor(int i) {
    }
}
