/*
 * Tracks which adapter positions of a LinearLayoutManager have come into view and reports each
 * newly visible one to a Listener. One constructor reports the visible range at once; the other
 * waits for a global layout that yields a valid range. update, called by the owner, compares the
 * current range with the last one stored in firstVisible and lastVisible and reports only
 * positions outside it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FilterScrollHelper {
	public LinearLayoutManager layoutManager;
	public Listener listener;
	public boolean pending = false;
	/**
	 * -1 means no range has been recorded yet, which makes update report the whole visible range.
	 */
	public int firstVisible = -1, lastVisible = -1;
	/**
	 * Checked only when the first range is reported; update ignores it.
	 */
	public boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public FilterScrollHelper(Listener listener, LinearLayoutManager layoutManager) {
		this.listener = listener;
		this.layoutManager = layoutManager;
		int first = layoutManager.findFirstVisibleItemPosition();
		int last = layoutManager.findLastVisibleItemPosition();
		if (!(first == -1 || last == -1)) {
			if (!enabled) {
				return;
			}
			for (int i = first; i <= last; i++) {
				listener.onItemVisible(i);
			}
			firstVisible = first;
			lastVisible = last;
		}
	}

	public FilterScrollHelper(Listener listener, LinearLayoutManager layoutManager, RecyclerView recyclerview) {
		this.listener = listener;
		this.layoutManager = layoutManager;
		// The listener removes itself after the first layout with a valid range while enabled, or
		// once its counter passes 100 layouts, so it cannot stay registered forever.
		recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public int i = 0;

			@Override
			public void onGlobalLayout() {
				int first = layoutManager.findFirstVisibleItemPosition();
				int last = layoutManager.findLastVisibleItemPosition();
				if (++i > 100) {
					recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				if (first == -1 || last == -1) {
					return;
				}
				if (!enabled) {
					return;
				}
				recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				for (int i = first; i <= last; i++) {
					listener.onItemVisible(i);
				}
				firstVisible = first;
				lastVisible = last;
				i++;
			}
		});
	}

	public void update() {
		int total = this.listener == null ? 0 : this.listener.getItemCount();
		if (this.layoutManager == null || this.listener == null || total <= 0) {
			return;
		}
		int first = this.layoutManager.findFirstVisibleItemPosition();
		int last = this.layoutManager.findLastVisibleItemPosition();

		if (first < 0 || last < 0) {
			return;
		}
		// A disjoint range, or no stored range, reports every visible position; otherwise only the
		// edges that grew are reported. Example: stored 3..7 and now 5..10 reports 8, 9 and 10;
		// stored 3..7 and now 0..4 reports 0, 1 and 2.
		if (last < firstVisible || first > lastVisible || firstVisible == -1 || lastVisible == -1) {
			for (int i = first; i <= last; i++) {
				if (i >= 0 && i <= total) {
					listener.onItemVisible(i);
				} else {
					// Returning here also skips the range update below, so the old range is kept.
					return;
				}
			}
		} else {
			if (last > lastVisible) {
				for (int i = lastVisible + 1; i <= last; i++) {
					if (i >= 0 && i <= total) {
						listener.onItemVisible(i);
					} else {
						return;
					}
				}
			}
			if (first < firstVisible) {
				for (int i = first; i < firstVisible; i++) {
					if (i >= 0 && i <= total) {
						listener.onItemVisible(i);
					} else {
						return;
					}
				}
			}
		}
		// Stored only after all reports succeed, for comparison in the next update.
		this.firstVisible = first;
		this.lastVisible = last;
	}

	public interface Listener {
		void onItemVisible(int position);

		int getItemCount();
	}
}
