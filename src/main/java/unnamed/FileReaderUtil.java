/*
 * Reads a text file as UTF-8 into one string, returning null when the file does not exist.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileReaderUtil {
    public static String readFileContent(String filePath, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;

        try {
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                return null;
            }

            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            // readLine strips line terminators and nothing is added back, so lines are joined with
            // no separator: "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // 读取失败时返回已读取的内容
        } finally {
            // Closing runs even after a read error, and an exception from close is swallowed
            // without changing the returned text.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable e) {
                // 关闭流时的异常
            }
        }

        return stringBuilder.toString();
    }
}
