/*
 * Computes the Gregorian day of each of the 24 solar terms for 1901–2100 and answers whether a
 * given date is one. getSolarTermName lazily calls buildTermsForYear, which asks formatTermDay for
 * each term's two-digit day and caches "MMDD" keys in the shared termsByYear map. formatTermDay
 * applies Day = Y*D + C - L with a per-century row of termOffsetTable, then getTermOffset adds the
 * one-day corrections registered in the static blocks. The correction maps and constant table are
 * filled during class initialization, before any method can run.
 */
package com.alibaba.android.dingtalkbase.utils.calendar;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.CachedContextUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AssertUtil;

/**
 * 节气工具类
 *
 * 目前只支持 1901年 到 2100 年
 *
 * 部分年份不满足通用公式，因此对特殊年份进行了加一天和减一天的修正。
 *
 */
public class SolarTermUtil {
    /**
     * Serves as D in formatTermDay's formula, multiplied by the year's last two digits.
     */
    public static final double TROPICAL_YEAR_FRACTION = 0.2422;  // 回归年小数部分

    // 对不规律的年份进行加一天的优化
    public static final Map<Integer, Integer[]> plusOneDayYears = new HashMap<>();
    // 对不规律的年份进行减一天的优化
    public static final Map<Integer, Integer[]> minusOneDayYears = new HashMap<>();

    // key:年份, value:<DateStringKey, SOLAR_TERMS>
    public static Map<Integer, Map<String, SOLAR_TERMS>> termsByYear = new HashMap<>();

    /**
     * Each constant's index equals its declaration position. formatTermDay uses it as a column
     * into termOffsetTable and compares it with ordinal(), and the correction maps are keyed by
     * it, so reordering constants or changing indexes would shift computed days.
     */
    public enum SOLAR_TERMS {
        LICHUN(0, R.string.and_calendar_solar_lichun_day),      ///< 立春
        YUSHUI(1, R.string.and_calendar_solar_yushui_day),      ///< 雨水
        JINGZHE(2, R.string.and_calendar_solar_jingzhe_day),    ///< 惊蛰
        CHUNFEN(3, R.string.and_calendar_solar_chunfen_day),    ///< 春分
        QINGMING(4, R.string.and_calendar_solar_qingming_day),  ///< 清明
        GUYU(5, R.string.and_calendar_solar_guyu_day),      ///< 谷雨
        LIXIA(6, R.string.and_calendar_solar_lixia_day),     ///< 立夏
        XIAOMAN(7, R.string.and_calendar_solar_xiaoman_day),    ///< 小满
        MANGZHONG(8, R.string.and_calendar_solar_mangzhong_day),   ///< 芒种
        XIAZHI(9, R.string.and_calendar_solar_xiazhi_day),      ///< 夏至
        XIAOSHU(10, R.string.and_calendar_solar_xiaoshu_day),    ///< 小暑
        DASHU(11, R.string.and_calendar_solar_dashu_day),      ///< 大暑
        LIQIU(12, R.string.and_calendar_solar_liqiu_day),       ///< 立秋
        CHUSHU(13, R.string.and_calendar_solar_chushu_day),     ///< 处暑
        BAILU(14, R.string.and_calendar_solar_bailu_day),      ///< 白露
        QIUFEN(15, R.string.and_calendar_solar_qiufen_day),     ///< 秋分
        HANLU(16, R.string.and_calendar_solar_hanlu_day),     ///< 寒露
        SHUANGJIANG(17, R.string.and_calendar_solar_shuangjiang_day),  ///< 霜降
        LIDONG(18, R.string.and_calendar_solar_lidong_day),      ///< 立冬
        XIAOXUE(19, R.string.and_calendar_solar_xiaoxue_day),    ///< 小雪
        DAXUE(20, R.string.and_calendar_solar_daxue_day),     ///< 大雪
        DONGZHI(21, R.string.and_calendar_solar_dongzhi_day),     ///< 冬至
        XIAOHAN(22, R.string.and_calendar_solar_xiaohan_day),    ///< 小寒
        DAHAN(23, R.string.and_calendar_solar_dahan_day);     ///< 大寒

