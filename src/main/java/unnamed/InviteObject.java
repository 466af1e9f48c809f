/*
 * Holds the fixed details of an invite target. Type 0 (plain) carries only a uid, and type 1
 * (invite) adds a destination and a nick, plus optional extra, avatar and biz values. Each factory
 * fills the fields it does not take with null or false. toString leaves out extra, avatar and biz.
 */
package unnamed;

public class InviteObject {
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_INVITE = 1;
    public final int type;
    public final String uid;
    public final String destination;
    public final String nick;
    public final String extra;
    public final String avatar;
    public final boolean biz;

    public InviteObject(int type, String uid, String destination, String nick, String extra,
            String avatar,
            boolean biz) {
        this.type = type;
        this.uid = uid;
        this.destination = destination;
        this.nick = nick;
        this.extra = extra;
        this.avatar = avatar;
        this.biz = biz;
    }

    static public InviteObject ofUid(String uid) {
        // Creates a plain entry, so isInvite is false and every field except uid is null.
        return new InviteObject(TYPE_PLAIN, uid, null, null, null, null, false);
    }

    static public InviteObject ofInvite(String uid, String destiantion, String nick) {
        return new InviteObject(TYPE_INVITE, uid, destiantion, nick, null, null, false);
    }

    static public InviteObject ofInviteWithExtras(String uid, String destiantion, String nick,
            String extra, String avatar, boolean biz) {
        // The only factory that sets extra, avatar and biz; ofInvite leaves these null and false.
        return new InviteObject(TYPE_INVITE, uid, destiantion, nick, extra, avatar, biz);
    }

    public boolean isInvite() {
        return type == TYPE_INVITE;
    }

    @Override
    public String toString() {
        // extra, avatar and biz are not printed, so two objects that differ only in those fields
        // print the same.
        return "InviteObject{" +
                "type=" + type +
                ", uid='" + uid + '\'' +
                ", destination='" + destination + '\'' +
                ", nick='" + nick + '\'' +
                '}';
    }
}
