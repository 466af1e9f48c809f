package unnamed;

import com.alibaba.android.holmes.upload.decode.model.HolmesKeyValuePair;

/**
 * Reads one Holmes log record's fields in order (BaseRecord.readFields and its log and trace
 * records): the format version, then strings, numbers and key-value pairs.
 */
public interface RecordReader {
    int readVersion();

    String readString();

    int readInt();

    long readLong();

    HolmesKeyValuePair readKeyValuePair();
}
