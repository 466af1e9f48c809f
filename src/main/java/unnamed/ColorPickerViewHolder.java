package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One colour of the rich edit colour picker: the row shows its colour, is marked selected when it
 * is the picked colour, and a click picks it.
 */
public final class ColorPickerViewHolder extends RecyclerView.ViewHolder {
	@Nullable
	public final ColorSelectionListener listener;

	public ColorPickerViewHolder(@NonNull final View itemView, @Nullable final ColorSelectionListener listener) {
		super(itemView);
		this.listener = listener;
	}

	public final void bind(final int color, final boolean selected) {
		itemView.setBackgroundColor(color);
		itemView.setSelected(selected);
		itemView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onColorSelected(color);
			}
		});
	}
}
