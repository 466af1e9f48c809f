package unnamed;

import java.util.Objects;

/**
 * The text of a text sticker in the photo editor: the words, their colour and their style. Editors
 * work on a copy, so the sticker's own text changes only when the edit is applied.
 */
public class Message2 {

    public String text;
    public int color;
    public int style;

    public Message2() {
    }

    public Message2(Message2 other) {
        if (other != null) {
            this.text = other.text;
            this.color = other.color;
            this.style = other.style;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message2)) {
            return false;
        }
        Message2 other = (Message2) obj;
        return color == other.color && style == other.style && Objects.equals(text, other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, color, style);
    }
}
