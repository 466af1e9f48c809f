/*
 * Wires the pane to the catalog through one change callback. The constructor makes the root
 * dismiss on click. show() builds the scrolling row list once and hooks the callback onto the
 * category directory. That callback hooks itself onto every style directory the categories hold
 * and loads it. Each change, from categories or items, rebuilds all rows. Row taps change the
 * shared selection state and rebuild again. release() unhooks the callback from the categories and
 * their current directories, and drops the dismiss callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.dlc.CategoryDirectory;
import com.taobao.taopai.dlc.ContentItem;
import com.taobao.taopai.dlc.StyleContentDirectory;

/**
 * The recorder's sticker (paster) pane: show() opens its root and loads the sticker catalog
 * (categories, then the items of each), listing one row per sticker; a tap selects that sticker
 * in the recorder's selection state (StyleSelectionState.select, which downloads it first when
 * needed), a tap on the selected one clears it. A tap on the pane outside the list dismisses it
 * and tells the callback.
 */
public class StickerPane implements View.OnClickListener {
    public final View root;
    public final StyleSelectionState state;
    public final TaopaiParams params;
    public DismissCallback callback;
    private LinearLayout list;

    /**
     * One listener serves both levels. Only a category change walks the directories, but a change
     * from either level ends in refresh().
     */
    private final Observable.OnPropertyChangedCallback contentChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (sender instanceof CategoryDirectory) {
                for (StyleContentDirectory directory : ((CategoryDirectory) sender).getDirectories()) {
                    // Removing before adding keeps each directory at one registration. Without it,
                    // every category change would stack another copy, and one item change would
                    // rebuild the rows several times.
                    directory.removeOnPropertyChangedCallback(this);
                    directory.addOnPropertyChangedCallback(this);
                    directory.loadContent();
                }
            }
            refresh();
        }
    };

    public StickerPane(View root, StyleSelectionState state, TaopaiParams params) {
        this.root = root;
        this.state = state;
        this.params = params;
        if (root != null) {
            root.setOnClickListener(this);
        }
    }

    public void setOnDismissListener(DismissCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (root == null) {
            return;
        }
        root.setVisibility(View.VISIBLE);
        // The list is made on the first show only, and only when root is a ViewGroup. Otherwise
        // list stays null and refresh() draws nothing.
        if (list == null && root instanceof ViewGroup) {
            Context context = root.getContext();
            ScrollView scroll = new ScrollView(context);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            ((ViewGroup) root).addView(scroll);
        }
        if (state != null && state.categoryDirectory != null) {
            CategoryDirectory categories = state.categoryDirectory;
            // The same remove-then-add keeps repeated show() calls from registering the callback
            // twice.
            categories.removeOnPropertyChangedCallback(contentChanged);
            categories.addOnPropertyChangedCallback(contentChanged);
            categories.loadContent();
            // Calling the callback directly hooks the directories already present and draws rows
            // from what is loaded now, without waiting for a change notice.
            contentChanged.onPropertyChanged(categories, 0);
        }
    }

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
        // The callback runs on every dismiss call, whether or not the pane was showing.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only a click whose view is the root itself dismisses; row clicks go to their own
        // listeners.
        if (view == root) {
            dismiss();
        }
    }

    /** Rebuilds the rows from the loaded directories; the selected sticker's row is selected. */
    public void refresh() {
        if (list == null || state == null || state.categoryDirectory == null) {
            return;
        }
        list.removeAllViews();
        for (StyleContentDirectory directory : state.categoryDirectory.getDirectories()) {
            for (int i = 0; i < directory.items.size(); i++) {
                final ContentItem item = directory.items.get(i);
                // The position is the index inside its own directory, not across the list. The
                // second item of the second directory passes 1.
                final int position = i;
                TextView row = new TextView(list.getContext());
                row.setText(item.getMetadata() != null ? item.getMetadata().getName() : "");
                row.setSelected(state.isSelectedItem(item));
                row.setOnClickListener(v -> {
                    if (state.isSelectedItem(item)) {
                        state.resetSelection();
                    } else {
                        state.select(directory, item, position);
                    }
                    // All rows are rebuilt so each row's selected flag matches the new selection,
                    // including the row that just lost it.
                    refresh();
                });
                list.addView(row);
            }
        }
    }

    public void release() {
        if (state != null && state.categoryDirectory != null) {
            state.categoryDirectory.removeOnPropertyChangedCallback(contentChanged);
            for (StyleContentDirectory directory : state.categoryDirectory.getDirectories()) {
                directory.removeOnPropertyChangedCallback(contentChanged);
            }
        }
        // With the callback cleared, a later dismiss() still hides the root but tells no one.
        callback = null;
    }
}
