/*
 * Reads and writes single PCM samples in several byte layouts, each mapped to and from one 32-bit
 * signed scale. convertSamples uses these to apply a per-frame gain ramp to a buffer. It reads a
 * sample, scales it, writes it back in the same encoding, and advances the frame counter each time
 * a full frame of input has been used. Each encoding is written with as many bytes as it is read.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@ApiMarker
public final class SampleCodec {
    /**
     * Scales each sample by frameIndex / frameCount, advancing frameIndex once per frame until
     * frameCount is reached; the remaining input is copied unchanged.
     */
    public static ByteBuffer convertSamples(ByteBuffer byteBuffer, int pcmEncoding, int bytesPerFrame, int frameIndex, int frameCount) {
        // Direct, native-order output sized to the unread input, which leaves exactly enough room
        // because scaled samples take the same bytes as the originals.
        ByteBuffer output = ByteBuffer.allocateDirect(byteBuffer.remaining()).order(ByteOrder.nativeOrder());
        int frameStart = byteBuffer.position();
        while (byteBuffer.hasRemaining() && frameIndex < frameCount) {
            // The product is computed in long because sample times frameIndex can exceed int
            // range, e.g. 2^30 * 3; dividing by frameCount brings it back into range since
            // frameIndex < frameCount.
            writeSample(output, (int) ((long) readSample(byteBuffer, pcmEncoding) * frameIndex / frameCount), pcmEncoding);
            // Example with bytesPerFrame 4, frameIndex 0, frameCount 2 and 2-byte samples: the
            // first two samples are scaled by 0 and the next two by 1/2. Then frameIndex reaches
            // 2, the loop stops, and the put below copies the rest as is.
            if (byteBuffer.position() == bytesPerFrame + frameStart) {
                frameStart = byteBuffer.position();
                frameIndex++;
            }
        }
        // Copies whatever input the ramp did not reach, leaving the input buffer fully consumed.
        output.put(byteBuffer);
        ((Buffer) output).flip();
        return output;
    }

    /** Reads one sample in the given encoding and returns it as a 32-bit signed value. */
    public static int readSample(ByteBuffer byteBuffer, int pcmEncoding) {
        // Integer layouts place their bytes in the top bits of the result so all share one
        // full-scale range; float layouts are clamped to [-1, 1] and scaled to that range.
        if (pcmEncoding != 2) {
            if (pcmEncoding != 3) {
                if (pcmEncoding != 4) {
                    if (pcmEncoding != 21) {
                        if (pcmEncoding != 22) {
                            if (pcmEncoding != 268435456) {
                                if (pcmEncoding != 1342177280) {
                                    if (pcmEncoding != 1610612736) {
                                        if (pcmEncoding != 1879048192) {
                                            if (pcmEncoding != 1895825408) {
                                                if (pcmEncoding == 1912602624) {
                                                    // Reads eight bytes in the opposite order to the
                                                    // buffer's setting as a double; -1.0 maps to
                                                    // Integer.MIN_VALUE and 1.0 to Integer.MAX_VALUE.
                                                    double clamped = MathClamp.clampDouble(Double.longBitsToDouble(Long.reverseBytes(byteBuffer.getLong())), -1.0d, 1.0d);
                                                    return clamped < 0.0d ? (int) ((-clamped) * -2.147483648E9d) : (int) (clamped * 2.147483647E9d);
                                                }
                                                // Any other code goes to Checks.fail(); if that
                                                // returns, 0 is returned with no bytes consumed.
                                                Checks.fail();
                                                return 0;
                                            }
                                            // Same as the four-byte float case but with the bytes
                                            // reversed against the buffer's order; a clamped 1.0
                                            // gives 2^31 as a float, which the int cast saturates
                                            // to Integer.MAX_VALUE.
                                            float clamped = MathClamp.clampFloat(Float.intBitsToFloat(Integer.reverseBytes(byteBuffer.getInt())), -1.0f, 1.0f);
                                            return clamped < 0.0f ? (int) ((-clamped) * (-2.14748365E9f)) : (int) (clamped * 2.14748365E9f);
                                        }
                                        double clamped = MathClamp.clampDouble(byteBuffer.getDouble(), -1.0d, 1.0d);
                                        return clamped < 0.0d ? (int) ((-clamped) * -2.147483648E9d) : (int) (clamped * 2.147483647E9d);
                                    }
                                    // Four bytes, most significant first, filling all 32 bits.
                                    return ((byteBuffer.get() & 255) << 24) | ((byteBuffer.get() & 255) << 16) | ((byteBuffer.get() & 255) << 8) | (byteBuffer.get() & 255);
                                }
                                // Three bytes, most significant first, in the top 24 bits, with
                                // the low byte zero.
                                return ((byteBuffer.get() & 255) << 24) | ((byteBuffer.get() & 255) << 16) | ((byteBuffer.get() & 255) << 8);
                            }
                            // Two bytes, most significant first, in the top 16 bits.
                            return ((byteBuffer.get() & 255) << 24) | ((byteBuffer.get() & 255) << 16);
                        }
                        return (byteBuffer.get() & 255) | ((byteBuffer.get() & 255) << 8) | ((byteBuffer.get() & 255) << 16) | ((byteBuffer.get() & 255) << 24);
                    }
                    // Three bytes, least significant first, shifted into the top 24 bits.
                    return ((byteBuffer.get() & 255) << 8) | ((byteBuffer.get() & 255) << 16) | ((byteBuffer.get() & 255) << 24);
                }
                float clamped = MathClamp.clampFloat(byteBuffer.getFloat(), -1.0f, 1.0f);
                return clamped < 0.0f ? (int) ((-clamped) * (-2.14748365E9f)) : (int) (clamped * 2.14748365E9f);
            }
            // One byte in the top 8 bits.
            return (byteBuffer.get() & 255) << 24;
        }
        // Two bytes, least significant first, in the top 16 bits; bytes 0x34 then 0x12 give
        // 0x12340000.
        return ((byteBuffer.get() & 255) << 16) | ((byteBuffer.get() & 255) << 24);
    }

    /** Writes a 32-bit signed sample value in the given encoding. */
    public static void writeSample(ByteBuffer byteBuffer, int sample, int pcmEncoding) {
        // Mirrors readSample for each code with the same byte count; integer layouts keep only the
        // top bits, so the sample's low bits are dropped.
        if (pcmEncoding != 2) {
            if (pcmEncoding != 3) {
                if (pcmEncoding != 4) {
                    if (pcmEncoding != 21) {
                        if (pcmEncoding != 22) {
                            if (pcmEncoding != 268435456) {
                                if (pcmEncoding != 1342177280) {
                                    if (pcmEncoding != 1610612736) {
                                        if (pcmEncoding != 1879048192) {
                                            if (pcmEncoding != 1895825408) {
                                                if (pcmEncoding == 1912602624) {
                                                    // Negative samples divide by 2^31 and others by 2^31
                                                    // - 1, so Integer.MIN_VALUE and Integer.MAX_VALUE
                                                    // become exactly -1.0 and 1.0; the bytes are
                                                    // reversed against the buffer's order.
                                                    byteBuffer.putLong(Long.reverseBytes(Double.doubleToLongBits(sample < 0 ? -(double) sample / -2.147483648E9d : sample / 2.147483647E9d)));
                                                    return;
                                                }
                                                // Unknown codes go to Checks.fail() and write
                                                // nothing.
                                                Checks.fail();
                                                return;
                                            }
                                            byteBuffer.putInt(Integer.reverseBytes(Float.floatToIntBits(sample < 0 ? -(float) sample / (-2.14748365E9f) : sample / 2.14748365E9f)));
                                            return;
                                        }
                                        if (sample < 0) {
                                            byteBuffer.putDouble(-(double) sample / -2.147483648E9d);
                                            return;
                                        } else {
                                            byteBuffer.putDouble(sample / 2.147483647E9d);
                                            return;
                                        }
                                    }
                                    // Keeps all 32 bits, most significant byte first.
                                    byteBuffer.put((byte) (sample >> 24));
                                    byteBuffer.put((byte) (sample >> 16));
                                    byteBuffer.put((byte) (sample >> 8));
                                    byteBuffer.put((byte) sample);
                                    return;
                                }
                                byteBuffer.put((byte) (sample >> 24));
                                byteBuffer.put((byte) (sample >> 16));
                                byteBuffer.put((byte) (sample >> 8));
                                return;
                            }
                            byteBuffer.put((byte) (sample >> 24));
                            byteBuffer.put((byte) (sample >> 16));
                            return;
                        }
                        // All four bytes, least significant first.
                        byteBuffer.put((byte) sample);
                        byteBuffer.put((byte) (sample >> 8));
                        byteBuffer.put((byte) (sample >> 16));
                        byteBuffer.put((byte) (sample >> 24));
                        return;
                    }
                    byteBuffer.put((byte) (sample >> 8));
                    byteBuffer.put((byte) (sample >> 16));
                    byteBuffer.put((byte) (sample >> 24));
                    return;
                }
                if (sample < 0) {
                    // Written in the buffer's order with the same scale the read path uses.
                    byteBuffer.putFloat(-(float) sample / (-2.14748365E9f));
                    return;
                } else {
                    byteBuffer.putFloat(sample / 2.14748365E9f);
                    return;
                }
            }
            // Keeps only the top byte.
            byteBuffer.put((byte) (sample >> 24));
            return;
        }
        // Top 16 bits, low byte first; 0x12345678 writes 0x34 then 0x12.
        byteBuffer.put((byte) (sample >> 16));
        byteBuffer.put((byte) (sample >> 24));
    }
}
