/*
 * RecyclerView holder for one timeline thumbnail. bind sets the item's width, cancels any earlier
 * request, and subscribes to a new thumbnail at the center time given in seconds. The result
 * arrives in accept, which shows it in the item view, so that view must be an ImageView.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.tixel.api.android.ThumbnailRequest;

public class TimelineThumbnailHolder extends RecyclerView.ViewHolder implements BiConsumer<Bitmap, Throwable> {
    /**
     * The subscription of the request in flight; it is disposed on rebind, so a late bitmap from
     * an earlier position never lands in the reused view.
     */
    public Disposable disposable;

    public static TimelineThumbnailHolder create(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.taopai_item_timeline, viewGroup, false);
        // Inflated without attaching to the parent, which leaves RecyclerView to add it; the
        // layout root must be an ImageView, since bind and accept cast itemView.
        return new TimelineThumbnailHolder(v, 0);
    }

    public TimelineThumbnailHolder(View view) {
        super(view);
    }

    public TimelineThumbnailHolder(View view, int i) {
        super(view);
    }

    public void bind(ThumbnailSource2 thumailSource, float center, int width) {
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = width;
        itemView.setLayoutParams(layoutParams);

        ThumbnailRequest request = new ThumbnailRequest();
        // Converts seconds to microseconds, e.g. center 2.5 gives positionUs 2500000.
        request.positionUs = (long) (1000000 * center);
        request.height = 80;
        disposable = thumailSource.createThumbnail(request)
                .subscribe(this);

        ((ImageView) itemView).setImageBitmap(null);
    }

    /**
     * The throwable is not checked; whatever bitmap arrives, including null after a failure, is
     * shown.
     */
    @Override
    public void accept(Bitmap bitmap, Throwable throwable) {
        ((ImageView) itemView).setImageBitmap(bitmap);
    }
}
