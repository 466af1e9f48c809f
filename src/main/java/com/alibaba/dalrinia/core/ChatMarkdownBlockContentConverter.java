/*
 * Converts a markdown block to and from bytes in a ByteBuffer so it can cross into and out of a
 * RustBuffer. Each block is written as a 4-byte int tag from 1 to 9 naming its variant, followed
 * by that variant's fields, each handled by the converter for its type. read switches on the same
 * tag and must consume the fields in the order write produced them. allocationSizeOf predicts the
 * byte count of that layout, so a change to any variant's fields must be made in read, write and
 * allocationSizeOf together. The Object-typed methods cast and forward to the typed ones, and
 * lifting and lowering go through FfiConverter's default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import unnamed.Unreachable;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatMarkdownBlockContent\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class ChatMarkdownBlockContentConverter implements FfiConverter {
    /**
     * Shared instance; the class holds no other fields, so this one object serves every caller.
     */
    @NonNull
    public static final ChatMarkdownBlockContentConverter INSTANCE = new ChatMarkdownBlockContentConverter(0);

    public ChatMarkdownBlockContentConverter() {
    }

    /**
     * The int argument is not read; INSTANCE is built through this overload.
     */
    public ChatMarkdownBlockContentConverter(int ignored) {
    }

    /**
     * Delegates to FfiConverter's default lifting helper with this converter and casts the result
     * to MarkdownBlock; liftFfi, liftFromRustBuffer, liftAs and liftBufferAs make the same call.
     */
    public final MarkdownBlock lift(RustBuffer.ByValue byValue) {
        return (MarkdownBlock) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The cast runs before the default lowering helper, so an argument that is not a MarkdownBlock
     * fails here with ClassCastException.
     */
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownBlock) obj);
    }

    /**
     * The cast selects the typed write overload below; a wrong type fails with ClassCastException
     * before any byte is written.
     */
    public final void write(Object obj, ByteBuffer byteBuffer) {
        write((MarkdownBlock) obj, byteBuffer);
    }

    public final long allocationSize(Object obj) {
        return allocationSizeOf((MarkdownBlock) obj);
    }

    public final MarkdownBlock liftFfi(Object obj) {
        return (MarkdownBlock) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    public final MarkdownBlock liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (MarkdownBlock) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Returns the 4-byte tag plus each field's size as reported by that field's converter.
     * Example: a HeadingBlock costs 4 for the tag and 1 for the level byte, hence the constant 5,
     * plus its text's size; a ListBlock's 13 is 4 for the tag, 1 for the ordered byte and 8 for
     * the long start.
     */
    public final long allocationSizeOf(@NonNull MarkdownBlock markdownBlock) {
        // Calling getClass throws NullPointerException if the block is null, before any branch
        // runs.
        markdownBlock.getClass();
        if (markdownBlock instanceof MarkdownBlock.ParagraphBlock) {
            return (long) 4 + FfiConverterString.INSTANCE.computeSize(((MarkdownBlock.ParagraphBlock) markdownBlock).text);
        }
        if (markdownBlock instanceof MarkdownBlock.HeadingBlock) {
            // The getClass calls on converter singletons add nothing to the result; the level byte
            // is already counted in the constant.
            UByteConverter.INSTANCE.getClass();
            MarkdownBlock.HeadingBlock headingBlock = (MarkdownBlock.HeadingBlock) markdownBlock;
            return (long) 5 + FfiConverterString.INSTANCE.computeSize(headingBlock.text);
        }
        if (markdownBlock instanceof MarkdownBlock.ListBlock) {
            BooleanConverter.INSTANCE.getClass();
            ULongConverter.INSTANCE.getClass();
            MarkdownBlock.ListBlock listBlock = (MarkdownBlock.ListBlock) markdownBlock;
            return (long) 13 + FfiConverterSequenceTypeChatMarkdownListItem.INSTANCE.sizeOfList(listBlock.items);
        }
        if (markdownBlock instanceof MarkdownBlock.QuoteBlock) {
            return (long) 4 + FfiConverterSequenceString.INSTANCE.allocationSize(((MarkdownBlock.QuoteBlock) markdownBlock).rows);
        }
        if (markdownBlock instanceof MarkdownBlock.CodeBlock) {
            MarkdownBlock.CodeBlock codeBlock = (MarkdownBlock.CodeBlock) markdownBlock;
            // language is sized with StringConverter and code with FfiConverterString, the same
            // converters write and read use for those fields.
            return (long) 4 + FfiConverterString.INSTANCE.computeSize(codeBlock.code) + StringConverter.INSTANCE.size(codeBlock.language);
        }
        if (markdownBlock instanceof MarkdownBlock.TableBlock) {
            MarkdownBlock.TableBlock tableBlock = (MarkdownBlock.TableBlock) markdownBlock;
            // Both sequences are sized by their own converters; the order of the two terms does
            // not matter for the sum, even though write emits rows first.
            return (long) 4 + FfiConverterSequenceChatMarkdownColumnAlignment.INSTANCE.allocationSize(tableBlock.alignments) + NestedStringListConverter.INSTANCE.allocationSize(tableBlock.rows);
        }
        if (markdownBlock instanceof MarkdownBlock.ImageBlock) {
            MarkdownBlock.ImageBlock imageBlock = (MarkdownBlock.ImageBlock) markdownBlock;
            return (long) 4 + FfiConverterString.INSTANCE.computeSize(imageBlock.alternate) + ChatMarkdownImageSourceConverter.INSTANCE.computeSize(imageBlock.source);
        }
        if (markdownBlock instanceof MarkdownBlock.MathBlock) {
            return (long) 4 + FfiConverterString.INSTANCE.computeSize(((MarkdownBlock.MathBlock) markdownBlock).source);
        }
        if (markdownBlock instanceof MarkdownBlock.ThematicBreak) {
            // ThematicBreak has no fields, so only the tag is counted.
            return 4;
        }
        // Any block not matched above goes to Unreachable.fail; the 0 is returned only if that
        // call returns.
        Unreachable.fail();
        return 0L;
    }

    public final MarkdownBlock liftAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final MarkdownBlock liftBufferAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final RustBuffer.ByValue lowerAs(@NonNull MarkdownBlock markdownBlock) {
        return lowerToRustBuffer(markdownBlock);
    }

    public final RustBuffer.ByValue lowerBufferAs(@NonNull MarkdownBlock markdownBlock) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, markdownBlock);
    }

    /**
     * Reads the tag that write put first and builds the matching variant. Java evaluates
     * constructor arguments left to right, and that fixes the read order; for example, case 5
     * consumes language before code, just as write emits them.
     */
    public final MarkdownBlock read(ByteBuffer byteBuffer) {
        switch (byteBuffer.getInt()) {
            case 1:
                return new MarkdownBlock.ParagraphBlock(FfiConverterString.INSTANCE.read(byteBuffer));
            case 2:
                UByteConverter.INSTANCE.getClass();
                // The level is one raw byte, matching the single put in write and the 1 counted in
                // allocationSizeOf.
                return new MarkdownBlock.HeadingBlock(byteBuffer.get(), FfiConverterString.INSTANCE.read(byteBuffer));
            case 3:
                // Consumes one flag byte, then an 8-byte start, then the item sequence, the order
                // write uses for a ListBlock.
                return new MarkdownBlock.ListBlock(BooleanReader.readBoolean(BooleanConverter.INSTANCE, byteBuffer), byteBuffer.getLong(), FfiConverterSequenceTypeChatMarkdownListItem.INSTANCE.read(byteBuffer));
            case 4:
                return new MarkdownBlock.QuoteBlock(FfiConverterSequenceString.INSTANCE.read(byteBuffer));
            case 5:
                return new MarkdownBlock.CodeBlock(StringConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
            case 6:
                return new MarkdownBlock.TableBlock(NestedStringListConverter.INSTANCE.read(byteBuffer), FfiConverterSequenceChatMarkdownColumnAlignment.INSTANCE.read(byteBuffer));
            case 7:
                return new MarkdownBlock.ImageBlock(ChatMarkdownImageSourceConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
            case 8:
                return new MarkdownBlock.MathBlock(FfiConverterString.INSTANCE.read(byteBuffer));
            case 9:
                // Returns the shared ThematicBreak instance because the variant carries no data to
                // read.
                return MarkdownBlock.ThematicBreak.INSTANCE;
            default:
                // Tags outside 1 to 9 go to ExceptionHelper3.fail; null is returned only if that
                // call returns.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((MarkdownBlock) obj);
    }

    /**
     * Writes the tag and then the fields; each variant's field order is the layout read relies on.
     * The buffer needs room for allocationSizeOf(block) bytes from its position, or ByteBuffer
     * throws BufferOverflowException partway through.
     */
    public final void write(@NonNull MarkdownBlock markdownBlock, @NonNull ByteBuffer byteBuffer) {
        markdownBlock.getClass();
        byteBuffer.getClass();
        if (markdownBlock instanceof MarkdownBlock.ParagraphBlock) {
            byteBuffer.putInt(1);
            FfiConverterString.INSTANCE.write(((MarkdownBlock.ParagraphBlock) markdownBlock).text, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.HeadingBlock) {
            byteBuffer.putInt(2);
            UByteConverter.INSTANCE.getClass();
            MarkdownBlock.HeadingBlock headingBlock = (MarkdownBlock.HeadingBlock) markdownBlock;
            byteBuffer.put(headingBlock.level);
            FfiConverterString.INSTANCE.write(headingBlock.text, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.ListBlock) {
            byteBuffer.putInt(3);
            BooleanConverter.INSTANCE.getClass();
            MarkdownBlock.ListBlock listBlock = (MarkdownBlock.ListBlock) markdownBlock;
            // The flag is stored as a single byte, 1 when ordered and 0 otherwise.
            byteBuffer.put((byte) (listBlock.ordered ? 1 : 0));
            ULongConverter.INSTANCE.getClass();
            byteBuffer.putLong(listBlock.start);
            FfiConverterSequenceTypeChatMarkdownListItem.INSTANCE.writeList(listBlock.items, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.QuoteBlock) {
            byteBuffer.putInt(4);
            FfiConverterSequenceString.INSTANCE.write(((MarkdownBlock.QuoteBlock) markdownBlock).rows, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.CodeBlock) {
            byteBuffer.putInt(5);
            MarkdownBlock.CodeBlock codeBlock = (MarkdownBlock.CodeBlock) markdownBlock;
            StringConverter.INSTANCE.write(codeBlock.language, byteBuffer);
            FfiConverterString.INSTANCE.write(codeBlock.code, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.TableBlock) {
            byteBuffer.putInt(6);
            MarkdownBlock.TableBlock tableBlock = (MarkdownBlock.TableBlock) markdownBlock;
            // Rows are written before alignments; read's case 6 expects exactly this order.
            NestedStringListConverter.INSTANCE.writeValue(tableBlock.rows, byteBuffer);
            FfiConverterSequenceChatMarkdownColumnAlignment.INSTANCE.write(tableBlock.alignments, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.ImageBlock) {
            byteBuffer.putInt(7);
            MarkdownBlock.ImageBlock imageBlock = (MarkdownBlock.ImageBlock) markdownBlock;
            // The image source goes before the alternate text, which is the order read's case 7
            // consumes them.
            ChatMarkdownImageSourceConverter.INSTANCE.writeTo(imageBlock.source, byteBuffer);
            FfiConverterString.INSTANCE.write(imageBlock.alternate, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.MathBlock) {
            byteBuffer.putInt(8);
            FfiConverterString.INSTANCE.write(((MarkdownBlock.MathBlock) markdownBlock).source, byteBuffer);
            return;
        } else if (markdownBlock instanceof MarkdownBlock.ThematicBreak) {
            // ThematicBreak writes only its tag.
            byteBuffer.putInt(9);
        } else {
            Unreachable.fail();
        }
    }
}
