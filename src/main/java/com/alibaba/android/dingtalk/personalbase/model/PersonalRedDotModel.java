/*
 * Red-dot badge state held as a count plus an int type. shouldShow decides visibility for one
 * model, and aggregate merges many keyed models into one new model whose visibility is then judged
 * by the same shouldShow rules.
 */
package com.alibaba.android.dingtalk.personalbase.model;

import java.util.Map;

import android.annotation.NonNull;

public class PersonalRedDotModel {

    public int count;

    public int type;

    public PersonalRedDotModel() {

    }

    public PersonalRedDotModel(int count, int type) {
        this.count = count;
        this.type = type;
    }

    /**
     * Type 1 shows only with a positive count, types 3 and 0 show whatever the count, and any
     * other type never shows.
     */
    public boolean shouldShow() {
        if (type == 1) {
            return count > 0;
        } else if (type == 3) {
            return true;
        } else if (type == 0) {
            return true;
        }
        return false;
    }

    // Sums the counts of type 1; type 3 wins over all, type 0 is used when nothing else would show.
    @NonNull
    public static PersonalRedDotModel aggregate(@NonNull Map<String, PersonalRedDotModel> models) {
        int count = 0;
        boolean containsWithNewType = false;
        boolean containsDefaultType = false;
        // Map iteration order matters because of the break: only type-1 counts seen before the
        // first type-3 entry are summed, and later entries are not visited.
        for (Map.Entry<String, PersonalRedDotModel> entry : models.entrySet()) {
            // Null entries and null values are skipped, so an empty map or one holding only nulls
            // yields type 1 with count 0.
            if (entry == null) continue;
            PersonalRedDotModel model = entry.getValue();
            if (model == null) continue;
            if (model.type == 0) {
                containsDefaultType = true;
            }
            if (model.type == 3) {
                containsWithNewType = true;
                break;
            }
            if (model.type == 1) {
                count += model.count;
            }
        }

        PersonalRedDotModel aggregatedModel = new PersonalRedDotModel();
        aggregatedModel.type = 1;
        aggregatedModel.count = count;

        if (containsWithNewType) {
            aggregatedModel.type = 3;
        }

        // The fallback applies only when no type 3 was seen and the summed count is zero or less.
        // For example {type 1 count 0, type 0} gives type 0 with count 0, while {type 1 count 2,
        // type 0} stays type 1 with count 2.
        if (!aggregatedModel.shouldShow() && containsDefaultType) {
            aggregatedModel.type = 0;
        }

        return aggregatedModel;
    }

}
