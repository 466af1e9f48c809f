/*
 * Holds a token string under a key, with an int type and an absolute expiry in milliseconds.
 * isValid compares expiryTime with System.currentTimeMillis(), and expire() sets it to 0 so the
 * token then reads as invalid.
 */
package unnamed;

public class ExpiringToken {
    public String key;
    public String token;
    public long expiryTime;
    public int type;

    public ExpiringToken(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExpiryTime(long expiry) {
        this.expiryTime = expiry;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isValid(){
        return this.expiryTime > System.currentTimeMillis();
    }

    public void expire() {
        this.expiryTime = 0;
    }
}
