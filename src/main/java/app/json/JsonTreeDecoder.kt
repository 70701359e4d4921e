/*
 * Holds one JSON object and maps descriptor element indices to its entries: getTagAt turns an
 * index into the element's serial name, and getElement looks that name up. getElement throws
 * NoSuchElementException for a name the object lacks. Subclasses supply the index order through
 * decodeElementIndex.
 */
package app.json

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * The base of JsonTreeMapDecoder (kotlinx-serialization keeps its own tree decoder internal): reads
 * the object [value] element by element.
 */
abstract class JsonTreeDecoder(
    open val value: JsonObject,
) {
    /** The element being decoded. */
    open val current: JsonElement get() = value

    /** The next element's index, or -1 at the end. */
    abstract fun decodeElementIndex(descriptor: SerialDescriptor): Int

    /** The key of element [i]. */
    open fun getTagAt(desc: SerialDescriptor, i: Int): String = desc.getElementName(i)

    /** The element stored under [tag]. */
    open fun getElement(tag: String): JsonElement = value.getValue(tag)

    /**
     * This is a no-op unless a subclass overrides it.
     */
    open fun endStructure(descriptor: SerialDescriptor) {}
}
