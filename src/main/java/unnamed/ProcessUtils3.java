/*
 * Runs shell commands through sh to find the current process's uid and the names of the app's
 * processes. getUid reads cgroup text through execShell, parses the number that follows "uid" and
 * caches it in a static field. getAppProcessNames turns that uid into a ps user name and keeps the
 * ps rows owned by it. readStream and isNumeric support the reading and the parsing.
 */
package unnamed;

import android.text.TextUtils;

import com.amap.location.support.log.ALLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProcessUtils3 {

    // uid 缓存
    public static Integer cachedUid;

    // 从 /proc/self/cgroup 读取当前进程的 uid
    public static int getUid() {
        // Only a successful numeric parse is cached; a failure returns 0 and is retried on the
        // next call.
        if (cachedUid != null) {
            return cachedUid.intValue();
        }
        String procCgroup = execShell("cat /proc/self/cgroup");
        if (TextUtils.isEmpty(procCgroup)) {
            return 0;
        }

        // For text ending in "/uid_10123/pid_456", beginIndex points at "uid" and +4 skips it plus
        // one separator. endIndex stops at "/pid", which gives "10123".
        int beginIndex = procCgroup.lastIndexOf("uid");
        int endIndex = procCgroup.lastIndexOf("/pid");
        if (beginIndex < 0) {
            return 0;
        }
        // When "/pid" is absent, the uid runs to the end of the text.
        if (endIndex <= 0) {
            endIndex = procCgroup.length();
        }
        String strUid = procCgroup.substring(beginIndex + 4, endIndex);
        try {
            // Newlines are removed so trailing output does not fail the digit check.
            strUid = strUid.replaceAll("\n", "");
            if (isNumeric(strUid)) {
                cachedUid = Integer.valueOf(strUid);
                return cachedUid.intValue();
            }
            return 0;
        } catch (Exception e) {
            ALLog.d(e);
            return 0;
        }
    }

    /**
     * Reads in 512-byte chunks and stops after the first read that returns fewer bytes than the
     * buffer, so it can return before the stream ends. A -1 at end of stream adds nothing and ends
     * the loop, and execShell calls this again until it returns an empty string. Each chunk is
     * decoded with the platform charset, and a null stream gives "".
     */
    public static String readStream(BufferedInputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        int length = 512;
        byte[] buffer = new byte[length];
        StringBuilder builder = new StringBuilder();
        try {
            do {
                length = inputStream.read(buffer);
                if (length > 0) {
                    builder.append(new String(buffer, 0, length));
                }
            } while (length >= buffer.length);
        } catch (Exception e) {
            ALLog.d(e);
        }
        return builder.toString();
    }

    /**
     * Runs cmd through "sh" fed on stdin. Closing stdin lets the shell exit at end of input; the
     * output is read to its end before waitFor. Returns null on any exception.
     */
    public static String execShell(String cmd) {
        Process process = null;
        /* 执行shell命令 */
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            // Writing the command into an sh process lets shell syntax work; exec with the string
            // alone would split it into arguments without a shell.
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            inputStream = new BufferedInputStream(process.getInputStream());

            outputStream.write(cmd.getBytes());
            outputStream.write('\n');
            outputStream.flush();
            outputStream.close();
            StringBuilder result = new StringBuilder();
            String chunk;
            // An empty chunk means the first read already hit end of stream, which ends
            // collection.
            while (!(chunk = readStream(inputStream)).isEmpty()) {
                result.append(chunk);
            }
            process.waitFor();
            return result.toString();

        } catch (Exception e) {

        } finally {
            // Covers the case where an exception came before the close in the try; any IOException
            // here is only logged.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ALLog.d(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ALLog.d(e);
                }
            }
            // destroy runs after a normal exit too, ending the shell if it is still alive.
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when ps gives no output; otherwise a list that may be
     * empty.
     */
    public static List<String> getAppProcessNames() {
        int usid = getUid();
        // App uids are 10000 plus the app number in the user-0 naming, so uid 10123 gives
        // "u0_a123". A failed lookup returning 0 gives "u0_a-10000", which matches no row.
        String appProcess = String.format("u0_a%d", new Object[]{Integer.valueOf(usid - 10000)});
        String ps = execShell("ps");
        List<String> processList = null;
        if (ps != null && !ps.isEmpty()) {
            String[] pslines = ps.split("\n");
            if (pslines != null && pslines.length > 0) {
                processList = new ArrayList();

                //读取每一行的进程信息
                for (int i = 0; i < pslines.length; ++i) {
                    // The user name must match a whole whitespace-separated column, so "u0_a12"
                    // does not match a row for "u0_a123".
                    if (Arrays.asList(pslines[i].trim().split("\\s+")).contains(appProcess)) {
                        //找到空格的index
                        int proBeginIndex = pslines[i].lastIndexOf(" ") > 0 ? pslines[i].lastIndexOf(" ") + 1 : 0;
                        int proEndIndex = pslines[i].length();
                        //截取进程名字
                        String processName = pslines[i].substring(proBeginIndex, proEndIndex);
                        if (processName.contains("com.")) {
                            processList.add(processName);
                        }
                    }
                }
            }
        }
        return processList;
    }

    /**
     * Null and empty give false. A digit string beyond int range passes here, but Integer.valueOf
     * then throws, and getUid catches that and returns 0.
     */
    public static boolean isNumeric(String string) {
        if (string != null && string.length() != 0) {
            for (int i = 0; i < string.length(); ++i) {
                if (!Character.isDigit(string.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

}
