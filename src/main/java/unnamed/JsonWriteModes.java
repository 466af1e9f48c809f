/*
 * Picks how kotlinx.serialization's JSON encoder writes a value, based on its SerialDescriptor.
 * resolveDescriptor unwraps contextual descriptors through the SerializersModule, and inline
 * classes down to their single element, so map keys are judged by their real underlying kind.
 * writeModeFor and selectByElementKind both treat a map key as plain when its resolved kind is
 * primitive or enum. Any other key is accepted only when allowStructuredMapKeys is set; otherwise
 * the key-kind exception is thrown.
 */
package unnamed;

import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.internal.WriteMode;
import kotlinx.serialization.modules.SerializersModule;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class JsonWriteModes {
    @NotNull
    public static final SerialDescriptor resolveDescriptor(@NotNull SerialDescriptor serialDescriptor, @NotNull SerializersModule module) {
        if (EqualityUtils.areEqual(serialDescriptor.getKind(), SerialKind.CONTEXTUAL.INSTANCE)) {
            SerialDescriptor resolved;
            // When the module has no registration for this contextual type, the contextual
            // descriptor itself is returned unchanged.
            SerialDescriptor contextualDescriptor = ContextAwareKt.getContextualDescriptor(module, serialDescriptor);
            if (contextualDescriptor != null) {
                resolved = JsonWriteModes.resolveDescriptor(contextualDescriptor, module);
                if (resolved != null) {
                    return resolved;
                }
            }
        } else if (serialDescriptor.isInline()) {
            // Recurses so nested inline wrappers all collapse; for example, an inline class around
            // an inline class around Int resolves to Int's descriptor.
            return JsonWriteModes.resolveDescriptor(serialDescriptor.getElementDescriptor(0), module);
        }
        return serialDescriptor;
    }

    /**
     * Element 0 of the given descriptor is treated as the key; only one supplier runs, function0
     * for primitive or enum keys and function02 for structured keys when allowed.
     */
    public static final <T, R1 extends T, R2 extends T> T selectByElementKind(@NotNull JsonFormat json, @NotNull SerialDescriptor serialDescriptor, @NotNull Function0<? extends R1> function0, @NotNull Function0<? extends R2> function02) {
        SerialDescriptor serialDescriptor2 = JsonWriteModes.resolveDescriptor(serialDescriptor.getElementDescriptor(0), json.getSerializersModule());
        SerialKind serialKind = serialDescriptor2.getKind();
        if (!(serialKind instanceof PrimitiveKind) && !EqualityUtils.areEqual(serialKind, SerialKind.ENUM.INSTANCE)) {
            if (json.configuration.allowStructuredMapKeys) {
                return (T)((Object)function02.invoke());
            }
            throw JsonExceptionFactory.createKeyKindException(serialDescriptor2);
        }
        return (T)((Object)function0.invoke());
    }

    @NotNull
    public static final WriteMode writeModeFor(@NotNull JsonFormat json, @NotNull SerialDescriptor serialDescriptor) {
        SerialKind serialKind = serialDescriptor.getKind();
        if (serialKind instanceof PolymorphicKind) {
            return WriteMode.POLY_OBJ;
        }
        if (EqualityUtils.areEqual(serialKind, StructureKind.LIST.INSTANCE)) {
            return WriteMode.LIST;
        }
        if (EqualityUtils.areEqual(serialKind, StructureKind.MAP.INSTANCE)) {
            // Example: a Map<Int, String> key resolves to PrimitiveKind.INT and gets MAP; a map
            // keyed by a class gets LIST only with allowStructuredMapKeys, and an exception
            // otherwise.
            SerialDescriptor keyDescriptor = JsonWriteModes.resolveDescriptor(serialDescriptor.getElementDescriptor(0), json.getSerializersModule());
            SerialKind serialKind2 = keyDescriptor.getKind();
            if (serialKind2 instanceof PrimitiveKind || EqualityUtils.areEqual(serialKind2, SerialKind.ENUM.INSTANCE)) {
                return WriteMode.MAP;
            }
            if (json.configuration.allowStructuredMapKeys) return WriteMode.LIST;
            throw JsonExceptionFactory.createKeyKindException(keyDescriptor);
        }
        // Classes, objects and any other kind not matched above fall through to OBJ.
        return WriteMode.OBJ;
    }
}
