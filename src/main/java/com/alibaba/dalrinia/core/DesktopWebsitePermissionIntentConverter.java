/*
 * Encodes and decodes MemberAction values for the native FFI layer as a 4-byte tag from 1 to 10,
 * followed by a payload for the variants that carry one. writeIntent and read must agree on every
 * tag number and on the order of payload bytes. intentAllocationSize must give the byte count that
 * writeIntent produces, so a buffer can be sized before writing. The lift and lower entry points
 * only cast their arguments and pass this converter to the shared FfiConverter.DefaultImpls
 * helpers. Payloads are handled by WebsiteAccessModeConverter, FfiConverterString and
 * BooleanConverter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopWebsitePermissionIntent\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DesktopWebsitePermissionIntentConverter implements FfiConverter {

    /**
     * Single shared instance; the class has no instance fields, so one object can serve every
     * call.
     */
    @NonNull
    public static final DesktopWebsitePermissionIntentConverter INSTANCE = new DesktopWebsitePermissionIntentConverter(0);

    public DesktopWebsitePermissionIntentConverter() {
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public DesktopWebsitePermissionIntentConverter(int unused) {
    }

    /**
     * Each Object override casts to MemberAction before delegating, so passing a value of any
     * other type throws ClassCastException.
     */
    @Override
    public long allocationSize(Object obj) {
        return intentAllocationSize((MemberAction) obj);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return liftIntent(byValue);
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftIntent((RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return liftIntentFromBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntent((MemberAction) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return lowerIntentToBuffer((MemberAction) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeIntent((MemberAction) obj, byteBuffer);
    }

    // Every variant carries a 4-byte tag, followed by its payload if it has one.
    public final long intentAllocationSize(@NonNull MemberAction intent) {
        // Variants without a payload cost only the 4-byte tag.
        if (intent instanceof MemberAction.CancelMembers) {
            return 4L;
        }
        if (intent instanceof MemberAction.RefreshMembers) {
            return 4L;
        }
        // SelectMode is sized as a fixed 8 bytes: the 4-byte tag and four more for the access
        // mode.
        if (intent instanceof MemberAction.SelectMode) {
            WebsiteAccessModeConverter.INSTANCE.allocationSize(((MemberAction.SelectMode) intent).mode);
            return 8L;
        }
        if (intent instanceof MemberAction.LoadMembers) {
            return 4L;
        }
        if (intent instanceof MemberAction.SearchMembers) {
            // String payloads add the size FfiConverterString reports for the search text on top
            // of the 4-byte tag.
            return 4 + FfiConverterString.INSTANCE.computeSize(((MemberAction.SearchMembers) intent).search);
        }
        if (intent instanceof MemberAction.ClearMembers) {
            return 4L;
        }
        if (intent instanceof MemberAction.ResetMembers) {
            return 4L;
        }
        if (intent instanceof MemberAction.ToggleMember) {
            return 4 + FfiConverterString.INSTANCE.computeSize(((MemberAction.ToggleMember) intent).userId);
        }
        if (intent instanceof MemberAction.FinishMembers) {
            // tag plus one boolean byte
            return 5L;
        }
        // ListMembers is the last known variant; any other subtype reaches Unreachable.raise, and
        // the 0 is returned only if that call returns normally.
        if (!(intent instanceof MemberAction.ListMembers)) {
            Unreachable.raise();
            return 0L;
        }
        return 4L;
    }

    @NonNull
    public final MemberAction liftIntent(@NonNull RustBuffer.ByValue ffiBuf) {
        // Lifting hands the buffer and this converter to the shared default helper;
        // liftIntentFromBuffer does the same, so both lift paths behave alike.
        return (MemberAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiBuf);
    }

    @NonNull
    public final MemberAction liftIntentFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (MemberAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntent(@NonNull MemberAction intent) {
        // Goes through the lowerToRustBuffer override, which casts back and ends in
        // lowerIntentToBuffer.
        return lowerToRustBuffer(intent);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntentToBuffer(@NonNull MemberAction intent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, intent);
    }

    @Override
    @NonNull
    public MemberAction read(@NonNull ByteBuffer buf) {
        // The tag is read first and picks the variant; any payload follows in the order
        // writeIntent wrote it. For example, tag 8 reads one string and wraps it as ToggleMember.
        int i = buf.getInt();
        if (i == 1) {
            return MemberAction.CancelMembers.INSTANCE;
        }
        if (i == 2) {
            return MemberAction.RefreshMembers.INSTANCE;
        }
        if (i == 3) {
            return new MemberAction.SelectMode(WebsiteAccessModeConverter.INSTANCE.read(buf));
        }
        if (i == 4) {
            return MemberAction.LoadMembers.INSTANCE;
        }
        if (i == 5) {
            return new MemberAction.SearchMembers(FfiConverterString.INSTANCE.read(buf));
        }
        if (i == 6) {
            return MemberAction.ClearMembers.INSTANCE;
        }
        if (i == 7) {
            return MemberAction.ResetMembers.INSTANCE;
        }
        if (i == 8) {
            return new MemberAction.ToggleMember(FfiConverterString.INSTANCE.read(buf));
        }
        if (i == 9) {
            // FinishMembers carries one boolean, decoded by BooleanReader with BooleanConverter
            // from the byte that writeIntent put after tag 9.
            return new MemberAction.FinishMembers(BooleanReader.read(BooleanConverter.INSTANCE, buf));
        }
        if (i == 10) {
            return MemberAction.ListMembers.INSTANCE;
        }
        // Any tag outside 1 to 10 goes to ExceptionHelper.fail; null comes back only if that call
        // returns.
        ExceptionHelper.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    public final void writeIntent(@NonNull MemberAction intent, @NonNull ByteBuffer buf) {
        // Tags written here must stay in step with read: SearchMembers writes 5 and then its
        // string, and read maps 5 back to SearchMembers.
        if (intent instanceof MemberAction.CancelMembers) {
            buf.putInt(1);
            return;
        }
        if (intent instanceof MemberAction.RefreshMembers) {
            buf.putInt(2);
            return;
        }
        if (intent instanceof MemberAction.SelectMode) {
            buf.putInt(3);
            // The mode is written right after tag 3 by WebsiteAccessModeConverter, the same order
            // read expects.
            WebsiteAccessModeConverter.INSTANCE.write(((MemberAction.SelectMode) intent).mode, buf);
            return;
        }
        if (intent instanceof MemberAction.LoadMembers) {
            buf.putInt(4);
            return;
        }
        if (intent instanceof MemberAction.SearchMembers) {
            buf.putInt(5);
            FfiConverterString.INSTANCE.write(((MemberAction.SearchMembers) intent).search, buf);
            return;
        }
        if (intent instanceof MemberAction.ClearMembers) {
            buf.putInt(6);
            return;
        }
        if (intent instanceof MemberAction.ResetMembers) {
            buf.putInt(7);
            return;
        }
        if (intent instanceof MemberAction.ToggleMember) {
            buf.putInt(8);
            FfiConverterString.INSTANCE.write(((MemberAction.ToggleMember) intent).userId, buf);
        } else if (intent instanceof MemberAction.FinishMembers) {
            buf.putInt(9);
            boolean save = ((MemberAction.FinishMembers) intent).save;
            // The flag is one byte, 1 for true and 0 for false; this is the extra byte in
            // FinishMembers' size of 5.
            buf.put((byte) (save ? 1 : 0));
        } else {
            // A subtype not matched above reaches Unreachable.raise and writes nothing.
            if (!(intent instanceof MemberAction.ListMembers)) {
                Unreachable.raise();
                return;
            }
            buf.putInt(10);
        }
    }
}
