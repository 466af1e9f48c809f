/*
 * Holds one RecyclerView row. bind() stores the row's ListRule as the view tag, shows a sample
 * image when the layout has one, and sets the row's selected state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListRule;

public final class ListRuleViewHolder extends RecyclerView.ViewHolder {
	public final void bind(int imageRes, @Nullable ListRule listRule, boolean isSelected) {
		// Code holding only the view can read the ListRule back from the tag. A null rule is
		// stored as is.
		this.itemView.setTag(listRule);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_sample_image);
		// If the layout lacks iv_sample_image, no image is set, but the tag and selection still
		// apply.
		if (imageView != null) {
			imageView.setImageResource(imageRes);
		}

		this.itemView.setSelected(isSelected);
	}

	public ListRuleViewHolder(@NonNull View view) {
		super(view);
	}

	/**
	 * The int argument is ignored.
	 */
	public ListRuleViewHolder(View view, int i) {
		super(view);
	}
}
