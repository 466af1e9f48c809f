package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Shows a text the way a typewriter would: each setText hands the sink a growing prefix of the
 * new text, one character every CHAR_DELAY_MS on the main thread, until all of it is shown. A new
 * text that continues the one shown goes on from there; any other starts again from its first
 * character. reset stops typing and forgets the text.
 */
public class TypewriterEffect {

    public static final long CHAR_DELAY_MS = 30L;

    private final Consumer<CharSequence> sink;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence target = "";
    private int shown;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (shown >= target.length()) {
                return;
            }
            shown++;
            sink.accept(target.subSequence(0, shown));
            if (shown < target.length()) {
                handler.postDelayed(this, CHAR_DELAY_MS);
            }
        }
    };

    public TypewriterEffect(Consumer<CharSequence> sink) {
        this.sink = sink;
    }

    public void setText(CharSequence text) {
        CharSequence next = text == null ? "" : text;
        handler.removeCallbacks(step);
        String shownText = target.subSequence(0, shown).toString();
        if (!next.toString().startsWith(shownText)) {
            shown = 0;
        }
        target = next;
        if (shown >= target.length()) {
            shown = target.length();
            sink.accept(target);
            return;
        }
        handler.post(step);
    }

    public void reset() {
        handler.removeCallbacks(step);
        target = "";
        shown = 0;
    }
}
