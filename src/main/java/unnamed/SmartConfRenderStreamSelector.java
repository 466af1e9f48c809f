/*
 * Stream selector for SmartConfRender that uses the member node's own selector when there is one
 * and the default choice otherwise. It records each result in the owner's currentStream, so the
 * owner's stream and publisher ids follow what is shown.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.client.render.DefaultStreamSelector;

import java.util.List;

public class SmartConfRenderStreamSelector extends DefaultStreamSelector {
    public final SmartConfRender owner;

    public SmartConfRenderStreamSelector(SmartConfRender smartConfRender) {
        this.owner = smartConfRender;
    }

    @Override
    public MediaStream2 select(List<MediaStream2> list) {
        MediaStream2 selected;
        if (this.owner.memberNode == null || this.owner.memberNode.getSelector() == null) {
            selected = super.select(list);
        } else {
            selected = this.owner.memberNode.getSelector().select(list);
        }
        // The result is recorded even when it is null, which makes the owner's ids return null.
        this.owner.currentStream = selected;
        return selected;
    }
}
