/*
 * Holds the data for one PSTN invite. uid, destination and nick are set by the three-argument
 * constructor; the six-argument one adds callId, status and flag. uidDomain and extInfo have
 * getters but no setters here, so they can be set only through the public fields.
 */
package unnamed;

public class PstnInviteObject {
    public boolean flag;
    public String callId;
    public String destination;
    public String nick;
    public String status;
    public String uid;
    /** The invitee's uid domain and extra info, handed on as the callee model's (unset: defaults). */
    public String uidDomain;
    public String extInfo;

    public PstnInviteObject(String uid, String destination, String nick) {
        this.uid = uid;
        this.destination = destination;
        this.nick = nick;
    }

    /**
     * Delegates to the three-argument constructor so the shared fields are assigned in one place.
     */
    public PstnInviteObject(String uid, String destination, String nick, String callId, String status, boolean flag) {
        this(uid, destination, nick);
        this.callId = callId;
        this.status = status;
        this.flag = flag;
    }

    public String getCallId() {
        return this.callId;
    }

    public String getDestination() {
        return this.destination;
    }

    public boolean getFlag() {
        return this.flag;
    }

    public String getNick() {
        return this.nick;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUidDomain() {
        return this.uidDomain;
    }

    public String getExtInfo() {
        return this.extInfo;
    }

    @Override
    public String toString() {
        // Lists only uid, destination and nick; callId, status, flag, uidDomain and extInfo are
        // left out.
        return "PstnInviteObject{uid=\'" + this.uid + "\', destination=\'" + this.destination + "\', nick=\'" + this.nick + "\'" + ('}');
    }
}
