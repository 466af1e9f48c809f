/*
 * Serializes the ResultItem variants (child run, business query, plan, cron, widget, web search
 * and knowledge search) for the foreign-function boundary. Each is encoded as a 4-byte tag from 1
 * to 7 followed by the chosen variant's fields. write and sizeOf pick the variant with instanceof
 * checks in the same sequence, and read switches on the tag to rebuild the matching subclass, so
 * each variant's tag number must agree in all three. A value matching none of the seven classes
 * goes to Unreachable, and an unknown tag on read goes to ExceptionHelper3.fail.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatToolRichBody\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatToolRichBody implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatToolRichBody INSTANCE = new FfiConverterTypeChatToolRichBody(0);

    public FfiConverterTypeChatToolRichBody() {
    }

    @Override
    public ResultItem lift(RustBuffer.ByValue value) {
        // lift and liftFromRustBuffer do the same work through the shared helper; liftFfi also
        // casts its Object to RustBuffer.ByValue first.
        return (ResultItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ResultItem) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ResultItem) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // allocationSize forwards to sizeOf, so the buffer allocated for lowering is sized by the
        // per-variant sums below.
        return sizeOf((ResultItem) o);
    }

    @Override
    public ResultItem liftFfi(Object o) {
        return (ResultItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ResultItem liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ResultItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Each variant takes a 4-byte tag plus the size of its fields.
    public long sizeOf(@NonNull ResultItem value) {
        if (value instanceof ResultItem.ChildRun) {
            // ChildRun is the tag plus whatever the run info converter reports.
            return ChatChildRunInfoConverter.INSTANCE.computeSize(((ResultItem.ChildRun) value).run) + 4;
        }
        if (value instanceof ResultItem.BusinessQuery) {
            ResultItem.BusinessQuery businessQuery = (ResultItem.BusinessQuery) value;
            // BusinessQuery is the tag, titleKey, items, then 1 byte for limited; for example,
            // titleKey 12 and items 30 give 4 + 12 + 30 + 1 = 47.
            long s_titleKey = FfiConverterString.INSTANCE.computeSize(businessQuery.titleKey) + 4;
            long serializedSize = BusinessQueryItemsConverter.INSTANCE.computeSize(businessQuery.items) + s_titleKey;
            BooleanConverter.INSTANCE.getClass();
            return serializedSize + 1;
        }
        if (value instanceof ResultItem.Plan) {
            ResultItem.Plan plan = (ResultItem.Plan) value;
            StringConverter uriConverter = StringConverter.INSTANCE;
            // Both title and summary go through StringConverter, each sized on its own.
            long s_title = uriConverter.size(plan.title) + 4;
            long size = uriConverter.size(plan.summary) + s_title;
            // With title 9, summary 25 and entries 60, a Plan totals 4 + 9 + 25 + 60 = 98.
            return FfiConverterSequenceChatToolPlanEntry.INSTANCE.allocationSizeList(plan.entries) + size;
        }
        if (value instanceof ResultItem.Cron) {
            ResultItem.Cron cron = (ResultItem.Cron) value;
            // The action's computed size is dropped; the 8 on the next line is the 4-byte tag plus
            // a fixed 4 bytes for the action.
            ChatCronActionConverter.INSTANCE.allocationSize(cron.action);
            // success is nullable, so its size comes from the nullable boolean converter rather
            // than a fixed 1.
            long size2 = NullableBooleanConverter.INSTANCE.booleanAllocationSize(cron.success) + 8;
            long size3 = StringConverter.INSTANCE.size(cron.name) + size2;
            // nextRunAtMs is optional and sized by the optional converter; the total is 8 +
            // success + name + nextRunAtMs.
            return FfiConverterOptionalULong.INSTANCE.computeAllocationSize(cron.nextRunAtMs) + size3;
        }
        if (value instanceof ResultItem.Widget) {
            // Widget is the tag plus the three-field record's size.
            return ThreeFieldRecordConverter4.INSTANCE.sizeOfRecord(((ResultItem.Widget) value).document) + 4;
        }
        if (value instanceof ResultItem.WebSearch) {
            long allocationSize = FfiConverterSequenceTypeChatWebSearchItem.INSTANCE.allocationSize(((ResultItem.WebSearch) value).items);
            BooleanConverter.INSTANCE.getClass();
            // 5 is the 4-byte tag plus one byte for the limited flag.
            return allocationSize + 5;
        }
        if (!(value instanceof ResultItem.KnowledgeSearch)) {
            // After the six checks above, anything that is not KnowledgeSearch is handed to
            // Unreachable.unreachable.
            Unreachable.unreachable();
            return 0L;
        }
        long size4 = FfiConverterSequenceChatKnowledgeSearchItem.INSTANCE.computeSize(((ResultItem.KnowledgeSearch) value).items);
        BooleanConverter.INSTANCE.getClass();
        // Same layout as WebSearch: tag, item list, one flag byte.
        return size4 + 5;
    }

    @NonNull
    public ResultItem liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ResultItem liftValueFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ResultItem value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ResultItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ResultItem read(@NonNull ByteBuffer buf) {
        // The tag is consumed first; each case then reads that variant's fields in the order write
        // emits them, relying on left-to-right argument evaluation.
        switch (buf.getInt()) {
            case 1:
                return new ResultItem.ChildRun(ChatChildRunInfoConverter.INSTANCE.read(buf));
            case 2:
                return new ResultItem.BusinessQuery(FfiConverterString.INSTANCE.read(buf), BusinessQueryItemsConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 3:
                StringConverter uriConverter = StringConverter.INSTANCE;
                // The same StringConverter reads title and then summary, matching write's order.
                return new ResultItem.Plan(uriConverter.read(buf), uriConverter.read(buf), FfiConverterSequenceChatToolPlanEntry.INSTANCE.read(buf));
            case 4:
                // Cron reads action, the nullable success, name and the optional nextRunAtMs, in
                // that order.
                return new ResultItem.Cron(ChatCronActionConverter.INSTANCE.read(buf), NullableBooleanConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterOptionalULong.INSTANCE.read(buf));
            case 5:
                return new ResultItem.Widget(ThreeFieldRecordConverter4.INSTANCE.read(buf));
            case 6:
                return new ResultItem.WebSearch(FfiConverterSequenceTypeChatWebSearchItem.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            case 7:
                return new ResultItem.KnowledgeSearch(FfiConverterSequenceChatKnowledgeSearchItem.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
            default:
                // Tag 0, negative tags and anything above 7 end here.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ResultItem) o);
    }

    public void write(@NonNull ResultItem value, @NonNull ByteBuffer buf) {
        if (value instanceof ResultItem.ChildRun) {
            // The tag numbers written here must equal the case labels in read, from ChildRun as 1
            // through KnowledgeSearch as 7.
            buf.putInt(1);
            ChatChildRunInfoConverter.INSTANCE.writeValue(((ResultItem.ChildRun) value).run, buf);
            return;
        }
        if (value instanceof ResultItem.BusinessQuery) {
            buf.putInt(2);
            ResultItem.BusinessQuery businessQuery = (ResultItem.BusinessQuery) value;
            FfiConverterString.INSTANCE.write(businessQuery.titleKey, buf);
            BusinessQueryItemsConverter.INSTANCE.write(businessQuery.items, buf);
            BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
            boolean limited = businessQuery.limited;
            ffiConverterBoolean.getClass();
            // limited is stored as one byte, 1 or 0; this is the extra 1 counted in sizeOf.
            buf.put((byte) (limited ? 1 : 0));
            return;
        }
        if (value instanceof ResultItem.Plan) {
            buf.putInt(3);
            ResultItem.Plan plan = (ResultItem.Plan) value;
            StringConverter.INSTANCE.write(plan.title, buf);
            StringConverter.INSTANCE.write(plan.summary, buf);
            FfiConverterSequenceChatToolPlanEntry.INSTANCE.writeList(plan.entries, buf);
            return;
        }
        if (value instanceof ResultItem.Cron) {
            buf.putInt(4);
            ResultItem.Cron cron = (ResultItem.Cron) value;
            ChatCronActionConverter.INSTANCE.write(cron.action, buf);
            NullableBooleanConverter.INSTANCE.writeBoolean(cron.success, buf);
            StringConverter.INSTANCE.write(cron.name, buf);
            // The optional field is written last, matching the last size term and the last read.
            FfiConverterOptionalULong.INSTANCE.writeValue(cron.nextRunAtMs, buf);
            return;
        }
        if (value instanceof ResultItem.Widget) {
            buf.putInt(5);
            ThreeFieldRecordConverter4.INSTANCE.writeRecord(((ResultItem.Widget) value).document, buf);
            return;
        }
        if (value instanceof ResultItem.WebSearch) {
            buf.putInt(6);
            ResultItem.WebSearch webSearch = (ResultItem.WebSearch) value;
            FfiConverterSequenceTypeChatWebSearchItem.INSTANCE.write(webSearch.items, buf);
            BooleanConverter ffiConverterBoolean2 = BooleanConverter.INSTANCE;
            boolean limited2 = webSearch.limited;
            ffiConverterBoolean2.getClass();
            buf.put((byte) (limited2 ? 1 : 0));
            return;
        }
        if (!(value instanceof ResultItem.KnowledgeSearch)) {
            // Any other subtype has no tag; nothing is written to buf before
            // Unreachable.unreachable is called.
            Unreachable.unreachable();
        } else {
            buf.putInt(7);
            ResultItem.KnowledgeSearch knowledgeSearch = (ResultItem.KnowledgeSearch) value;
            FfiConverterSequenceChatKnowledgeSearchItem.INSTANCE.writeList(knowledgeSearch.items, buf);
            BooleanConverter ffiConverterBoolean3 = BooleanConverter.INSTANCE;
            boolean limited3 = knowledgeSearch.limited;
            ffiConverterBoolean3.getClass();
            buf.put((byte) (limited3 ? 1 : 0));
        }
    }

    /**
     * Ignores its int argument; used only to build INSTANCE.
     */
    public FfiConverterTypeChatToolRichBody(int i) {
    }
}
