/*
 * Serializes JsonPrimitive values through the JSON codec only. Decoding reads a whole JSON element
 * and rejects anything that is not a primitive. Encoding delegates to the null serializer for
 * JsonNull and to the literal serializer for everything else.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

@Serializer(forClass = JsonPrimitive::class)
@InternalSerializationApi
internal object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {

    /**
     * The descriptor reports a STRING primitive kind under the JsonPrimitive class name, whether
     * the value is a number, boolean or null.
     */
    override val descriptor: SerialDescriptor = buildSerialDescriptor(
        "kotlinx.serialization.json.JsonPrimitive",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val element = JsonCodecs.asJsonDecoder(decoder).decodeJsonElement()
        // An object or array at this position fails with offset -1 and the element's text in the
        // message.
        if (element !is JsonPrimitive) throw JsonExceptions.decodingException(-1, "Unexpected JSON element, expected JsonPrimitive, had ${element::class}", element.toString())
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        JsonCodecs.verifyEncoder(encoder)
        if (value is JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
        } else {
            // Any primitive that is not JsonNull is cast to JsonLiteral before encoding.
            encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
        }
    }
}
