package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.DrawableRes;
import android.annotation.NonNull;

/**
 * 高效岛前景任务类
 * 
 * <p>继承自 {@link EfficiencyIslandTask}，扩展了前景任务特有的功能：
 * <ul>
 *   <li>聚合标题管理 - 支持前景和汇聚层的不同标题显示</li>
 *   <li>任务类型管理 - 标识任务分类</li>
 *   <li>折叠状态管理 - 控制任务的折叠/展开状态</li>
 *   <li>动效控制 - 管理任务显示时的动画效果</li>
 *   <li>更多数据管理 - 处理该任务类型下有剩余数据的情况</li>
 * </ul>
 * 
 * <p>主要功能：
 * <ul>
 *   <li>LiveData 响应式管理 - 聚合标题、任务类型、折叠状态等</li>
 *   <li>构建器模式 - 使用 Builder 模式创建实例，组合基类 Builder</li>
 *   <li>构建器转换 - 支持多种方式转换为 Builder 进行扩展</li>
 * </ul>
 */
public class EfficiencyIslandForegroundTask extends EfficiencyIslandTask {

    /** 聚合标题的 LiveData，用于响应式监听聚合标题变化 */
    public final MutableLiveData<SpannableString> aggregationTitle = new MutableLiveData<>();
    
    /** 任务类型的 LiveData，用于响应式监听任务类型变化 */
    public final MutableLiveData<EfficiencyIslandTaskType> taskType = new MutableLiveData<>();
    
    /** 折叠状态的 LiveData，用于响应式监听折叠状态变化 */
    public final MutableLiveData<Boolean> isCollapsed = new MutableLiveData<>(Boolean.FALSE);
    
    /** 显示动效的 LiveData，用于响应式监听动效显示状态变化 */
    public final MutableLiveData<Boolean> showAnimation = new MutableLiveData<>(Boolean.TRUE);
    
    /** 是否有更多数据的 LiveData，用于响应式监听更多数据状态变化 */
    public final MutableLiveData<Boolean> hasMore = new MutableLiveData<>(Boolean.FALSE);

    /** 父级任务 EfficiencyIslandTask */
    public EfficiencyIslandTask parentTask;

    /** 是否可折叠，默认可折叠 */
    public boolean collapsible = true;

    /**
     * 构造函数，供 Builder 使用
     * 
     * @param builder 构建器实例
     * 
     * <p>构造优先级规则：
     * <ul>
     *   <li>标题：优先使用 builder 中的聚合标题，如果为 null，则使用 EfficiencyIslandTask 的 content</li>
     *   <li>任务类型：如果 builder 中的 taskType 不为 null，则使用，否则为 null</li>
     *   <li>其他字段：直接使用 builder 中的值</li>
     * </ul>
     */
    public EfficiencyIslandForegroundTask(Builder builder) {
        // super runs first, so getContent() below already returns the content set on the base
        // builder. A builder from newForegroundBuilder() passes a null base builder here.
        super(builder.getTaskBuilder());
        // 优先级：如果没有设置聚合标题，使用 EfficiencyIslandTask 的 content
        if (builder.aggregationTitle == null) {
            // Without an aggregation title, the foreground and aggregated layers show the same
            // content.
            this.aggregationTitle.setValue(getContent());
        } else {
            this.aggregationTitle.setValue(builder.aggregationTitle);
        }
        // 优先级：如果 builder 中设置了 taskType（不为 null），则使用
        if (builder.taskType != null) {
            // When taskType is null nothing is written, so the LiveData stays unset and
            // getTaskType() returns null.
            this.taskType.setValue(builder.taskType);
        }
        // Builder 中已经处理过默认值
        this.isCollapsed.setValue(builder.isCollapsed);
        this.showAnimation.setValue(builder.showAnimation);
        this.hasMore.setValue(builder.hasMore);
        this.collapsible = builder.collapsible;
        
        // parentTask is a plain field, not LiveData, so changing it notifies no observer.
        this.parentTask = builder.parentTask;
    }

