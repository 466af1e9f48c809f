/*
 * Sends the contents of a finished log file from one directory to a LogCollector, then deletes
 * older files in that directory. cleanOldLogs does the work under the instance lock. runCleanup
 * calls it directly, while startAsync hands this cleaner to a new LogCleanupTask running on its
 * own thread. The collector receives the file text wrapped in the small JSON object built by
 * buildErrorJson.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LogFileCleaner {
    public java.io.File logDir = null;
    public LogCollector collector = null;

    public LogFileCleaner(String logDirPath, LogCollector collector) {
        logDir = new java.io.File(logDirPath);
        this.collector = collector;
    }

    /**
     * Produces {"type":"id","error":content}; if building the object throws, an empty string is
     * returned instead of propagating the error.
     */
    public static String buildErrorJson(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", content);
        } catch (Exception e) {
            return "";
        }
        return json.toString();
    }

    public static void runCleanup(LogFileCleaner cleaner) throws JSONException {
        cleaner.cleanOldLogs();
    }

    /**
     * Name of today's log in the default time zone: the date as eight digits in yyyyMMdd form,
     * followed by .log.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static String todayLogName() {
        Date nowTime = Calendar.getInstance().getTime();
        String format = new java.text.SimpleDateFormat("yyyyMMdd").format(nowTime);
        return StringUtils4.concat(format, ".log");
    }

    /**
     * Reports the newest finished log file and deletes the older ones; today's
     * file is left alone, and the reported file is kept if reporting fails.
     */
    public final synchronized void cleanOldLogs() throws JSONException {
        java.util.ArrayList<String> files;
        if (this.logDir != null) {
            if (this.logDir.exists()) {
                if (this.logDir.isDirectory()) {
                    if (this.logDir.list().length != 0) {
                        files = new java.util.ArrayList<>();
                        for (String name : this.logDir.list()) {
                            files.add(name);
                        }
                        // Names are sorted as strings, so when they follow the yyyyMMdd.log form
                        // the last entry is the most recent day.
                        Collections.sort(files);
                        String fileName = files.get(files.size() - 1);
                        // Files before index deleteCount are removed. Example with [a, b, today]:
                        // b is reported and deleteCount drops to 2, so a successful report deletes
                        // a and b, and a failed one deletes only a. Without today's file, [a, b,
                        // c] reports c, and a success deletes all three.
                        int deleteCount = files.size();
                        int index = 0;
                        if (fileName.equals(todayLogName())) {
                            if (files.size() < 2) {
                                return;
                            }
                            fileName = files.get(files.size() - 2);
                            deleteCount--;
                        }
                        if (!this.collector.logCollect(buildErrorJson(FileReaderUtil.readFileContent(this.logDir.getAbsolutePath(), fileName)))) {
                            deleteCount--;
                        }
                        while (index < deleteCount) {
                            String delName = files.get(index);
                            new java.io.File(this.logDir, delName).delete();
                            index++;
                        }
                    }
                }
            }
        }
    }

    public void startAsync(Context context) {
        new Thread(new LogCleanupTask(this)).start();
    }
}
