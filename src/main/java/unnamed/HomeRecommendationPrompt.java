package unnamed;

import java.util.Objects;

/**
 * One recommended prompt on the home screen, as the native core sends it: four strings in this
 * order, the prompt's id, the prompt text sent when it is picked, the text shown on the chip, and
 * a fourth string the app does not read.
 */
public final class HomeRecommendationPrompt {

    public final String id;
    public final String prompt;
    public final String displayText;
    public final String extra;

    public HomeRecommendationPrompt(String id, String prompt, String displayText, String extra) {
        this.id = id;
        this.prompt = prompt;
        this.displayText = displayText;
        this.extra = extra;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeRecommendationPrompt)) {
            return false;
        }
        HomeRecommendationPrompt other = (HomeRecommendationPrompt) obj;
        return Objects.equals(id, other.id) && Objects.equals(prompt, other.prompt)
                && Objects.equals(displayText, other.displayText) && Objects.equals(extra, other.extra);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, prompt, displayText, extra);
    }

    @Override
    public String toString() {
        return "HomeRecommendationPrompt(id=" + id + ", prompt=" + prompt + ", displayText=" + displayText
                + ", extra=" + extra + ')';
    }
}
