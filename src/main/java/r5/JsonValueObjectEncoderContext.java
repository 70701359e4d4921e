/*
 * Turns values into JSON text on one JsonWriter, acting both as the context that writes named
 * fields and as the one that writes bare values. encodeValue is the dispatcher. It recurses
 * through arrays, collections and maps, and hands other objects to a serializer found in
 * objectEncoders or valueEncoders. Those serializers call this same context's add methods back, so
 * nesting comes from recursion, not from child contexts. internalAdd writes a name and then the
 * value, dropping nulls when ignoreNullValues is set. Nothing here flushes or closes the writer.
 */
package r5;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.NumberedEnum;

/**
 * Streams values as JSON through one JsonWriter. The maps pick a serializer by the value's exact
 * runtime class.
 */
public final class JsonValueObjectEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean active;
    /**
     * Every name and value goes through this writer. It tracks nesting itself and throws
     * IllegalStateException when a name or value comes out of place, such as a bare value inside
     * an object.
     */
    public final JsonWriter jsonWriter;
    /**
     * Raw maps from a Class to its serializer, so each lookup casts the result; a class present in
     * both maps takes the object serializer, which is checked first.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * Only internalAdd reads this, so it affects named fields and map entries; null elements of
     * arrays and collections still come out as null.
     */
    public final boolean ignoreNullValues;

    /**
     * The two maps are kept, not copied. Serializers registered later through the caller's maps
     * are seen by this writer.
     */
    public JsonValueObjectEncoderContext(Writer writer, HashMap objectSerializers, HashMap valueSerializers, ObjectEncoder defaultSerializer, boolean skipNulls) {
        active = true;
        // No indent is set on the writer, so the output is compact on a single line.
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectSerializers;
        this.valueEncoders = valueSerializers;
        this.fallbackEncoder = defaultSerializer;
        this.ignoreNullValues = skipNulls;
    }

    /**
     * The typed FieldDescriptor overloads use only the descriptor's name and write the primitive
     * directly, bypassing encodeValue and ignoreNullValues, which cannot apply to primitives.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, boolean value) throws IOException {
        String str = name.getName();
        checkActive();
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * The Object overload goes through internalAdd, so nulls follow ignoreNullValues and non-null
     * values reach encodeValue's dispatch.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, Object value) throws IOException {
        return internalAdd(value, name.getName());
    }

    /**
     * The ValueEncoderContext overloads write a bare value without a name, for a ValueEncoder
     * called from encodeValue, where the slot (after a name or at an array position) is already
     * open. A null String is written as JSON null by JsonWriter.
     */
    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, long value) throws IOException {
        String str = name.getName();
        checkActive();
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, int value) throws IOException {
        String str = name.getName();
        checkActive();
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * The writer is not lenient, so NaN or an infinity is rejected with IllegalArgumentException.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, double value) throws IOException {
        String str = name.getName();
        checkActive();
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * The checks run in a fixed order: null, Number, arrays, Collection, Map, object serializer,
     * value serializer, Enum, then the default. A type that matches an earlier branch never
     * reaches a later one.
     */
    public final JsonValueObjectEncoderContext encodeValue(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            // Numbers are matched first, so a Number subclass is never looked up in the serializer
            // maps; JsonWriter writes its toString() form, for example a BigDecimal 1.50 as 1.50.
            jsonWriter.value((Number) value);
        } else {
            // One counter serves whichever array loop runs; it starts at 0 and each loop walks the
            // whole array once.
            int i = 0;
            if (value.getClass().isArray()) {
                int length, count;
                String str;
                if (value instanceof byte[]) {
                    // NO_WRAP leaves out line breaks. For example, {1, 2, 3} is written as the string
                    // "AQID", not as a JSON array.
                    str = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
                    checkActive();
                    jsonWriter.value(str);
                } else {
                    // Each primitive kind has its own loop because a primitive array cannot be
                    // cast to Object[]; for example int[]{1, 2} becomes [1,2].
                    jsonWriter.beginArray();
                    if (value instanceof int[]) {
                        int[] ints = (int[]) value;
                        length = ints.length;
                        while (i < length) {
                            jsonWriter.value(ints[i]);
                            i++;
                        }
                    } else if (value instanceof long[]) {
                        long[] longs = (long[]) value;
                        count = longs.length;
                        while (i < count) {
                            long item = longs[i];
                            checkActive();
                            jsonWriter.value(item);
                            i++;
                        }
                    } else if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        count = doubles.length;
                        while (i < count) {
                            jsonWriter.value(doubles[i]);
                            i++;
                        }
                    } else if (value instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) value;
                        count = booleans.length;
                        while (i < count) {
                            jsonWriter.value(booleans[i]);
                            i++;
                        }
                    } else if (value instanceof Number[]) {
                        Number[] numbers = (Number[]) value;
                        length = numbers.length;
                        while (i < length) {
                            // Each element goes through encodeValue, so null entries become JSON
                            // null.
                            encodeValue(numbers[i]);
                            i++;
                        }
                    } else {
                        // Reference arrays, nested ones included, recurse per element: an int[][]
                        // of {{1, 2}, {3}} becomes [[1,2],[3]], and a null element becomes null.
                        Object[] objects = (Object[]) value;
                        length = objects.length;
                        while (i < length) {
                            encodeValue(objects[i]);
                            i++;
                        }
                    }
                    jsonWriter.endArray();
                }
            } else if (value instanceof Collection) {
                // Elements come out in the collection's iteration order, each dispatched again, so
                // a List of Maps becomes an array of objects.
                Collection<Object> collection = (Collection) value;
                jsonWriter.beginArray();
                for (Object item : collection) {
                    encodeValue(item);
                }
                jsonWriter.endArray();
            } else {
                if (value instanceof Map) {
                    Map map = (Map) value;
                    jsonWriter.beginObject();
                    // Entries are written in the map's own iteration order. Each one goes through
                    // internalAdd, so ignoreNullValues also drops map entries whose value is null.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        Object key = entry.getKey();
                        try {
                            internalAdd(entry.getValue(), (String) key);
                        } catch (ClassCastException e) {
                            // Any key that isn't a String fails the cast and is rethrown as
                            // EncodingException, naming the key and its class.
                            throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                        }
                    }
                    jsonWriter.endObject();
                } else {
                    // The lookup uses the exact class, so a subclass of a registered type doesn't
                    // match and falls through to later branches.
                    ObjectEncoder objectSerializer = (ObjectEncoder) this.objectEncoders.get(value.getClass());
                    if (objectSerializer != null) {
                        // Object serializers write fields only, so the braces are added here.
                        // Value serializers below write a bare value.
                        jsonWriter.beginObject();
                        // The serializer receives this same context, so its add calls land inside
                        // the object just opened and nested values recurse back into encodeValue.
                        objectSerializer.encode(value, this);
                        jsonWriter.endObject();
                    } else {
                        ValueEncoder valueSerializer = (ValueEncoder) this.valueEncoders.get(value.getClass());
                        if (valueSerializer != null) {
                            // A value serializer writes one bare value through the unnamed add
                            // methods, since a name is already written or the position is an array
                            // slot, and JsonWriter rejects a name there.
                            valueSerializer.encode(value, this);
                        } else if (value instanceof Enum) {
                            // Enums implementing NumberedEnum are written as their number. Other enums are
                            // written as their constant name.
                            if (value instanceof NumberedEnum) {
                                // Enum checks come after the maps, so a registered enum class uses
                                // its serializer. An enum constant with a body has its own
                                // anonymous class, which misses the exact-class lookup but still
                                // lands here.
                                int number = ((NumberedEnum) value).getNumber();
                                checkActive();
                                jsonWriter.value(number);
                            } else {
                                String enumName = ((Enum) value).name();
                                checkActive();
                                jsonWriter.value(enumName);
                            }
                        } else {
                            // The default serializer is the fallback for anything unmatched, and
                            // its fields are wrapped in an object.
                            jsonWriter.beginObject();
                            // fallbackEncoder gets this context like any object serializer, so it
                            // writes fields, not a bare value.
                            this.fallbackEncoder.encode(value, this);
                            jsonWriter.endObject();
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * The String-named overloads mirror the FieldDescriptor ones for callers that have only a
     * name.
     */
    @Override
    public final ObjectEncoderContext add(String name, Object value) throws IOException {
        return internalAdd(value, name);
    }

    @Override
    public final ObjectEncoderContext add(String name, double value) throws IOException {
        checkActive();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, int value) throws IOException {
        checkActive();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, long value) throws IOException {
        checkActive();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean value) throws IOException {
        checkActive();
        jsonWriter.name(name);
        jsonWriter.value(value);
        return this;
    }

    /**
     * The float is widened to double, so its binary value shows: 0.1f is written as
     * 0.10000000149011612.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, float value) throws IOException {
        return add(name, (double) value);
    }

    /**
     * The value is written with no name through encodeValue, so this fits only where the writer
     * expects a value, such as after a name or inside an array.
     */
    @Override
    public final ObjectEncoderContext inline(Object value) throws IOException {
        return encodeValue(value);
    }

    /** This writer keeps a single level: nested contexts are not supported. */
    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        throw new EncodingException("nested contexts are not supported: " + name);
    }

    /**
     * The descriptor's name is passed on so the EncodingException names the field.
     */
    @Override
    public final ObjectEncoderContext nested(FieldDescriptor name) throws IOException {
        return nested(name.getName());
    }

    @Override
    public final ValueEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    @Override
    public final ValueEncoderContext add(double value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * Routed through encodeValue, so the bytes become one NO_WRAP Base64 string and null becomes
     * JSON null.
     */
    @Override
    public final ValueEncoderContext add(byte[] value) throws IOException {
        return encodeValue(value);
    }

    /**
     * Writes one named field. With ignoreNullValues clear, a null value still writes the name followed by null.
     */
    public final JsonValueObjectEncoderContext internalAdd(Object value, String fieldName) throws IOException {
        // with ignoreNullValues set, null values are left out instead of written as null
        if (ignoreNullValues) {
            // The null check comes before the name because JsonWriter requires a value after every
            // name; writing the name first would leave it dangling.
            if (value != null) {
                checkActive();
                jsonWriter.name(fieldName);
                encodeValue(value);
            }
        } else {
            checkActive();
            jsonWriter.name(fieldName);
            if (value == null) {
                jsonWriter.nullValue();
            } else {
                encodeValue(value);
            }
        }
        return this;
    }

    /**
     * active is final and always true, so this check never throws in this class.
     */
    public final void checkActive() {
        if (!active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
