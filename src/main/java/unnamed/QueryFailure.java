package unnamed;

import com.alibaba.dalrinia.core.SkillFailureKind;

import java.util.Objects;

import kotlin.ULong;
import kotlin.UShort;

/**
 * Why a catalog query failed, as the core reports it: the failure kind, an optional status code,
 * an optional address and an optional limit. Compared by value.
 */
public final class QueryFailure {
    public final SkillFailureKind kind;
    public final UShort code;
    public final String uri;
    public final ULong limit;

    public QueryFailure(SkillFailureKind kind, UShort code, String uri, ULong limit) {
        this.kind = kind;
        this.code = code;
        this.uri = uri;
        this.limit = limit;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QueryFailure)) {
            return false;
        }
        QueryFailure that = (QueryFailure) other;
        return kind == that.kind && Objects.equals(code, that.code) && Objects.equals(uri, that.uri)
                && Objects.equals(limit, that.limit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, code, uri, limit);
    }

    @Override
    public String toString() {
        return "QueryFailure(kind=" + kind + ", code=" + code + ", uri=" + uri + ", limit=" + limit + ')';
    }
}
