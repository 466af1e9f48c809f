/*
 * Serializes values into an in-memory MessagePack buffer. write dispatches on the runtime class
 * and recurses into collections, maps, arrays and models. writeModel gathers a model's indexed
 * fields into a key-ordered map and sends it back through write. The buffer is never reset, so
 * toByteArray returns the bytes of every write made so far; close closes the packer.
 */
package com.selrovel.idl;

import com.selrovel.idl.msgpacklite.PackEnum;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Writes values as MessagePack, the long link's "p" body format (msgpack-core does the wire work):
 * each write is one top-level value. An IDL model (IntPayloadDecoder) is written as a map from
 * the @FieldIndex of each non-null field to its value; a PackEnum as its int value.
 */
public class MessageWriter implements Closeable {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final MessagePacker packer = MessagePack.newDefaultPacker(out);

    /**
     * Order of checks matters. Float, Double and BigInteger come before Number so they are not cut
     * down by longValue. Models come last, so a model that is also a Collection or Map is written
     * as one.
     */
    public void write(Object value) throws IOException {
        if (value == null) {
            packer.packNil();
        } else if (value instanceof Boolean) {
            packer.packBoolean((Boolean) value);
        } else if (value instanceof Float) {
            packer.packFloat((Float) value);
        } else if (value instanceof Double) {
            packer.packDouble((Double) value);
        } else if (value instanceof BigInteger) {
            packer.packBigInteger((BigInteger) value);
        } else if (value instanceof Number) {
            // Integer, Short, Byte, Long and other Number types are written as a long, which
            // msgpack-core packs in its smallest integer form.
            packer.packLong(((Number) value).longValue());
        } else if (value instanceof CharSequence || value instanceof Character) {
            packer.packString(value.toString());
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            packer.packBinaryHeader(bytes.length);
            packer.writePayload(bytes);
        } else if (value instanceof PackEnum) {
            packer.packInt(((PackEnum) value).valueOf());
        } else if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            // The header count is taken from size() before iterating, so the collection must not
            // change during the write.
            packer.packArrayHeader(collection.size());
            for (Object element : collection) {
                write(element);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            packer.packMapHeader(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                write(entry.getKey());
                write(entry.getValue());
            }
        } else if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            packer.packArrayHeader(length);
            for (int i = 0; i < length; i++) {
                write(Array.get(value, i));
            }
        } else if (value instanceof IntPayloadDecoder) {
            writeModel(value);
        } else {
            throw new IOException("cannot write " + value.getClass().getName());
        }
    }

    private void writeModel(Object model) throws IOException {
        // TreeMap writes indexes in ascending order. The walk runs subclass-first and put
        // replaces, so a superclass field sharing an index overwrites the subclass value.
        Map<Integer, Object> fields = new TreeMap<Integer, Object>();
        try {
            for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    FieldIndex index = field.getAnnotation(FieldIndex.class);
                    if (index == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object fieldValue = field.get(model);
                    // Null fields are left out of the map entirely.
                    if (fieldValue != null) {
                        fields.put(index.value(), fieldValue);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
        write(fields);
    }

    public byte[] toByteArray() {
        try {
            // Values may sit in the packer's buffer, so without this flush the latest writes would
            // be missing from the returned bytes.
            packer.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        packer.close();
    }
}
