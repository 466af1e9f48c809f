/*
 * Converts the twelve ToolAction variants handled here to and from bytes for the FFI boundary.
 * Each variant is written as a 4-byte tag from 1 to 12, followed by its fields. writeValue picks
 * the tag with instanceof checks and writes the fields in a fixed order, and read switches on the
 * tag and consumes the same fields in the same order. serializedSize adds up the bytes writeValue
 * will emit, so a buffer can be sized before writing. The lift and lower entry points pass this
 * converter and the buffer to FfiConverter.DefaultImpls. The class has no instance fields, so the
 * shared INSTANCE serves every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import unnamed.LongReader;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatPermissionContent\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatPermissionContentConverter implements FfiConverter {

    /**
     * Shared instance, built through the int constructor; because the converter keeps no state,
     * one instance is enough for all conversions.
     */
    @NonNull
    public static final ChatPermissionContentConverter INSTANCE = new ChatPermissionContentConverter(0);

    /**
     * No-arg constructor; an instance made here behaves exactly like INSTANCE, since there are no
     * fields to differ.
     */
    public ChatPermissionContentConverter() {}

    /**
     * Decodes a RustBuffer into a ToolAction by passing this converter to
     * FfiConverter.DefaultImpls.liftFromRustBuffer and casting the result.
     */
    @Override
    public ToolAction lift(RustBuffer.ByValue byValue) {
        return (ToolAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Takes Object to satisfy the untyped interface method; the cast throws ClassCastException for
     * anything that is not a ToolAction, before any encoding starts.
     */
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ToolAction) obj);
    }

    /**
     * Untyped write entry; after the cast, writeValue does all the tag dispatch and field writing.
     */
    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ToolAction) obj, byteBuffer);
    }

    /**
     * Reports the byte count from serializedSize so the caller can allocate a buffer of that size
     * before write is called.
     */
    @Override
    public long allocationSize(Object obj) {
        return serializedSize((ToolAction) obj);
    }

    /**
     * The Object must already be a RustBuffer.ByValue; any other type fails at the cast rather
     * than inside the decoder.
     */
    @Override
    public ToolAction liftFfi(Object obj) {
        return (ToolAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ToolAction liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ToolAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The figure returned must equal the bytes writeValue emits for the same value. It is built
     * from 4 for the tag, 1 for each plain boolean byte and 8 for each raw long, plus whatever the
     * field converters report for strings, sequences and optionals. If a field is added to a
     * branch of writeValue, its size must be added in the matching branch here, or a buffer
     * allocated from this result comes out too small.
     */
    public long serializedSize(@NonNull ToolAction obj) {
        // getClass() throws NullPointerException on a null argument before any size is computed.
        obj.getClass();
        if (obj instanceof ToolAction.SafeDelete) {
            ToolAction.SafeDelete safeDelete = (ToolAction.SafeDelete) obj;
            // The constant 5 is the 4-byte tag plus the 1-byte pathsRedacted flag that writeValue
            // puts between paths and bulkDeleteThreshold.
            return (FfiConverterOptionalULong.INSTANCE.computeAllocationSize(safeDelete.bulkDeleteThreshold) + (FfiConverterSequenceString.INSTANCE.allocationSize(safeDelete.paths) + 5));
        } else if (obj instanceof ToolAction.SandboxAccess) {
            StringConverter stringConverter = StringConverter.INSTANCE;
            ToolAction.SandboxAccess sandboxAccess = (ToolAction.SandboxAccess) obj;
            // enum tags and the boolean flag have a fixed width and are counted as constants
            ChatSandboxAccessModeConverter.INSTANCE.serializedSize(sandboxAccess.mode);
            // The constants 8 here and 13 below add to 21. That is the 4-byte tag, the 1-byte
            // pathsRedacted flag, and 16 bytes for mode, operation, access and objectType, whose
            // size calls are made without their results being added.
            long size = FfiConverterString.INSTANCE.computeSize(sandboxAccess.path) + ((long) 8);
            size = stringConverter.size(sandboxAccess.targetPath) + size;
            ChatSandboxOperationConverter.INSTANCE.sizeOfOperation(sandboxAccess.operation);
            ChatSandboxAccessConverter.INSTANCE.serializedSize(sandboxAccess.access);
            FfiConverterTypeChatSandboxObjectType.INSTANCE.sizeOf(sandboxAccess.objectType);
            // retrySafe is nullable and goes through NullableBooleanConverter, so its size comes
            // from that converter instead of being part of the constant.
            size = NullableBooleanConverter.INSTANCE.booleanAllocationSize(sandboxAccess.retrySafe) + (size + 13);
            size = stringConverter.size(sandboxAccess.command) + size;
            return stringConverter.size(sandboxAccess.commandIntent) + size;
        } else if (obj instanceof ToolAction.DirectoryAccess) {
            ToolAction.DirectoryAccess directoryAccess = (ToolAction.DirectoryAccess) obj;
            // 5 covers the tag and the pathsRedacted byte; path is the only field of variable
            // length.
            return (FfiConverterString.INSTANCE.computeSize(directoryAccess.path) + ((long) 5));
        } else if (obj instanceof ToolAction.HostCommand) {
            ToolAction.HostCommand hostCommand = (ToolAction.HostCommand) obj;
            return (StringConverter.INSTANCE.size(hostCommand.justification) + (FfiConverterString.INSTANCE.computeSize(hostCommand.command) + 4));
        } else if (obj instanceof ToolAction.Empty) {
            // Empty has no fields, so only the 4-byte tag is counted.
            return 4;
        } else {
            if (obj instanceof ToolAction.DesignPlan) {
                StringConverter stringConverter3 = StringConverter.INSTANCE;
                ToolAction.DesignPlan designPlan = (ToolAction.DesignPlan) obj;
                // Only title uses FfiConverterString; description, command and commandIntent use
                // StringConverter. For every field, read and writeValue must use the same
                // converter as this sum, or the byte layouts disagree.
                return (stringConverter3.size(designPlan.commandIntent) + (stringConverter3.size(designPlan.command) + (stringConverter3.size(designPlan.description) + (FfiConverterString.INSTANCE.computeSize(designPlan.title) + 4))));
            } else if (obj instanceof ToolAction.Command) {
                ToolAction.Command command2 = (ToolAction.Command) obj;
                return (StringConverter.INSTANCE.size(command2.commandIntent) + (FfiConverterString.INSTANCE.computeSize(command2.command) + 4));
            } else if (obj instanceof ToolAction.RepeatedTool) {
                ToolAction.RepeatedTool repeatedTool = (ToolAction.RepeatedTool) obj;
                return (StringConverter.INSTANCE.size(repeatedTool.parameters) + (FfiConverterString.INSTANCE.computeSize(repeatedTool.toolName) + 4));
            } else if (obj instanceof ToolAction.Dws) {
                StringConverter stringConverter6 = StringConverter.INSTANCE;
                ToolAction.Dws dws = (ToolAction.Dws) obj;
                // Dws sums productName, operation, scope, risk and grantDurations on top of the
                // tag, using the same converter for each field as writeValue.
                return (FfiConverterOptionalListChatPermissionGrantDuration.INSTANCE.serializedSize(dws.grantDurations) + (FfiConverterChatPermissionRisk.INSTANCE.computeSize(dws.risk) + (FfiConverterString.INSTANCE.computeSize(dws.scope) + (stringConverter6.size(dws.operation) + (stringConverter6.size(dws.productName) + 4)))));
            } else if (obj instanceof ToolAction.Lark) {
                StringConverter stringConverter7 = StringConverter.INSTANCE;
                ToolAction.Lark lark = (ToolAction.Lark) obj;
                return (stringConverter7.size(lark.authorizationLinkText) + (stringConverter7.size(lark.description) + (FfiConverterString.INSTANCE.computeSize(lark.scope) + (stringConverter7.size(lark.productName) + 4))));
            } else if (obj instanceof ToolAction.Budget) {
                ULongConverter uLongConverter = ULongConverter.INSTANCE;
                uLongConverter.getClass();
                uLongConverter.getClass();
                StringConverter stringConverter8 = StringConverter.INSTANCE;
                ToolAction.Budget budget = (ToolAction.Budget) obj;
                // 20 is 4 for the tag plus two 8-byte longs, toolCallCount and threshold, which
                // writeValue writes with putLong; the getClass calls above add nothing. For
                // example, if recentTools, triggerToolName and triggerParameters report s1, s2 and
                // s3 bytes, the result is 20 + s1 + s2 + s3.
                return (stringConverter8.size(budget.triggerParameters) + (stringConverter8.size(budget.triggerToolName) + (FfiConverterSequenceString.INSTANCE.allocationSize(budget.recentTools) + 20)));
            } else if (obj instanceof ToolAction.PublicWebsitePublish) {
                ToolAction.PublicWebsitePublish publicWebsitePublish = (ToolAction.PublicWebsitePublish) obj;
                return (StringConverter.INSTANCE.size(publicWebsitePublish.description) + (FfiConverterString.INSTANCE.computeSize(publicWebsitePublish.title) + 4));
            } else {
                // Fallback for a ToolAction subtype outside the twelve branches above; it defers
                // to Unreachable.check().
                Unreachable.check();
                return 0L;
            }
        }
    }

    /**
     * Same decode route as lift, but declared with a non-null ToolAction return type for typed
     * callers.
     */
    @NonNull
    public ToolAction liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ToolAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ToolAction liftBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ToolAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Typed encode entry; it goes through lowerToRustBuffer, which hands the value to
     * FfiConverter.DefaultImpls.lowerIntoRustBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ToolAction toolAction) {
        return lowerToRustBuffer(toolAction);
    }

    /**
     * Calls lowerIntoRustBuffer directly with the same arguments that lowerValue's route reaches,
     * so both produce the same buffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ToolAction toolAction) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, toolAction);
    }

    /**
     * Reads the 4-byte tag first, then the variant's fields in exactly the order writeValue wrote
     * them; reading any field out of order would shift every later field. Tag 5 returns the shared
     * ToolAction.Empty.INSTANCE and reads nothing more.
     */
    @Override
    @NonNull
    public ToolAction read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // getInt uses the buffer's current byte order and advances its position by 4.
        switch (byteBuffer.getInt()) {
            case 1:
                // SafeDelete: paths, then the pathsRedacted byte through BooleanReader, then the
                // optional threshold, which is the order writeValue puts them in.
                return new ToolAction.SafeDelete(FfiConverterSequenceString.INSTANCE.read(byteBuffer), BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer), FfiConverterOptionalULong.INSTANCE.read(byteBuffer));
            case 2:
                StringConverter stringConverter = StringConverter.INSTANCE;
                // Java evaluates these arguments left to right, so the ten reads take the bytes in
                // writeValue's order: mode, path, targetPath, pathsRedacted, operation, access,
                // objectType, retrySafe, command, commandIntent.
                return new ToolAction.SandboxAccess(ChatSandboxAccessModeConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), stringConverter.read(byteBuffer), BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer), ChatSandboxOperationConverter.INSTANCE.read(byteBuffer), ChatSandboxAccessConverter.INSTANCE.read(byteBuffer), FfiConverterTypeChatSandboxObjectType.INSTANCE.read(byteBuffer), NullableBooleanConverter.INSTANCE.read(byteBuffer), stringConverter.read(byteBuffer), stringConverter.read(byteBuffer));
            case 3:
                return new ToolAction.DirectoryAccess(FfiConverterString.INSTANCE.read(byteBuffer), BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer));
            case 4:
                return new ToolAction.HostCommand(FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
            case 5:
                // Empty is a shared singleton, so this tag allocates no new object.
                return ToolAction.Empty.INSTANCE;
            case 6:
                FfiConverterString ffiConverterString3 = FfiConverterString.INSTANCE;
                StringConverter stringConverter2 = StringConverter.INSTANCE;
                // DesignPlan reads title with FfiConverterString, then three fields with
                // StringConverter, matching writeValue.
                return new ToolAction.DesignPlan(ffiConverterString3.read(byteBuffer), stringConverter2.read(byteBuffer), stringConverter2.read(byteBuffer), stringConverter2.read(byteBuffer));
            case 7:
                return new ToolAction.Command(FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
            case 8:
                return new ToolAction.RepeatedTool(FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
            case 9:
                StringConverter stringConverter3 = StringConverter.INSTANCE;
                return new ToolAction.Dws(stringConverter3.read(byteBuffer), stringConverter3.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterChatPermissionRisk.INSTANCE.read(byteBuffer), FfiConverterOptionalListChatPermissionGrantDuration.INSTANCE.read(byteBuffer));
            case 10:
                StringConverter stringConverter4 = StringConverter.INSTANCE;
                return new ToolAction.Lark(stringConverter4.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), stringConverter4.read(byteBuffer), stringConverter4.read(byteBuffer));
            case 11:
                StringConverter stringConverter5 = StringConverter.INSTANCE;
                // toolCallCount is read through LongReader with ULongConverter, but threshold with
                // a direct getLong; these correspond to the two putLong calls in writeValue.
                return new ToolAction.Budget(LongReader.read(ULongConverter.INSTANCE, byteBuffer), byteBuffer.getLong(), FfiConverterSequenceString.INSTANCE.read(byteBuffer), stringConverter5.read(byteBuffer), stringConverter5.read(byteBuffer));
            case 12:
                return new ToolAction.PublicWebsitePublish(FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
            default:
                // Tags outside 1 to 12 are passed to ExceptionHelper3.fail with this message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    /**
     * Untyped lowering entry; it casts and delegates to lowerToRustBuffer.
     */
    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ToolAction) obj);
    }

    /**
     * Writes the tag with putInt and then each field in the order read expects. The buffer needs
     * at least serializedSize(toolAction) bytes remaining, or a ByteBuffer put throws
     * BufferOverflowException partway through.
     */
    public void writeValue(@NonNull ToolAction toolAction, @NonNull ByteBuffer byteBuffer) {
        // Both getClass calls throw NullPointerException on a null argument before anything is
        // written.
        toolAction.getClass();
        byteBuffer.getClass();
        if (toolAction instanceof ToolAction.SafeDelete) {
            byteBuffer.putInt(1);
            ToolAction.SafeDelete safeDelete = (ToolAction.SafeDelete) toolAction;
            FfiConverterSequenceString.INSTANCE.write(safeDelete.paths, byteBuffer);
            // A plain boolean is written as a single byte, 1 for true and 0 for false.
            byteBuffer.put((byte) (safeDelete.pathsRedacted ? 1 : 0));
            FfiConverterOptionalULong.INSTANCE.writeValue(safeDelete.bulkDeleteThreshold, byteBuffer);
        } else if (toolAction instanceof ToolAction.SandboxAccess) {
            byteBuffer.putInt(2);
            StringConverter stringConverter = StringConverter.INSTANCE;
            ToolAction.SandboxAccess sandboxAccess = (ToolAction.SandboxAccess) toolAction;
            ChatSandboxAccessModeConverter.INSTANCE.writeValue(sandboxAccess.mode, byteBuffer);
            FfiConverterString.INSTANCE.write(sandboxAccess.path, byteBuffer);
            stringConverter.write(sandboxAccess.targetPath, byteBuffer);
            byteBuffer.put((byte) (sandboxAccess.pathsRedacted ? 1 : 0));
            ChatSandboxOperationConverter.INSTANCE.writeValue(sandboxAccess.operation, byteBuffer);
            ChatSandboxAccessConverter.INSTANCE.writeValue(sandboxAccess.access, byteBuffer);
            FfiConverterTypeChatSandboxObjectType.INSTANCE.writeValue(sandboxAccess.objectType, byteBuffer);
            // retrySafe is nullable, so it uses NullableBooleanConverter instead of the one-byte
            // form used for pathsRedacted.
            NullableBooleanConverter.INSTANCE.writeBoolean(sandboxAccess.retrySafe, byteBuffer);
            stringConverter.write(sandboxAccess.command, byteBuffer);
            stringConverter.write(sandboxAccess.commandIntent, byteBuffer);
        } else if (toolAction instanceof ToolAction.DirectoryAccess) {
            byteBuffer.putInt(3);
            ToolAction.DirectoryAccess directoryAccess = (ToolAction.DirectoryAccess) toolAction;
            FfiConverterString.INSTANCE.write(directoryAccess.path, byteBuffer);
            byteBuffer.put((byte) (directoryAccess.pathsRedacted ? 1 : 0));
        } else if (toolAction instanceof ToolAction.HostCommand) {
            byteBuffer.putInt(4);
            ToolAction.HostCommand hostCommand = (ToolAction.HostCommand) toolAction;
            FfiConverterString.INSTANCE.write(hostCommand.command, byteBuffer);
            StringConverter.INSTANCE.write(hostCommand.justification, byteBuffer);
        } else if (toolAction instanceof ToolAction.Empty) {
            byteBuffer.putInt(5);
        } else if (toolAction instanceof ToolAction.DesignPlan) {
            byteBuffer.putInt(6);
            StringConverter stringConverter3 = StringConverter.INSTANCE;
            ToolAction.DesignPlan designPlan = (ToolAction.DesignPlan) toolAction;
            FfiConverterString.INSTANCE.write(designPlan.title, byteBuffer);
            stringConverter3.write(designPlan.description, byteBuffer);
            stringConverter3.write(designPlan.command, byteBuffer);
            stringConverter3.write(designPlan.commandIntent, byteBuffer);
        } else if (toolAction instanceof ToolAction.Command) {
            byteBuffer.putInt(7);
            ToolAction.Command command2 = (ToolAction.Command) toolAction;
            FfiConverterString.INSTANCE.write(command2.command, byteBuffer);
            StringConverter.INSTANCE.write(command2.commandIntent, byteBuffer);
        } else if (toolAction instanceof ToolAction.RepeatedTool) {
            byteBuffer.putInt(8);
            ToolAction.RepeatedTool repeatedTool = (ToolAction.RepeatedTool) toolAction;
            FfiConverterString.INSTANCE.write(repeatedTool.toolName, byteBuffer);
            StringConverter.INSTANCE.write(repeatedTool.parameters, byteBuffer);
        } else if (toolAction instanceof ToolAction.Dws) {
            byteBuffer.putInt(9);
            StringConverter stringConverter6 = StringConverter.INSTANCE;
            ToolAction.Dws dws = (ToolAction.Dws) toolAction;
            stringConverter6.write(dws.productName, byteBuffer);
            stringConverter6.write(dws.operation, byteBuffer);
            FfiConverterString.INSTANCE.write(dws.scope, byteBuffer);
            FfiConverterChatPermissionRisk.INSTANCE.writeValue(dws.risk, byteBuffer);
            // grantDurations is an optional list and is written by that converter's writeList.
            FfiConverterOptionalListChatPermissionGrantDuration.INSTANCE.writeList(dws.grantDurations, byteBuffer);
        } else if (toolAction instanceof ToolAction.Lark) {
            byteBuffer.putInt(10);
            StringConverter stringConverter7 = StringConverter.INSTANCE;
            ToolAction.Lark lark = (ToolAction.Lark) toolAction;
            stringConverter7.write(lark.productName, byteBuffer);
            FfiConverterString.INSTANCE.write(lark.scope, byteBuffer);
            stringConverter7.write(lark.description, byteBuffer);
            stringConverter7.write(lark.authorizationLinkText, byteBuffer);
        } else if (toolAction instanceof ToolAction.Budget) {
            byteBuffer.putInt(11);
            ULongConverter uLongConverter = ULongConverter.INSTANCE;
            ToolAction.Budget budget = (ToolAction.Budget) toolAction;
            // ULongConverter is only null-checked here. Both longs are put as raw 8-byte values,
            // so each keeps its 64-bit pattern.
            uLongConverter.getClass();
            byteBuffer.putLong(budget.toolCallCount);
            uLongConverter.getClass();
            byteBuffer.putLong(budget.threshold);
            FfiConverterSequenceString.INSTANCE.write(budget.recentTools, byteBuffer);
            StringConverter stringConverter8 = StringConverter.INSTANCE;
            stringConverter8.write(budget.triggerToolName, byteBuffer);
            stringConverter8.write(budget.triggerParameters, byteBuffer);
        } else if (!(toolAction instanceof ToolAction.PublicWebsitePublish)) {
            Unreachable.check();
        } else {
            // Tag 12 is the highest tag read accepts.
            byteBuffer.putInt(12);
            ToolAction.PublicWebsitePublish publicWebsitePublish = (ToolAction.PublicWebsitePublish) toolAction;
            FfiConverterString.INSTANCE.write(publicWebsitePublish.title, byteBuffer);
            StringConverter.INSTANCE.write(publicWebsitePublish.description, byteBuffer);
        }
    }

    /**
     * Constructor used for INSTANCE; the int argument is ignored.
     */
    public ChatPermissionContentConverter(int i) {}
}
