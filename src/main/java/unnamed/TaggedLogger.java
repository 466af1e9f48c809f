/*
 * Wraps android.util.Log for one tag, prefixing each message with bracketed labels and formatting
 * arguments with the US locale. The constructor builds the prefix and probes Log.isLoggable once
 * to fix the lowest enabled priority. debug and verbose check that cached level, while info, warn,
 * error and wtf always log. The level is never re-read, so a later change to the tag's log setting
 * does not affect an existing instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.util.Log;

import java.util.Locale;

@ElementMarker
public class TaggedLogger {
    public final LogWriter logger;
    public final int level;
    public final String prefix;
    public final String tag;

    @ElementMarker
    public TaggedLogger(@NonNull String str, @NonNull String... strArr) {
        String sb;
        // Labels "a" and "b" give the prefix "[a,b] ", and no labels give an empty prefix.
        int length = strArr.length;
        if (length == 0) {
            sb = "";
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append('[');
            for (int i = 0; i < length; i++) {
                String str2 = strArr[i];
                // A length above 1 means something follows the "[", so commas go only between
                // appended text; with labels "" and "x" no comma is added and the prefix is "[x]
                // ".
                if (sb2.length() > 1) {
                    sb2.append(",");
                }
                sb2.append(str2);
            }
            sb2.append("] ");
            sb = sb2.toString();
        }
        this.prefix = sb;
        this.tag = str;
        this.logger = new LogWriter(this.tag, null);
        // Lowest priority, from VERBOSE (2) to ASSERT (7), that is loggable for the tag.
        int log_level = 2;
        while (true) {
            if (log_level > 7) {
                break;
            } else if (Log.isLoggable(this.tag, log_level)) {
                break;
            } else {
                log_level++;
            }
        }
        // If no priority up to ASSERT is loggable, the loop exits at 8 and isLoggable returns
        // false for every priority.
        this.level = log_level;
    }

    @ElementMarker
    public boolean isLoggable(int i) {
        return this.level <= i;
    }

    @NonNull
    @ElementMarker
    public String format(@NonNull String str, @NonNull Object... objArr) {
        // With no arguments the string is used as it is, so a literal % in it is not parsed as a
        // format specifier.
        if (objArr != null && objArr.length > 0) {
            str = String.format(Locale.US, str, objArr);
        }
        return this.prefix.concat(str);
    }

    @ElementMarker
    public void debug(@NonNull String str, @NonNull Object... objArr) {
        if (isLoggable(3)) {
            Log.d(this.tag, format(str, objArr));
        }
    }

    @ElementMarker
    public void verbose(@NonNull String str, @NonNull Object... objArr) {
        if (isLoggable(2)) {
            Log.v(this.tag, format(str, objArr));
        }
    }

    @ElementMarker
    public void verboseWithThrowable(@NonNull String str, @NonNull Throwable th, @NonNull Object... objArr) {
        if (isLoggable(2)) {
            Log.v(this.tag, format(str, objArr), th);
        }
    }

    @ElementMarker
    public void info(@NonNull String str, @NonNull Object... objArr) {
        Log.i(this.tag, format(str, objArr));
    }

    @ElementMarker
    public void warn(@NonNull String str, @NonNull Object... objArr) {
        Log.w(this.tag, format(str, objArr));
    }

    @ElementMarker
    public void error(@NonNull String str, @NonNull Object... objArr) {
        Log.e(this.tag, format(str, objArr));
    }

    @ElementMarker
    public void errorWithThrowable(@NonNull String str, @NonNull Throwable th, @NonNull Object... objArr) {
        Log.e(this.tag, format(str, objArr), th);
    }

    @ElementMarker
    public void wtf(@NonNull Throwable th) {
        Log.wtf(this.tag, th);
    }

    @ElementMarker
    public void wtfWithThrowable(@NonNull String str, @NonNull Throwable th, @NonNull Object... objArr) {
        Log.wtf(this.tag, format(str, objArr), th);
    }

    @NonNull
    @ElementMarker
    public String getTag() {
        return this.tag;
    }
}
