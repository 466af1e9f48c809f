/*
 * Appends comma-joined log lines to one file whose directory, name and line prefix come from
 * configure. log and logThrowable each wrap one string, a stack trace for logThrowable, in a list
 * and pass it to writeLines, which formats and writes. configure and the writing methods are
 * synchronized on the class.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class FileLogger2 {
    public static String dir = "";
    public static String fileName = "";
    public static String prefix = "";

    public static synchronized void log(String str) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(str);
        writeLines(strings);
    }

    public static synchronized void configure(String str, String str2, String str3) {
        dir = str;
        fileName = str2;
        prefix = str3;
    }

    public static String stackTraceToString(Throwable th) {
        // A null throwable yields an empty string, so logThrowable(null) still writes the prefix
        // followed by an empty entry.
        if (th != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.toString();
        }
        return "";
    }

    public static synchronized void logThrowable(Throwable th) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(stackTraceToString(th));
        writeLines(strings);
    }

    public static synchronized void writeLines(List<String> strings) {
        // Nothing is written while fileName or prefix is blank; prefix P with strings [a, b] gives
        // the line "P, a, b" and a newline.
        if (!(StringUtil2.isBlank(fileName) || StringUtil2.isBlank(prefix))) {
            StringBuffer str = new StringBuffer();
            str.append(prefix);
            for (String str2 : strings) {
                str.append(", " + str2);
            }
            str.append("\n");
            // Any exception from creating or writing the file is swallowed and the line is
            // dropped.
            try {
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(dir, fileName);
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                // If the file length plus the new line's character count exceeds 51200, the file
                // is overwritten instead of appended; 51190 plus a 20-character line gives 51210,
                // so the file restarts with just that line.
                FileWriter fileWriter = file2.length() + ((long) str.length()) <= 51200 ? new FileWriter(file2, true) : new FileWriter(file2);
                try {
                    fileWriter.write(str.toString());
                    fileWriter.flush();
                } finally {
                    fileWriter.close();
                }
            } catch (Exception unused) {
            }
        }
    }
}
