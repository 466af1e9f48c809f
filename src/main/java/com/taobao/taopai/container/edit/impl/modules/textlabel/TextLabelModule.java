/*
 * Hands out two editor pages by name, an overlay page and a panel page, and links both back to
 * this module. Each page is created on its first request and reused after that. The pages share
 * state through this module: the font label list and the currently selected label. The module also
 * passes dismiss and label events to at most one registered listener of each kind.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

import com.taobao.taopai.business.edit.font.model.FontViewModel;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.EditorArgs;
import unnamed.EditorTool;
import android.annotation.NonNull;
import unnamed.TextLabelPanelPage;

public final class TextLabelModule extends EditorTool {
	public static final String LABEL_OVERLAY = "label-overlay";
	public static final String LABEL_PANEL = "label-panel";
	/**
	 * A single list shared with the panel fragment, which clears it and then keeps a reference to
	 * this same object, so both always see the same contents.
	 */
	public ArrayList<FontViewModel> fontModels = new ArrayList<>();
	public unnamed.TextLabelModule overlayPage;

	public TextLabelPanelPage panelPage;

	public DismissListener dismissListener;


	/**
	 * The label being edited, or null when none is selected; the panel's clip-range handles act
	 * only while this is non-null.
	 */
	public FontViewModel selectedFont;
	public LabelListener labelListener;

	public TextLabelModule(JSONObject data) {
		super(data);
	}

	@Override
	public EditorArgs createModule(String name, JSONObject data) {
		// Repeated requests for the same name return the same instance; an unknown name returns
		// null.
		if (LABEL_OVERLAY.equals(name)) {
			if (null == overlayPage) {
				overlayPage = new unnamed.TextLabelModule();
				overlayPage.textLabel = this;
			}
			return overlayPage;
		} else if (LABEL_PANEL.equals(name)) {
			if (null == panelPage) {
				panelPage = new TextLabelPanelPage();
				panelPage.module = this;
			}
			return panelPage;
		}

		return null;
	}

	public void dismissPanel() {
		// With no listener registered, dismissing does nothing.
		if (null != dismissListener) {
			dismissListener.onDismiss();
		}
	}

	public ArrayList<FontViewModel> getFontModels() {
		return fontModels;
	}

	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setLabelListener(LabelListener labelListener) {
		this.labelListener = labelListener;
	}

	public void notifyReset() {
		if (null != labelListener) {
			labelListener.onReset();
		}
	}

	public void notifySelectionChanged(@NonNull FontViewModel model, boolean isSelected) {
		if (null != labelListener) {
			labelListener.onSelectionChanged(model, isSelected);
		}
	}

	/**
	 * The current label is deleted: nothing is selected any more and the panel is told to reset.
	 * GUESS: the overlay's delete of the selected label.
	 */
	public void deleteCurrent() {
		// The selection is cleared before the reset is sent, so a listener reacting to onReset
		// already sees no selection.
		selectedFont = null;
		notifyReset();
	}

	public void clearDismissListener() {
		this.dismissListener = null;
	}

	public void clearLabelListener() {
		this.labelListener = null;
	}

	public interface DismissListener {
		void onDismiss();
	}

	public interface LabelListener {
		void onReset();

		void onSelectionChanged(FontViewModel model, boolean isSelected);
	}
}
