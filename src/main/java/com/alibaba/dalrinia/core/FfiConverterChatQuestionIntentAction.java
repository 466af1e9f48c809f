/*
 * Converts UiAction values to and from the byte layout used across the FFI boundary: a 4-byte tag,
 * followed by a string payload for the three variants that carry text. read and writeValue use the
 * same tag table: 1 ToggleOption, 2 ToggleAll, 3 SetCustomText, 4 SetCustomTextAndSelect, 5
 * Cancel, 6 MoveUp, 7 Submit, 8 MoveDown, 9 Skip. allocationSize predicts how many bytes
 * writeValue will produce. The RustBuffer-based lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls. Callers share the single INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatQuestionIntentAction\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterChatQuestionIntentAction implements FfiConverter {

    public FfiConverterChatQuestionIntentAction() {
    }

    /**
     * The int argument is ignored; it exists so INSTANCE can be built through this constructor.
     */
    public FfiConverterChatQuestionIntentAction(int i) {
    }

    /**
     * Each lift variant casts the result of FfiConverter.DefaultImpls.liftFromRustBuffer to
     * UiAction, so the generic interface can be used with a concrete return type.
     */
    @Override
    public UiAction lift(RustBuffer.ByValue byValue) {
        return (UiAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UiAction) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((UiAction) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((UiAction) obj);
    }

    @Override
    public UiAction liftFfi(Object obj) {
        return (UiAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public UiAction liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (UiAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The size is the 4-byte tag plus the string payload as sized by FfiConverterString, and only
     * ToggleOption, SetCustomText and SetCustomTextAndSelect have that payload. For example,
     * MoveUp needs exactly 4 bytes, while SetCustomText needs 4 plus computeSize of its text. The
     * branch order here differs from the tag order, but each variant's size must match what
     * writeValue emits for it.
     */
    public long allocationSize(@NonNull UiAction uiAction) {
        if (uiAction instanceof UiAction.ToggleOption) {
            return FfiConverterString.INSTANCE.computeSize(((UiAction.ToggleOption) uiAction).optionKey) + 4;
        } else if (uiAction instanceof UiAction.ToggleAll) {
            return 4;
        } else {
            if (uiAction instanceof UiAction.SetCustomText) {
                return FfiConverterString.INSTANCE.computeSize(((UiAction.SetCustomText) uiAction).text) + 4;
            }
            if (uiAction instanceof UiAction.SetCustomTextAndSelect) {
                return FfiConverterString.INSTANCE.computeSize(((UiAction.SetCustomTextAndSelect) uiAction).text) + 4;
            }
            if (uiAction instanceof UiAction.Cancel) {
                return 4;
            }
            if (uiAction instanceof UiAction.MoveUp) {
                return 4;
            }
            if (uiAction instanceof UiAction.Submit) {
                return 4;
            }
            if (uiAction instanceof UiAction.MoveDown) {
                return 4;
            }
            if (uiAction instanceof UiAction.Skip) {
                return 4;
            }
            // Reached only for a UiAction outside the nine handled variants; the 0 after it is
            // returned only if Unreachable.fail returns.
            Unreachable.fail();
            return 0;
        }
    }

    @NonNull
    public UiAction liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (UiAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public UiAction liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (UiAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull UiAction uiAction) {
        return lowerToRustBuffer(uiAction);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaHelper(@NonNull UiAction uiAction) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, uiAction);
    }

    @Override
    @NonNull
    public UiAction read(@NonNull ByteBuffer byteBuffer) {
        // The tag is read first and decides whether a string follows, so the buffer must be
        // positioned at the start of an encoded UiAction.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new UiAction.ToggleOption(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        if (i == 2) {
            // Variants without a payload come back as their shared INSTANCE objects, so no new
            // object is made for them; variants with text get a fresh object holding the string
            // that was read.
            return UiAction.ToggleAll.INSTANCE;
        }
        if (i == 3) {
            return new UiAction.SetCustomText(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        if (i == 4) {
            return new UiAction.SetCustomTextAndSelect(FfiConverterString.INSTANCE.read(byteBuffer));
        }
        if (i == 5) {
            return UiAction.Cancel.INSTANCE;
        }
        if (i == 6) {
            return UiAction.MoveUp.INSTANCE;
        }
        if (i == 7) {
            return UiAction.Submit.INSTANCE;
        }
        if (i == 8) {
            return UiAction.MoveDown.INSTANCE;
        }
        if (i == 9) {
            return UiAction.Skip.INSTANCE;
        }
        // Any tag outside 1 to 9, such as 0 or 10, is handed to ExceptionHelper3.fail. The null
        // that follows is returned only if that call returns.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((UiAction) obj);
    }

    /**
     * Writes the same tag numbers that read expects, followed by the string for the payload
     * variants. Skip is tested last through the negated check, so 9 is written only for Skip, and
     * every other unmatched type goes to Unreachable.fail.
     */
    public void writeValue(@NonNull UiAction uiAction, @NonNull ByteBuffer byteBuffer) {
        if (uiAction instanceof UiAction.ToggleOption) {
            byteBuffer.putInt(1);
            FfiConverterString.INSTANCE.write(((UiAction.ToggleOption) uiAction).optionKey, byteBuffer);
        } else if (uiAction instanceof UiAction.ToggleAll) {
            byteBuffer.putInt(2);
        } else if (uiAction instanceof UiAction.SetCustomText) {
            byteBuffer.putInt(3);
            FfiConverterString.INSTANCE.write(((UiAction.SetCustomText) uiAction).text, byteBuffer);
        } else if (uiAction instanceof UiAction.SetCustomTextAndSelect) {
            byteBuffer.putInt(4);
            FfiConverterString.INSTANCE.write(((UiAction.SetCustomTextAndSelect) uiAction).text, byteBuffer);
        } else if (uiAction instanceof UiAction.Cancel) {
            byteBuffer.putInt(5);
        } else if (uiAction instanceof UiAction.MoveUp) {
            byteBuffer.putInt(6);
        } else if (uiAction instanceof UiAction.Submit) {
            byteBuffer.putInt(7);
        } else if (uiAction instanceof UiAction.MoveDown) {
            byteBuffer.putInt(8);
        } else if (!(uiAction instanceof UiAction.Skip)) {
            Unreachable.fail();
        } else {
            byteBuffer.putInt(9);
        }
    }

    /**
     * This is the shared converter that other code uses; it holds no state.
     */
    @NonNull
    public static final FfiConverterChatQuestionIntentAction INSTANCE = new FfiConverterChatQuestionIntentAction(0);
}
