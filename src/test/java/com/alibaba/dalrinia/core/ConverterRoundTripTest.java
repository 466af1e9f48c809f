/*
 * Builds sample values by reflection for the generated FFI converters and checks that each value
 * fits the converter's declared allocation size and reads back to the same encoding. sample turns
 * a generic Java type into a value, build picks a Kotlin object's INSTANCE or the widest public
 * constructor, and variants lists a sealed type's concrete subclasses. The shared counter makes
 * successive samples differ. The tests cover scheduled-task commands, a render request, a question
 * draft, lifting from a Rust buffer, and two JNA structures.
 */
package com.alibaba.dalrinia.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.sun.jna.Memory;

import kotlin.NoWhenBranchMatchedException;

import org.junit.Test;

import unnamed.ChatQuestionDraft;
import unnamed.WebsiteRenderRequest;

/**
 * The bindings' converters lay a value out in the core's buffer and read it back in the same
 * order: what the app lowers to the core, and what the core hands the app.
 */
public class ConverterRoundTripTest {

    /**
     * Incremented by every sample call, containers and records included, so sibling fields get
     * distinct numbers. JUnit creates a new test instance per method, so each test starts again
     * from zero.
     */
    private int counter;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static byte[] write(FfiConverter converter, Object value) {
        // The buffer is exactly allocationSize bytes, so a write that needs more than the
        // converter claims throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate((int) converter.allocationSize(value));
        converter.write(value, buffer);
        // Only the written bytes are kept, up to position, so slack from a generous size estimate
        // does not enter the comparison.
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    @SuppressWarnings("rawtypes")
    private void assertRoundTrips(FfiConverter converter, Object value) {
        byte[] bytes = write(converter, value);
        ByteBuffer in = ByteBuffer.wrap(bytes);
        Object read = converter.read(in);
        // Catches a reader that consumes fewer bytes than the writer produced.
        assertFalse(value.getClass().getName() + " leaves bytes unread", in.hasRemaining());
        assertEquals(value.getClass(), read.getClass());
        assertArrayEquals(value.getClass().getName(), bytes, write(converter, read));
    }

    /** One concrete value of the type, every field set (strings non-ASCII, enums past the first). */
    private Object sample(Type type, int depth) throws Exception {
        // A wildcard such as "? extends T" is sampled as its first upper bound T.
        if (type instanceof WildcardType) return sample(((WildcardType) type).getUpperBounds()[0], depth);
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        // The counter is bumped before a case is chosen. For example, on the first call a String
        // is "ü1", an int is 1, and a long is 1 << 33 = 8589934592, which needs more than 32 bits.
        counter++;
        // "ü" takes more UTF-8 bytes than chars, so a size based on the character count would
        // overflow the buffer.
        if (raw == String.class) return "ü" + counter;
        if (raw == boolean.class || raw == Boolean.class) return true;
        if (raw == byte.class || raw == Byte.class) return (byte) counter;
        if (raw == short.class || raw == Short.class) return (short) counter;
        if (raw == int.class || raw == Integer.class) return counter;
        if (raw == long.class || raw == Long.class) return (long) counter << 33;
        if (raw == float.class || raw == Float.class) return counter + .5f;
        if (raw == double.class || raw == Double.class) return counter + .25;
        if (raw == byte[].class) return new byte[] {1, 2, (byte) counter};
        // Kotlin unsigned types are inline classes. The primitive behind one comes from the return
        // type of unbox-impl; it is sampled and then wrapped by the static box-impl.
        if (raw.getName().startsWith("kotlin.U")) {
            Class<?> primitive = raw.getDeclaredMethod("unbox-impl").getReturnType();
            Object number = sample(primitive, depth);
            return raw.getMethod("box-impl", primitive).invoke(null, number);
        }
        if (raw.isEnum()) {
            Object[] constants = raw.getEnumConstants();
            // The last constant is used, so an encoder that always wrote the first ordinal would
            // not reproduce the bytes. For a single-constant enum, the first and last are the
            // same.
            return constants[constants.length - 1];
        }
        if (List.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw)) {
            // An unparameterized container, or one nested more than three levels deep, is sampled
            // empty. This stops recursion through self-referencing types; otherwise the container
            // gets one element or one entry.
            if (!(type instanceof ParameterizedType) || depth > 3) {
                return List.class.isAssignableFrom(raw) ? List.of() : Map.of();
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            return List.class.isAssignableFrom(raw)
                    ? List.of(sample(args[0], depth + 1))
                    : Map.of(sample(args[0], depth + 1), sample(args[1], depth + 1));
        }
        if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
            // An abstract type or interface is sampled as its first concrete variant.
            return sample(variants(raw).get(0), depth + 1);
        }
        return build(raw, depth);
    }

