/*
 * Holds the optional settings for one CDN/P2P download and flattens them into the string map that
 * the download engine takes. Builder-style setters fill the fields and return this; each int field
 * stays INVALID_VALUE until it is set, and toMap leaves out the keys of such fields. toMap also
 * pulls remote overrides from the "general" namespace of DoraemonSwitch, trying the config name
 * with a bizId and subBiz suffix, then with bizId only, then bare. The first usable remote value
 * wins over the caller's own setting, which serves only as the fallback. The public static helpers
 * carry that lookup chain.
 */
package com.alibaba.doraemon.impl.p2p;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;

import java.util.HashMap;

/**
 * cdn p2p下载参数
 *
 */
@SuppressWarnings("unused")
public class CdnP2PDownloadParam {

    /** 无效的参数 */
    public static final int INVALID_VALUE = -1;

    // cdn增强配置字符串类型bool值的真值与假值定义
    public static final String INT_TRUE = "1";
    /**
     * Only these two strings count as a valid remote switch value; anything else, including "",
     * moves the lookup to the next key.
     */
    public static final String INT_FALSE = "0";

    // 增强配置项的名字
    public static final String CONFIG_USE_RANDOM_MINER = "use_random_miner";

    /**
     * 业务ID，必须参数
     */
    int bizId;
    /**
     * 子业务ID
     */
    private String subBiz = "";

    /**
     * Sent under the md5 key only when non-empty.
     */
    String fileMd5;

    /**
     * 下载优先级 取值0~2
     */
    int priority = INVALID_VALUE;
    /**
     * 是否支持http 0不支持 1支持
     */
    int httpSupport = INVALID_VALUE;
    /**
     * 是否使用备份存储 0不使用 1使用
     */
    int useBackupStorage = INVALID_VALUE;
    /**
     * 重试次数
     */
    int retryCount = INVALID_VALUE;
    /**
     * 是否使用标记下载任务是否使用MinerDownloader下载 0不使用 1使用
     */
    int useMiner = INVALID_VALUE;
    /**
     * 是否使用标记下载任务是否使用RandomMiner下载 0不使用 1使用
     */
    int useRandomMiner = INVALID_VALUE;
    /**
     * 是否禁用移动网络
     */
    boolean disableMobile;

    /**
     * IPV6连接超时时间
     */
    long ipv6TimeOut = 500;

    public CdnP2PDownloadParam(int bizId) {
        // bizId is the one required value and is also the middle part of every per-business lookup
        // key.
        this.bizId = bizId;
    }

    /**
     * 获取业务标识
     * @return
     */
    private String getBizIdentity() {
        // Example: bizId 12 with subBiz "video" gives "12_video"; the default subBiz gives "12_".
        return bizId + "_" + subBiz;
    }


    /**
     * cdn开关是否是int类型值
     * @param value
     * @return
     */
    public static boolean isConfigSwitchIntValue(String value) {
        // Calling equals on the constants makes a null value simply return false.
        return INT_TRUE.equals(value) || INT_FALSE.equals(value);
    }

    /**
     * Returns null for null, empty or unparseable text such as "abc" or "1.5"; callers treat null
     * as "try the next key".
     */
    public static Long parseLong(String values) {
        Long value = null;
        if (!TextUtils.isEmpty(values)) {
            try {
                value = Long.parseLong(values);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                value = null;
            }
        }

        return value;
    }

    public static void setXcdnConfigLongFromRemote(HashMap<String, String> source, String cdnConfigName,
                                                   String paramName, CdnP2PDownloadParam param) {
        // A default of 0 means no entry is written when no remote value exists.
        setXcdnConfigLongFromRemote(source, cdnConfigName, paramName, param, 0);
    }

    /**
     * 获取xcdn增强配置长整型值
     * @param source
     * @param cdnConfigName
     * @param paramName
     * @param param
     * @param defaultValue
     */
    public static void setXcdnConfigLongFromRemote(HashMap<String, String> source, String cdnConfigName,
                                                   String paramName, CdnP2PDownloadParam param, long defaultValue) {
        // A null map writes nothing; param must be non-null because its identity builds the keys.
        if (source != null) {
            // Example: for "xcdn_upload_limit_min_android_biz" with bizId 12 and subBiz "a", the
            // keys tried are ..._biz_12_a, then ..._biz_12, then the bare name.
            Long downDangerous = parseLong(DoraemonSwitch.getStringSwitchValue("general", cdnConfigName + "_" +
                    param.getBizIdentity(), "", true));
            if (downDangerous == null) {
                downDangerous = parseLong(DoraemonSwitch.getStringSwitchValue("general", cdnConfigName + "_" +
                        param.bizId, "", true));
                if (downDangerous == null) {
                    downDangerous = parseLong(DoraemonSwitch.getStringSwitchValue("general", cdnConfigName, "", true));
                }
            }

            if (downDangerous != null) {
                source.put(paramName, downDangerous.toString());
            } else if (defaultValue > 0) {
                source.put(paramName, String.valueOf(defaultValue));
            }
        }
    }

