/*
 * Moves Java Strings across the native boundary as UTF-8 bytes, in two shapes. As a top-level
 * value, lower copies the encoded bytes into a freshly allocated RustBuffer with no length prefix,
 * and lift reads value.len bytes back and frees the buffer. Inside a larger record, write emits a
 * 4-byte length followed by the bytes, and read reverses that. encodeUtf8 serves both encode
 * paths, and computeSize gives the worst-case space a field needs.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import android.annotation.NonNull;
import kotlin.text.Charsets;

public final class FfiConverterString implements FfiConverterRustBuffer {
  @NonNull
  public static final FfiConverterString INSTANCE = new FfiConverterString(0);

  public FfiConverterString() {}

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (String) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((String) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((String) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return decodeAndFree((RustBuffer.ByValue) value);
  }

  // A String passed on its own fills the whole buffer, as lower writes it.
  @Override
  public String lift(RustBuffer.ByValue value) {
    return decodeAndFree(value);
  }

  @Override
  public String liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * The result is an estimate and is never smaller than what write emits: one UTF-16 char encodes
   * to at most three UTF-8 bytes, and a surrogate pair's two chars take four. Example: "héllo"
   * yields 5*3+4 = 19, while write emits 4+6 = 10 bytes.
   */
  public long computeSize(@NonNull String value) {
    // at most three bytes per char plus the four-byte length prefix
    return value.length() * 3L + 4L;
  }

  @NonNull
  public String decodeAndFree(@NonNull RustBuffer.ByValue value) {
    // The finally block frees the RustBuffer even when copying or decoding fails, so value must
    // not be used after this call. Malformed UTF-8 bytes are replaced by the String constructor
    // rather than raising an error.
    try {
      ByteBuffer byteBuf = value.asByteBuffer();
      byte[] bytes = new byte[(int) value.len];
      byteBuf.get(bytes);
      return new String(bytes, Charsets.UTF_8);
    } finally {
      RustBuffer.Companion.free(value);
    }
  }

  @NonNull
  public String liftValue(@NonNull RustBuffer.ByValue buf) {
    return (String) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lower(@NonNull String value) {
    ByteBuffer byteBuf = encodeUtf8(value);
    // The buffer is allocated at the encoded byte count, byteBuf.limit(), rather than at
    // computeSize's estimate, so it holds exactly the string's bytes.
    RustBuffer.ByValue rbuf = RustBuffer.Companion.allocate(byteBuf.limit());
    ByteBuffer target = rbuf.asByteBuffer();
    target.put(byteBuf);
    return rbuf;
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull String value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public String read(@NonNull ByteBuffer buf) {
    // The 4-byte prefix counts bytes, not chars. Example: a prefix of 6 followed by the bytes of
    // "héllo" yields that 5-char string.
    int len = buf.getInt();
    byte[] bytes = new byte[len];
    buf.get(bytes);
    return new String(bytes, Charsets.UTF_8);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lower((String) value);
  }

  @NonNull
  public final ByteBuffer encodeUtf8(@NonNull String value) {
    try {
      // A new encoder is made on each call because CharsetEncoder instances keep state between
      // calls. An unpaired surrogate makes encode throw a CharacterCodingException instead of
      // writing replacement bytes. The returned buffer has position 0 and its limit at the encoded
      // length, which lower and write rely on.
      CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
      encoder.onMalformedInput(CodingErrorAction.REPORT);
      ByteBuffer byteBuf = encoder.encode(CharBuffer.wrap(value));
      return byteBuf;
    } catch (Throwable error) {
      throw sneakyThrow(error);
    }
  }

  public void write(@NonNull String value, @NonNull ByteBuffer buf) {
    ByteBuffer byteBuf = encodeUtf8(value);
    buf.putInt(byteBuf.limit());
    buf.put(byteBuf);
  }

  public FfiConverterString(int i) {}

  // rethrows checked encoding errors without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
