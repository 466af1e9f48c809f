/*
 * Turns tasks grouped by category into the ordered list of records shown on the island.
 * generateRecords walks categories in the order set by CATEGORY_ORDER. Categories named in
 * shouldShowIndividually give one record per task; every other category gives one record for a
 * single task, or one aggregated record for several. An aggregated record is built from the first
 * task, with a count-based title from getAggregatedTitle, empty content, a click listener that
 * navigates to the category, and every task's biz id. Errors are caught and logged, so callers get
 * null records or a partial list instead of an exception.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland;

import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.CALENDAR;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.CHECK_IN;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.DEVICE_LOGIN_STATUS;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.DINGER;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.LIVE;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.MEETING;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.NETWORK;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.NOTIFICATION;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.ONE;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.OTHER;
import static com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory.TODO;

import android.text.SpannableString;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseCoreStringUtils;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandCategory;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandRecord;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录生成器，负责将任务转换为记录
 *
 */

public class EfficiencyRecordGenerator {
    public static final String TAG = "EfficiencyRecordGenerator";
    
    // 分类显示顺序配置
    public static final Map<EfficiencyIslandCategory, Integer> CATEGORY_ORDER;
    static {
        // Lower values come first, and only categories present as keys here are ever visited by
        // generateRecords, so tasks under any other category are skipped.
        CATEGORY_ORDER = new HashMap<>();
        CATEGORY_ORDER.put(DINGER, -2);
        CATEGORY_ORDER.put(NETWORK, -1);
        CATEGORY_ORDER.put(ONE, 0);
        CATEGORY_ORDER.put(CHECK_IN, 1);
        CATEGORY_ORDER.put(CALENDAR, 2);
        CATEGORY_ORDER.put(MEETING, 3);
        CATEGORY_ORDER.put(TODO, 4);
        CATEGORY_ORDER.put(LIVE, 5);
        CATEGORY_ORDER.put(OTHER, 6);
        CATEGORY_ORDER.put(NOTIFICATION, 7);
        CATEGORY_ORDER.put(DEVICE_LOGIN_STATUS, 8);
    }
    
    /**
     * 生成记录列表
     * 
     * @param tasks 按分类组织的任务数据
     * @return 生成的记录列表
     */
    public static List<EfficiencyIslandRecord> generateRecords(Map<EfficiencyIslandCategory, List<EfficiencyIslandTask>> tasks) {
        // The list is created before the try, so it is still returned when an exception cuts the
        // loop short, holding the records added until then; a null tasks map yields an empty list.
        List<EfficiencyIslandRecord> records = new ArrayList<>();
        
        try {
            // 按照分类顺序处理
            
            for (EfficiencyIslandCategory category : getSortedCategories()) {
                List<EfficiencyIslandTask> categoryTasks = tasks.get(category);
                if (categoryTasks == null || categoryTasks.isEmpty()) {
                    continue;
                }
                
                // 判断是否需要单独展示（特殊处理的分类）
                if (shouldShowIndividually(category)) {
                    // 特殊处理的分类：每个任务单独作为一条记录
                    for (EfficiencyIslandTask task : categoryTasks) {
                        // createSingleRecord returns null on failure, and that task is dropped
                        // rather than stopping the loop.
                        EfficiencyIslandRecord record = createSingleRecord(task);
                        if (record != null) {
                            records.add(record);
                        }
                    }
                } else {
                    // 需要聚合的分类：按数量生成记录
                    if (categoryTasks.size() > 1) {
                        // 多个任务，生成一条聚合记录
                        EfficiencyIslandRecord record = createAggregatedRecord(category, categoryTasks);
                        if (record != null) {
                            records.add(record);
                        }
                    } else {
                        // 单个任务，生成单个记录
                        EfficiencyIslandRecord record = createSingleRecord(categoryTasks.get(0));
                        if (record != null) {
                            records.add(record);
                        }
                    }
                }
            }
            
            DingtalkBaseTraceUtils.traceWithTag(TAG, StringUtils.concatNumber("generateRecords: completed, final record size=", records.size()));
            return records;
            
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "generateRecords error:", BaseCoreStringUtils.getStackTraceString(e));
        }
        
