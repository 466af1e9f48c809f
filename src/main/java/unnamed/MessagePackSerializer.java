/*
 * Turns values into MessagePack bytes and back using the imported writer and reader. serialize
 * writes either one value or, for a non-null array when asSingleValue is false, each element as
 * its own consecutive value. deserialize reads one value and casts it to the requested Type.
 * deserializeArray reads every consecutive value and casts them position by position to a Type
 * array, which undoes the element-wise form. Null or empty input to either read yields null.
 */
package unnamed;

import com.selrovel.idl.Converter;
import com.selrovel.idl.MessageReader;
import com.selrovel.idl.MessageWriter;
import com.selrovel.idl.msgpacklite.unpacker.StreamInput;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MessagePackSerializer implements Serializer2 {
    public MessagePackSerializer() {
    }

    /**
     * The argument is ignored; this builds the same serializer as the no-argument constructor.
     */
    public MessagePackSerializer(int unused) {
    }

    @Override
    public byte[] serialize(Object obj, boolean asSingleValue) throws Exception {
        MessageWriter messageWriter = null;
        try {
            messageWriter = new MessageWriter();
            // A null obj is written as one value even when asSingleValue is false, because the
            // array check below needs its class.
            if (asSingleValue || obj == null) {
                messageWriter.write(obj);
            } else if (obj.getClass().isArray()) {
                // Arrays are written element by element
                int length = Array.getLength(obj);
                for (int i = 0; i < length; i++) {
                    messageWriter.write(Array.get(obj, i));
                }
            } else {
                messageWriter.write(obj);
            }
            return messageWriter.toByteArray();
        } finally {
            if (messageWriter != null) {
                try {
                    messageWriter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public Object deserialize(byte[] bArr, Type type) throws Exception {
        if (bArr != null && bArr.length > 0) {
            ByteArrayInputStream byteArrayInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(bArr);
                // Only one value is read; any bytes after it are left unread.
                return Converter.castByType(type, new MessageReader(new StreamInput(byteArrayInputStream, bArr.length)).getNextValue());
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Object[] deserializeArray(byte[] bArr, Type[] typeArr) throws Exception {
        if (bArr != null && bArr.length > 0) {
            ByteArrayInputStream byteArrayInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(bArr);
                MessageReader messageReader = new MessageReader(new StreamInput(byteArrayInputStream, bArr.length));
                ArrayList arrayList = new ArrayList();
                while (messageReader.hasMore()) {
                    arrayList.add(messageReader.getNextValue());
                }
                // Example: three values with two types throws; one value with three types becomes
                // [v, null, null] before batchCast.
                if (arrayList.size() > typeArr.length) {
                    throw new Exception("origin parameters size " + arrayList.size() + " but type size " + typeArr.length);
                }
                // Missing trailing values are padded with null
                while (arrayList.size() < typeArr.length) {
                    arrayList.add(null);
                }
                return Converter.batchCast(typeArr, arrayList.toArray());
            } finally {
                if (byteArrayInputStream != null) {
                    try {
                        byteArrayInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return null;
    }
}
