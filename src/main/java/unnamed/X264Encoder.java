/*
 * EncoderContext subclass that drives a native codec context. Each method first calls ensureOpen,
 * then hands the inherited handle to a static CodecContext native call. These calls encode an
 * image or a video packet, or read integer slot 3 or 4.
 */
package unnamed;

import android.media.Image;

import com.taobao.taopai.media.ff.CodecContext;
import com.taobao.taopai.media.ff.Packet;

public class X264Encoder extends EncoderContext {

    public static final String CRF = "crf";
    public static final String RC_LOOKAHEAD = "rc-lookahead";
    public static final String SC_THRESHOLD = "sc_threshold";
    public static final String WEIGHTP = "weightp";
    public static final String MBTREE = "mbtree";
    public static final String CODER = "coder";
    public static final String TUNE = "tune";
    public static final String PROFILE = "profile";
    public static final String PRESET = "preset";
    public static final String ZEROLATENCY = "zerolatency";
    public static final String BASELINE = "baseline";
    public static final String HIGH = "high";
    public static final String ULTRAFAST = "ultrafast";
    public static final String VERYFAST = "veryfast";
    public static final String FAST = "fast";
    public static final String MEDIUM = "medium";
    public static final String NONE = "none";
    public static final String CABAC = "cabac";
    public static final String CAVLC = "cavlc";
    public static final String LIBX264 = "libx264";

    /**
     * The numeric form passes the format as the int argument and null for the string. The String
     * constructor passes -1 and the name instead.
     */
    public X264Encoder(int format) {
        super(0, format, null);
    }

    public X264Encoder(String format) {
        super(0, -1, format);
    }

    /**
     * Reads native integer slot 3. ensureOpen runs before every use of handle.
     */
    public int getNativeIntParam3() {
        ensureOpen();
        return CodecContext.nGetI(handle, 3);
    }

    public int encodeImage(Image image, Packet packet) {
        ensureOpen();
        if (image != null) {
            if (packet != null) {
                return CodecContext.nEncodeImage(handle, image, packet.handle);
            }
            // throw null raises NullPointerException, so a null image or a null packet fails after
            // ensureOpen but before any native call.
            throw null;
        }
        throw null;
    }

    /**
     * Passes only the packet's native handle and returns the native call's result unchanged.
     */
    public int encodeVideo(Packet packet) {
        ensureOpen();
        if (packet != null) {
            return CodecContext.nEncodeVideo(handle, packet.handle);
        }
        throw null;
    }

    public int getNativeIntParam4() {
        ensureOpen();
        return CodecContext.nGetI(handle, 4);
    }
}
