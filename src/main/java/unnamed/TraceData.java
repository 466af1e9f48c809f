/*
 * An immutable value holding one trace log record: module, category, level, trace id, name, event,
 * event subtype and optional key-value extras. It follows the data-class pattern. component1 to
 * component8 return the fields in declaration order, and copy builds a new record. copy$default
 * keeps existing values for the masked arguments, and equals, hashCode and toString cover all
 * eight fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dingtalk.holmesinterface.HolmesKeyValuePair;
import com.alibaba.dingtalk.holmesinterface.HolmesLevel;
import com.alibaba.dingtalk.holmesinterface.HolmesTraceEvents;

import java.util.List;

/**
 * carry trace data
 */
public final class TraceData extends AbstractBase {
    /**
     * 日志顶层分类
     */
    @Nullable
    public final String module;
    /**
     * 日志二级分类，用于日志的进一步微分类
     */
    @Nullable
    public final String category;
    /**
     * 日志基本等级
     */
    @NonNull
    public final HolmesLevel level;
    /**
     * 日志追踪ID
     */
    @Nullable
    public final String traceId;
    /**
     * 日志内容
     */
    @Nullable
    public final String name;
    /**
     * 日志行为类型
     */
    @NonNull
    public final HolmesTraceEvents event;
    /**
     * 日志的子行为类型，为event字段的进一步区分
     */
    public final int eventSubtype;
    /**
     * 日志定制的扩展字段
     */
    @Nullable
    public final List<HolmesKeyValuePair> keyValues;

    /**
     * Nullability is stated by annotations only and nothing is checked here. keyValues is stored
     * by reference after an unchecked cast, so later changes to the caller's list show through.
     */
    public TraceData(@Nullable String module, @Nullable String category, @NonNull HolmesLevel level,
            @Nullable String traceId, @Nullable String name, @NonNull HolmesTraceEvents event, int eventSubtype,
            @Nullable List<? extends HolmesKeyValuePair> keyValues) {
        super(0);
        this.module = module;
        this.category = category;
        this.level = level;
        this.traceId = traceId;
        this.name = name;
        this.event = event;
        this.eventSubtype = eventSubtype;
        this.keyValues = (List<HolmesKeyValuePair>) keyValues;
    }

    // Copies the data, keeping the current value for every argument whose bit is set in mask.
    public static TraceData copy$default(TraceData data, String module, String category, HolmesLevel level,
            String traceId, String name, HolmesTraceEvents event, int eventSubtype, List keyValues, int mask,
            Object unused) {
        // Mask bits follow parameter order: 1 module, 2 category, 4 level, 8 traceId, 0x10 name,
        // 0x20 event, 0x40 eventSubtype, 0x80 keyValues. For example, mask 0xFE takes only module
        // from the arguments and keeps everything else, while mask 0 takes every argument.
        return data.copy((mask & 1) != 0 ? data.module : module, (mask & 2) != 0 ? data.category : category,
                (mask & 4) != 0 ? data.level : level, (mask & 8) != 0 ? data.traceId : traceId,
                (mask & 0x10) != 0 ? data.name : name, (mask & 0x20) != 0 ? data.event : event,
                (mask & 0x40) != 0 ? data.eventSubtype : eventSubtype,
                (mask & 0x80) != 0 ? data.keyValues : keyValues);
    }

    @Nullable
    public final String component1() {
        return module;
    }

    @Nullable
    public final String component2() {
        return category;
    }

    @NonNull
    public final HolmesLevel component3() {
        return level;
    }

    @Nullable
    public final String component4() {
        return traceId;
    }

    @Nullable
    public final String component5() {
        return name;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // After the reference check, fields are compared in declaration order. level and event are
        // compared by reference, and the others through Equality.areEqual.
        if (this == o) {
            return true;
        }
        // The class is final, so instanceof matches only TraceData instances.
        if (!(o instanceof TraceData)) {
            return false;
        }
        TraceData other = (TraceData) o;
        if (!Equality.areEqual(module, other.module)) {
            return false;
        }
        if (!Equality.areEqual(category, other.category)) {
            return false;
        }
        if (level != other.level) {
            return false;
        }
        if (!Equality.areEqual(traceId, other.traceId)) {
            return false;
        }
        if (!Equality.areEqual(name, other.name)) {
            return false;
        }
        if (event != other.event) {
            return false;
        }
        if (eventSubtype != other.eventSubtype) {
            return false;
        }
        if (!Equality.areEqual(keyValues, other.keyValues)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final HolmesTraceEvents component6() {
        return event;
    }

    public final int component7() {
        return eventSubtype;
    }

    @Nullable
    public final List<HolmesKeyValuePair> component8() {
        return keyValues;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash, using 0 for null, and then multiplies by 31, in the
        // same field order that equals uses; int overflow wraps. For example, with module null and
        // a category hash of 5, result is 0 and withCategory is (0 + 5) * 31 = 155.
        int result = (module == null ? 0 : module.hashCode()) * 31;
        int withCategory = (result + (category == null ? 0 : category.hashCode())) * 31;
        int withLevel = (level.hashCode() + withCategory) * 31;
        int withTraceId = (withLevel + (traceId == null ? 0 : traceId.hashCode())) * 31;
        int withName = (withTraceId + (name == null ? 0 : name.hashCode())) * 31;
        int withEvent = (event.hashCode() + withName) * 31;
        int withSubtype = HashCombiner.combine(eventSubtype, withEvent, 31);
        // keyValues is added last without a further multiply and contributes 0 when null.
        return withSubtype + (keyValues != null ? keyValues.hashCode() : 0);
    }

    @NonNull
    public final TraceData copy(@Nullable String module, @Nullable String category, @NonNull HolmesLevel level,
            @Nullable String traceId, @Nullable String name, @NonNull HolmesTraceEvents event, int eventSubtype,
            @Nullable List<? extends HolmesKeyValuePair> keyValues) {
        // Always returns a new instance, and the new record shares the keyValues list reference
        // rather than a copy.
        return new TraceData(module, category, level, traceId, name, event, eventSubtype, keyValues);
    }

    @Nullable
    public final String getCategory() {
        return category;
    }

    @NonNull
    public final HolmesTraceEvents getEvent() {
        return event;
    }

    public final int getEventSubtype() {
        return eventSubtype;
    }

    @Nullable
    public final List<HolmesKeyValuePair> getKeyValues() {
        return keyValues;
    }

    @NonNull
    public final HolmesLevel getLevel() {
        return level;
    }

    @Nullable
    public final String getModule() {
        return module;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    @Nullable
    public final String getTraceId() {
        return traceId;
    }

    @Override
    @NonNull
    public String toString() {
        // Null fields are written as the text null, as StringBuilder.append does.
        return ToStrings.close(new StringBuilder("TraceData(module=").append(module).append(", category=")
                .append(category).append(", level=").append(level).append(", traceId=").append(traceId)
                .append(", name=").append(name).append(", event=").append(event).append(", eventSubtype=")
                .append(eventSubtype).append(", keyValues="), keyValues, ')');
    }
}
