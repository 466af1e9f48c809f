/*
 * Static helpers that read the next eight bytes of a ByteBuffer as a long, in the buffer's byte
 * order, advancing its position.
 */
package unnamed;

import com.alibaba.dalrinia.core.FfiConverterLong;
import com.alibaba.dalrinia.core.ULongConverter;

import java.nio.ByteBuffer;

public final class LongReader {
    public static long readLong(ULongConverter converter, ByteBuffer byteBuffer) {
        // getClass() throws NullPointerException on a null converter; otherwise the converter is
        // unused.
        converter.getClass() ;
        return byteBuffer.getLong() ;
    }

    /** The converters' other name for {@link #readLong}. */
    public static long read(ULongConverter converter, ByteBuffer byteBuffer) {
        return readLong(converter, byteBuffer);
    }

    public static long read(FfiConverterLong converter, ByteBuffer byteBuffer) {
        converter.getClass();
        return byteBuffer.getLong();
    }
}
