/*
 * Base RecyclerView adapter that shows each element of a caller-supplied list as a row built from
 * one shared layout: a label, a footnote, a delete button and a container that holds a view the
 * subclass creates. The subclass supplies that view through createContentView and fills each row
 * through bindItem. Row taps go to the optional listener. The delete button removes the element
 * from the same list and notifies the adapter. addItem appends to that list, so the adapter and
 * its caller share one mutable list.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormFootnoteTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormLabelTextView;
import com.alibaba.android.dingtalkui.widget.image.DtDeleteImageButton;

import java.util.List;

/**
 * Subclasses decide what T is and how it is shown; this class handles row inflation, clicks,
 * deletion and insertion notices.
 */
public abstract class AbstractAnnexFormAdapter<T> extends RecyclerView.Adapter {
    public static final String TAG = "AbstractAnnexFormAdapte";
    public Context context;
    /**
     * Held by reference, not copied: deleting a row and addItem both change this list in place, so
     * it must allow add and remove. A null list only makes getItemCount report zero.
     */
    public List<T> items;
    public OnItemClickListener listener;

    /**
     * Called for every bind with the holder's own content view and its label and footnote views;
     * position indexes items.
     */
    public abstract void bindItem(View content, TextView label, TextView footnote, int position);

    /**
     * Called once for each new holder, inside the holder's constructor, so every row gets its own
     * view.
     */
    public abstract View createContentView();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AbstractAnnexFormAdapter(Context context, List<T> list) {
        this.context = context;
        this.items = list;
    }

    public Context getContext() {
        return this.context;
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // always builds an AnnexViewHolder.
        AnnexViewHolder annexViewHolder = (AnnexViewHolder) holder;
        bindItem(annexViewHolder.content, annexViewHolder.labelView, annexViewHolder.footnoteView, position);
    }

    @Override
    public int getItemCount() {
        List<T> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d(TAG, "onCreateViewHolder() called with: parent = [" + viewGroup + "], viewType = [" + viewType + "]");
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the layout params resolve.
        final AnnexViewHolder annexViewHolder = new AnnexViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout._ui_private_form_file_annex_item_layout, viewGroup, false));
        annexViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is negative (NO_POSITION) while the holder is being removed
                // or a layout is pending, so such taps are dropped.
                int adapterPosition = annexViewHolder.getAdapterPosition();
                if (adapterPosition < 0 || AbstractAnnexFormAdapter.this.listener == null) {
                    return;
                }
                AbstractAnnexFormAdapter.this.listener.onItemClick(view, adapterPosition);
            }
        });
        annexViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = annexViewHolder.getAdapterPosition();
                if (adapterPosition < 0) {
                    return;
                }
                // Removing and notifying at the same index keeps the adapter in step with the
                // list: with 3 items, deleting index 1 leaves 2 and the later row slides up. The
                // item listener is not told about deletions.
                AbstractAnnexFormAdapter.this.items.remove(adapterPosition);
                AbstractAnnexFormAdapter.this.notifyItemRemoved(adapterPosition);
            }
        });
        return annexViewHolder;
    }

    public void addItem(T t) {
        if (t == null) {
            return;
        }
        // The size before add is the new element's index: a list of 2 puts the item at index 2,
        // and that index is what gets notified.
        int size = this.items.size();
        this.items.add(t);
        Log.d(TAG, "addItem: size=[" + this.items.size() + "]");
        notifyItemInserted(size);
    }

    /**
     * Not static, so its constructor can call the outer adapter's createContentView.
     */
    public class AnnexViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public View content;
        public DtDeleteImageButton deleteButton;
        public FormFootnoteTextView footnoteView;
        public FormLabelTextView labelView;

        public AnnexViewHolder(View view) {
            super(view);
            // The content is created and attached before the label, footnote and delete views are
            // looked up.
            attachContent((FrameLayout) view.findViewById(R.id.fl_container), AbstractAnnexFormAdapter.this.createContentView());
            this.labelView = (FormLabelTextView) view.findViewById(R.id.label_level1);
            this.footnoteView = (FormFootnoteTextView) view.findViewById(R.id.footnote);
            this.deleteButton = (DtDeleteImageButton) view.findViewById(R.id.dib_delete);
        }

        public void attachContent(FrameLayout frameLayout, View view) {
            this.container = frameLayout;
            this.content = view;
            // The content fills the container.
            frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
