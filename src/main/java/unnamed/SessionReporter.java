package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.android.graphics.TypefaceResolver;

import java.io.File;

/**
 * The session's typeface resolver: a family is a font file path or a system family name, tried in
 * order; the first that loads wins. Families that resolve to nothing are reported to the tracker,
 * and null leaves the paint's default.
 */
public class SessionReporter implements TypefaceResolver {
    public static final String ERROR_FONT_NOT_FOUND = "TYPEFACE_NOT_FOUND";

    public final Context context;
    public final Tracker tracker;

    public SessionReporter(Context context, Tracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    @Override
    public Typeface resolve(String[] fontFamily) {
        if (null == fontFamily) {
            return null;
        }
        for (String family : fontFamily) {
            if (null == family || family.isEmpty()) {
                continue;
            }
            try {
                File file = new File(family);
                if (file.isFile()) {
                    return Typeface.createFromFile(file);
                }
                Typeface typeface = Typeface.create(family, Typeface.NORMAL);
                if (null != typeface && !Typeface.DEFAULT.equals(typeface)) {
                    return typeface;
                }
            } catch (RuntimeException e) {
                if (null != tracker) {
                    tracker.reportErrorWithThrowable(ERROR_FONT_NOT_FOUND, family, e);
                }
            }
        }
        if (null != tracker) {
            tracker.reportErrorWithDetail(ERROR_FONT_NOT_FOUND, null, String.join(",", fontFamily));
        }
        return null;
    }
}
