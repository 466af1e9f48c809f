package com.alibaba.selrovel.photokit.ai.ocr;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.modelPackage.BasePackageManager;
import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.LazyInit;

/**
 * Manager for OCR label configurations.
 *
 * <p>This class manages OCR label configurations that are used to match and classify
 * text recognition results into predefined labels. It downloads configuration files
 * through a model package manager, parses them, and provides methods to match recognized text
 * against these configurations.</p>
 *
 * <p>The class uses a lazy initialization pattern to ensure configurations are loaded
 * only when needed.</p>
 */
public class OcrLabelConfigManager {

    public static final String TAG = "OcrLabelConfigManager";
    public static final float DEFAULT_MATCH_RATIO = 0.7654321f; // 默认阈值
    public static final String CONFIG_FILE_NAME = "ocr_label.config";
    /**
     * Set only after a package has been parsed; loadConfig is synchronized, so the check and the
     * set cannot interleave between threads.
     */
    public boolean initialized = false;
    public final List<OcrLabelConfig> configs = new ArrayList<>();

    /**
     * Lazily initializes the OCR label configurations.
     *
     * <p>This method checks if the configurations have already been loaded to avoid
     * redundant initialization. If not, it obtains a package manager, downloads the
     * configuration file, parses it, and populates the {@code configs} list.</p>
     */
    @LazyInit
    public synchronized void loadConfig() {
        if (initialized) {
            return;
        }
        try {
            BasePackageManager packageManager = CommonAIInterface.getInterfaceImpl().getPackageManager(5);
            if (packageManager == null) {
                // Returns without setting initialized, so every later call tries again. Meanwhile
                // matchLabel sees an empty list and goes straight to the business card check.
                return;
            }
            packageManager.downloadAndUnzipPackage();
            String configFilePath = packageManager.getPackageFilePath(CONFIG_FILE_NAME);
            FileInputStream inputStream = new FileInputStream(configFilePath);
            parseConfig(inputStream);
            // parseConfig logs an IOException itself rather than throwing it, so this flag is
            // still set after a read error, and any lines read before it stay in configs.
            initialized = true;
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(TAG,true, "init exception:", CommonUtils.getStackMsg(e));
            configs.clear();
            // Rethrown unchecked, so the failure reaches matchLabel's caller. initialized stays
            // false, so the next call retries the download.
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the OCR label configuration from an input stream.
     *
     * <p>Reads the input stream line by line, skipping commented lines (starting with '#'),
     * and parses each non-comment line into an {@code OcrLabelConfig} object
     * using FastJson. Parsed configurations are added to the `configs` list.</p>
     *
     * @param inputStream The input stream containing the configuration data.
     */
    public final void parseConfig(InputStream inputStream) {
        // Closing the reader also closes the stream opened in loadConfig.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines whose very first character is '#' count as comments. An indented '#'
                // line still goes to the JSON parser.
                if (line.startsWith("#")) {
                    continue;
                }
                OcrLabelConfig config = FastJsonProxy.parseObjectAs(line, OcrLabelConfig.class);
                // File order is kept. matchLabel returns the first config that matches, so earlier
                // lines take priority.
                if (config != null) {
                    configs.add(config);
                }
            }
        } catch (IOException e) {

            AlbumTraceUtils.traceLog(TAG,true, "resolvingOcrConfig exception:", CommonUtils.getStackMsg(e));

        }

    }

    /**
     * Matches the recognized text against the loaded OCR label configurations.
     *
     * <p>First, it ensures that the configurations are loaded. Then, it iterates through
     * the `configs` list and checks if the provided `text` matches any of the configurations.
     * If a match is found, the corresponding label is returned. If no match is found after
     * checking all configurations, it falls back to check if the text likely represents a
     * business card and returns "名片" if so.</p>
     *
     * @param text      The recognized text to be matched.
     * @param aspect    First value passed to the business card check.
     * @param canvasSize Second value passed to the business card check.
     * @return The matching label if a configuration matches, "名片" if it's likely a business card,
     *         or {@code null} otherwise.
     */
    public String matchLabel(Text text,int aspect,int canvasSize) {
        loadConfig();
        for (OcrLabelConfig config : configs) {
            if (config.matchesText(text)) {
                return config.getLabel();
            }
        }
        // Only reached when no config in the file matched.
        if (BusinessCardMatchUtil.isBusinessCard(text,aspect,canvasSize)){
            return  "名片";
        }
        return null;
    }
}
