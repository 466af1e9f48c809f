/*
 * Converts binary .holmes log files into per-module text files, keeping only records whose
 * timestamp lies within an inclusive time range. convertFolderWithModules checks the folder and
 * turns the module names into a list, where null means all modules; convertHolmesFolder then walks
 * the tree recursively, converting each .holmes file and deleting it. convertHolmesToText reads a
 * file batch by batch through HolmesLogReader. outputToTextFile routes each record to a sink that
 * getModuleOutput opens lazily and caches in a map shared by that one file. All sinks of a file
 * are flushed and closed when its conversion ends, whether it finished or failed.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.holmes.upload.decode.model.BaseRecord;
import com.alibaba.android.holmes.utils.FileUtils;
import com.alipay.mobile.common.patch.dir.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HolmesConverter {

    public static void convertHolmesFolder(long startTime, long endTime, String folderPath, List<String> modules) {
        File file = new File(folderPath);
        File[] listFiles = file.listFiles();
        if (listFiles != null && listFiles.length != 0) {
            for (File child : listFiles) {
                // Skips null entries and the folder itself, so recursion only descends into
                // children.
                if (child != null && !child.equals(file)) {
                    String name = child.getName();
                    if (child.isDirectory()) {
                        convertHolmesFolder(startTime, endTime, child.getAbsolutePath(), modules);
                    } else if (name.endsWith(".holmes")) {
                        String absolutePath = child.getAbsolutePath();
                        convertHolmesToText(startTime, endTime, absolutePath, modules);
                        // The source is deleted even when reading or writing failed, since
                        // convertHolmesToText catches those exceptions itself.
                        FileUtils.deletePath(absolutePath);
                    }
                }
            }
        }
    }

    public static void convertHolmesToText(long startTime, long endTime, String holmesPath, List<String> modules) {
        TraceUtils.trace("Holmes", "", "convertHolmesToText, start=" + startTime + ", end=" + endTime + ", holmes=" + holmesPath);
        // Drops the extension, so "/logs/a.holmes" gives the prefix "/logs/a"; the path must
        // contain ".holmes", or lastIndexOf returns -1 and substring throws before the try.
        String textFilePrefix = holmesPath.substring(0, holmesPath.lastIndexOf(".holmes"));
        // There is at most one sink per module, so the module count sizes the map; a null list
        // means the single "all" output.
        HashMap<String, BufferedSink> outputs = new HashMap<>(modules != null ? modules.size() : 1);
        try {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(holmesPath, "r")) {
                RandomAccessFileReader fileReader = new RandomAccessFileReader(randomAccessFile);
                HolmesLogReader holmesLogReader = new HolmesLogReader(fileReader);
                // The first batch is located at startTime; every later batch comes from
                // readRecordsBefore(endTime), and the loop ends on the first empty or null batch.
                List<BaseRecord> records = holmesLogReader.findBlocksAt(startTime);
                TraceUtils.trace("Holmes", "", "findStartFirstBlock, logTime=" + (isEmptyCollection(records) ? 0L : records.get(0).timestamp));
                while (!isEmptyCollection(records)) {
                    outputToTextFile(startTime, endTime, records, textFilePrefix, outputs, modules);
                    records = holmesLogReader.readRecordsBefore(endTime);
                }
            }
        } catch (Exception e) {
            // Any failure stops reading this file; records already written stay in their sinks and
            // are still flushed below.
            TraceUtils.trace("Holmes", "", "convertHolmesToText exception, holmesPath = " + holmesPath + ", exception = " + e.getLocalizedMessage() + ", stack = " + Log.getStackTraceString(e));
        } finally {
            // Closing here rather than per batch lets one sink collect records across every batch
            // of the file.
            if (!outputs.isEmpty()) {
                for (BufferedSink output : outputs.values()) {
                    if (output != null) {
                        try {
                            output.flush();
                            output.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                outputs.clear();
            }
        }
        TraceUtils.trace("Holmes", "", "convertHolmesToText finish, holmes=" + holmesPath + ", module=" + modules);
    }

    /**
     * Returns false only when the folder is missing; errors inside files are logged, not reported.
     */
    public static boolean convertFolderWithModules(long startTime, long endTime, String folderPath, String... modules) {
        List<String> moduleList;
        if (!FileUtil.exists(folderPath)) {
            TraceUtils.trace("Holmes", "PreciseUpload", "src folder not exists!");
            return false;
        }
        if (modules == null || modules.length == 0) {
            // A null or empty module list means no filter, and every record goes to the "all"
            // file.
            moduleList = null;
        } else {
            moduleList = Arrays.asList(modules);
        }
        TraceUtils.trace("Holmes", "PreciseUpload", "doFolderConvert, moduleList=" + moduleList);
        convertHolmesFolder(startTime, endTime, folderPath, moduleList);
        return true;
    }

    public static void outputToTextFile(long startTime, long endTime, List<BaseRecord> records, String textFilePrefix, Map<String, BufferedSink> outputs, List<String> modules) {
        BufferedSink output;
        try {
            for (BaseRecord baseRecord : records) {
                long timestamp = baseRecord.timestamp;
                // Both bounds are inclusive: with startTime 100 and endTime 200, records at 100
                // and 200 are written and one at 201 is not.
                if (timestamp >= startTime && timestamp <= endTime) {
                    if (modules == null) {
                        output = getModuleOutput(outputs, textFilePrefix, "all");
                    } else if (modules.contains(baseRecord.module)) {
                        output = getModuleOutput(outputs, textFilePrefix, baseRecord.module);
                    } else {
                        // A record whose module is not in the list is dropped.
                        output = null;
                    }
                    if (output != null) {
                        output.writeString(baseRecord.toString(), StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends this batch only; convertHolmesToText still reads the next one.
            TraceUtils.trace("Holmes", "", "outputToTextFile exception, textFilePrefix = " + textFilePrefix + ", exception = " + e.getLocalizedMessage() + ", stack = " + Log.getStackTraceString(e));
        }
    }

    public static <T> boolean isEmptyCollection(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static BufferedSink getModuleOutput(Map<String, BufferedSink> outputs, String textFilePrefix, String module) {
        BufferedSink output = outputs.get(module);
        if (output != null) {
            return output;
        }
        // For prefix "/logs/a" and module "im" the file is "/logs/a-im.txt".
        String outputFilePath = textFilePrefix + '-' + module + ".txt";
        try {
            File file = new File(outputFilePath);
            // An existing file is reused; a missing one is created first, and if creation returns
            // false no sink is made.
            if (!file.exists() ? file.createNewFile() : true) {
                BufferedSink newOutput = new RealBufferedSink(SinkFactory.sink(file));
                outputs.put(module, newOutput);
                return newOutput;
            }
        } catch (IOException e) {
            TraceUtils.trace("Holmes", "", "getModuleOutput exception, outputFilePath = " + outputFilePath + ", exception = " + e.getLocalizedMessage() + ", stack = " + Log.getStackTraceString(e));
        }
        // Here output is still null, so the caller skips the record, and the next record of this
        // module tries to open the file again.
        return output;
    }
}
