/*
 * Backs one adapter row: it inflates or wraps the row view and stores itself in that view's tag
 * under R.id.base_adapter, so that get and getWithView can recover it from a recycled view. Child
 * views are looked up once and cached in a SparseArray. Every setter finds its child through that
 * cache and returns this, so calls can be chained.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

public class ViewHolder {

    /**
     * 用来缓存数据
     */
    public SparseArray<View> views;
    /**
     * Position of the bound item; it is overwritten in place when a recycled view is reused.
     */
    public int position;
    public View convertView;
    public Context context;

    public ViewHolder(Context context, int layoutId, int position) {
        this.context = context;
        this.position = position;
        // Inflated without a parent, so the layout root's layout params are not applied against
        // any container.
        convertView = View.inflate(context, layoutId, null);
        views = new SparseArray<View>();
        // 把ViewHolder对象设置给convertView存起来
        convertView.setTag(R.id.base_adapter, this);
    }

    /**
     * Reuses the holder found in a recycled convertView's tag, and otherwise inflates layoutId.
     * layoutId is not compared on reuse. A convertView whose tag holds no ViewHolder fails here.
     */
    public static  ViewHolder get(Context context, View convertView, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.base_adapter);
            holder.position=position;
        }
        return holder;
    }

    /**
     * Same reuse rule as get, but a new holder wraps the supplied layoutView instead of inflating
     * one.
     */
    public static ViewHolder getWithView(Context context,  View convertView,View layoutView, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, layoutView, position);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.base_adapter);
            holder.position=position;
        }
        return holder;
    }

    /**
     * Wraps an existing view and tags it, so that later get calls on that view return this holder.
     */
    public ViewHolder(Context context,View convertView, int position) {
        this.context = context;
        this.position = position;
        this.convertView = convertView;
        views = new SparseArray<View>();
        // 把ViewHolder对象设置给convertView存起来
        convertView.setTag(R.id.base_adapter, this);
    }

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        // A negative position is reported through Failures.fail and, if that call returns, read as
        // 0.
        if(position >= 0 ) {
            return position;
        } else {
            Failures.fail("position can not be negative!!! throw Exception!!!");
            return 0;
        }
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T findView(int viewId) {
        return findViewCached(viewId);
    }

    public ViewHolder addLinks(int viewId) {
        TextView textView = findViewCached(viewId);
        // Turns web addresses, email addresses, phone numbers and map addresses in the text into
        // links.
        Linkify.addLinks(textView, Linkify.ALL);
        return this;
    }

    public final <T extends View> T findViewCached(int viewId) {
        // The first lookup of an id searches convertView and caches the result. A missing id
        // caches null, so that id is searched again on every call. The cast is unchecked, so a
        // wrong target type fails with ClassCastException at the caller's assignment.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /*************以下扩展方法****************/

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ViewHolder setAlpha2(int viewId, float alpha) {
        View view = findViewCached(viewId);
        // @TargetApi only silences the lint check; setAlpha still needs API 11 at run time.
        view.setAlpha(alpha);
        return this;
    }

    public ViewHolder setBackgroundColor2(int viewId, int color) {
        View view = findViewCached(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource2(int viewId, int backgroundRes) {
        View view = findViewCached(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = findViewCached(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = findViewCached(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int srcId) {
        // This is the only setter here that tolerates a missing view; the others throw
        // NullPointerException when the id is absent.
        ImageView imageView = findViewCached(viewId);
        if(imageView != null)
            imageView.setImageResource(srcId);
        return this;
    }

    public ViewHolder setMax2(int viewId, int max) {
        ProgressBar view = findViewCached(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder setProgress2(int viewId, int progress) {
        ProgressBar view = findViewCached(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findViewCached(viewId);
        view.setProgress(progress);
        view.setMax(max);
        return this;
    }

    public ViewHolder setRating2(int viewId, float rating) {
        RatingBar view = findViewCached(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findViewCached(viewId);
        view.setRating(rating);
        view.setMax(max);
        return this;
    }

    public ViewHolder setTextFromResource(int viewId, int stringRes) {
        TextView view = findViewCached(viewId);
        view.setText(context.getApplicationContext().getString(stringRes));
        return this;
    }

    public ViewHolder setText4(int viewId, CharSequence text) {
        TextView view = findViewCached(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor2(int viewId, int color) {
        TextView view = findViewCached(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorFromResource(int viewId, int colorRes) {
        TextView view = findViewCached(viewId);
        view.setTextColor(context.getApplicationContext().getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findViewCached(viewId);
        view.setTypeface(typeface);
        // The OR keeps the existing paint flags and adds subpixel text positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public ViewHolder setTypefaceForIds(Typeface typeface, int ... viewIds ) {
        // With no ids this does nothing; each id is resolved through the cache and styled the same
        // way as setTypeface.
        for (int viewId : viewIds) {
            TextView view = findViewCached(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setVisibility2(int viewId, int visibility) {
        View view = findViewCached(viewId);
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        view.setVisibility(visibility);
        return this;
    }

}
