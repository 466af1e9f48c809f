/*
 * Keeps tags in lists keyed by group name and gives each added tag a new index from a shared
 * counter. An optional TagListener hears about additions, changes and removals. removeTag and
 * updateTag find a tag by that index within one group, and toJsonArray turns the null group's tags
 * into a fastjson array.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagManager {

    public static TagManager instance;
    public final String logTag = TagManager.class.getSimpleName();
    /**
     * HashMap accepts a null key; the null group is the one toJsonArray exports, and removeTag
     * maps "" to it.
     */
    public HashMap<String, List<Tag>> tagsByGroup = new HashMap<>();
    /**
     * Indexes start at 1 and are never reused, even after removal.
     */
    public int idCounter = 0;
    public TagListener listener = null;

    public TagManager() {

    }

    public void addTag(String groupName, Tag tag) {
        // Creates the group's list on first use, so any group name, null included, can be added
        // to.
        if (tagsByGroup.get(groupName) == null) {
            tagsByGroup.put(groupName, new ArrayList<Tag>());
        }
        int index = generateIndex();
        tag.setIndex(index);
        tagsByGroup.get(groupName).add(tag);

        if (null != listener) {
            listener.onTagAdded(tag);
        }
    }

    public void removeTag(String groupName, int index) {
        if ("".equals(groupName)) {
            // Here an empty group name and null refer to the same list.
            groupName = null;
        }
        if (tagsByGroup.get(groupName) != null) {
            List<Tag> tags = tagsByGroup.get(groupName);
            for (Tag tag : tags) {
                if (tag.getIndex() == index) {
                    // Removing inside the for-each works only because the method returns right
                    // after, before the iterator advances.
                    tags.remove(tag);
                    if (null != listener) {
                        listener.onTagRemoved(index);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Synchronized so concurrent callers never get the same index; nothing else in the class is
     * synchronized.
     */
    public final synchronized int generateIndex() {
        idCounter++;
        return idCounter;
    }

    public JSONArray toJsonArray() {
        if (this.tagsByGroup != null && this.tagsByGroup.size() != 0) {
            JSONArray array = new JSONArray();
            List<Tag> tagsInOnePost = this.tagsByGroup.get(null);
            // Returns an empty array when only named groups exist.
            if (tagsInOnePost == null) {
                return array;
            }
            for (Tag tag : tagsInOnePost) {
                // Tags of type 1 are left out of the export.
                if (tag.getType() == 1) {
                    continue;
                }

                float x = tag.getPosX();
                float y = tag.getPosY();
                tag.setPosX(x);
                tag.setPosY(y);

                array.add(JSON.toJSON(tag));
            }
            return array;
        }

        return new JSONArray();
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }

    public void updateTag(String groupName, Tag newTag) {
        if (tagsByGroup.get(groupName) != null) {
            for (Tag tag : tagsByGroup.get(groupName)) {
                if (tag.getIndex() == newTag.getIndex()) {
                    // The type is copied only when the stored name is non-empty and changes; the
                    // name itself is always overwritten.
                    if (!TextUtils.isEmpty(tag.getTagName()) && !tag.getTagName().equals(newTag.getTagName())) {
                        tag.setType(newTag.getType());
                    }
                    tag.setTagName(newTag.getTagName());

                    float x = newTag.getPosX();
                    float y = newTag.getPosY();
                    // Negative coordinates are clamped to 0.
                    if (x < 0) {
                        x = 0;
                    }
                    if (y < 0) {
                        y = 0;
                    }

                    // Both coordinates at -1 means no position was given, so the stored one is
                    // kept; if only one is -1 it is stored as 0, e.g. (-1, 0.3) stores (0, 0.3).
                    if ((newTag.getPosX() != -1f) || newTag.getPosY() != -1f) {
                        tag.setPosX(x);
                        tag.setPosY(y);
                    }

                    tag.setDirection(newTag.getDirection());
                    if (null != listener) {
                        // The listener gets the passed-in tag, not the updated stored one.
                        listener.onTagChanged(newTag);
                    }
                    break;
                }
            }
        }
    }

    /**
     * interface when tag status changed.
     */
    public interface TagListener {
        void onTagAdded(Tag tag);

        void onTagChanged(Tag tag);

        void onTagRemoved(int index);
    }
}