    /**
     * Kotlin object declarations expose a static INSTANCE of their own type. The type check sends
     * any class whose INSTANCE field is of some other type on to its constructor.
     */
    private Object build(Class<?> type, int depth) throws Exception {
        try {
            Field instance = type.getField("INSTANCE");
            if (instance.getType() == type) return instance.get(null);
        } catch (NoSuchFieldException noObject) {
            // a record or a variant with data
        }
        // Drops the synthetic constructors Kotlin adds for default arguments, which take a
        // DefaultConstructorMarker. It then takes the public constructor with the most parameters,
        // so every field gets a sampled value.
        Constructor<?> constructor = Arrays.stream(type.getConstructors())
                .filter(c -> Arrays.stream(c.getParameterTypes()).noneMatch(p -> p.getSimpleName().equals("DefaultConstructorMarker")))
                .max(Comparator.comparingInt(Constructor::getParameterCount))
                .orElseThrow(() -> new AssertionError("no constructor for " + type));
        Type[] parameters = constructor.getGenericParameterTypes();
        Object[] args = new Object[parameters.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = sample(parameters[i], depth + 1);
        }
        return constructor.newInstance(args);
    }

    /** The concrete variants of a sealed type, nested or permitted. */
    private static List<Class<?>> variants(Class<?> type) {
        List<Class<?>> found = new ArrayList<>();
        // Uses getPermittedSubclasses for a sealed type and the nested classes otherwise. The
        // filter keeps concrete strict subtypes, so nested abstract subtypes are skipped rather
        // than expanded.
        Class<?>[] candidates = type.isSealed() ? type.getPermittedSubclasses() : type.getDeclaredClasses();
        for (Class<?> c : candidates) {
            if (type.isAssignableFrom(c) && c != type && !Modifier.isAbstract(c.getModifiers())) found.add(c);
        }
        assertFalse("no variants of " + type, found.isEmpty());
        return found;
    }

    @Test
    public void everyScheduledTaskCommandFitsItsSizeAndReadsBack() throws Exception {
        // ChatAction also holds other types' variants (a website's navigation decision), which
        // the command's converter refuses.
        int commands = 0;
        for (Class<?> variant : variants(ChatAction.class)) {
            Object command = build(variant, 0);
            try {
                FfiConverterTypeScheduledTaskCommand.INSTANCE.allocationSize(command);
            } catch (NoWhenBranchMatchedException otherType) {
                continue;
            }
            assertRoundTrips(FfiConverterTypeScheduledTaskCommand.INSTANCE, command);
            commands++;
        }
        // Pins the number of ChatAction variants that the command converter handles. Adding or
        // dropping a command variant, or a branch in the converter, changes this count.
        assertEquals(52, commands);
    }

    @Test
    public void aWebsiteRenderRequestFromTheCoreReadsBackFieldForField() {
        WebsiteRenderRequest request = new WebsiteRenderRequest(WebsiteRenderMode.OWNER_EMBEDDED,
                "https://site.test/page", "<p>preview</p>", "https://origin.test", null, 7L);
        byte[] bytes = write(WebsiteRenderConfigConverter.INSTANCE, request);

        assertEquals(request, WebsiteRenderConfigConverter.INSTANCE.read(ByteBuffer.wrap(bytes)));
    }

