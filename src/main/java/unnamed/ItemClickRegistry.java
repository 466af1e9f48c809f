package unnamed;

import android.annotation.NonNull;
import android.view.View;

public interface ItemClickRegistry {
    /**
     * 添加item view的点击监听器
     * @param itemClickListener 监听器
     */
    void addItemClickListener(@NonNull ItemClickListener itemClickListener);

    /**
     * 移除item view的点击监听器
     * @param itemClickListener  监听器
     */
    void removeItemClickListener(@NonNull ItemClickListener itemClickListener);

    /**
     * 清除所有监听器
     */
    void clearItemClickListeners();
    /**
     * Listeners are added and removed one instance at a time, or all at once with
     * clearItemClickListeners.
     */
    interface ItemClickListener {
        /**
         * Called when an item view has been clicked.
         *
         * @param view     The item view that was clicked.
         * @param position The position of the item.
         */
        void onItemClick(View view, int position);
    }
}
