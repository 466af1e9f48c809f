/*
 * Shows a list of color ints in a RecyclerView and tracks one selected color. Each view holder
 * gets the adapter itself as its listener, so a tap comes back through onColorSelected. That
 * method stores the selection, rebinds every row and forwards the color to the optional outer
 * listener.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;

import java.util.List;
import java.util.Objects;

public final class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerViewHolder> implements ColorSelectionListener {
	@NonNull
	public final List<Integer> colors;
	@Nullable
	public final ColorSelectionListener listener;
	
	/**
	 * Null means no row is highlighted.
	 */
	@Nullable
	public Integer selectedColor;
	
	public ColorPickerAdapter(@NonNull final List<Integer> colors, @Nullable final ColorSelectionListener listener) {
		this.colors = Objects.requireNonNull(colors);
		this.listener = listener;
	}
	
	@Override
	public void onColorSelected(@Nullable final Integer color) {
		setSelectedColor(color);
		if (listener != null) {
			listener.onColorSelected(color);
		}
	}
	
	/**
	 * Every row is rebound because both the old and the new highlighted rows must redraw, and
	 * their positions are not tracked.
	 */
	@SuppressLint("NotifyDataSetChanged")
	public final void setSelectedColor(@Nullable final Integer color) {
		selectedColor = color;
		notifyDataSetChanged();
	}
	
	@Override
	@NonNull
	public ColorPickerViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
	                              final int type) {
		Objects.requireNonNull(parent);
		final View view = LayoutInflater
				.from(parent.getContext())
				.inflate(R.layout.dt_rich_input_color_picker_recycler_item, parent, false);
		// Passing this makes taps in the row report back through onColorSelected.
		return new ColorPickerViewHolder(Objects.requireNonNull(view), this);
	}
	
	@Override
	public void onBindViewHolder(@NonNull final ColorPickerViewHolder holder,
	                             final int position) {
		Objects.requireNonNull(holder);
		final int color = colors.get(position);
		// The null check comes first because the Integer is unboxed for the == comparison. With
		// selectedColor 0xFFFF0000 and a row color of 0xFFFF0000, the values compare equal and the
		// row is marked selected.
		holder.bind(color, selectedColor != null && selectedColor == color);
	}
	
	@Override
	public int getItemCount() {
		return colors.size();
	}
}