        private int mIndex;
        private int mValueResId;

        SOLAR_TERMS(int index, int resId) {
            this.mIndex = index;
            this.mValueResId = resId;
        }

        public int getIndex() {
            return mIndex;
        }

        public int getValueResId() {
            return mValueResId;
        }
    }

    /**
     * 获取具体节气名称
     *
     * @param year 公历年
     * @param month 公历月（0～11）
     * @param day 公历日
     * @return 节气名称，当天不是节气时返回 null
     */
    public static String getSolarTermName(int year, int month, int day) {
        // The first lookup in a year computes all 24 terms; later lookups in that year are a
        // single map hit.
        if (!termsByYear.containsKey(year)) {
            buildTermsForYear(year);
        }

        // 公历月需要 +1
        String dateKey = String.format("%02d%02d", month + 1, day);
        SOLAR_TERMS term = termsByYear.get(year).get(dateKey);
        if (term == null) {
            return null;
        }

        // A failure to resolve the name resource returns null, the same result as a day that is
        // not a term.
        try {
            return CachedContextUtil.getCachedString(term.getValueResId());
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 格式化节气日期
     *
     * @param year 公历年
     * @param term 公历中的具体节气
     * @return 节气日期
     */
    public static String formatTermDay(int year, SOLAR_TERMS term) {
        double[] termTable;
        int termTableIndex = 0;

        int index = term.getIndex();

        // Each century has its own row of constants; any year outside 1901–2100 is reported
        // through AssertUtil and yields null.
        if (year >= 1901 && year <= 2000) {
            termTableIndex = 0;
        } else if (year >= 2001 && year <= 2100) {
            termTableIndex = 1;
        } else {
            AssertUtil.fail(StringUtils.concatStrings("不支持此年份：", String.valueOf(year),
                    "，目前只支持1901年到2100年的时间范围"));
            return null;
        }

        // 获取该年份所在世纪的节气常数
        termTable = termOffsetTable[termTableIndex];
        double offsetCounter = termTable[index];
        // Y is the last two digits, so 2024 gives 24 and 2000 gives 0.
        int year2 = year % 100;

        // 如果是闰年，小寒、大寒、立春和雨水的年份后两位按减1计算
        if ((year % 4 == 0 && year2 != 0 || year % 400 == 0) && (index == SOLAR_TERMS.XIAOHAN.ordinal() || index == SOLAR_TERMS.DAHAN.ordinal()
                    || index == SOLAR_TERMS.LICHUN.ordinal() || index == SOLAR_TERMS.YUSHUI.ordinal())) {
            year2--;
        }

        // 节气日的计算公式 Day = Y * D + C - L，其中 Y 为年份的后两位，D 为回归年小数部分，C 为节气常数，L 为闰数
        int day = (int) (year2 * TROPICAL_YEAR_FRACTION + offsetCounter) - year2 / 4;

        // Two-digit padding lets the day join a month prefix into a four-character key, for
        // example "02" plus "04".
        return String.format("%02d", day + getTermOffset(year, index));
    }

    // 在优化表中检索是否需要偏移
    public static int getYearAdjustment(final Map<Integer, Integer[]> adjustmentMap, int year, int index, int offset) {
        // Linear scan of the term's year list; a term with no entry returns 0 without scanning.
        Integer[] adjustmentYears = adjustmentMap.get(index);
        if (adjustmentYears != null) {
            for (int adjustmentYear : adjustmentYears) {
                if (adjustmentYear == year) {
                    return offset;
                }
            }
        }

        return 0;
    }

    // 对于某些年份特殊矫正
    public static int getTermOffset(int year, int index) {
        // Both maps are consulted and summed, so for DONGZHI in 2021 this gives -1 + 0 = -1, and a
        // year listed in both maps for one term would come out as 0.
        return getYearAdjustment(minusOneDayYears, year, index, -1)
                + getYearAdjustment(plusOneDayYears, year, index, 1);
    }

    // 把某一年的所有节气添加到缓存 HashMap 里
    public static void buildTermsForYear(int year) {
        // Repeats the caller's check so that direct callers never rebuild a cached year.
        if (termsByYear.containsKey(year)) {
            return;
        }

        // Month prefixes are fixed per term, two terms per month, with XIAOHAN and DAHAN placed in
        // January of the same year rather than the following one.
        Map<String, SOLAR_TERMS> map = new HashMap<>();
        map.put(StringUtils.concatStrings("02", formatTermDay(year, SOLAR_TERMS.LICHUN)), SOLAR_TERMS.LICHUN);
        map.put(StringUtils.concatStrings("02", formatTermDay(year, SOLAR_TERMS.YUSHUI)), SOLAR_TERMS.YUSHUI);
        map.put(StringUtils.concatStrings("03", formatTermDay(year, SOLAR_TERMS.JINGZHE)), SOLAR_TERMS.JINGZHE);
        map.put(StringUtils.concatStrings("03", formatTermDay(year, SOLAR_TERMS.CHUNFEN)), SOLAR_TERMS.CHUNFEN);
        map.put(StringUtils.concatStrings("04", formatTermDay(year, SOLAR_TERMS.QINGMING)), SOLAR_TERMS.QINGMING);
        map.put(StringUtils.concatStrings("04", formatTermDay(year, SOLAR_TERMS.GUYU)), SOLAR_TERMS.GUYU);
        map.put(StringUtils.concatStrings("05", formatTermDay(year, SOLAR_TERMS.LIXIA)), SOLAR_TERMS.LIXIA);
        map.put(StringUtils.concatStrings("05", formatTermDay(year, SOLAR_TERMS.XIAOMAN)), SOLAR_TERMS.XIAOMAN);
        map.put(StringUtils.concatStrings("06", formatTermDay(year, SOLAR_TERMS.MANGZHONG)), SOLAR_TERMS.MANGZHONG);
        map.put(StringUtils.concatStrings("06", formatTermDay(year, SOLAR_TERMS.XIAZHI)), SOLAR_TERMS.XIAZHI);
        map.put(StringUtils.concatStrings("07", formatTermDay(year, SOLAR_TERMS.XIAOSHU)), SOLAR_TERMS.XIAOSHU);
        map.put(StringUtils.concatStrings("07", formatTermDay(year, SOLAR_TERMS.DASHU)), SOLAR_TERMS.DASHU);
        map.put(StringUtils.concatStrings("08", formatTermDay(year, SOLAR_TERMS.LIQIU)), SOLAR_TERMS.LIQIU);
        map.put(StringUtils.concatStrings("08", formatTermDay(year, SOLAR_TERMS.CHUSHU)), SOLAR_TERMS.CHUSHU);
        map.put(StringUtils.concatStrings("09", formatTermDay(year, SOLAR_TERMS.BAILU)), SOLAR_TERMS.BAILU);
        map.put(StringUtils.concatStrings("09", formatTermDay(year, SOLAR_TERMS.QIUFEN)), SOLAR_TERMS.QIUFEN);
        map.put(StringUtils.concatStrings("10", formatTermDay(year, SOLAR_TERMS.HANLU)), SOLAR_TERMS.HANLU);
        map.put(StringUtils.concatStrings("10", formatTermDay(year, SOLAR_TERMS.SHUANGJIANG)), SOLAR_TERMS.SHUANGJIANG);
        map.put(StringUtils.concatStrings("11", formatTermDay(year, SOLAR_TERMS.LIDONG)), SOLAR_TERMS.LIDONG);
        map.put(StringUtils.concatStrings("11", formatTermDay(year, SOLAR_TERMS.XIAOXUE)),SOLAR_TERMS.XIAOXUE);
        map.put(StringUtils.concatStrings("12", formatTermDay(year, SOLAR_TERMS.DAXUE)), SOLAR_TERMS.DAXUE);
        map.put(StringUtils.concatStrings("12", formatTermDay(year, SOLAR_TERMS.DONGZHI)), SOLAR_TERMS.DONGZHI);
        map.put(StringUtils.concatStrings("01", formatTermDay(year, SOLAR_TERMS.XIAOHAN)), SOLAR_TERMS.XIAOHAN);
        map.put(StringUtils.concatStrings("01", formatTermDay(year, SOLAR_TERMS.DAHAN)), SOLAR_TERMS.DAHAN);

        // The year's map is stored only after all 24 puts have run.
        termsByYear.put(year, map);
    }

    /**
     * 不规律年份减一天的优化
     */
    static {
        // Each put replaces any earlier array for that term, so several years for one term must
        // share one array, as XIAOSHU's 1925 and 2016 do.
        minusOneDayYears.put(SOLAR_TERMS.YUSHUI.getIndex(), new Integer[]{ 2026 });
    }

    static {
        // Entries must be full years such as 2084, because getYearAdjustment compares them with
        // the whole year, not with the two-digit Y.
        plusOneDayYears.put(SOLAR_TERMS.CHUNFEN.getIndex(), new Integer[]{ 2084 });

        plusOneDayYears.put(SOLAR_TERMS.LIXIA.getIndex(), new Integer[]{ 1911 });
        plusOneDayYears.put(SOLAR_TERMS.XIAOMAN.getIndex(), new Integer[]{ 2008 });
        plusOneDayYears.put(SOLAR_TERMS.MANGZHONG.getIndex(), new Integer[]{ 1902 });
        plusOneDayYears.put(SOLAR_TERMS.XIAZHI.getIndex(), new Integer[]{ 1928 });

        plusOneDayYears.put(SOLAR_TERMS.XIAOSHU.getIndex(), new Integer[]{ 1925, 2016 });
        plusOneDayYears.put(SOLAR_TERMS.DASHU.getIndex(), new Integer[]{ 1922 });

        plusOneDayYears.put(SOLAR_TERMS.LIQIU.getIndex(), new Integer[]{ 2002 });
        plusOneDayYears.put(SOLAR_TERMS.BAILU.getIndex(), new Integer[]{ 1927 });
        plusOneDayYears.put(SOLAR_TERMS.QIUFEN.getIndex(), new Integer[]{ 1942 });
        plusOneDayYears.put(SOLAR_TERMS.SHUANGJIANG.getIndex(), new Integer[]{ 2089 });

        plusOneDayYears.put(SOLAR_TERMS.LIDONG.getIndex(), new Integer[]{ 2089 });
        plusOneDayYears.put(SOLAR_TERMS.XIAOXUE.getIndex(), new Integer[]{ 1978 });
        plusOneDayYears.put(SOLAR_TERMS.DAXUE.getIndex(), new Integer[]{ 1954 });
    }

    static {
        // XIAOHAN appears in both maps with different years (plus 1982, minus 2019); getTermOffset
        // sums both lookups, so each year keeps its own direction.
        minusOneDayYears.put(SOLAR_TERMS.DONGZHI.getIndex(), new Integer[]{ 1918, 2021 });
        plusOneDayYears.put(SOLAR_TERMS.XIAOHAN.getIndex(), new Integer[]{ 1982 });
        minusOneDayYears.put(SOLAR_TERMS.XIAOHAN.getIndex(), new Integer[]{ 2019 });
        plusOneDayYears.put(SOLAR_TERMS.DAHAN.getIndex(), new Integer[]{ 2082 });
    }

    // 二十四节气的节气常数
    public static final double[][] termOffsetTable = new double[][]{
            /* 1901 - 2000 */
            {
                    4.6295, 19.4599, 6.3826, 21.4155, 5.59, 20.888,
                    6.318, 21.86, 6.5, 22.2, 7.928, 23.65,
                    8.35, 23.95, 8.44, 23.822, 9.098, 24.218,
                    8.218, 23.08, 7.9, 22.6, 6.11, 20.84
            },
            /* 2001 - 2100 */
            {
                    3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
                    5.52, 21.04, 5.678, 21.37, 7.108, 22.83,
                    7.5, 23.13, 7.646, 23.042, 8.318, 23.438,
                    7.438, 22.36, 7.18, 21.94, 5.4055, 20.12
            }
    };
}
