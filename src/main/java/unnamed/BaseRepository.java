package unnamed;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.picker.media.SelectedItemViewModel;

/**
 * Prepares the items a smart album page loads: an item whose path the shared selection already
 * holds comes in selected, with that selection's time and index.
 */
public class BaseRepository {

    public final SelectedItemViewModel selectedItemViewModel;

    public BaseRepository(SelectedItemViewModel selectedItemViewModel) {
        this.selectedItemViewModel = selectedItemViewModel;
    }

    public void process(ImageItem item) {
        if (item == null || selectedItemViewModel == null) {
            return;
        }
        ImageItem selected = selectedItemViewModel.getSelectedMap().get(item.getContentPath());
        if (selected != null) {
            item.setSelected(true, selected.getSelectedTime());
            item.updateSelected(selected.getSelectedIndex());
        }
    }
}
