/*
 * Holds a keyed tree with two labels, whose children are titled sections, each listing key and
 * value options. The lists start empty and are mutable, and the getters return them directly, so
 * callers fill the tree by adding to getChildren() and getOptions().
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ChoiceTree {
    public final List<Section> children = new ArrayList();
    public String key;
    public String primaryLabel;
    public String secondaryLabel;

    public static class Section {
        public final List<Option2> options = new ArrayList();
        public String title;

        public Section(String str) {
            this.title = str;
        }

        public List<Option2> getOptions() {
            return this.options;
        }

        public String getTitle() {
            return this.title;
        }
    }

    public static class Option2 {
        public String key;
        public String value;

        public Option2(String str, String str2) {
            this.key = str;
            this.value = str2;
        }

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Arguments come in the order primary label, secondary label, then key, which differs from the
     * field declaration order.
     */
    public ChoiceTree(String str, String str2, String str3) {
        this.primaryLabel = str;
        this.secondaryLabel = str2;
        this.key = str3;
    }

    public String getSecondaryLabel() {
        return this.secondaryLabel;
    }

    public String getPrimaryLabel() {
        return this.primaryLabel;
    }

    public List<Section> getChildren() {
        return this.children;
    }

    public String getKey() {
        return this.key;
    }
}
