/*
 * Reads the number of parallel conversation parsers from remote config on the first getParserNum
 * call. It keeps the default of 2 unless the setting parses to a positive number.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.wukong.im.utils.Utils;

public class ConversationBatchParseConfig {
    public static final int DEFAULT_PARSER_NUM = 2;
    public static boolean configLoaded = false;
    public static int parserNum = 2;

    public static int getParserNum() {
        if (!configLoaded) {
            loadConfig();
        }
        return parserNum;
    }

    public static void loadConfig() {
        String parserNumStr = GaeaConfigInterface.Companion.getInstance().getStringFallback(GaeaConfigKey.CONV_PARALLEL_PARSER_NUM_CONFIG, "");
        if (!TextUtils.isEmpty(parserNumStr)) {
            // The check below ignores any result of 0 or less, including the fallback 0, and
            // leaves parserNum unchanged.
            int num = Utils.parseIntOrDefault(parserNumStr, 0);
            if (num > 0) {
                parserNum = num;
            }
        }
        // Set even when the setting was empty or rejected, so later getParserNum calls skip
        // loading. Only a direct call to loadConfig reads the setting again.
        configLoaded = true;
    }
}
