package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A request to invite phone (PSTN) callees into a conference (ConferenceController.setConferenceOption): its
 * items, also read as the PSTN invite list (ModelConvertor.toUserModelsFromItems).
 */
public class ConfOptions {
    public final List<PstnInviteObject> items;

    public ConfOptions(List<PstnInviteObject> items) {
        this.items = items == null ? Collections.<PstnInviteObject>emptyList() : items;
    }

    public List<PstnInviteObject> getItems() {
        return items;
    }

    public List<PstnInviteObject> getPstnInviteList() {
        return items;
    }

    @Override
    public String toString() {
        return "ConfOptions(items=" + items + ")";
    }
}
