/*
 * Declares reads from a buffered byte source that is also a ReadableByteChannel and a
 * BufferSource. It covers single bytes and fixed-width numbers, UTF-8 and charset-decoded strings
 * and lines, byte arrays and okio ByteString values, searches for a byte or byte string, range
 * comparison, peeking and draining into a Sink. Most members throw IOException, and
 * implementations decide how much data each call pulls from the underlying source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okio.Buffer;
import okio.ByteString;

public interface BufferedSource extends BufferSource, ReadableByteChannel {
   long remainingBytes() throws IOException;

   /**
    * getBuffer and the deprecated bufferDeprecated both return an okio Buffer.
    */
   Buffer getBuffer();

   boolean isExhausted() throws IOException;

   void requireBytes(long byteCount) throws IOException;

   boolean request(long byteCount) throws IOException;

   @Nullable
   String readUtf8LineOrNull() throws IOException;

   BufferedSource peek();

   InputStream inputStream();

   @Deprecated
   Buffer bufferDeprecated();

   byte readByte() throws IOException;

   short readShortValue() throws IOException;

   int readIntValue() throws IOException;

   long readLongValue() throws IOException;

   int readIntValueAlt() throws IOException;

   String readUtf8Chars(long byteCount) throws IOException;

   String readUtf8Line() throws IOException;

   long bytesAvailable() throws IOException;

   byte[] readByteArrayOf(long byteCount) throws IOException;

   String readUtf8Bytes(long byteCount) throws IOException;

   ByteString readByteStringOf(long byteCount) throws IOException;

   void readIntoBuffer(Buffer sink, long byteCount) throws IOException;

   void skip(long byteCount) throws IOException;

   int selectOption(SelectionOptions options) throws IOException;

   byte[] readAllByteArray() throws IOException;

   ByteString readAllByteString() throws IOException;

   long readAllTo(Sink sink) throws IOException;

   String readUtf8Text() throws IOException;

   short readShort() throws IOException;

   int readInt() throws IOException;

   long readLong() throws IOException;

   long indexOfByte(byte value) throws IOException;

   long indexOfByteFrom(byte value, long fromIndex) throws IOException;

   long indexOfByteInRange(byte value, long fromIndex, long toIndex) throws IOException;

   long indexOfByteString(ByteString bytes) throws IOException;

   long indexOfByteStringFrom(ByteString bytes, long fromIndex) throws IOException;

   long indexOfAllBytes(ByteString bytes) throws IOException;

   long indexOfAllBytesFrom(ByteString bytes, long fromIndex) throws IOException;

   boolean rangeEquals(long offset, ByteString bytes) throws IOException;

   boolean rangeEquals(long offset, ByteString bytes, int bytesOffset, int byteCount) throws IOException;

   /**
    * readFully returns nothing, while both read overloads return an int count.
    */
   void readFully(byte[] sink) throws IOException;

   int read(byte[] sink) throws IOException;

   int read(byte[] sink, int offset, int byteCount) throws IOException;

   String readStringCharset(Charset charset) throws IOException;

   String readStringCharsetLen(long byteCount, Charset charset) throws IOException;
}
