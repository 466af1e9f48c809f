/*
 * Converts ChatUpdate values to and from a flat byte layout. Each value starts with a 4-byte int
 * tag from 1 to 21 that names the variant. The tag is followed by that variant's payload, written
 * by a nested converter or directly with putLong or put. calculateSize, write and read must agree
 * on every tag number and payload width. read consumes bytes in exactly the order write emits
 * them, and allocationSize reports calculateSize, so a change in one of these methods has to be
 * made in all three. The lift and lower entry points all pass through the FfiConverter default
 * helpers. The converter holds no state, so the shared INSTANCE serves every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatExpertCommandMention;
import unnamed.ChatResourceMention;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.RustContentReference;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatContentValue\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatContentValue implements FfiConverterRustBuffer {
    /**
     * Single shared instance. The nested converters used below are reached the same way, through
     * their own INSTANCE or instance fields.
     */
    @NonNull
    public static final FfiConverterTypeChatContentValue INSTANCE = new FfiConverterTypeChatContentValue(0);

    /**
     * No fields are set, so any instance built here behaves exactly like INSTANCE.
     */
    public FfiConverterTypeChatContentValue() {
    }

    /**
     * Narrows the default helper's result to ChatUpdate. It takes the same path as
     * liftFromRustBuffer and liftValue.
     */
    @Override
    public ChatUpdate lift(RustBuffer.ByValue value) {
        return (ChatUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Object form of lowering. Anything that is not a ChatUpdate fails at the cast before the
     * default helper runs.
     */
    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUpdate) o);
    }

    /**
     * Bridges the interface's Object signature to the typed write further down. A non-ChatUpdate
     * argument fails at the cast.
     */
    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatUpdate) o, buf);
    }

    /**
     * Must equal the number of bytes write emits for the same value, because both are derived from
     * the same variant checks.
     */
    @Override
    public long allocationSize(Object o) {
        return calculateSize((ChatUpdate) o);
    }

    /**
     * Here the Object must be a RustBuffer.ByValue, not a ChatUpdate. Any other type fails at the
     * cast.
     */
    @Override
    public ChatUpdate lift(Object o) {
        return (ChatUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatUpdate liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Every variant takes a 4-byte tag plus the size of its payload.
    public long calculateSize(@NonNull ChatUpdate v) {
        // Unit variants carry no payload, so only the tag is counted.
        if (v instanceof ChatUpdate.Idle) {
            return 4L;
        }
        if (v instanceof ChatUpdate.Cleared) {
            return 4L;
        }
        if (v instanceof ChatUpdate.Reset) {
            return 4L;
        }
        // A Text payload's length depends on its content, so its size comes from the nested
        // converter. For example, a slice reported as 20 bytes gives 24.
        if (v instanceof ChatUpdate.Text) {
            return TimedHandleConverter.INSTANCE.calculateSize(((ChatUpdate.Text) v).slice) + 4L;
        }
        if (v instanceof ChatUpdate.ResourceMention) {
            return FourPartRecordConverter.INSTANCE.calculateSize(((ChatUpdate.ResourceMention) v).value) + 4L;
        }
        if (v instanceof ChatUpdate.ExpertCommand) {
            return PairConverter6.INSTANCE.calculateSize(((ChatUpdate.ExpertCommand) v).value) + 4L;
        }
        // The 4-byte tag plus the 8-byte long that write puts with putLong gives 12.
        if (v instanceof ChatUpdate.Number) {
            return 12L;
        }
        // The 4-byte tag plus the single byte that write emits for the boolean gives 5.
        if (v instanceof ChatUpdate.Flag) {
            return 5L;
        }
        // From here on, every enum-valued variant ignores the nested converter's result and
        // returns a fixed 8, which is the tag plus 4 bytes for the payload.
        if (v instanceof ChatUpdate.ToolPhase) {
            FfiConverterChatToolPhase.INSTANCE.calculateSize(((ChatUpdate.ToolPhase) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.ToolIcon) {
            ChatToolIconConverter.INSTANCE.calculateSize(((ChatUpdate.ToolIcon) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.ToolKind) {
            FfiConverterTypeChatToolKind.INSTANCE.calculateSize(((ChatUpdate.ToolKind) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.QuestionMode) {
            ChatContentQuestionModeConverter.instance.calculateSize(((ChatUpdate.QuestionMode) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.QuestionState) {
            ChatContentQuestionStateConverter.INSTANCE.calculateSize(((ChatUpdate.QuestionState) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.AnswerOutcome) {
            ChatContentAnswerOutcomeConverter.INSTANCE.calculateSize(((ChatUpdate.AnswerOutcome) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.PermissionOptionKind) {
            FfiConverterTypeChatPermissionOptionKind.INSTANCE.calculateSize(((ChatUpdate.PermissionOptionKind) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.PermissionState) {
            ChatContentPermissionStateConverter.INSTANCE.calculateSize(((ChatUpdate.PermissionState) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.PlanStepStatus) {
            FfiConverterTypeChatPlanEntryStatus.INSTANCE.calculateSize(((ChatUpdate.PlanStepStatus) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.PlanStepPriority) {
            FfiConverterChatPlanPriority.INSTANCE.calculateSize(((ChatUpdate.PlanStepPriority) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.PlanState) {
            ChatPlanStateConverter.INSTANCE.calculateSize(((ChatUpdate.PlanState) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.Failure) {
            ChatFailureConverter.INSTANCE.calculateSize(((ChatUpdate.Failure) v).value);
            return 8L;
        }
        if (v instanceof ChatUpdate.FailurePresentation) {
            ChatFailureCardPresentationConverter.instance.calculateSize(((ChatUpdate.FailurePresentation) v).value);
            return 8L;
        }
        // A subtype that matches none of the checks above goes to the unreachable helper. The 0 is
        // returned only if that helper returns normally.
        Unreachable.noBranchMatched();
        return 0L;
    }

    @NonNull
    public ChatUpdate liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatUpdate liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Goes through the Object overload of lowerIntoRustBuffer. It ends in the same default helper
     * as lowerValueIntoRustBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatUpdate v) {
        return lowerIntoRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatUpdate v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public ChatUpdate read(@NonNull ByteBuffer buf) {
        // The tag is read first and decides which payload reader runs. These numbers must match
        // the ones write puts for the same variant.
        switch (buf.getInt()) {
            case 1:
                return ChatUpdate.Idle.instance;
            case 2:
                return ChatUpdate.Cleared.instance;
            case 3:
                return ChatUpdate.Reset.instance;
            // Each nested reader consumes exactly its own payload bytes. This leaves buf
            // positioned at whatever follows this value.
            case 4: {
                RustContentReference reference = TimedHandleConverter.INSTANCE.read(buf);
                return new ChatUpdate.Text(reference);
            }
            case 5: {
                ChatResourceMention mention = FourPartRecordConverter.INSTANCE.read(buf);
                return new ChatUpdate.ResourceMention(mention);
            }
            case 6: {
                ChatExpertCommandMention mention = PairConverter6.INSTANCE.read(buf);
                return new ChatUpdate.ExpertCommand(mention);
            }
            // Tag 7 is followed by 8 bytes. For example, int 7 then long 42 decodes to Number(42).
            case 7: {
                long number = buf.getLong();
                return new ChatUpdate.Number(number);
            }
            // The boolean takes one byte, matching the 0 or 1 that write emits.
            case 8: {
                boolean flag = BooleanReader.read(BooleanConverter.INSTANCE, buf);
                return new ChatUpdate.Flag(flag);
            }
            case 9: {
                ChatToolPhase phase = FfiConverterChatToolPhase.INSTANCE.read(buf);
                return new ChatUpdate.ToolPhase(phase);
            }
            case 10: {
                ChatToolIcon icon = ChatToolIconConverter.INSTANCE.read(buf);
                return new ChatUpdate.ToolIcon(icon);
            }
            case 11: {
                ChatToolKind kind = FfiConverterTypeChatToolKind.INSTANCE.read(buf);
                return new ChatUpdate.ToolKind(kind);
            }
            case 12: {
                ChatContentQuestionMode mode = ChatContentQuestionModeConverter.instance.read(buf);
                return new ChatUpdate.QuestionMode(mode);
            }
            case 13: {
                ChatContentQuestionState state = ChatContentQuestionStateConverter.INSTANCE.read(buf);
                return new ChatUpdate.QuestionState(state);
            }
            case 14: {
                ChatContentAnswerOutcome outcome = ChatContentAnswerOutcomeConverter.INSTANCE.read(buf);
                return new ChatUpdate.AnswerOutcome(outcome);
            }
            case 15: {
                ChatPermissionOptionKind kind = FfiConverterTypeChatPermissionOptionKind.INSTANCE.read(buf);
                return new ChatUpdate.PermissionOptionKind(kind);
            }
            case 16: {
                ChatContentPermissionState state = ChatContentPermissionStateConverter.INSTANCE.read(buf);
                return new ChatUpdate.PermissionState(state);
            }
            case 17: {
                ChatPlanEntryStatus status = FfiConverterTypeChatPlanEntryStatus.INSTANCE.read(buf);
                return new ChatUpdate.PlanStepStatus(status);
            }
            case 18: {
                ChatPlanPriority priority = FfiConverterChatPlanPriority.INSTANCE.read(buf);
                return new ChatUpdate.PlanStepPriority(priority);
            }
            case 19: {
                ChatPlanState state = ChatPlanStateConverter.INSTANCE.read(buf);
                return new ChatUpdate.PlanState(state);
            }
            case 20: {
                ChatFailure failure = ChatFailureConverter.INSTANCE.read(buf);
                return new ChatUpdate.Failure(failure);
            }
            case 21: {
                ChatFailureCardPresentation presentation = ChatFailureCardPresentationConverter.instance.read(buf);
                return new ChatUpdate.FailurePresentation(presentation);
            }
            // Any tag outside 1 to 21 reaches the failure helper with an invalid-enum message. The
            // null is returned only if that helper returns.
            default:
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    /**
     * Casts to ChatUpdate and then uses the Object overload of lowerIntoRustBuffer.
     */
    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatUpdate) o);
    }

    // Writes the 4-byte variant tag followed by the variant's payload.
    public void write(@NonNull ChatUpdate v, @NonNull ByteBuffer buf) {
        // The branch order mirrors calculateSize. Each branch writes exactly the bytes
        // calculateSize counts for that variant.
        if (v instanceof ChatUpdate.Idle) {
            buf.putInt(1);
        } else if (v instanceof ChatUpdate.Cleared) {
            buf.putInt(2);
        } else if (v instanceof ChatUpdate.Reset) {
            buf.putInt(3);
        } else if (v instanceof ChatUpdate.Text) {
            buf.putInt(4);
            TimedHandleConverter.INSTANCE.write(((ChatUpdate.Text) v).slice, buf);
        } else if (v instanceof ChatUpdate.ResourceMention) {
            buf.putInt(5);
            FourPartRecordConverter.INSTANCE.write(((ChatUpdate.ResourceMention) v).value, buf);
        } else if (v instanceof ChatUpdate.ExpertCommand) {
            buf.putInt(6);
            PairConverter6.INSTANCE.write(((ChatUpdate.ExpertCommand) v).value, buf);
        } else if (v instanceof ChatUpdate.Number) {
            // For example, Number(42) writes int 7 and then long 42, which is 12 bytes, as
            // calculateSize reports.
            buf.putInt(7);
            buf.putLong(((ChatUpdate.Number) v).value);
        } else if (v instanceof ChatUpdate.Flag) {
            buf.putInt(8);
            // true is written as byte 1 and false as byte 0, in the single byte after the tag.
            buf.put((byte) (((ChatUpdate.Flag) v).value ? 1 : 0));
        } else if (v instanceof ChatUpdate.ToolPhase) {
            buf.putInt(9);
            FfiConverterChatToolPhase.INSTANCE.write(((ChatUpdate.ToolPhase) v).value, buf);
        } else if (v instanceof ChatUpdate.ToolIcon) {
            buf.putInt(10);
            ChatToolIconConverter.INSTANCE.write(((ChatUpdate.ToolIcon) v).value, buf);
        } else if (v instanceof ChatUpdate.ToolKind) {
            buf.putInt(11);
            FfiConverterTypeChatToolKind.INSTANCE.write(((ChatUpdate.ToolKind) v).value, buf);
        } else if (v instanceof ChatUpdate.QuestionMode) {
            buf.putInt(12);
            ChatContentQuestionModeConverter.instance.write(((ChatUpdate.QuestionMode) v).value, buf);
        } else if (v instanceof ChatUpdate.QuestionState) {
            buf.putInt(13);
            ChatContentQuestionStateConverter.INSTANCE.write(((ChatUpdate.QuestionState) v).value, buf);
        } else if (v instanceof ChatUpdate.AnswerOutcome) {
            buf.putInt(14);
            ChatContentAnswerOutcomeConverter.INSTANCE.write(((ChatUpdate.AnswerOutcome) v).value, buf);
        } else if (v instanceof ChatUpdate.PermissionOptionKind) {
            buf.putInt(15);
            FfiConverterTypeChatPermissionOptionKind.INSTANCE.write(((ChatUpdate.PermissionOptionKind) v).value, buf);
        } else if (v instanceof ChatUpdate.PermissionState) {
            buf.putInt(16);
            ChatContentPermissionStateConverter.INSTANCE.write(((ChatUpdate.PermissionState) v).value, buf);
        } else if (v instanceof ChatUpdate.PlanStepStatus) {
            buf.putInt(17);
            FfiConverterTypeChatPlanEntryStatus.INSTANCE.write(((ChatUpdate.PlanStepStatus) v).value, buf);
        } else if (v instanceof ChatUpdate.PlanStepPriority) {
            buf.putInt(18);
            FfiConverterChatPlanPriority.INSTANCE.write(((ChatUpdate.PlanStepPriority) v).value, buf);
        } else if (v instanceof ChatUpdate.PlanState) {
            buf.putInt(19);
            ChatPlanStateConverter.INSTANCE.write(((ChatUpdate.PlanState) v).value, buf);
        } else if (v instanceof ChatUpdate.Failure) {
            buf.putInt(20);
            ChatFailureConverter.INSTANCE.write(((ChatUpdate.Failure) v).value, buf);
        } else {
            // Every subtype other than FailurePresentation falls into this guard, and nothing
            // is written for it.
            if (!(v instanceof ChatUpdate.FailurePresentation)) {
                Unreachable.noBranchMatched();
                return;
            }
            buf.putInt(21);
            ChatFailureCardPresentationConverter.instance.write(((ChatUpdate.FailurePresentation) v).value, buf);
        }
    }

    /**
     * Constructor used for INSTANCE. The int argument is ignored.
     */
    public FfiConverterTypeChatContentValue(int i) {
    }
}
