/*
 * Tracks which downloadable style item is selected, plus at most one pending item whose content is
 * not loaded yet. An item without content is parked as pending, watched through contentCallback
 * and asked to loadContent; it is promoted to the selection on a property change once hasContent
 * is true. A real selection change notifies the old and new directories and fires a data-binding
 * property change.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.dlc.CategoryDirectory;
import com.taobao.taopai.dlc.ContentItem;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.taopai.dlc.StyleContentDirectory;

public class StyleSelectionState extends BaseObservable {
    public final DownloadableContentCatalog catalog;
    public final CategoryDirectory categoryDirectory;
    public StyleContentDirectory selectedDirectory;
    public int selectedPosition;
    public ContentItem selectedItem;
    public StyleContentDirectory pendingDirectory;
    public int pendingPosition;
    public ContentItem pendingItem;

    public StyleSelectionState(DownloadableContentCatalog catalog, CategoryDirectory categoryDirectory) {
        this.selectedPosition = -1;
        this.catalog = catalog;
        this.categoryDirectory = categoryDirectory;
    }

    public static void applyPending(StyleSelectionState state) {
        state.applyPendingSelection();
    }

    public void resetSelection() {
        // Clearing pending also removes contentCallback from the old pending item, so a load
        // finishing later no longer changes the selection.
        this.setSelection((StyleContentDirectory) null, (ContentItem) null, -1);
        this.setPendingSelection((StyleContentDirectory) null, (ContentItem) null, -1);
    }

    public final void applyPendingSelection() {
        // Called on every property change of the pending item; until hasContent is true nothing
        // happens and the item stays pending.
        if (this.pendingItem != null && this.pendingItem.hasContent()) {
            StyleContentDirectory directory = this.pendingDirectory;
            ContentItem item = this.pendingItem;
            int pos = this.pendingPosition;
            // Pending is cleared before selecting, which unregisters the callback, so the
            // promotion runs only once even if the item fires again.
            this.setPendingSelection((StyleContentDirectory) null, (ContentItem) null, -1);
            this.setSelection(directory, item, pos);
        }

    }

    public final void setSelection(@Nullable StyleContentDirectory directory, @Nullable ContentItem item, int position) {
        StyleContentDirectory oldDir = this.selectedDirectory;
        ContentItem oldItem = this.selectedItem;
        int oldPos = this.selectedPosition;
        // Identity check: selecting the same item object again is a no-op, even with another
        // directory or position, and fires no notification.
        if (oldItem != item) {
            this.selectedDirectory = directory;
            this.selectedItem = item;
            this.selectedPosition = position;
            if (oldDir != null && oldItem != null) {
                oldDir.notifyChildChanged(oldItem, oldPos);
            }

            if (this.selectedDirectory != null && this.selectedItem != null) {
                this.selectedDirectory.notifyChildChanged(this.selectedItem, this.selectedPosition);
            }

            this.notifyPropertyChanged(15);
        }
    }

    /**
     * Field initializers run before the constructor body, so the callback exists before any method
     * uses it; one shared instance lets removal work by identity.
     */
    public final OnPropertyChangedCallback contentCallback = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            StyleSelectionState.applyPending(StyleSelectionState.this);
        }
    };

    /**
     * The parameters are the new pending values despite their names; a null item just unregisters
     * and clears. The callback is registered before loadContent, so a change fired during loading
     * is already observed.
     */
    public final void setPendingSelection(@Nullable StyleContentDirectory oldDir, @Nullable ContentItem oldItem, int oldPos) {
        if (this.pendingItem != null) {
            this.pendingItem.removeOnPropertyChangedCallback(this.contentCallback);
        }

        this.pendingDirectory = oldDir;
        this.pendingItem = oldItem;
        this.pendingPosition = oldPos;
        if (this.pendingItem != null) {
            this.pendingItem.addOnPropertyChangedCallback(this.contentCallback);
            this.pendingItem.loadContent();
        }

    }

    public void select(@NonNull StyleContentDirectory directory, @NonNull ContentItem item, int position) {
        if (!item.hasContent()) {
            this.setPendingSelection(directory, item, position);
        } else {
            // Both branches leave an already selected item as it is: a non-null itemId returns
            // early, and otherwise setSelection sees the same object and does nothing.
            if (this.isSelectedItem(item)) {
                PasterItemBean paster = item.getMetadata();
                if (paster.itemId != null) {
                    return;
                }
            }

            this.setSelection(directory, item, position);
        }

    }

    @Bindable
    public PasterItemBean getSelectedPasterBean() {
        return this.selectedItem != null ? this.selectedItem.getMetadata() : null;
    }

    public boolean isSelectedItem(ContentItem item) {
        return this.selectedItem == item;
    }

    public CategoryDirectory getCategoryDirectory() {
        return this.categoryDirectory;
    }
}