    /**
     * 无参构造函数
     * 
     * <p>LiveData 字段使用默认值，其余字段为空。
     */
    public EfficiencyIslandForegroundTask() {}

    /**
     * 创建 Builder 实例
     * 
     * @return 新的 Builder 实例，其中的基类 Builder 为 null
     */
    public static Builder newForegroundBuilder() {
        // The base builder is null here. Only setters that write this builder's own fields can be
        // used; the delegating ones such as setTitle or setIcon need a base builder from fromTask,
        // fromRecord or toBuilder.
        return new Builder();
    }

    /**
     * 基于此任务创建 Builder，用于修改任务
     * 
     * @param task 要复制到 Builder 的任务，不能为 null
     * @return 新的 Builder 实例，包含此任务的基类和子类数据
     */
    public static Builder toBuilder(EfficiencyIslandForegroundTask task) {
        return new Builder(task);
    }

    /**
     * 基于任务记录创建 Builder，用于修改任务
     * 
     * @param record 要复制到 Builder 的任务记录，不能为 null
     * @return 新的 Builder 实例，包含此任务记录的核心数据
     * 
     * <p>注意：会话记录的聚合标题会被设置为前景任务的聚合标题。
     */
    public static Builder fromRecord(EfficiencyIslandRecord record) {
        // Only the aggregation title and parent task come from the record. taskType stays null and
        // the flags keep their builder defaults.
        return new Builder(record);
    }

    /**
     * 从 EfficiencyIslandTask 创建 Builder
     * 
     * @param task 要复制到 Builder 的效率岛任务，不能为 null
     * @return 新的 Builder 实例，使用此任务的基类 Builder
     */
    public static Builder fromTask(EfficiencyIslandTask task) {
        // Only base fields are carried over, through the task's getBuilder(). Foreground fields
        // such as the flags and taskType start at the builder defaults.
        return new Builder(task.getBuilder());
    }

    /**
     * 前景任务的 Builder 类
     * 
     * <p>使用构建器模式简化 {@link EfficiencyIslandForegroundTask} 的创建过程，支持链式调用。
     * 基类字段通过内部的 {@link EfficiencyIslandTask.Builder} 设置。
     */
    public static class Builder {
        public final EfficiencyIslandTask.Builder taskBuilder;
        
        /**
         * 前景任务特有字段
         * 注意：Builder 中的字段已经处理了默认值
         */
        public SpannableString aggregationTitle;  // 聚合标题，如果为空则在构建时使用任务的 content
        public EfficiencyIslandTaskType taskType;  // 任务类型
        public boolean isCollapsed = false;  // 是否折叠，默认不折叠
        public boolean showAnimation = true;  // 是否显示动效，默认显示
        public boolean hasMore = false;  // 是否有更多数据，默认没有更多数据
        public boolean collapsible = true;  // 是否可折叠，默认可折叠
        public EfficiencyIslandTask parentTask;

        /**
         * 默认构造函数
         * 
         * <p>创建空的构建器，基类 Builder 为 null。
         */
        public Builder() {
            // With no base builder, every method that delegates to taskBuilder requires one to be
            // supplied some other way.
            this.taskBuilder = null; 
        }

        /**
         * 使用已有的基类 Builder 创建构建器
         * 
         * @param taskBuilder 基类任务构建器
         */
        public Builder(EfficiencyIslandTask.Builder taskBuilder){
            this.taskBuilder = taskBuilder;
        }

        /**
         * 从任务记录创建 Builder 构造函数
         * 
         * @param record 任务记录对象，用于填充初始值，不能为 null
         * 
         * <p>注意：会话记录的聚合标题会被设置为前景任务的聚合标题。
         */
        public Builder(EfficiencyIslandRecord record) {
            // The base builder is the record's own getBuilder(), not a new one built from the
            // record.
            this.taskBuilder = record.getBuilder();
            // 优先级：聚合标题优先使用 aggregationTitle，如果为空则从任务中获取
            this.aggregationTitle = (record.getAggregationTitle() == null ? record.getContent() : record.getAggregationTitle());
            // 从 EfficiencyIslandRecord 中获取父级任务
            this.parentTask = record.getParentTask();
        }

