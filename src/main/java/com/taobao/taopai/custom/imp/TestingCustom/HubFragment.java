/*
 * Editor fragment that inflates the testing hub layout and, when its cut view is tapped, sends an
 * editor event asking for the module named Cut. The event goes through the editor context held by
 * the presenter that the base class supplies.
 */
package com.taobao.taopai.custom.imp.TestingCustom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.container.edit.module.show.fragment.EditorFragment;

import java.util.HashMap;

import unnamed.HubFragmentProvider;
import android.annotation.Nullable;
import unnamed.PairMaps;

public class HubFragment extends EditorFragment<HubFragmentProvider> {
    public TextView cutView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.lay_testing_hub, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cutView = view.findViewById(R.id.cut_view);

        cutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys and values alternate in argument order, giving action=showCustomModule and
                // module_name=Cut.
                HashMap<String, Object> arg = PairMaps.newMapOfPairs(
                        "action", "showCustomModule",
                        "module_name", "Cut"
                );

                // presenter is read when the click happens, not when the listener is set, so it
                // must be set by then.
                HubFragment.this.presenter.editorContext.sendEvent("plugin_video_editor_module", arg);
            }
        });
    }
}
