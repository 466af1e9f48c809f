/*
 * Feeds a RecyclerView with at most MAX_VISIBLE avatars from a list that may be longer. Each row
 * is an inflated FrameLayout container. Subclasses build the avatar view, which is stretched to
 * fill that container, and they also do the binding. getAvatarView reads the avatar back as the
 * container's first child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;

import java.util.List;

/**
 * 小字号头像组的适配器。
 */
public abstract class AvatarGroupAdapter<T> extends RecyclerView.Adapter {

    /**
     * 组件最大展示数量
     */
    public static final int MAX_VISIBLE = 5;

    public static final String TAG = "DtFormSmallAvatarGroupAdapter";

    public List<T> items;

    public AvatarGroupAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Caps the count, so a list of 8 items shows 5 rows and items past index 4 are never
        // bound.
        int count = items.size();
        if (count > MAX_VISIBLE) {
            count = MAX_VISIBLE;
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the inflated layout's root to be a FrameLayout.
        FrameLayout view = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout._ui_private_util_image_avatar_item_small_layout, parent, false);
        View contentView = createAvatarView(view);
        view.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return new AvatarViewHolder(view);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 创建组件的AVATAR视图，它会被加入到条目的容器中。
     *
     * @param parent 视图创建的parent
     * @return View实例
     */
    public abstract View createAvatarView(ViewGroup parent);

    /**
     * 从ViewHolder中取出AVATAR视图（容器的第一个子视图）
     *
     * @param holder viewholer
     * @return AVATAR的视图实例
     */
    public View getAvatarView(RecyclerView.ViewHolder holder) {
        // Relies on onCreateViewHolder having added the avatar as child 0.
        return ((FrameLayout) holder.itemView).getChildAt(0);
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {

        public AvatarViewHolder(View itemView) {
            super(itemView);
        }
    }
}