        /**
         * 从前景任务创建 Builder 构造函数
         * 
         * @param task 前景任务对象，用于填充初始值，不能为 null
         * 
         * <p>包括基类的所有字段和前景任务特有的字段。
         */
        public Builder(EfficiencyIslandForegroundTask task) {
            // A fresh base builder is built from the task, unlike fromTask, which uses the task's
            // getBuilder().
            this.taskBuilder = new EfficiencyIslandTask.Builder(task);
            // 优先级：如果 task 的 aggregationTitle 为 null，则使用 task 的 content
            this.aggregationTitle = task.getAggregationTitle() == null ? task.getContent() : task.getAggregationTitle();
            this.taskType = task.getTaskType();
            // These values are read through the null-safe getters, so an unset LiveData yields
            // false, true or false instead of failing on unboxing.
            this.isCollapsed = task.isCollapsed();
            this.showAnimation = task.isShowAnimation();
            this.hasMore = task.isHasMore();
            this.collapsible = task.collapsible;
            this.parentTask = task.getParentTask();
        }

        /**
         * 构建任务对象
         * 
         * @return 新的 {@link EfficiencyIslandForegroundTask} 实例，不为 null
         * 
         * <p>注意：构造函数中会处理字段的优先级逻辑。
         */
        public EfficiencyIslandForegroundTask build() {
            // Each call creates a new task. The boolean flags are copied by value, so changing
            // this builder later does not change tasks already built.
            return new EfficiencyIslandForegroundTask(this);
        }


        /**
         * 获取任务构建器
         * 
         * @return 任务构建器实例
         */
        public EfficiencyIslandTask.Builder getTaskBuilder(){
            return taskBuilder;
        }

        /**
         * 设置任务标题
         * @param title 标题字符串
         * @return 构建器实例
         */
        public Builder setTitle(String title) {
            // The title is stored as the base builder's action, not as the aggregation title.
            this.taskBuilder.setAction(title);
            return this;
        }

        /**
         * 设置任务点击事件回调
         * @param onClickListener 点击监听器
         * @return 构建器实例
         */
        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.taskBuilder.setActionListener(onClickListener);
            return this;
        }

        /**
         * 设置任务的汇聚标题
         * @param aggregationTitle 汇聚标题
         * @return 构建器实例
         */
        public Builder setAggregationTitle(SpannableString aggregationTitle) {
            this.aggregationTitle = aggregationTitle;
            return this;
        }

        /**
         * 设置任务图标
         * @param icon 图标 Drawable
         * @return 构建器实例
         */
        public Builder setIcon(Drawable icon) {
            this.taskBuilder.setBizDrawable(icon);
            return this;
        }

        /**
         * 设置任务资源图标
         * @param iconRes 图标资源ID
         * @return 构建器实例
         */
        public Builder setIconRes(@DrawableRes Integer iconRes) {
            this.taskBuilder.setBizIconResId(iconRes);
            return this;
        }

        /**
         * 设置业务 ID（用于唯一标识业务数据）
         * 
         * @param bizId 业务 ID，可以为 null
         * @return 构建器实例，支持链式调用
         */
        public Builder setSubtitle(String bizId) {
            // The value is stored as the base builder's bizId.
            this.taskBuilder.setBizId(bizId);
            return this;
        }

        /**
         * 设置业务描述（备注信息）
         * 
         * @param bizMediaId 业务描述，可以为 null
         * @return 构建器实例，支持链式调用
         */
        public Builder setDescription(String bizMediaId) {
            // The value is stored as the base builder's bizMediaId.
            this.taskBuilder.setBizMediaId(bizMediaId);
            return this;
        }

        /**
         * 设置任务分组/分类标识
         * 
         * @param category 任务分组标识对象，可以为 null
         * @return 构建器实例，支持链式调用
         */
        public Builder setCategory(EfficiencyIslandCategory category) {
            this.taskBuilder.setCategory(category);
            return this;
        }

