/*
 * Adapts a Kotlin no-argument callback into a View click listener for the trailing enable area,
 * running the callback and ignoring the clicked view.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
public final class ComposerSkillPickerRowView$EnableClickListener implements View.OnClickListener {
	public final Function0<Unit> onClick;

	public ComposerSkillPickerRowView$EnableClickListener(Function0<Unit> onClick) {
		this.onClick = onClick;
	}

	@Override
	public final void onClick(View view) {
		onClick.invoke();
	}
}
