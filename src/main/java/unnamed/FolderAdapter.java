/*
 * List adapter for a folder picker whose first row is an extra "all" entry followed by one row per
 * Folder. Positions are shifted by one: position 0 has no folder and shows the total image count
 * with the first folder's cover, and position n shows folders.get(n - 1). setFolders and
 * setSelectedIndex replace state and call notifyDataSetChanged, and getView shows the indicator
 * only on the selected row. Cover images are loaded through the image loader from the ImageConfig.
 */
package unnamed;

import com.taobao.taopai.business.image.ImageConfig;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.share.imgpicker.Folder;
import com.taobao.taopai.business.image.ImageConfig;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    public static final String TAG = "FolderAdapter";
    public Context context;
    public LayoutInflater layoutInflater;
    public List<Folder> folders = new ArrayList<>();
    public int selectedIndex = 0;
    public ImageConfig imageConfig;

    public FolderAdapter(Context mContext, ImageConfig imageConfig) {
        layoutInflater = LayoutInflater.from(mContext);
        context = mContext;
        this.imageConfig = imageConfig;
    }

    @Override
    public int getCount() {
        // The extra row is the "all" entry, so an empty folder list still gives a count of 1.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        // Position 0 has no backing Folder and returns null; position 3 returns folders.get(2).
        if (position == 0) return null;
        return folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sums the images of all folders; folders with 4 and 6 images give 10 for the "all" row.
     */
    public final int getImageCount() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its ViewHolder tags itself onto the view; a recycled view gets
        // its holder back from that tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.taopai_listitem_image_selector_item_folder, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view without a holder tag is returned without binding.
        if (holder == null) {
            return convertView;
        }

        if (position == 0) {
            holder.folderName.setText(R.string.taopai_image_selector_all_folder);
            holder.imageNum.setText("" + getImageCount() + context.getResources().getText(R.string.taopai_image_selector_sheet));
            // The "all" row uses the first folder's cover; with no folders no image is requested.
            if (folders.size() > 0) {
                Folder f = folders.get(0);
                imageConfig.getImageLoader().displayImage(context, f.cover.getPath(), holder.folderImage);
            }
        } else {
            Folder folder = getItem(position);
            holder.folderName.setText(folder.path);
            holder.imageNum.setText("" + folder.images.size() + context.getResources().getText(R.string.taopai_image_selector_sheet));
            imageConfig.getImageLoader().displayImage(context, folder.cover.getPath(), holder.folderImage);
        }

        // Both branches set visibility because a recycled row may still carry the previous row's
        // indicator state.
        if (selectedIndex == position) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list are not
     * seen; null or empty input clears it.
     */
    public void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders.clear();
            this.folders.addAll(folders);
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int i) {
        // An unchanged index skips the refresh.
        if (selectedIndex == i) return;
        selectedIndex = i;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView folderImage;
        public TextView folderName;
        public TextView imageNum;
        public ImageView indicator;

        /**
         * Looks up the child views once and tags the row with this holder so getView can reuse it.
         */
        public ViewHolder(View view) {
            folderImage = (ImageView) view.findViewById(R.id.folder_image);
            folderName = (TextView) view.findViewById(R.id.folder_name_text);
            imageNum = (TextView) view.findViewById(R.id.image_num_text);
            indicator = (ImageView) view.findViewById(R.id.indicator);
            view.setTag(this);
        }
    }
}
