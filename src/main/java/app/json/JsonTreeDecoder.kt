package app.json

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The base of JsonTreeMapDecoder (kotlinx-serialization keeps its own tree decoder internal): reads
 * the object [value] of [json] element by element. [polymorphicDiscriminator] and [polyDescriptor]
 * name the class key of a polymorphic object, when there is one.
 */
abstract class JsonTreeDecoder(
    val json: Json,
    open val value: JsonObject,
    val polymorphicDiscriminator: String?,
    val polyDescriptor: SerialDescriptor?,
) {
    /** The element being decoded. */
    open val current: JsonElement get() = value

    /** The next element's index, or -1 at the end. */
    abstract fun decodeElementIndex(descriptor: SerialDescriptor): Int

    /** The key of element [i]. */
    open fun getTagAt(desc: SerialDescriptor, i: Int): String = desc.getElementName(i)

    /** The element stored under [tag]. */
    open fun getElement(tag: String): JsonElement = value.getValue(tag)

    open fun endStructure(descriptor: SerialDescriptor) {}
}
