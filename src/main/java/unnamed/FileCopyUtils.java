package unnamed;

import com.alibaba.doraemon.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The file steps of the log pack (LogUploadKt.packLogs): a file copied into a directory under its
 * own name, and a text written to a file.
 */
public final class FileCopyUtils {

    /** Copies file into dir under its name; a file that already stands there is left as it is. */
    public static boolean copyIntoDir(File file, File dir) {
        if (file == null || !file.isFile() || dir == null) {
            return false;
        }
        File target = new File(dir, file.getName());
        if (target.getAbsoluteFile().equals(file.getAbsoluteFile())) {
            return true;
        }
        return FileUtils.copyFile(file, target);
    }

    /** Writes text (UTF-8) to file, replacing what it held. */
    public static void writeTextToFile(String text, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private FileCopyUtils() {
    }
}