        /**
         * 设置任务显示文本
         * @param displayText 显示文本
         * @return 构建器实例
         */
        public Builder setDisplayText(SpannableString displayText) {
            // The display text becomes the base content, which the constructor also uses as the
            // aggregation-title fallback.
            this.taskBuilder.setContent(displayText);
            return this;
        }

        /**
         * 设置任务的过期时间
         * @param expireTime 过期时间戳（毫秒）
         * @return 构建器实例
         */
        public Builder setTimestamp(long expireTime) {
            // This sets the expire time, despite the method name.
            this.taskBuilder.setExpireTime(expireTime);
            return this;
        }

        /*
         * 设置任务的业务类型
         */
        public Builder setTaskType(EfficiencyIslandTaskType taskType) {
            this.taskType = taskType;
            return this;
        }

        /**
         * 标记是否有更多数据
         * @param hasMore 是否有更多数据
         * @return 构建器实例
         */
        public Builder setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            return this;
        }

        /**
         * 标记任务的折叠状态
         * @param isCollapsed 是否折叠
         * @return 构建器实例
         */
        public Builder setCollapsed(boolean isCollapsed) {
            this.isCollapsed = isCollapsed;
            return this;
        }

        /**
         * 标记任务是否可以折叠
         * @param collapsible 是否可折叠
         * @return 构建器实例
         */
        public Builder setCollapsible(boolean collapsible) {
            this.collapsible = collapsible;
            return this;
        }

        /**
         * 设置父级任务
         * @param parentTask 父级任务
         * @return 构建器实例
         */
        public Builder setParentTask(EfficiencyIslandTask parentTask) {
            this.parentTask = parentTask;
            return this;
        }

        /**
         * 设置任务是否显示动效
         * @param showAnimation 是否显示动效
         * @return 构建器实例
         */
        public Builder setShowAnimation(boolean showAnimation) {
            this.showAnimation = showAnimation;
            return this;
        }

        /*
         * 获取聚合标题
         */
        public static SpannableString getAggregationTitle(Builder builder) {
            // These static accessors read raw builder fields with no fallback. aggregationTitle
            // can be null here even though the built task would fall back to content.
            return builder.aggregationTitle;
        }

        /*
         * 获取任务类型
         */
        public static EfficiencyIslandTaskType getTaskType(Builder builder) {
            return builder.taskType;
        }

        /*
         * 获取是否折叠
         */
        public static boolean isCollapsed(Builder builder) {
            return builder.isCollapsed;
        }

        /*
         * 获取是否显示动效
         */
        public static boolean isShowAnimation(Builder builder) {
            return builder.showAnimation;
        }

        /*
         * 获取是否有更多数据
         */
        public static boolean isHasMore(Builder builder) {
            return builder.hasMore;
        }

        /*
         * 获取父级任务
         */
        public static EfficiencyIslandTask getParentTask(Builder builder) {
            return builder.parentTask;
        }
    }

    /**
     * 获取聚合标题的 LiveData
     * 
     * @return LiveData<SpannableString> 对象，用于观察聚合标题变化，不为 null
     */
    public LiveData<SpannableString> getAggregationTitleLiveData() {
        // The value is exposed as read-only LiveData; changes go through the setters below.
        return aggregationTitle;
    }

    /**
     * 获取聚合标题的当前值
     * 
     * @return 聚合标题，可能为 null
     */
    public SpannableString getAggregationTitle() {
        return aggregationTitle.getValue();
    }

    /**
     * 设置聚合标题
     * 
     * @param aggregationTitle 要设置的聚合标题，可以为 null
     */
    public void setAggregationTitle(SpannableString aggregationTitle) {
        this.aggregationTitle.setValue(aggregationTitle);
    }

    /**
     * 获取任务类型的 LiveData
     * 
     * @return LiveData<EfficiencyIslandTaskType> 对象，用于观察任务类型变化，不为 null
     */
    public LiveData<EfficiencyIslandTaskType> getTaskTypeLiveData() {
        return taskType;
    }

    /**
     * 获取任务类型的当前值
     * 
     * @return 任务类型，可能为 null
     */
    public EfficiencyIslandTaskType getTaskType() {
        return taskType.getValue();
    }

    /**
     * 设置任务类型
     * 
     * @param taskType 要设置的任务类型，可以为 null
     */
    public void setTaskType(EfficiencyIslandTaskType taskType) {
        this.taskType.setValue(taskType);
    }

    /**
     * 获取折叠状态的 LiveData
     * 
     * @return LiveData<Boolean> 对象，用于观察折叠状态变化，不为 null
     */
    public LiveData<Boolean> getIsCollapsedLiveData() {
        return isCollapsed;
    }

    /**
     * 获取折叠状态的当前值
     * 
     * @return 如果为 true，表示任务当前折叠；如果为 false，表示任务当前展开；如果为 null，返回 false
     */
    public boolean isCollapsed() {
        Boolean value = isCollapsed.getValue();
        // Unboxing a null Boolean would throw, so a missing value maps to false.
        return value != null ? value : false;
    }

    /**
     * 设置折叠状态
     * 
     * @param collapsed 要设置的折叠状态
     */
    public void setCollapsed(boolean collapsed) {
        this.isCollapsed.setValue(collapsed);
    }

    /**
     * 获取显示动效的 LiveData
     * 
     * @return LiveData<Boolean> 对象，用于观察显示动效状态变化，不为 null
     */
    public LiveData<Boolean> getShowAnimationLiveData() {
        return showAnimation;
    }

    /**
     * 获取显示动效的当前值
     * 
     * @return 如果为 true，表示任务显示动效；如果为 false，表示任务不显示动效；如果为 null，返回 true
     */
    public boolean isShowAnimation() {
        Boolean value = showAnimation.getValue();
        // A missing value maps to true, matching the builder default.
        return value != null ? value : true;
    }

    /**
     * 设置显示动效
     * <p>直接修改 LiveData 的值。
     * <p>如果需要通过 Builder 设置动效，可以在创建时使用 {@link Builder#setShowAnimation(boolean)}。
     *
     * @param showAnimation 要设置的显示动效状态
     */
    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation.setValue(showAnimation);
    }

    /**
     * 获取是否有更多数据的 LiveData
     *
     * @return LiveData<Boolean> 对象，用于观察是否有更多数据的状态变化，不为 null
     */
    public LiveData<Boolean> getHasMoreLiveData() {
        return hasMore;
    }

    /**
     * 获取是否有更多数据的当前值
     *
     * @return 如果为 true，表示有更多数据；如果为 false，表示没有更多数据；如果为 null，返回 false
     */
    public boolean isHasMore() {
        Boolean value = hasMore.getValue();
        // A missing value maps to false, matching the builder default.
        return value != null ? value : false;
    }

    /**
     * 设置是否有更多数据
     *
     * @param hasMore 要设置的是否有更多数据的状态
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore.setValue(hasMore);
    }

    /**
     * 获取父级任务
     *
     * @return 父级任务
     */
    public EfficiencyIslandTask getParentTask() {
        return parentTask;
    }

    /**
     * 设置父级任务
     *
     * @param parentTask 父级任务
     */
    public void setParentTask(EfficiencyIslandTask parentTask) {
        this.parentTask = parentTask;
    }

    /**
     * 重写 toString 方法，提供任务的字符串表示
     * 
     * @return 包含所有字段信息的字符串，用于调试和日志输出
     */
    @NonNull
    @Override
    public String toString() {
        // Prints the current LiveData values; an unset taskType prints "null".
        return "EfficiencyIslandForegroundTask{" +
                "parent=" + super.toString() + ", " +
                "mAggregationTitle=" + aggregationTitle.getValue() + ", " +
                "mTaskType=" + taskType.getValue() + ", " +
                "mIsCollapsed=" + isCollapsed.getValue() + ", " +
                "mShowAnimation=" + showAnimation.getValue() + ", " +
                "mHasMore=" + hasMore.getValue() +
                "}";
    }
}