    /**
     * 从配置中获取xcdn增强配置信息(开关)
     * @param source
     * @param cdnConfigName
     * @param paramName
     * @param param
     * @param defaultValue
     */
    public static void setXcdnConfigSwitchStringFromRemote(HashMap<String, String> source, String cdnConfigName,
                                                           String paramName, CdnP2PDownloadParam param, int defaultValue) {
        if (param == null || source == null) {
            return;
        }

        String downDangerous = DoraemonSwitch.getStringSwitchValue("general", cdnConfigName + "_" +
                param.getBizIdentity(), "", true);
        // A key counts as found only if its value is exactly "1" or "0"; other text falls through
        // just like a missing value.
        if (!CdnP2PDownloadParam.isConfigSwitchIntValue(downDangerous)) {
            downDangerous = DoraemonSwitch.getStringSwitchValue("general", cdnConfigName + "_" +
                    param.bizId, "", true);
            if (!CdnP2PDownloadParam.isConfigSwitchIntValue(downDangerous)) {
                downDangerous = DoraemonSwitch.getStringSwitchValue("general", cdnConfigName, "", true);
            }
        }
        if (CdnP2PDownloadParam.isConfigSwitchIntValue(downDangerous)) {
            source.put(paramName, downDangerous);
        } else if (defaultValue != INVALID_VALUE) {
            source.put(paramName, String.valueOf(defaultValue));
        }
    }

    public static HashMap<String, String> toMap(CdnP2PDownloadParam param) {
        // A null param yields an empty map.
        HashMap<String, String> ret = new HashMap<String, String>(10);
        if (param != null) {
            if (!TextUtils.isEmpty(param.fileMd5)) {
                ret.put("md5", param.fileMd5);
            }
            if (param.priority != INVALID_VALUE) {
                ret.put("dwn_prio", param.priority + "");
            }
            // A bizId of -1 is treated as unset and omitted, like the other fields.
            if (param.bizId != INVALID_VALUE) {
                ret.put("biz_id", param.bizId + "");
            }
            if (param.httpSupport != INVALID_VALUE) {
                ret.put("support_http", param.httpSupport + "");
            }
            if (param.useBackupStorage != INVALID_VALUE) {
                ret.put("use_backup_storage", param.useBackupStorage + "");
            }
            if (param.retryCount != INVALID_VALUE) {
                ret.put("retry_count", param.retryCount + "");
            }
            // The switch keys are resolved after the plain fields and may add use_miner and
            // use_random_miner entries.
            setXcdnConfigSwitchStringFromRemote(ret, "xcdn_use_miner_in_v2_biz", "use_miner", param,
                    param.useMiner);
            setXcdnConfigSwitchStringFromRemote(ret,
                    "xcdn_use_random_miner_in_v2_biz", CONFIG_USE_RANDOM_MINER, param, param.useRandomMiner);
            setXcdnConfigLongFromRemote(ret, "xcdn_upload_limit_min_android_biz",
                    "upload_limit_min", param);
            setXcdnConfigLongFromRemote(ret, "xcdn_upload_limit_day_android_biz",
                    "upload_limit_day", param);
            // Writes the caller's ipv6TimeOut for ipv6_conn_timeout when no remote value exists.
            setXcdnConfigLongFromRemote(ret,
                    "xcdn_upload_ip_v6_timeout_android_biz", "ipv6_conn_timeout", param, param.ipv6TimeOut);

        }

        return ret;
    }

    public CdnP2PDownloadParam fileMd5(String md5) {
        this.fileMd5 = md5;
        return this;
    }

    public CdnP2PDownloadParam priority(int priority) {
        // Values outside 0 to 2 are ignored silently, keeping the previous value.
        if (priority >= 0 && priority <= 2) {
            this.priority = priority;
        }

        return this;
    }

    public CdnP2PDownloadParam httpSupport(boolean supportHttp) {
        if (supportHttp) {
            this.httpSupport = 1;
        } else {
            this.httpSupport = 0;
        }

        return this;
    }

    public CdnP2PDownloadParam useBackupStorage(boolean useBackupStorage) {
        if (useBackupStorage) {
            this.useBackupStorage = 1;
        } else {
            this.useBackupStorage = 0;
        }

        return this;
    }

    /**
     * 设置重试次数
     * @param retryTryCount
     * @return
     */
    public CdnP2PDownloadParam retryTryCount(int retryTryCount) {
        // Zero or negative counts are ignored, so retry_count stays out of the map unless a
        // positive count is set.
        if (retryTryCount > 0) {
            this.retryCount = retryTryCount;
        }


        return this;
    }

    public CdnP2PDownloadParam useMiner(boolean useMiner) {
        if (useMiner) {
            this.useMiner = 1;
        } else {
            this.useMiner = 0;
        }

        return this;
    }

    public CdnP2PDownloadParam useRandomMiner(boolean useRandomMiner) {
        if (useRandomMiner) {
            this.useRandomMiner = 1;
        } else {
            this.useRandomMiner = 0;
        }

        return this;
    }

    public CdnP2PDownloadParam subBiz(String subBiz) {
        // Null or empty is normalized to "", so getBizIdentity never embeds "null" in a key.
        if (TextUtils.isEmpty(subBiz)) {
            this.subBiz = "";
        } else {
            this.subBiz = subBiz;
        }

        return this;
    }

    public CdnP2PDownloadParam ipv6TimeOut(long timeout) {
        // Non-positive values are ignored, so ipv6TimeOut stays positive (500 by default) and
        // ipv6_conn_timeout always gets a fallback.
        if (timeout > 0) {
            this.ipv6TimeOut = timeout;
        }

        return this;
    }
}
