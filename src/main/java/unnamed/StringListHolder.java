/*
 * Wraps a list of strings; the String constructor starts a new LinkedList holding that one string.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class StringListHolder {
    public List<String> list;

    public StringListHolder(List<String> list) {
        this.list = list;
    }

    public StringListHolder(String init) {
        (this.list = new LinkedList<>()).add(init);
    }

    public List<String> getList() {
        return list;
    }
}
