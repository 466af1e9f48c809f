/*
 * Tracks several increasing identifiers under the object's lock: an accepted request id and its
 * confirmation, a latest id, a version, and a token whose sequence numbers are kept in an
 * outstanding set. Ids and versions are compared as unsigned 64-bit values, and a request id or
 * latest id of 0 is refused. Once disable has run, the updating and checking methods return false
 * or 0 or do nothing.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class RequestVersionTracker {
    public boolean enabled = true;
    public long latestId = 0;
    public long requestId = 0;
    public long confirmedId = 0;
    public boolean hasVersion = false;
    public long version = 0;
    public long idCounter = 0;
    public long currentToken = 0;
    public long sequence = 0;
    public final Set<Long> outstandingIds = new HashSet<>();

    public synchronized void confirm(long id) {
        // Confirms only the id last accepted by acceptRequest; any other id is ignored.
        if (this.enabled && id == this.requestId) {
            this.confirmedId = id;
        }
    }

    public synchronized boolean updateLatest(long id) {
        // Only strictly larger unsigned ids pass: with latestId 5, ids 5 and 3 return false and 6
        // returns true. An id of -1 counts as the largest possible value.
        if (!this.enabled || id == 0 || Long.compareUnsigned(id, this.latestId) <= 0) {
            return false;
        }
        this.latestId = id;
        return true;
    }

    public synchronized boolean isCurrentVersion(long version) {
        // False until updateVersion has stored a version.
        return this.enabled && this.hasVersion && Long.compareUnsigned(version, this.version) == 0;
    }

    public synchronized long obtainToken() {
        if (!this.enabled) {
            return 0;
        }
        long token = this.currentToken;
        // Reuses the current token until reset clears it, then takes the next counter value.
        // idCounter is never reset, so successive tokens run 1, 2, 3 and a new token differs from
        // earlier ones.
        if (token == 0) {
            token = this.idCounter + 1;
            this.idCounter = token;
            this.currentToken = token;
        }
        return token;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized long getCurrentToken() {
        return currentToken;
    }

    public synchronized long nextSequence(long visit) {
        // Numbers are issued only for the token in use. sequence is not cleared by reset, so
        // numbers keep increasing across tokens.
        if (!enabled || visit == 0 || visit != currentToken) {
            return 0;
        }
        long sequenceNumber = sequence + 1;
        sequence = sequenceNumber;
        outstandingIds.add(sequenceNumber);
        return sequenceNumber;
    }

    public synchronized boolean release(long id) {
        if (!enabled || currentToken == 0) {
            return false;
        }
        // True only for a number still outstanding, so releasing the same number twice returns
        // false the second time.
        return outstandingIds.remove(id);
    }

    public synchronized void reset() {
        currentToken = 0;
        outstandingIds.clear();
    }

    public boolean acceptRequest(long request, boolean explicitRetry) {
        synchronized (this) {
            // A request must be nonzero and above the confirmed id. One below the pending
            // requestId is rejected, and one equal to it passes only as an explicit retry. With
            // confirmedId 4 and requestId 6, request 5 fails, 6 passes only on retry and 7 always
            // passes.
            if (!enabled || request == 0 || Long.compareUnsigned(request, confirmedId) <= 0) {
                return false;
            } else if (Long.compareUnsigned(request, requestId) < 0 || (!explicitRetry && Long.compareUnsigned(request, requestId) == 0)) {
                return false;
            } else {
                requestId = request;
                return true;
            }
        }
    }

    public boolean updateVersion(long version) {
        synchronized (this) {
            // The first version is accepted whatever its value; after that, only strictly larger
            // unsigned versions replace it.
            if (!this.enabled || (this.hasVersion && Long.compareUnsigned(version, this.version) <= 0)) {
                return false;
            }
            this.hasVersion = true;
            this.version = version;
            return true;
        }
    }

    public synchronized void disable() {
        // No method in this class sets enabled back to true.
        enabled = false;
        reset();
    }
}
