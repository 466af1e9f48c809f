package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.recordtag.TagInfo;

import java.util.List;

/**
 * The recorder page's record tags (a material's tags the user records under): one choice per tag
 * of the model, the model's active tag checked; a choice sets the model's active tag. Shown only
 * for a material record tag launch, while it has tags, before the first clip and not while
 * recording.
 */
public class SelfieController implements RadioGroup.OnCheckedChangeListener {

    public final RecorderModel model;
    public final TaopaiParams params;
    public final RadioGroup tagGroup;
    public boolean binding;

    public SelfieController(ViewGroup root, RecorderModel model, TaopaiParams params) {
        this.model = model;
        this.params = params;
        tagGroup = new RadioGroup(root.getContext());
        tagGroup.setOrientation(RadioGroup.HORIZONTAL);
        tagGroup.setVisibility(View.GONE);
        tagGroup.setOnCheckedChangeListener(this);
        root.addView(tagGroup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Rebuilds the choices from the model's tags and shows or hides them. */
    public void refresh() {
        List<TagInfo> tags = model.getTags();
        binding = true;
        if (tagGroup.getChildCount() != (tags == null ? 0 : tags.size())) {
            tagGroup.removeAllViews();
            if (tags != null) {
                for (int i = 0; i < tags.size(); i++) {
                    RadioButton button = new RadioButton(tagGroup.getContext());
                    button.setId(View.generateViewId());
                    button.setText(tags.get(i).tag);
                    tagGroup.addView(button);
                }
            }
        }
        binding = false;
        onSelectionChanged();
        boolean visible = params.isMaterialRecordTag() && tags != null && !tags.isEmpty()
                && model.getClipCount() == 0 && !model.isRecordingNow();
        tagGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Checks the model's active tag. */
    public void onSelectionChanged() {
        int index = model.getActiveTagIndex();
        binding = true;
        if (index >= 0 && index < tagGroup.getChildCount()) {
            tagGroup.check(tagGroup.getChildAt(index).getId());
        } else {
            tagGroup.clearCheck();
        }
        binding = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (binding || checkedId == View.NO_ID) {
            return;
        }
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index >= 0) {
            model.setActiveTag(index);
        }
    }
}
