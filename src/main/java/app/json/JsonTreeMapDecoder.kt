/*
 * Decodes a JSON object as a map by walking its keys in order and exposing each key and then its
 * value as separate elements. An object with n keys yields 2n elements before decoding ends.
 */
package app.json

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Every key takes two element indices: an even one for the key itself, the next odd one for its value.
class JsonTreeMapDecoder(json: Json, val jsonObject: JsonObject) :
    JsonTreeDecoder(jsonObject) {
    val keys = jsonObject.keys.toList()
    val elementCount: Int = keys.size * 2
    var index = -1

    /**
     * Returns 0, 1, 2 and so on up to elementCount - 1, then -1 to end. For keys a and b that is 0
     * to 3 and then -1; an empty object ends on the first call.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int =
        if (index < elementCount - 1) {
            ++index
        } else {
            -1
        }

    override fun getTagAt(desc: SerialDescriptor, i: Int): String {
        return keys[i / 2]
    }

    /**
     * Chooses by the decoder's current index, not by the tag. At index 3 the tag is keys[3 / 2] =
     * keys[1], and the odd index returns that key's value; index 2 gives the same key as a string
     * primitive.
     */
    override fun getElement(tag: String): JsonElement {
        return if (index % 2 == 0) {
            JsonPrimitive(tag)
        } else {
            jsonObject.getValue(tag)
        }
    }

    override val current: JsonElement
        get() = jsonObject
    override val value: JsonObject
        get() = jsonObject

    override fun endStructure(descriptor: SerialDescriptor) {
    }
}
