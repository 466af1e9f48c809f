/*
 * Shows a list of speaker names as chips in a RecyclerView and reports the tapped name to a
 * callback. submit replaces the whole list, notifying removal of the old range and then insertion
 * of the new one. Each SpeakerHolder binds one name and installs a click listener that invokes the
 * callback with that name.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.saas.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import kotlin.Unit;
public final class MinutesMarkedSpeakerAdapter extends RecyclerView.Adapter<MinutesMarkedSpeakerAdapter.SpeakerHolder> {
    @NonNull
    private final Function1<String, Unit> onSpeakerClicked;
    @NonNull
    private final ArrayList<String> speakers;

    /**
     * The unchecked cast narrows the callback's parameter type; bind only ever passes it String
     * names.
     */
    public MinutesMarkedSpeakerAdapter(@NonNull Function1<? super String, Unit> onSpeakerClicked) {
        super();
        this.onSpeakerClicked = (Function1<String, Unit>) onSpeakerClicked;
        this.speakers = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.speakers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MinutesMarkedSpeakerAdapter.SpeakerHolder holder, int position) {
        Object speaker = this.speakers.get(position);
        holder.bind((String) speaker, this.onSpeakerClicked);
    }

    @Override
    @NonNull
    public MinutesMarkedSpeakerAdapter.SpeakerHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        return new MinutesMarkedSpeakerAdapter.SpeakerHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_minutes_speaker_chip, parent, false)));
    }

    /**
     * Replaces rather than diffs: 3 old and 2 new names send a removal of positions 0 to 3, then
     * an insertion of 0 to 2. The list is cleared before the removal is announced so getItemCount
     * already matches it, and an empty new list sends no insertion. Names are copied into
     * speakers, so later changes to the caller's list are not seen.
     */
    public final void submit(@NonNull List<String> newSpeakers) {
        int oldSize = this.speakers.size();
        this.speakers.clear();
        if (oldSize > 0) {
            this.notifyItemRangeRemoved(0, oldSize);
        }

        CollectionsKt.addAll(this.speakers, (Iterable) newSpeakers);
        if (!this.speakers.isEmpty()) {
            this.notifyItemRangeInserted(0, this.speakers.size());
        }
    }

    public static final class SpeakerHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView name;

        public SpeakerHolder(@NonNull View itemView) {
            super(itemView);
            View nameView = itemView.findViewById(R.id.minutes_speaker_chip_name);
            this.name = (TextView) nameView;
        }

        public static void onNameClicked(Function1 onClicked, String speaker, View view) {
            onClicked.invoke(speaker);
        }

        /**
         * The click listener is replaced on every bind, so a recycled holder reports the name it
         * now shows, not an earlier one.
         */
        public final void bind(@NonNull String speaker, @NonNull Function1<? super String, Unit> onClicked) {
            this.name.setText(speaker);
            this.itemView.setOnClickListener(view -> onNameClicked(onClicked, speaker, view));
        }
    }
}
