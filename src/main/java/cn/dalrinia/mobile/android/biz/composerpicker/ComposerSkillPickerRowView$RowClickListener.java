package cn.dalrinia.mobile.android.biz.composerpicker;

import android.view.View;

import unnamed.NoArgFunction;
import unnamed.UnitValue;

/**
 * Forwards a click on the whole row to the bind callback; the clicked view is ignored.
 */
public final class ComposerSkillPickerRowView$RowClickListener implements View.OnClickListener {
	public final NoArgFunction<UnitValue> onClick;

	public ComposerSkillPickerRowView$RowClickListener(NoArgFunction<UnitValue> onClick) {
		this.onClick = onClick;
	}

	@Override
	public final void onClick(View view) {
		onClick.invoke();
	}
}
