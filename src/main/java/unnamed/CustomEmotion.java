package unnamed;

import com.alibaba.android.dingtalkbase.widgets.ViewExtension;

/**
 * A custom emotion tab of the emotion panel, as the emotion provider hands it out: its code,
 * name, key and text, the emoji text it inserts, its image and built-in resource, and its type; a
 * grid item carries it as its extension.
 */
public class CustomEmotion extends ViewExtension {

    public String code;
    public String name;
    public String key;
    public String text;
    public String emojiText;
    public String imageUrl;
    public int resourceId;
    public int type;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public String getEmojiText() {
        return emojiText;
    }

    /** The text a click on the tab records as a recent emotion (EmotionListView): its emoji text. */
    public String getEmotionText() {
        return emojiText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getType() {
        return type;
    }

    /** Read out by TalkBack for the grid item: the name, as a custom emotion's detail does. */
    @Override
    public String getTalkBackDescription() {
        return name;
    }
}
