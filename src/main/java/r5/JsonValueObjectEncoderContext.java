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
    public final boolean a;
    public final JsonWriter b;
    public final Map c;
    public final Map d;
    public final ObjectEncoder e;
    public final boolean f;

    /**
     * The two maps are kept, not copied. Serializers registered later through the caller's maps
     * are seen by this writer.
     */
    public JsonValueObjectEncoderContext(Writer writer, HashMap objectSerializers, HashMap valueSerializers, ObjectEncoder defaultSerializer, boolean skipNulls) {
        a = true;
        this.b = new JsonWriter(writer);
        this.c = objectSerializers;
        this.d = valueSerializers;
        this.e = defaultSerializer;
        this.f = skipNulls;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, boolean value) throws IOException {
        String str = name.getName();
        j();
        b.name(str);
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, Object value) throws IOException {
        return i(value, name.getName());
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, long value) throws IOException {
        String str = name.getName();
        j();
        b.name(str);
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, int value) throws IOException {
        String str = name.getName();
        j();
        b.name(str);
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, double value) throws IOException {
        String str = name.getName();
        j();
        b.name(str);
        j();
        b.value(value);
        return this;
    }

    /**
     * The checks run in a fixed order: null, Number, arrays, Collection, Map, object serializer,
     * value serializer, Enum, then the default. A type that matches an earlier branch never
     * reaches a later one.
     */
    public final JsonValueObjectEncoderContext h(Object value) throws IOException {
        if (value == null) {
            b.nullValue();
        } else if (value instanceof Number) {
            b.value((Number) value);
        } else {
            int i = 0;
            if (value.getClass().isArray()) {
                int length, count;
                String str;
                if (value instanceof byte[]) {
                    // Flag 2 is Base64.NO_WRAP, so there are no line breaks. For example, {1, 2,
                    // 3} is written as the string "AQID", not as a JSON array.
                    str = Base64.encodeToString((byte[]) value, 2);
                    j();
                    b.value(str);
                } else {
                    b.beginArray();
                    if (value instanceof int[]) {
                        int[] ints = (int[]) value;
                        length = ints.length;
                        while (i < length) {
                            b.value(ints[i]);
                            i++;
                        }
                    } else if (value instanceof long[]) {
                        long[] longs = (long[]) value;
                        count = longs.length;
                        while (i < count) {
                            long item = longs[i];
                            j();
                            b.value(item);
                            i++;
                        }
                    } else if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        count = doubles.length;
                        while (i < count) {
                            b.value(doubles[i]);
                            i++;
                        }
                    } else if (value instanceof boolean[]) {
                        boolean[] booleans = (boolean[]) value;
                        count = booleans.length;
                        while (i < count) {
                            b.value(booleans[i]);
                            i++;
                        }
                    } else if (value instanceof Number[]) {
                        Number[] numbers = (Number[]) value;
                        length = numbers.length;
                        while (i < length) {
                            // Each element goes through h, so null entries become JSON null.
                            h(numbers[i]);
                            i++;
                        }
                    } else {
                        Object[] objects = (Object[]) value;
                        length = objects.length;
                        while (i < length) {
                            h(objects[i]);
                            i++;
                        }
                    }
                    b.endArray();
                }
            } else if (value instanceof Collection) {
                Collection<Object> collection = (Collection) value;
                b.beginArray();
                for (Object item : collection) {
                    h(item);
                }
                b.endArray();
            } else {
                if (value instanceof Map) {
                    Map map = (Map) value;
                    b.beginObject();
                    // Entries are written in the map's own iteration order. Each one goes through
                    // i, so skipNulls also drops map entries whose value is null.
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        Object key = entry.getKey();
                        try {
                            i(entry.getValue(), (String) key);
                        } catch (ClassCastException e) {
                            // Any key that isn't a String fails the cast and is rethrown as
                            // EncodingException, naming the key and its class.
                            throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                        }
                    }
                    b.endObject();
                } else {
                    // The lookup uses the exact class, so a subclass of a registered type doesn't
                    // match and falls through to later branches.
                    ObjectEncoder objectSerializer = (ObjectEncoder) this.c.get(value.getClass());
                    if (objectSerializer != null) {
                        // Object serializers write fields only, so the braces are added here.
                        // Value serializers below write a bare value.
                        b.beginObject();
                        objectSerializer.encode(value, this);
                        b.endObject();
                    } else {
                        ValueEncoder valueSerializer = (ValueEncoder) this.d.get(value.getClass());
                        if (valueSerializer != null) {
                            valueSerializer.encode(value, this);
                        } else if (value instanceof Enum) {
                            // Enums implementing NumberedEnum are written as their number. Other enums are
                            // written as their constant name.
                            if (value instanceof NumberedEnum) {
                                int number = ((NumberedEnum) value).getNumber();
                                j();
                                b.value(number);
                            } else {
                                String enumName = ((Enum) value).name();
                                j();
                                b.value(enumName);
                            }
                        } else {
                            // The default serializer is the fallback for anything unmatched, and
                            // its fields are wrapped in an object.
                            b.beginObject();
                            this.e.encode(value, this);
                            b.endObject();
                        }
                    }
                }
            }
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, Object value) throws IOException {
        return i(value, name);
    }

    @Override
    public final ObjectEncoderContext add(String name, double value) throws IOException {
        j();
        b.name(name);
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, int value) throws IOException {
        j();
        b.name(name);
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, long value) throws IOException {
        j();
        b.name(name);
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(String name, boolean value) throws IOException {
        j();
        b.name(name);
        b.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor name, float value) throws IOException {
        return add(name, (double) value);
    }

    @Override
    public final ObjectEncoderContext inline(Object value) throws IOException {
        return h(value);
    }

    /** This writer keeps a single level: nested contexts are not supported. */
    @Override
    public final ObjectEncoderContext nested(String name) throws IOException {
        throw new EncodingException("nested contexts are not supported: " + name);
    }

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
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(int value) throws IOException {
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(long value) throws IOException {
        j();
        b.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(byte[] value) throws IOException {
        return h(value);
    }

    /**
     * Writes one named field. With f clear, a null value still writes the name followed by null.
     */
    public final JsonValueObjectEncoderContext i(Object value, String fieldName) throws IOException {
        // with f set, null values are left out instead of written as null
        if (f) {
            if (value != null) {
                j();
                b.name(fieldName);
                h(value);
            }
        } else {
            j();
            b.name(fieldName);
            if (value == null) {
                b.nullValue();
            } else {
                h(value);
            }
        }
        return this;
    }

    /**
     * a is final and always true, so this check never throws in this class.
     */
    public final void j() {
        if (!a) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
