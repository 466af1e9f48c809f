/*
 * Renders a list of BrowserActionItem entries as rows that each hold an icon and a title. A
 * recycled row keeps its views in a ViewHolder stored as the view tag. The icon comes from a
 * resource id if one is set. Otherwise it is loaded asynchronously from the item's URI, and a
 * listener applies the bitmap only while the row still shows the same title. The item list and
 * context passed to the constructor are read directly on every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.R;
import androidx.browser.browseractions.BrowserServiceFileProvider;
import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.core.content.res.ResourcesCompat;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * ListAdapter for the default Browser Actions Menu UI.
 */
@Deprecated
public class BrowserActionsAdapter extends BaseAdapter {

    /**
     * Caches the row's two child views so a recycled row does not need to look them up again.
     */
    public static class ViewHolder {
        public final ImageView icon;
        public final TextView text;

        public ViewHolder(ImageView icon, TextView text) {
            this.icon = icon;
            this.text = text;
        }
    }

    public final List<BrowserActionItem> items;
    public final Context context;

    public BrowserActionsAdapter(List<BrowserActionItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrowserActionItem item = items.get(position);

        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent; the adapter's caller attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.browser_actions_context_menu_row, null);

            ImageView icon = (ImageView) convertView.findViewById(R.id.browser_actions_menu_item_icon);
            TextView text = (TextView) convertView.findViewById(R.id.browser_actions_menu_item_text);

            // If the layout lacks either view, the problem goes to Failures.fail and no row is
            // produced.
            if (icon == null || text == null) {
                Failures.fail("Browser Actions fallback UI does not contain necessary Views.");
                return null;
            }

            holder = new ViewHolder(icon, text);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was attached when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        final String title = item.getTitle();
        holder.text.setText(title);

        // A resource id of 0 means the item has no icon resource. A resource always takes
        // precedence over a URI.
        if (item.getIconRes() != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), item.getIconRes(), null);
            holder.icon.setImageDrawable(drawable);
            holder.icon.setVisibility(View.VISIBLE);
        } else if (item.getUri() != null) {
            final wp6 future = BrowserServiceFileProvider.loadBitmap(context.getContentResolver(), item.getUri());

            final ViewHolder finalHolder = holder;
            // The listener may run after this row has been reused for another item. Comparing the
            // captured title with the row's current text skips such stale results. Two items with
            // the same title would still match.
            Runnable listener = () -> {
                if (TextUtils.equals(title, finalHolder.text.getText())) {
                    Bitmap icon = null;
                    // A failed or interrupted load leaves icon null, and the branch below then
                    // hides the icon.
                    try {
                        icon = (Bitmap) future.get();
                    } catch (ExecutionException | InterruptedException ignore) {
                    }

                    if (icon != null) {
                        finalHolder.icon.setVisibility(View.VISIBLE);
                        finalHolder.icon.setImageBitmap(icon);
                    } else {
                        finalHolder.icon.setVisibility(View.INVISIBLE);
                        finalHolder.icon.setImageBitmap(null);
                    }
                }
            };
            // Runs the listener inline: at once if the future is already done, otherwise on
            // whichever thread completes it.
            Executor directExecutor = runnable -> runnable.run();
            ((AbstractResolvableFuture) future).addListener(listener, directExecutor);
        } else {
            // With neither a resource nor a URI, the icon is cleared. INVISIBLE keeps the icon's
            // layout space.
            holder.icon.setImageBitmap(null);
            holder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

}
