/*
 * Base view holder for one media page. It holds a GestureImageView and a waiting view looked up in
 * the item layout, plus the page's MediaState and a TouchGestureHandler. Subclasses supply the
 * bind, unbind, recycle, detach and load-state behavior.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.selrovel.photokit.browser2.base.MediaState;
import com.alibaba.wukong.photokit.R;
import com.davemorrissey.labs.subscaleview.GestureImageView;

public abstract class MediaPageViewHolder<T extends MediaState> extends RecyclerView.ViewHolder {

    @NonNull
    public final GestureImageView pageImageView;

    @NonNull
    public final View waitingView;

    @Nullable
    public T mediaState;

    @Nullable
    public TouchGestureHandler loadingInfo;

    /**
     * itemView must contain views with ids photo_waiting and photo_page_view. The latter is cast
     * to GestureImageView, so it must be one.
     */
    public MediaPageViewHolder(@NonNull View itemView) {
        super(itemView);
        waitingView = itemView.findViewById(R.id.photo_waiting);
        pageImageView = (GestureImageView)itemView.findViewById(R.id.photo_page_view);
    }

    @NonNull
    public final GestureImageView getPageImageView() {
        return pageImageView;
    }

    @NonNull
    public final View getWaitingView() {
        return waitingView;
    }

    @Nullable
    public final T getMediaState() {
        return mediaState;
    }

    @Nullable
    public final TouchGestureHandler getLoadingInfo() {
        return loadingInfo;
    }

    /**
     * Same effect as setMediaState, but final and able to take null, so it can clear the state.
     */
    public final void assignMediaState(@Nullable T mediaState) {
        this.mediaState = mediaState;
    }

    public final void setLoadingInfo(@Nullable TouchGestureHandler loadingInfo) {
        this.loadingInfo = loadingInfo;
    }

    public abstract void onBind();

    public abstract void onUnbind();

    public abstract void onRecycle();

    public abstract void onPageLoadState(@NonNull PageLoadState pageLoadState);

    public abstract void onDetach();

    /**
     * Overridable and non-null; subclasses may hook state changes here, unlike in
     * assignMediaState.
     */
    public void setMediaState(@NonNull T t) {
        this.mediaState = t;
    }
}
