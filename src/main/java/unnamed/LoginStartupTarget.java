package unnamed;

import java.util.Objects;

/**
 * The session a startup is bound for: its id (kind) and the identity generation (id) it was
 * picked under.
 */
public final class LoginStartupTarget {

    public final String kind;
    public final long id;

    public LoginStartupTarget(String kind, long id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginStartupTarget)) {
            return false;
        }
        LoginStartupTarget other = (LoginStartupTarget) obj;
        return id == other.id && Objects.equals(kind, other.kind);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(kind) * 31 + Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "LoginStartupTarget(kind=" + kind + ", id=" + id + ')';
    }
}
