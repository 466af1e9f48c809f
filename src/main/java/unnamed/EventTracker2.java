/*
 * Keeps a name for event tracking next to a tracker handle taken from Trackers.tracker. The buffer
 * and enableFlag fields are static, so every instance shares them. append2 replaces this
 * instance's name and adds "&&" plus the text to the shared buffer. After append2("a") and
 * append2("b") on an empty buffer, createFromBuffer returns an instance named "&&a&&b".
 */
package unnamed;

import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;

import android.content.Context;

import java.util.HashMap;

public class EventTracker2 {
    public static Tracker tracker = Trackers.tracker;
    public String name;
    public static StringBuilder buffer = new StringBuilder();
    public static HashMap<String, Boolean> enableFlag = new HashMap<>();
    public boolean disable = true;

    public EventTracker2(String name) {
        this.name = name;
    }

    public void append2(String addition) {
        this.name = addition;
        buffer.append("&&").append(addition);
    }

    public static EventTracker2 create(String name) {
        return new EventTracker2(name);
    }

    public static EventTracker2 createFromBuffer() {
        return new EventTracker2(buffer.toString());
    }

    public void note(String message) {
    }

    public static void init(Context context) {

    }

    public static void setFlag(String key, boolean enable) {
    }

    public void report(String group, String breakpoint, String error, int totalSince) {

    }

    public void reportWithExtra(String group, String breakpoint, String error, int innerSince, int totalSince) {

    }
}
