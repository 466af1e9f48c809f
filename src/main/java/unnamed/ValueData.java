/*
 * Mutable value and code pair with an expiry time in epoch milliseconds.
 */
package unnamed;

public class ValueData {
    public String value;

    public int code;

    public long expiresAt;

    /**
     * expiresAt becomes now plus 86,400,000 ms, which is 24 hours; toString prints it under the
     * label expired.
     */
    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 默认过期时间
        this.expiresAt = System.currentTimeMillis() + 86400000L;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + "'" +
                ", code=" + code +
                ", expired=" + expiresAt +
                "}";
    }
}
