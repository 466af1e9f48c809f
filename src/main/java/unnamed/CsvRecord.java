/*
 * Holds seven string fields of one event and renders them as a comma-separated line. toString
 * builds the line anew on each call, starts it with a timestamp taken at that moment, and shortens
 * the last three fields.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CsvRecord {
    public String appId;
    public String deviceId;
    public String userId;
    public String sessionId;
    public String eventName;
    public String eventValue;
    public String extra;

    public CsvRecord(String appId, String deviceId, String userId, String sessionId, String eventName, String eventValue, String extra) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.eventName = eventName;
        this.eventValue = eventValue;
        this.extra = extra;
    }

    @Override // java.lang.Object
    public String toString() {
        // The pattern yields 17 digits, year down to milliseconds, for the time toString runs
        // rather than the time the record was made.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer stringBuffer = new StringBuffer(simpleDateFormat.format(Calendar.getInstance().getTime()));
        // Fields follow in constructor order, each after a comma, giving eight columns; values are
        // neither quoted nor escaped, so a comma inside a value shifts the later columns.
        stringBuffer.append("," + this.appId);
        stringBuffer.append("," + this.deviceId);
        stringBuffer.append("," + this.userId);
        stringBuffer.append("," + this.sessionId);
        // Long values are cut to their first 20 characters
        if (!StringUtil2.isBlank(this.eventName) && this.eventName.length() >= 20) {
            // A 25-character eventName keeps its first 20; a 20-character one passes through
            // whole, because substring(0, 20) returns all of it.
            stringBuffer.append("," + this.eventName.substring(0, 20));
        } else {
            stringBuffer.append("," + this.eventName);
        }
        if (!StringUtil2.isBlank(this.eventValue) && this.eventValue.length() >= 20) {
            stringBuffer.append("," + this.eventValue.substring(0, 20));
        } else {
            stringBuffer.append("," + this.eventValue);
        }
        if (!StringUtil2.isBlank(this.extra) && this.extra.length() >= 20) {
            stringBuffer.append("," + this.extra.substring(0, 20));
        } else {
            stringBuffer.append("," + this.extra);
        }
        return stringBuffer.toString();
    }
}
