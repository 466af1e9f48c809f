/*
 * RecyclerView adapter that shows face templates, each row with the template's drawable, title and
 * selection state. Every bind reads a TPFaceInfo from the shared list by position: status 1 shows
 * the cover and the tick and enables the title, while any other status hides both and disables it.
 * Taps on the image report the bound position to the listener given through setListener, so that
 * listener must be set before the first tap.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.embed.ImageSupport;

import java.util.List;

public class FaceTemplateAdapter extends RecyclerView.Adapter<FaceTemplateAdapter.FaceViewHolder> {

    public List<FaceTemplateManager.TPFaceInfo> templates;
    public Context context;
    public OnItemClickListener listener;

    public FaceTemplateAdapter(Context context, List<FaceTemplateManager.TPFaceInfo> templates) {
        this.templates = templates;
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, null ones included, which onBindViewHolder then skips.
        return templates.size();
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, final int position) {
        FaceTemplateManager.TPFaceInfo faceInfo = templates.get(position);
        // A null entry returns before any view or click listener is touched.
        if (faceInfo == null) {
            return;
        }
        // Options are rebuilt on every bind, using the corner radius dimension resource as the
        // image size.
        ImageOptions.Builder b = new ImageOptions.Builder();
        ImageOptions imageOptions = b.setImageSizeRes(context, R.dimen.taopai_face_detail_corner_radius).build();
        ImageSupport.configureImage(holder.imageView, imageOptions);
        ImageSupport.setImageResource(holder.imageView, faceInfo.resId);
        holder.textView.setText(faceInfo.title);
        int status = faceInfo.status;

        // Status 1 is the only value treated as chosen; for example status 0 or 2 both take the
        // hidden branch.
        if (status == 1) {
            //显示遮罩和选中图标，标题可用
            holder.coverView.setVisibility(View.VISIBLE);
            holder.chooseImageView.setVisibility(View.VISIBLE);
            holder.textView.setEnabled(true);
        } else {
            //隐藏遮罩和选中图标，标题不可用
            holder.coverView.setVisibility(View.INVISIBLE);
            // The cover goes INVISIBLE and keeps its space, while the tick goes GONE and gives its
            // space up.
            holder.chooseImageView.setVisibility(View.GONE);
            holder.textView.setEnabled(false);
        }

        // A fresh listener on each bind captures that bind's final position, so a tap reports the
        // position the row had when it was last bound.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.taopai_item_recorder_face_type, parent, false);
        return new FaceViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner class looks up the image, title, cover and tick views once per created row.
     */
    public class FaceViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView textView;
        public View coverView;
        public ImageView chooseImageView;

        public FaceViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filter_imageview);
            textView = itemView.findViewById(R.id.filter_textview);
            coverView = itemView.findViewById(R.id.filter_choose_coverview);
            chooseImageView = (ImageView) itemView.findViewById(R.id.filter_choose_imageview);
        }
    }
}
