/*
 * Hosts the filter panel. The panel is created lazily the first time the base class asks to show
 * it, from the current project's filter index, this fragment's root view and the host's beauty
 * filter manager. Panel actions go to the activity when the activity implements the panel's
 * listener interface.
 */
package com.taobao.taopai.business.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.SocialPreviewComponent2;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.util.TPUTUtil;

import unnamed.FilterPanel;

public class FilterFeatureFragment extends TPEditFeatureBaseFragment {

	public FilterPanel filterPanel;
	public FilterPanel.OnFilterActionListener filterListener;

	@Override
	public void showFilterPanel(){
		final SocialPreviewComponent2 component = getFeatureHost();
		FilterPanel p = filterPanel;
		if (null == p){
			final int activeFilterId = ProjectCompat.getEditorFilterIndex(component.getSessionClient().getCurrentProject());
			p = new FilterPanel(getActivity(), activeFilterId, null, (LinearLayout)getView(), component.getBeautyFilterManager());
			this.filterPanel = p;
			// filterListener is null when the activity does not implement the listener, and later
			// changes to the field do not reach a panel that already exists.
			p.listener = filterListener;
		}

		p.initScrollHelper();
	}


	@Override
	public void reportUsage() {
		TPUTUtil.trackFilter();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if(context instanceof FilterPanel.OnFilterActionListener){
			filterListener = (FilterPanel.OnFilterActionListener) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return (LinearLayout) inflater.inflate(R.layout.tp_edit_filter_fragment, container, false);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
