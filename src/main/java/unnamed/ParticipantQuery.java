package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request to invite participants into a conference (ConferenceController.queryParticipantList): the invitees
 * as InviteObject entries; getUids lists their uids in the same order.
 */
public class ParticipantQuery {
    public final List<InviteObject> entries;

    public ParticipantQuery(List<InviteObject> entries) {
        this.entries = entries == null ? Collections.<InviteObject>emptyList() : entries;
    }

    public List<InviteObject> getEntries() {
        return entries;
    }

    public List<String> getUids() {
        List<String> uids = new ArrayList<>(entries.size());
        for (InviteObject entry : entries) {
            uids.add(entry.uid);
        }
        return uids;
    }

    @Override
    public String toString() {
        return "ParticipantQuery(entries=" + entries + ")";
    }
}
