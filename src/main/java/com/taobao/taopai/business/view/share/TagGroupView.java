/*
 * Shows one group's tags as a row of toggle buttons under a title, and keeps at most one of them
 * chosen. bindGroup rebuilds the row and clears the choice. Every button click, and each old tag
 * found while binding, goes through select. select checks only that tag's button, stores it in
 * selected and tells the listener. Set the listener before bindGroup if it should also hear the
 * old tags being chosen.
 */
package com.taobao.taopai.business.view.share;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.taobao.taopai.business.bean.share.TagResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of video tags on the tag page: the group's name over its tags, of which one can be
 * chosen. Choosing a tag unchooses the group's previous one; the listener hears both. Tags chosen
 * before (the old tags passed in) start chosen.
 */
public class TagGroupView extends LinearLayout {

    public interface OnGroupTagChangeListener {
        /**
         * selected is false for the tag that just lost the choice and true for the newly chosen
         * one.
         */
        void onGroupTagSelectionChanged(GroupTags tag, boolean selected);
    }

    /** A chosen tag with its group, as the tag page returns it. */
    public static class GroupTags implements Parcelable {
        public final String group;
        public final String tag;

        public GroupTags(String group, String tag) {
            this.group = group;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GroupTags)) {
                return false;
            }
            GroupTags other = (GroupTags) o;
            // Two tags match when both the group name and the tag text match, null-safely;
            // bindGroup relies on this to find old tags with contains.
            return TextUtils.equals(group, other.group) && TextUtils.equals(tag, other.tag);
        }

        @Override
        public int hashCode() {
            // A null field counts as hash 0, so objects that are equal, nulls included, hash
            // alike.
            return (group == null ? 0 : group.hashCode()) * 31 + (tag == null ? 0 : tag.hashCode());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(group);
            dest.writeString(tag);
        }

        public static final Creator<GroupTags> CREATOR = new Creator<GroupTags>() {
            @Override
            public GroupTags createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first string read becomes the
                // group, the same order writeToParcel writes them.
                return new GroupTags(in.readString(), in.readString());
            }

            @Override
            public GroupTags[] newArray(int size) {
                return new GroupTags[size];
            }
        };
    }

    public OnGroupTagChangeListener listener;
    public final TextView titleView;
    public final LinearLayout tagsLayout;
    public final List<ToggleButton> buttons = new ArrayList<>();
    /**
     * select never sets this back to null, so clicking the chosen tag keeps it chosen; only
     * bindGroup clears it.
     */
    public GroupTags selected;

    public TagGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        tagsLayout = new LinearLayout(context);
        tagsLayout.setOrientation(HORIZONTAL);
        // A HorizontalScrollView takes a single child, so the buttons go into this inner row,
        // which scrolls when the tags are wider than the view.
        scroll.addView(tagsLayout);
        addView(scroll);
    }

    public void setOnGroupTagChangeListener(OnGroupTagChangeListener listener) {
        this.listener = listener;
    }

    public void bindGroup(TagResultModel.GroupBean group, List<GroupTags> oldTags) {
        titleView.setText(group.name);
        tagsLayout.removeAllViews();
        buttons.clear();
        // Cleared with the buttons so that select neither compares against nor reports as unchosen
        // a tag of the group bound before.
        selected = null;
        if (group.tags == null) {
            return;
        }
        for (String tag : group.tags) {
            final GroupTags item = new GroupTags(group.name, tag);
            final ToggleButton button = new ToggleButton(getContext());
            button.setText(tag);
            button.setTextOn(tag);
            button.setTextOff(tag);
            // A ToggleButton flips its own checked state before this click listener runs, so
            // select sees that flip already applied.
            button.setOnClickListener(v -> select(item, button));
            buttons.add(button);
            tagsLayout.addView(button);
            // If several old tags belong to this group, each is chosen in turn and the last one
            // wins; the listener hears the earlier ones unchosen.
            if (oldTags != null && oldTags.contains(item)) {
                select(item, button);
            }
        }
    }

    public void select(GroupTags item, ToggleButton button) {
        if (item.equals(selected)) {
            // The click has just unchecked the chosen button; re-checking it keeps the tag chosen,
            // and the listener is not told again.
            button.setChecked(true);
            return;
        }
        GroupTags previous = selected;
        // During bindGroup this loop covers only the buttons added so far; the later ones start
        // unchecked anyway.
        for (ToggleButton b : buttons) {
            b.setChecked(b == button);
        }
        selected = item;
        if (listener != null) {
            if (previous != null) {
                listener.onGroupTagSelectionChanged(previous, false);
            }
            listener.onGroupTagSelectionChanged(item, true);
        }
    }
}
