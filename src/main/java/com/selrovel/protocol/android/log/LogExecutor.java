/*
 * Runs text commands that control logging and reports each outcome as a string through the
 * supplied consumer. An "upload" command starts an UploadLogTask on a newly created
 * HandlerExecutor; the task looks up the hour's push, sdcard and QUIC log files through
 * TraceLogger, passes each existing one to LogUploader and replies with their names. The other
 * commands switch Config flags or change the TraceLogger level and reply at once. An exception
 * raised inside execute is caught and turned into an error reply.
 */
package com.selrovel.protocol.android.log;

import android.annotation.TargetApi;
import android.util.Log;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.thread.HandlerExecutor;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.upload.UploaderExtra;
import com.selrovel.protocol.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.CommandDispatcher;
import unnamed.ValueConsumer2;

@TargetApi(value = 8)
public class LogExecutor implements CommandDispatcher.CommandHandler {
    /**
     * Parses the optional hour argument of "upload" in the default locale; text in any other
     * layout makes parse throw, and execute catches that.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH", Locale.getDefault());

    /**
     * Upload options whose setResumable stores the flag directly in the inherited field.
     */
    public static class LogUploaderExtra extends UploaderExtra {
        @Override
        public void setResumable(boolean resumable) {
            this.resumable = resumable;
        }
    }

    public class UploadLogTask extends IOExecutor.Task2 {
        /**
         * Selects the hour whose log files are sent; null means the previous hour.
         */
        public Date date;
        public ValueConsumer2<String> valueConsumer2;

        public UploadLogTask(Date date, ValueConsumer2<String> valueConsumer2) {
            super("upload-log");
            this.date = date;
            this.valueConsumer2 = valueConsumer2;
        }

        @Override
        public void run() {
            Calendar instance = Calendar.getInstance();
            // without a date, upload the logs of the previous hour
            if (this.date == null) {
                // At hour 0, setting -1 relies on lenient Calendar to roll back to 23 of the previous
                // day.
                instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) - 1);
                this.date = instance.getTime();
            } else {
                Calendar.getInstance().setTime(this.date);
            }
            // The reply names only files that existed, each followed by ";", as in "upload
            // files:a.log;b.log;". When no file is found the reply is just "upload files:".
            StringBuilder builder = new StringBuilder();
            builder.append("upload files:");
            // All three kinds are handled the same way: a null path or a missing file is skipped,
            // and the others are uploaded one after another with no extra options.
            String pushLogFile = TraceLogger.getPushLogFile(this.date);
            if (pushLogFile != null) {
                File file = new File(pushLogFile);
                Log.d("LogExecutor", "upload file name:" + file.getAbsolutePath());
                if (file.exists()) {
                    builder.append(file.getName());
                    builder.append(";");
                    LogUploader.upload(file, null);
                }
            }
            String sdcardLogFile = TraceLogger.getSdcardLogFile(this.date);
            if (sdcardLogFile != null) {
                File file2 = new File(sdcardLogFile);
                Log.d("LogExecutor", "upload file name:" + file2.getAbsolutePath());
                if (file2.exists()) {
                    builder.append(file2.getName());
                    builder.append(";");
                    LogUploader.upload(file2, null);
                }
            }
            String quicLogFile = TraceLogger.getQuicLogFile(this.date);
            if (quicLogFile != null) {
                File file3 = new File(quicLogFile);
                Log.d("LogExecutor", "upload file name:" + file3.getAbsolutePath());
                if (file3.exists()) {
                    builder.append(file3.getName());
                    builder.append(";");
                    LogUploader.upload(file3, null);
                }
            }
            // The consumer is optional here and is called once, after all three lookups are done.
            if (this.valueConsumer2 != null) {
                this.valueConsumer2.apply(builder.toString());
            }
        }
    }

    @Override
    public void execute(String command, ValueConsumer2<String> valueConsumer2) {
        try {
            // An empty or null command is rejected before any parsing.
            if (StringUtils.isEmpty(command)) {
                valueConsumer2.apply("required body command");
                return;
            }
            // Computed for every command but used only by setLevel: "setLevel NAME" becomes
            // "NAME", which must match a TraceLogger.Level constant exactly or valueOf throws.
            String replace = command.replace("setLevel ", "");
            if (command.startsWith("upload")) {
                // With no argument the previous hour is uploaded; otherwise the second word is the
                // hour, and any later words are ignored.
                String[] split = command.split(" ");
                HandlerExecutor handlerExecutor = new HandlerExecutor("upload_log");
                if (split.length == 1) {
                    // The upload branch returns without replying; the task sends the reply when it
                    // has run.
                    handlerExecutor.submitAndStop(new UploadLogTask(null, valueConsumer2));
                    return;
                } else {
                    handlerExecutor.submitAndStop(new UploadLogTask(this.dateFormat.parse(split[1]), valueConsumer2));
                    return;
                }
            } else {
                if ("openUploadLog".equals(command)) {
                    Config.LOG_ENABLED = true;
                } else if ("closeUploadLog".equals(command)) {
                    Config.LOG_ENABLED = false;
                } else if ("openErrorStack".equals(command)) {
                    Config.DEBUG_ENABLED = true;
                } else if ("closeErrorStack".equals(command)) {
                    Config.DEBUG_ENABLED = false;
                } else if (command.startsWith("setLevel ")) {
                    // An unknown level name throws before Config or TraceLogger change; a valid
                    // one updates both.
                    Config.LOG_LEVEL = TraceLogger.Level.valueOf(replace);
                    TraceLogger.setLevel(Config.LOG_LEVEL);
                }
                // Commands that match no branch still get this reply, since nothing rejects them.
                valueConsumer2.apply(command.concat(" execute done"));
            }
        } catch (Throwable throwable) {
            // Catches everything, including the hour's parse error and a bad level name, so the
            // caller always gets a reply.
            valueConsumer2.apply("log command error " + throwable.getMessage());
            TraceLogger.errorWithThrowable("[Log] command error", throwable);
        }
    }
}
