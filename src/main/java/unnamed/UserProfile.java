/*
 * Profile accessors: nick, mobile, avatar media id, org id and uid have a getter and a setter,
 * account name has only a getter, and email has only a setter.
 */
package unnamed;

public interface UserProfile {
    String getAccountName();

    String getAvatarMediaId();

    String getMobile();

    String getNick();

    long getOrgId();

    long getUid();

    void setAvatarMediaId(String str);

    void setEmail(String str);

    void setMobile(String str);

    void setNick(String str);

    void setOrgId(long orgId);

    void setUid(long uid);
}
