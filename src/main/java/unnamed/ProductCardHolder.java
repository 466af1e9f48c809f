/*
 * Shows one multitask card in a RecyclerView. The constructor finds the card's child views once,
 * looks up the image loader and attaches one click listener to both the whole item and the close
 * button. bind fits the item, card and close button to the given width and orientation, then sets
 * the title and loads the snapshot. It falls back to a link icon when no task icon is bound and
 * shows the mask only in grid mode. Any child view may be missing from the layout, so each use is
 * null-guarded.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskUtils;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProductCardHolder extends RecyclerView.ViewHolder {

    @NonNull
    public static final Companion companion = new Companion(0);
    /**
     * Card height is the width divided by these ratios: a 280px width gives 400px in portrait and
     * 528px in landscape, after the int cast truncates 528.3.
     */
    public static final float PORTRAIT_RATIO = 0.7f;
    public static final float LANDSCAPE_RATIO = 0.53f;
    public static final float ASPECT_RATIO_LOW = 0.51f;

    /**
     * Close button side lengths: the large one for landscape, the sum of dp24 and dp4 otherwise.
     */
    public static final int CLOSE_SIZE_LARGE = DimenConsts.dp32;
    public static final int CLOSE_SIZE_SMALL = DimenConsts.dp24 + DimenConsts.dp4;
    public static final int TITLE_TEXT_SIZE_LARGE = DimenConsts.dp16;
    public static final int TITLE_TEXT_SIZE_SMALL = DimenConsts.dp12;

    @Nullable
    public View cardView;
    @Nullable
    public TextView closeView;
    @Nullable
    public ImageView snapshotView;
    @Nullable
    public AvatarImageView iconView;
    @Nullable
    public TextView titleView;
    /**
     * Null when the IMAGE artifact is absent or of another type; snapshot URLs are then not
     * loaded.
     */
    @Nullable
    public final ImageMagician imageMagician;
    @Nullable
    public View maskView;

    // constructors
    public ProductCardHolder(@NonNull View itemView, @NonNull View.OnClickListener onClickListener) {
        super(itemView);
        // getClass() throws NullPointerException early on a null view or listener.
        itemView.getClass();
        onClickListener.getClass();
        Object object = Doraemon.getArtifact("IMAGE");
        this.imageMagician = object instanceof ImageMagician ? (ImageMagician)object : null;
        this.cardView = itemView.findViewById(R.id.multitask_item_card);
        this.snapshotView = (ImageView)itemView.findViewById(R.id.multitask_item_snapshot);
        this.iconView = (AvatarImageView)itemView.findViewById(R.id.multitask_item_icon);
        this.titleView = (TextView)itemView.findViewById(R.id.multitask_item_title);
        TextView textView = (TextView)itemView.findViewById(R.id.multitask_item_close);
        // The close button, when present, shares the item's listener.
        if (textView != null) {
            View view = textView;
            view.setOnClickListener(onClickListener);
        } else {
            textView = null;
        }
        this.closeView = textView;
        // The same listener handles item taps; bind tags both views with the bound data.
        itemView.setOnClickListener(onClickListener);
        this.maskView = itemView.findViewById(R.id.multitask_item_mask);
    }

    // public methods

    public final void bind(@NonNull MultiTaskDataProtocol data, int expectWidth, boolean isLandscape, boolean isModeGrid) {
        View viewRef;
        // Sizes are reset on every bind, since a recycled holder keeps the previous item's layout
        // params.
        data.getClass();
        // The item view and the close button both carry the bound data as their tag.
        this.itemView.setTag(data);
        View viewRef2 = this.itemView;
        ViewGroup.LayoutParams layoutParams = viewRef2.getLayoutParams();
        layoutParams.width = expectWidth;
        // Only the width is fixed; the item height wraps its content.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewRef2.setLayoutParams(layoutParams);
        viewRef2 = this.closeView;
        if (viewRef2 != null) {
            viewRef2.setTag(data);
        }
        viewRef2 = this.cardView;
        int n = 0;
        if (viewRef2 != null) {
            ViewGroup.LayoutParams layoutParams2 = (viewRef = viewRef2) != null ? viewRef.getLayoutParams() : null;
            // Sizing applies only to ConstraintLayout.LayoutParams.
            layoutParams2 = (ViewGroup.MarginLayoutParams)(layoutParams2 instanceof ConstraintLayout.LayoutParams ? layoutParams2 : null);
            if (layoutParams2 != null) {
                // Portrait also zeroes the bottom margin; landscape leaves the margin as it was.
                if (isLandscape) {
                    ((ConstraintLayout.LayoutParams)layoutParams2).width = expectWidth;
                    ((ConstraintLayout.LayoutParams)layoutParams2).height = (int)((float)expectWidth / LANDSCAPE_RATIO);
                } else {
                    ((ConstraintLayout.LayoutParams)layoutParams2).width = expectWidth;
                    ((ConstraintLayout.LayoutParams)layoutParams2).height = (int)((float)expectWidth / PORTRAIT_RATIO);
                    ((ViewGroup.MarginLayoutParams)layoutParams2).bottomMargin = 0;
                }
            }
            viewRef2.setLayoutParams(layoutParams2);
        }
        viewRef2 = this.closeView;
        if (viewRef2 != null) {
            ViewGroup.LayoutParams layoutParams3 = null;
            if (viewRef2 != null && (layoutParams3 = viewRef2.getLayoutParams()) != null) {
                ViewGroup.LayoutParams closeParams = layoutParams3;
                // Width and height get the same value, giving a square button.
                closeParams.width = closeParams.height = isLandscape ? CLOSE_SIZE_LARGE : CLOSE_SIZE_SMALL;
            }
            viewRef2.setLayoutParams(layoutParams3);
        }
        TextView textRef = this.titleView;
        if (textRef != null) {
            // The constants are applied as raw pixel sizes.
            textRef.setTextSize(TypedValue.COMPLEX_UNIT_PX, isLandscape ? TITLE_TEXT_SIZE_LARGE : TITLE_TEXT_SIZE_SMALL);
        }
        textRef = this.titleView;
        if (textRef != null) {
            textRef.setText(data.title);
        }
        // With this switch off, every bind reloads the snapshot.
        if (BaseGrayUtil.isFoldableRecentPageOptEnabled()) {
            // Reload the snapshot only when the view shows another task or has no url yet
            View viewRef4 = this.snapshotView;
            Object uuidTag = viewRef4 != null ? viewRef4.getTag(R.integer.multitask_snapshot_view_uuid) : null;
            String currentUuid = uuidTag instanceof String ? (String) uuidTag : null;
            viewRef4 = this.snapshotView;
            Object urlTag = viewRef4 != null ? viewRef4.getTag(R.integer.multitask_snapshot_view_url) : null;
            String currentUrl = urlTag instanceof String ? (String) urlTag : null;
            // Example: rebinding the task with the same uuid after a URL load skips the load. The
            // url tag stores data.snapshot, which is null after the default icon was set, so such
            // a task reloads on every bind.
            if (!TextUtils.equals(currentUuid, data.uuid) || TextUtils.isEmpty(currentUrl)) {
                // A null snapshot shows the default link drawable instead of loading a URL.
                if (data.snapshot != null) {
                    String string2 = data.snapshot;
                    string2.getClass();
                    ImageMagician imageMagician = this.imageMagician;
                    if (imageMagician != null) {
                        imageMagician.setImageDrawable(this.snapshotView, string2, null, 8, true, false, null);
                    }
                } else {
                    ImageView viewRef5 = this.snapshotView;
                    if (viewRef5 != null) {
                        viewRef5.setImageResource(R.drawable.default_link_icon);
                    }
                }
                // The tags are written after the load call, recording the task and URL this bind
                // handled.
                View viewRef6 = this.snapshotView;
                if (viewRef6 != null) {
                    viewRef6.setTag(R.integer.multitask_snapshot_view_uuid, data.uuid);
                }
                viewRef6 = this.snapshotView;
                if (viewRef6 != null) {
                    viewRef6.setTag(R.integer.multitask_snapshot_view_url, data.snapshot);
                }
            }
        } else if (data.snapshot != null) {
            String string2 = data.snapshot;
            string2.getClass();
            ImageMagician imageMagician = this.imageMagician;
            if (imageMagician != null) {
                imageMagician.setImageDrawable(this.snapshotView, string2, null, 8, true, false, null);
            }
        } else {
            ImageView viewRef7 = this.snapshotView;
            if (viewRef7 != null) {
                viewRef7.setImageResource(R.drawable.default_link_icon);
            }
        }
        // When bindTaskIcon returns false, the icon view is made visible with the filled link
        // drawable.
        if (!MultiTaskUtils.bindTaskIcon(this.iconView, null, data)) {
            viewRef = this.iconView;
            if (viewRef != null) {
                viewRef.setVisibility(View.VISIBLE);
            }
            AvatarImageView iconRef = this.iconView;
            if (iconRef != null) {
                iconRef.setImageResource(R.drawable.ic_link_filled);
            }
        }
        if ((viewRef = this.maskView) != null) {
            // n is 0 (View.VISIBLE), so the mask shows in grid mode and is GONE otherwise.
            viewRef.setVisibility(isModeGrid ? n : View.GONE);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int n) {
        }
    }
}