    @Test
    public void aChatQuestionDraftWithNoPagesFitsItsSizeAndReadsBack() {
        assertRoundTrips(FfiConverterChatQuestion.INSTANCE,
                new ChatQuestionDraft(0, List.of(), ChatQuestionPrimaryAction.values()[0], false, true, false));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aBufferFromTheCoreLiftsToTheValueItHolds() throws Exception {
        FfiConverter[] converters = {FfiConverterTypeRecordPair3.INSTANCE, FfiConverterTypeSeatAccess.INSTANCE,
                FfiConverterTypeSubscriptionRefreshReason.INSTANCE, FfiConverterTypeWebsiteFormPhase.INSTANCE,
                FfiConverterTypeWebsitePublicationPhase.INSTANCE, FfiConverterTypeWorkspaceState.INSTANCE,
                ImConnectionConverter.INSTANCE, NamedTimestampConverter.INSTANCE,
                SessionConfigConverter.INSTANCE, SubmissionRecordConverter.INSTANCE,
                FfiConverterFlaggedRecord2.INSTANCE, FfiConverterOptionalDeletionOperation.INSTANCE,
                FfiConverterOptionalErrorKind.INSTANCE, FfiConverterSequenceSequenceTypeChatToolArtifact.INSTANCE,
                FfiConverterSequenceTypeChatUserTextLink.INSTANCE, FfiConverterSequenceTypeChatMarkdownInlineImage.INSTANCE,
                FfiConverterSequenceTypeDesktopRemoteSession.INSTANCE, FfiConverterTypeAuthorizationBrowserEvent.INSTANCE,
                FfiConverterTypeChatArtifactOpenMode.INSTANCE, FfiConverterTypeChatComposerAttachmentPhase.INSTANCE,
                OptionalConnectorSearchConverter.INSTANCE, OptionalDesktopSessionConverter.INSTANCE,
                OptionalFileFailureConverter.INSTANCE, OptionalScheduleExecutionFailureConverter.INSTANCE,
                OptionalScheduledExecutionStateGroupConverter.INSTANCE, PendingIdentityPhaseConverter.INSTANCE};
        List<String> notLifted = new ArrayList<>();
        for (FfiConverter converter : converters) {
            // The generic return type of the converter's read method gives the value type to
            // sample.
            Object value = sample(converter.getClass().getMethod("read", ByteBuffer.class).getGenericReturnType(), 0);
            try {
                // lowerIntoRustBuffer is called through DefaultImpls, where Kotlin compiles
                // interface default methods. Values are compared by their re-written bytes.
                Object lifted = converter.liftFromRustBuffer(FfiConverter.DefaultImpls.lowerIntoRustBuffer(converter, value));
                assertArrayEquals(write(converter, value), write(converter, lifted));
            } catch (ClassCastException lowered) {
                // Failures are collected rather than thrown, so one run names every converter that
                // cannot lift its own lowered buffer.
                notLifted.add(converter.getClass().getSimpleName());
            }
        }
        assertEquals(List.of(), notLifted);
    }

    @Test
    public void aRustBufferPassedByReferenceReadsBackItsThreeFields() {
        Memory data = new Memory(8);
        RustBufferByReference reference = new RustBufferByReference();
        // A length of 3 below a capacity of 8 makes the two fields distinguishable, so a swap
        // between them would fail.
        reference.writeValue(RustBuffer.Companion.create(8L, 3L, data));

        RustBuffer.ByValue read = reference.readValue();
        assertEquals(8L, read.capacity);
        assertEquals(3L, read.len);
        assertEquals(data, read.data);
    }

    @Test
    public void aPointerFutureResultBuiltWithItsDefaultsHoldsNoPointerAndAFreshStatus() {
        // A by-value struct built with no arguments must start with no pointer but with a call
        // status already allocated.
        UniffiForeignFutureStructPointer result = new UniffiForeignFutureStructPointer.UniffiByValue();
        assertNull(result.returnValue);
        assertNotNull(result.callStatus);
    }
}
