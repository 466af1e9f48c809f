/*
 * Parses a raw DNS reply by hand. getRecords checks the header, reads the answer count, then walks
 * each answer from queryLength, using skipName for owner names and readName for NS targets.
 * Parsing stops at the first answer that would run past the data and keeps the records read so
 * far.
 */
package unnamed;

import com.android.dns.rpc.QueryType;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * A DNS reply to one DnsQueryPacket: the answer section, which starts right after the echoed
 * header and question (queryLength bytes), read into records. A, AAAA and NS answers are kept
 * (others, such as CNAME, are skipped); a reply with an error code gives no records.
 */
public class DnsResponsePacket {

    public final byte[] data;
    public final int queryLength;
    public final QueryType queryType;

    public DnsResponsePacket(byte[] data, int queryLength, QueryType queryType) {
        this.data = data;
        this.queryLength = queryLength;
        this.queryType = queryType;
    }

    public List<DnsRecord> getRecords() throws UnknownHostException {
        List<DnsRecord> records = new ArrayList<DnsRecord>();
        // A reply shorter than the 12-byte header, or one whose response code (the low four bits
        // of byte 3) is not 0, yields an empty list.
        if (data == null || data.length < 12 || (data[3] & 0x0f) != 0) {
            return records;
        }
        int answers = u16(2 + 4);
        int pos = queryLength;
        for (int i = 0; i < answers && pos < data.length; i++) {
            pos = skipName(pos);
            if (pos + 10 > data.length) {
                break;
            }
            int type = u16(pos);
            // The 32-bit TTL is joined from two 16-bit halves, so bytes 00 00 0E 10 give 3600. The
            // record class at pos+2 is not read.
            long ttl = ((long) u16(pos + 4) << 16) | u16(pos + 6);
            int length = u16(pos + 8);
            int rdata = pos + 10;
            pos = rdata + length;
            if (pos > data.length) {
                break;
            }
            // An address is kept only when its length fits the type: 4 bytes for type 1, 16 for
            // type 28. Other answers are skipped, but pos has already moved past them.
            if (type == 1 && length == 4 || type == 28 && length == 16) {
                byte[] address = new byte[length];
                System.arraycopy(data, rdata, address, 0, length);
                records.add(new DnsRecord(type == 1 ? QueryType.A : QueryType.AAAA, ttl,
                        InetAddress.getByAddress(address).getHostAddress()));
            } else if (type == 2) {
                records.add(new DnsRecord(QueryType.NS, ttl, readName(rdata)));
            }
        }
        return records;
    }

    private int u16(int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    /**
     * A compression pointer (top two bits set) ends the name after its two bytes; otherwise labels
     * are skipped up to and including the zero byte.
     */
    private int skipName(int pos) {
        while (pos < data.length) {
            int len = data[pos] & 0xff;
            if ((len & 0xc0) == 0xc0) {
                return pos + 2;
            }
            pos += 1 + len;
            if (len == 0) {
                break;
            }
        }
        return pos;
    }

    private String readName(int pos) {
        StringBuilder name = new StringBuilder();
        int jumps = 0;
        // Pointers are followed at most 16 times, so a looping chain ends with the labels read so
        // far.
        while (pos < data.length && jumps < 16) {
            int len = data[pos] & 0xff;
            if ((len & 0xc0) == 0xc0) {
                pos = ((len & 0x3f) << 8) | (data[pos + 1] & 0xff);
                jumps++;
                continue;
            }
            if (len == 0) {
                break;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(data, pos + 1, len, java.nio.charset.StandardCharsets.US_ASCII));
            pos += 1 + len;
        }
        return name.toString();
    }
}
