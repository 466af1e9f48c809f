/*
 * Binds numbered segment slots for a recording template. The number of slots comes from guides, a
 * slot shows a thumbnail when segments holds an entry under its index, and the slot at
 * selectedPosition gets the selected background. The host pushes data through setGuides,
 * setSegments and setSelectedPosition, each of which rebinds every row. Taps on a slot's image are
 * reported through an AdapterView.OnItemClickListener.
 */
package com.taobao.taopai.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.social.bean.TemplateSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateSegmentAdapter extends RecyclerView.Adapter<TemplateSegmentAdapter.SegmentViewHolder> {
    /**
     * Keyed by adapter position and may be sparse; a slot with no entry shows no thumbnail.
     */
    public Map<Integer, TemplateSegment> segments = new HashMap<>();
    public List<TaopaiParams.RecordingGuide> guides = new ArrayList<>();
    /**
     * Starts at 0, so the first slot is drawn as selected until told otherwise.
     */
    public int selectedPosition;
    public AdapterView.OnItemClickListener itemClickListener;
    public Context context;

    public TemplateSegmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SegmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SegmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.taopai_social_segment_item, parent, false));
    }

    public void setGuides(List<TaopaiParams.RecordingGuide> guides) {
        // A null list keeps the previous guides but still triggers a rebind.
        if (guides != null) {
            this.guides = guides;
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSegments(Map<Integer, TemplateSegment> segments) {
        this.segments = segments;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skips the rebind when the position has not changed.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // Only guides decide the slot count, so a segment stored under an index at or past this
        // count is never shown.
        return guides.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SegmentViewHolder holder, int position) {
        // Labels are 1-based, so position 0 shows "1".
        holder.indexView.setText(String.valueOf(position + 1));
        if (position == selectedPosition) {
            holder.segmentImage.setBackground(context.getResources()
                    .getDrawable(R.drawable.taopai_social_segment_selected));
            holder.indexView.setSelected(true);
        } else {
            holder.indexView.setSelected(false);
            holder.segmentImage.setBackground(context.getResources()
                    .getDrawable(R.drawable.taopai_social_segment_unselected));
        }
        if (segments.containsKey(position)) {
            TemplateSegment segment = segments.get(position);
            holder.segmentImage.setImageBitmap(segment.thumbnail);
        } else {
            // Clearing the image matters because holders are recycled and would otherwise keep the
            // thumbnail of the row they showed before.
            holder.segmentImage.setImageBitmap(null);
        }
    }

    public class SegmentViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView segmentImage;

        public SegmentViewHolder(@NonNull View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.index);
            segmentImage = (ImageView) itemView.findViewById(R.id.segment_image);
            segmentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This can be RecyclerView.NO_POSITION (-1) while the item is being removed.
                    // It is forwarded as both position and id, with a null parent view.
                    int position = getAdapterPosition();
                    if (TemplateSegmentAdapter.this.itemClickListener != null) {
                        TemplateSegmentAdapter.this.itemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
        }
    }
}
