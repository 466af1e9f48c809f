package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.base.imageClassification.Category;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One rule of the smart album's label_merge.config (LabelGroupConfigManager, ConvertUtil): when
 * the picture's labels hold every depend label, a synthetic merge label (in the given groups) is
 * scored from the include / exclude labels against the threshold; the clear labels ("*" for all)
 * are then dropped. Higher priority wins.
 */
public final class MergeConfig {

    public String label;
    public List<String> groupNames = new ArrayList<>();
    public List<String> dependLabels = new ArrayList<>();
    public List<String> includeLabels = new ArrayList<>();
    public List<String> excludeLabels = new ArrayList<>();
    public List<String> clearLabels = new ArrayList<>();
    public int priority;
    public float threshold;

    /**
     * One line in the "|"-separated, ","-listed form of the album's other label configs:
     * label|groups|dependLabels|includeLabels|excludeLabels|clearLabels|priority|threshold.
     * Null for a line without a label or with fewer fields or numbers that do not parse.
     */
    public static MergeConfig parse(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        String[] fields = line.split("\\|", -1);
        if (fields.length < 8 || TextUtils.isEmpty(fields[0].trim())) {
            return null;
        }
        MergeConfig config = new MergeConfig();
        config.label = fields[0].trim();
        config.groupNames = splitList(fields[1]);
        config.dependLabels = splitList(fields[2]);
        config.includeLabels = splitList(fields[3]);
        config.excludeLabels = splitList(fields[4]);
        config.clearLabels = splitList(fields[5]);
        try {
            config.priority = Integer.parseInt(fields[6].trim());
            config.threshold = Float.parseFloat(fields[7].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return config;
    }

    public static List<String> splitList(String field) {
        List<String> values = new ArrayList<>();
        for (String value : field.split(",")) {
            if (!TextUtils.isEmpty(value.trim())) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /** True when every depend label is among the given categories' labels. */
    public boolean isMatch(List<Category> sources) {
        if (sources == null) {
            return false;
        }
        Set<String> present = new HashSet<>();
        for (Category category : sources) {
            if (category != null && category.getLabel() != null) {
                present.add(category.getLabel());
            }
        }
        return present.containsAll(dependLabels);
    }

    public int getPriority() {
        return priority;
    }

    public float getThreshold() {
        return threshold;
    }

    public List<String> getIncludeLabels() {
        return includeLabels;
    }

    public List<String> getExcludeLabels() {
        return excludeLabels;
    }

    public List<String> getClearLabels() {
        return clearLabels;
    }
}