        return records;
    }
    
    /**
     * 创建聚合记录
     * 不需要单独展示的分类
     */
    public static EfficiencyIslandRecord createAggregatedRecord(EfficiencyIslandCategory category, List<EfficiencyIslandTask> tasks) {
        // A null or empty list returns null, which generateRecords skips.
        if (tasks == null || tasks.isEmpty()) {
            DingtalkBaseTraceUtils.traceWithTag(TAG, "createAggregatedRecord: invalid tasks input");
            return null;
        }
        
        try {
            // 以第一个任务为基础创建记录
            EfficiencyIslandTask firstTask = tasks.get(0);
            // The title is computed from the whole list, while every other field comes from the
            // first task through the builder.
            String aggregatedTitle = getAggregatedTitle(category, tasks);
            
            // 创建聚合记录
            EfficiencyIslandRecord.RecordBuilder builder = new EfficiencyIslandRecord.RecordBuilder(firstTask);
            builder.aggregationTitle = new SpannableString(aggregatedTitle);
            // Content is blanked so the aggregated title stands alone. The listener captures the
            // category, routes through navigateToCategory and ignores its boolean result.
            builder.taskBuilder.setContent(new SpannableString(""));
            builder.taskBuilder.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 触发主页业务导航
                    EfficiencyIslandUtils.navigateToCategory(category);
                }
            });
            
            EfficiencyIslandRecord record = new EfficiencyIslandRecord(builder);
            
            // 将所有任务ID加入记录
            for (EfficiencyIslandTask task : tasks) {
                // Biz ids are added in list order for every task, the first one included, so the
                // record carries the ids of all the tasks it stands for.
                record.addBizId(task.getBizId());
            }
            
            return record;
        } catch (Exception e) {
            // 异常捕获：创建聚合记录时出现任何未预期的异常
            DingtalkBaseTraceUtils.traceLines(TAG, "createAggregatedRecord error:", BaseCoreStringUtils.getStackTraceString(e));
            return null;
        }
    }
    
    /**
     * 创建单个任务记录
     */
    public static EfficiencyIslandRecord createSingleRecord(EfficiencyIslandTask task) {
        if (task == null) {
            return null;
        }
        
        try {
            EfficiencyIslandRecord.RecordBuilder builder = new EfficiencyIslandRecord.RecordBuilder(task);
            return new EfficiencyIslandRecord(builder);
        } catch (Exception e) {
            // 异常捕获：创建单个记录时出现任何未预期的异常
            DingtalkBaseTraceUtils.traceLines(TAG, "createSingleRecord error:", BaseCoreStringUtils.getStackTraceString(e));
            return null;
        }
    }
    
    /**
     * 判断分类是否需要单独展示
     * 
     * @param category 分类
     * @return 如果需要单独展示返回true，否则返回false
     */
    public static boolean shouldShowIndividually(EfficiencyIslandCategory category) {
        // 通知、日程、其它、打卡、DING 类别单独展示，不聚合
        return category == NOTIFICATION || category == CALENDAR || category == OTHER || category == CHECK_IN || category == DINGER;
    }
    
    /**
     * 获取排序后的分类列表
     */
    public static List<EfficiencyIslandCategory> getSortedCategories() {
        // The list is built from the map's keys, so it holds exactly the CATEGORY_ORDER
        // categories. HashMap key order is unspecified, so the sort is what puts DINGER (-2) first
        // and DEVICE_LOGIN_STATUS (8) last.
        List<EfficiencyIslandCategory> categories = new ArrayList<>(CATEGORY_ORDER.keySet());
        Collections.sort(categories, new Comparator<EfficiencyIslandCategory>() {
            @Override
            public int compare(EfficiencyIslandCategory cat1, EfficiencyIslandCategory cat2) {
        
                Integer order1 = CATEGORY_ORDER.get(cat1);
                Integer order2 = CATEGORY_ORDER.get(cat2);
                if (order1 == null) {
                    order1 = Integer.MAX_VALUE; // 未配置的分类排在最后
                }
                if (order2 == null) {
                    order2 = Integer.MAX_VALUE;
                }
                // Integer.compareTo avoids the overflow that subtracting the orders could hit with
                // the MAX_VALUE placeholder.
                return order1.compareTo(order2);
            }
        });
        
        return categories;
    }
    
    /**
     * 获取聚合标题
     * 根据分类和任务列表生成聚合标题
     */
    public static String getAggregatedTitle(EfficiencyIslandCategory category, List<EfficiencyIslandTask> tasks) {
        if (category == CALENDAR){
            return getCalendarAggregationTitle(tasks);
        }else if(category == TODO){
            return getTodoTitle(tasks);
        }
        return EfficiencyIslandUtils.getCategoryTitle(category, tasks.size());
    }
    
    /**
     * 获取日程聚合标题
     * 根据任务列表状态生成日程聚合标题
     * 
     * @param tasks 日程任务列表
     * @return 聚合标题
     */
    public static String getCalendarAggregationTitle(List<EfficiencyIslandTask> tasks) {
        if (CollectionUtils.isEmpty(tasks)){
            return "";
        }
        try {
            long now = AndTools.getCurrentTime();
            // One started event is enough: the loop returns the "has more" string at the first
            // task whose remainTime is zero or negative, and otherwise the count-only title
            // follows. For example, two tasks with remainTime 600000 and -1 give the "has more"
            // title with 2.
            for (EfficiencyIslandTask task : tasks){
                // 检查是否有事件已经开始
                if (isCalendarEventStarted(task, now)) {
                    return String.format(ContextUtils.getStringLegacy(R.string.dt_calendar_has_more_at), tasks.size());
                }
            }
            
            // 默认情况：有多个事件但都未开始
            int taskCount = tasks.size();
            return String.format(ContextUtils.getStringLegacy(R.string.dt_calendar_aggregate_title_at), taskCount);
            
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "getCalendarAggregationTitle error:", BaseCoreStringUtils.getStackTraceString(e));
            // The fallback gives the count-only title, since getCategoryTitle uses the same string
            // resource for CALENDAR.
            return EfficiencyIslandUtils.getCategoryTitle(CALENDAR, tasks.size());
        }
    }

    /**
     * 获取待办聚合标题
     * 根据任务列表状态生成待办聚合标题
     *
     * @param tasks 待办任务列表
     * @return 聚合标题
     */
    public static String getTodoTitle(List<EfficiencyIslandTask> tasks) {
        if (CollectionUtils.isEmpty(tasks)){
            return "";
        }
       return String.format(ContextUtils.getStringLegacy(R.string.dt_calendar_todo_event_reminder), tasks.size());
    }

    /**
     * 检查日程事件是否已开始
     * 根据remainTime字段判断事件状态
     * 
     * @param task 效率岛任务
     * @param now 当前时间戳
     * @return 如果事件已开始返回true，否则返回false/无法判断返回false
     */
    public static boolean isCalendarEventStarted(EfficiencyIslandTask task, long now) {
        if (task == null){
            return false;
        }
        try {
            // A null return would throw here and be caught below, which gives false; an empty map
            // also gives false.
            Map<String, Object> data = task.getExtensionCopy();
            if (!data.isEmpty()) {
                // 检查remainTime字段
                Object remainTimeObj = data.get("remainTime");
                // The value is read through its string form, so a Long, an Integer or numeric text
                // all parse. A missing key counts as 0 and so as started, while non-numeric text
                // throws NumberFormatException and ends in false. For example, "300000" is
                // positive and gives false, and "-5" gives true.
                long remainTime = remainTimeObj == null ? 0 : Long.parseLong(String.valueOf(remainTimeObj));
                
                if (remainTime <= 0) {
                    // 时间已过，事件已经开始
                    return true;
                }
            }
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceLines(TAG, "isCalendarEventStarted error:", BaseCoreStringUtils.getStackTraceString(e));
        }
        
        return false;
    }
}
