/*
 * Builds the wire bytes of a one-question DNS query for domain and queryType. toBytes sizes a
 * buffer from nameLength, then appends the 12-byte header from buildHeader and the question from
 * buildQuestion. The question holds length-prefixed labels, a zero terminator, the two-byte type
 * from typeCode and class 1.
 */
package unnamed;

import android.text.TextUtils;

import com.android.dns.rpc.QueryType;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

public class DnsQueryPacket {
  public String domain;
  public QueryType queryType;

  public DnsQueryPacket(String domain, QueryType queryType) {
    this.domain = domain;
    this.queryType = queryType;
  }

  public byte[] toBytes() {
    int nameLength = nameLength();
    // The size is 12 header bytes, then the labels, then 5 more for the terminator, type and
    // class. Example: "a.bc" gives nameLength (1+1)+(1+2)=5, so 22 bytes.
    ByteBuffer buffer = ByteBuffer.allocate(12 + nameLength + 5);
    buffer.put(buildHeader());
    buffer.put(buildQuestion(nameLength));
    return buffer.array();
  }

  public static byte[] hexStringToBytes(String hexString) {
    int len = hexString.length();
    byte[] bytes = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个字节
      bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
        + Character.digit(hexString.charAt(i + 1), 16));
    }
    return bytes;
  }

  public final byte[] buildHeader() {
    ByteBuffer buffer = ByteBuffer.allocate(12);
    // id
    byte[] id = new byte[2];
    // A random two-byte ID lets a reply be matched to this query.
    SecureRandom random = new SecureRandom();
    random.nextBytes(id);
    buffer.put(id);
    // tag
    buffer.put((byte) 0x01);
    buffer.put((byte) 0x00);
    // count
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x01);
    // count
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x00);
    // count
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x00);
    // count
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x00);
    return buffer.array();
  }

  public final byte[] buildQuestion(int nameLength) {
    ByteBuffer buffer = ByteBuffer.allocate(nameLength + 5);
    buffer.put(encodeName(nameLength));
    buffer.put((byte) 0x00);
    buffer.put(hexStringToBytes(typeCode(queryType)));
    buffer.put((byte) 0x00);
    buffer.put((byte) 0x01);
    return buffer.array();
  }

  /**
   * A maps to '1' and NS to '2'; every other type, AAAA included, maps to 'F'.
   */
  public final char typeChar(QueryType type) {
    char tc = '1';
    if (type == QueryType.A) {
      tc = '1';
    } else if (type == QueryType.NS) {
      tc = '2';
    } else {
      tc = 'F';
    }
    return tc;
  }

  /**
   * Returns four hex digits that hexStringToBytes turns into the two type bytes; "001c" yields
   * 0x00, 0x1c.
   */
  public final String typeCode(QueryType type) {
    switch (type) {
      case A:
        return "0001";
      case AAAA:
        return "001c";
      case NS:
        return "0002";
      default:
        return "000F";
    }
  }

  /**
   * Counts one length byte plus the characters of each dot-separated label. An empty domain gives
   * 0, which leaves only the terminator in the question.
   */
  public final int nameLength() {
    if (TextUtils.isEmpty(domain)) {
      return 0;
    }
    String[] parts = domain.split("\\.");
    if (parts == null || parts.length <= 0) {
      return 0;
    }
    int length = 0;
    for (String part : parts) {
      length += (1 + part.length());
    }
    return length;
  }

  public final byte[] encodeName(int length) {
    if (length <= 0) {
      return ByteBuffer.allocate(0).array();
    }
    ByteBuffer buffer = ByteBuffer.allocate(length);
    String[] parts = domain.split("\\.");
    if (parts == null || parts.length <= 0) {
      return ByteBuffer.allocate(0).array();
    }
    for (String part : parts) {
      int partLength = part.length();
      buffer.put((byte) partLength);
      for (int i = 0; i < partLength; i++) {
        // Each char is narrowed to its low 8 bits.
        buffer.put((byte) part.charAt(i));
      }
    }
    return buffer.array();
  }
}
