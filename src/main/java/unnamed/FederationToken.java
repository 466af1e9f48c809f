/*
 * Holds temporary credentials: an access key pair, a security token and an expiration in epoch
 * seconds. Expiration arrives either as a number stored as given or as a UTC timestamp string;
 * setExpirationFromString converts that string, and if it cannot be parsed it stores DateUtil.f()
 * / 1000 + 30 instead.
 */
package unnamed;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.utils.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class FederationToken {
    public String tempAk;
    public String tempSk;
    /**
     * Seconds since the epoch, not milliseconds: the string path divides the parsed millisecond
     * time by 1000.
     */
    public long expiration;
    public String securityToken;

    public FederationToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.setTempAk(accessKeyId);
        this.setTempSk(accessKeySecret);
        this.setSecurityToken(securityToken);
        this.setExpirationFromString(expiration);
    }

    /**
     * expireTime is stored unchanged, so it must already be in the seconds unit that the string
     * constructor produces.
     */
    public FederationToken(String accessKeyId, String accessKeySecret, String securityToken, long expireTime) {
        this.setTempAk(accessKeyId);
        this.setTempSk(accessKeySecret);
        this.setSecurityToken(securityToken);
        this.setExpiration(expireTime);
    }

    public String getTempAk() {
        return this.tempAk;
    }

    public String getTempSk() {
        return this.tempSk;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    public long getExpiration() {
        return this.expiration;
    }

    public void setTempAk(String tempAk) {
        this.tempAk = tempAk;
    }

    public void setTempSk(String tempSk) {
        this.tempSk = tempSk;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setExpirationFromString(String exp) {
        try {
            // The pattern has no zone or fraction fields; DateFormat.parse stops after the seconds
            // and ignores trailing text, and the zone set below reads the value as UTC.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long time = format.parse(exp).getTime();
            // Example: a parse yielding 1700000000999 ms stores 1700000000, since integer division
            // drops the milliseconds.
            this.setExpiration(time / 1000L);
        } catch (ParseException e) {
            if (OSSLog.d()) {
                e.printStackTrace();
            }

            // Unparsable date: expire 30 seconds from now
            this.setExpiration(DateUtil.f() / 1000L + 30L);
        }

    }

    public boolean hasSecurityToken() {
        // Only null counts as missing; an empty string still reports true.
        return this.securityToken != null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OSSFederationToken [tempAk=").append(this.tempAk).append(", tempSk=").append(this.tempSk).append(", securityToken=").append(this.securityToken).append(", expiration=").append(this.expiration).append("]");
        return builder.toString();
    }
}
