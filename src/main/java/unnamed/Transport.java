package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: each item's layout comes from getLayoutId, its
 * holder from createViewHolder, and a click or long click on a row goes to the item listener
 * (onUpdate for a click, onAdd for a long click; GUESS which is which, the dialogs treat both
 * as a click).
 */
public abstract class Transport<T> extends RecyclerView.Adapter<Transport.Message2<T>> {
    public List<T> items;
    public ChangeListener3 onItemListener;

    public Transport(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setOnItemListener(ChangeListener3 listener) {
        this.onItemListener = listener;
    }

    /** The layout of the row at position; also its view type. */
    public abstract int getLayoutId(int position, T item);

    public abstract Message2<T> createViewHolder(View view, int layoutId);

    /** Replaces the items and redraws the list. */
    public void updateItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position, items.get(position));
    }

    @Override
    public Message2<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final Message2<T> holder, int position) {
        holder.bind(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (onItemListener != null && at != RecyclerView.NO_POSITION) {
                    onItemListener.onUpdate(holder, items.get(at));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int at = holder.getAdapterPosition();
                if (onItemListener != null && at != RecyclerView.NO_POSITION) {
                    onItemListener.onAdd(holder, items.get(at));
                    return true;
                }
                return false;
            }
        });
    }

    /** The holder of one row: shows its item. */
    public abstract static class Message2<T> extends RecyclerView.ViewHolder {
        public Message2(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }
}
