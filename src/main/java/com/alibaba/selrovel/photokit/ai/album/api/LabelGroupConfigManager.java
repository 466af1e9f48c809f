/*
 * Loads the image classifier's label list and several line-based config files from two downloaded
 * packages into in-memory maps, then uses those maps to filter and merge classification results.
 * initSync, reached through ensureInitialized or preloadAsync, reads the label list first, then
 * the group, exclusion, mutual exclusion, merge, tag and hidden-label files in that order; most of
 * these formats use '#' comment lines and '|' between fields. Both the group and merge files feed
 * addGroups, so groups and groupsByLabel hold the union of the two. The getters call
 * ensureInitialized first, so they block until loading has finished or failed.
 * excludeEffectCategories, excludeMutualLabels and findBestMergeCandidate then read the maps that
 * loading built.
 */
package com.alibaba.selrovel.photokit.ai.album.api;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.imageClassification.Category;
import com.alibaba.android.dingtalk.common.base.imageClassification.ImageClassificationSDK;
import com.alibaba.android.dingtalk.common.base.modelPackage.BasePackageManager;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPicLabelModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumRobotAlarmUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Blocking;
import unnamed.MergeConfig;
import android.annotation.NonNull;

public class LabelGroupConfigManager {
    public static final String TAG = "LabelGroupConfigManager";

    public static final String GROUP_LABEL_CONFIG = "group_label.config";

    public static final String LABEL_EXCLUSION_CONFIG = "label_exclusion.config";


    public static final String LABEL_MUTUAL_EXCLUSION_CONFIG = "label_mutual_exclusion.config";

    public static final String LABEL_MERGE_CONFIG = "label_merge.config";

    public static final String TAG_LABEL_CONFIG = "tag_label.config";
    public static final String HIDDEN_LABEL_CONFIG = "hidden_label.config";

    /**
     * Group names in the order they were first created by addGroups, which keeps this list in step
     * with the groups map.
     */
    public final List<String> groupNames = new ArrayList<>();
    /**
     * Filled by resolveLabelFile from the classifier's label file, in file order.
     */
    public final List<String> labels = new ArrayList<>();

    // <label,<groups>>
    public final Map<String, List<LabelGroup2>> groupsByLabel = new HashMap<>();
    /**
     * Group objects by name; the same objects appear in the groupsByLabel lists, so a label added
     * to a group is visible through both maps.
     */
    public final Map<String, LabelGroup2> groups = new HashMap<>();

    /**
     * Merge label to every rule that produces it; several merge-file lines may share one label,
     * and each adds its own entry here.
     */
    public final HashMap<String, List<MergeConfig>> mMergeLabel2MergeConfigs = new HashMap<>();

    /**
     * Reverse index from a depended-on label to the merge labels whose rules depend on it; one
     * merge label can appear more than once if several of its rules share a dependency.
     */
    public final HashMap<String, List<String>> mLabel2MergeLabels = new HashMap<>();


    ///labels=[室内],exclusionGroups=[遛娃]
    public final HashMap<String, List<String>> exclusionGroups = new HashMap<>();

    ///15,16,17|手机
    public final HashMap<String, String> mutualExclusionIndex = new HashMap<>();


    /**
     * Tag sets keyed by label name, built through getOrCreateTagLabel while the tag file is read.
     */
    public final Map<String, TagLabel> tagLabels = new HashMap<>();

    /**
     * Labels read from the hidden-label file plus every merge label, since resolveMergeConfig adds
     * each one here.
     */
    public final HashSet<String> mHiddenLabelSet = new HashSet<>();


    /**
     * Read without the lock by preloadAsync, and under the lock by initSync, which decides whether
     * loading still has to run.
     */
    public boolean hasInit = false;

    /**
     * Method-reference form of compareEntries, used as the sort comparator in
     * findBestMergeCandidate.
     */
    public static int compareByScore(Pair<MergeConfig, Category> left, Pair<MergeConfig, Category> right) {
        return compareEntries(left, right);
    }

    /**
     * Orders candidates so that null pairs and null rules go last, higher rule priority comes
     * first, and on equal priority the higher category score comes first. Example: priorities 3
     * and 1 give Integer.compare(3, 1) = 1, negated to -1, so the priority-3 pair sorts ahead.
     * With equal priority and scores 0.7 and 0.4, the 0.7 pair sorts ahead.
     */
    public static int compareEntries(Pair<MergeConfig, Category> left, Pair<MergeConfig, Category> right) {
        if (left == null) {
            return +1;
        }

        if (right == null) {
            return -1;
        }

        MergeConfig leftRule = left.first;
        MergeConfig rightRule = right.first;

        if (leftRule == null) {
            return +1;
        }

        if (rightRule == null) {
            return -1;
        }

        int result;

        if (leftRule.getPriority() != rightRule.getPriority()) {
            result = Integer.compare(leftRule.getPriority(), rightRule.getPriority());
        } else {
            // 目前只能通过置信度来决定
            Category leftCategory = left.second;
            Category rightCategory = right.second;

            // Only reached on a priority tie; a missing category then pushes its pair behind the
            // other one.
            if (leftCategory == null) {
                return +1;
            }
            if (rightCategory == null) {
                return -1;
            }

            result = Float.compare(leftCategory.getScore(), rightCategory.getScore());
        }

        // Both comparisons are ascending, so negating the result gives the descending order the
        // caller takes the first element of.
        return -result;
    }

    /**
     * Creates any group not yet known, then appends each non-empty label the group lacks and
     * records the group under that label. A null label array still creates the groups. Because a
     * label is skipped when the group already holds it, a group is listed at most once per label
     * in groupsByLabel, and repeated loads add nothing new.
     */
    public final synchronized void addGroups(String[] _groups, String[] _labels) {
        if (_groups == null) {
            return;
        }

        for (String groupName : _groups) {
            LabelGroup2 group = groups.get(groupName);

            if (group == null) {
                group = new LabelGroup2(groupName);
                groups.put(group.name, group);
                groupNames.add(group.name);
            }

            if (_labels != null) {
                for (String labelName : _labels) {
                    if (labelName == null || labelName.isEmpty()) {
                        continue;
                    }

                    if (group.getLabels().contains(labelName)) {
                        continue;
                    }

                    group.getLabels().add(labelName);

                    List<LabelGroup2> labelGroups = groupsByLabel.get(labelName);

                    if (labelGroups == null) {
                        labelGroups = new ArrayList<>();
                        groupsByLabel.put(labelName, labelGroups);
                    }

                    labelGroups.add(group);
                }
            }
        }
    }


    /**
     * Each getter triggers loading if it has not completed, then returns the stored object itself;
     * the list getters hand out the live internal lists, so changes by callers affect this
     * manager.
     */
    public LabelGroup2 getGroup(String s) {
        ensureInitialized();
        return groups.get(s);
    }

    public List<LabelGroup2> getGroupsByLabel(String l) {
        ensureInitialized();
        return groupsByLabel.get(l);
    }

    public TagLabel getTagLabel(String tagName) {
        ensureInitialized();
        return tagLabels.get(tagName);
    }


    public List<String> getGroupNames() {
        ensureInitialized();
        return groupNames;
    }

    public List<String> getLabels() {
        ensureInitialized();
        return labels;
    }

    public List<String> getMergeLabels(String label) {
        ensureInitialized();
        return mLabel2MergeLabels.get(label);
    }


    /**
     * Unlike the other getters, this returns a fresh copy of the tag keys.
     */
    public List<String> getTagLabelKeys() {
        ensureInitialized();
        return new ArrayList<>(tagLabels.keySet());
    }

    /***
     * loads the group & label configuration in the background
     */
    public void preloadAsync() {
        // Skips starting a thread once loading has completed; if two calls race past this check,
        // ensureInitialized re-checks under the lock, so the extra thread returns without
        // reloading.
        if (hasInit) {
            return;
        }

        AndTools.newThread(SmartAlbumDataApi.TAG)
                .start(this::ensureInitialized);
    }

    /**
     * Never asks for a rethrow, so failures are only logged and alarmed unless the running-mode
     * check in initSync forces an exception.
     */
    public synchronized void ensureInitialized() {
        initSync(false);
    }

    @Blocking
    public synchronized void initSync(boolean throwEx) {
        if (hasInit) {
            return;
        }

        try {
            long begin = System.currentTimeMillis();
            AlbumTraceUtils.traceLog(TAG, true, "LabelGroupConfigManager.initSync start");

            ImageClassificationSDK imageClassificationSDK = CommonAIInterface.getInterfaceImpl().getImageClassificationSDK();

            // Returning here, or at either missing package below, leaves hasInit false, so the
            // next call starts the whole load again.
            if (imageClassificationSDK == null) {
                return;
            }

            // package holding the exclusion, mutual exclusion and merge configs
            BasePackageManager imagePackage = CommonAIInterface.getInterfaceImpl()
                    .getPackageManager(2);

            if (imagePackage == null) {
                return;
            }

            // Runs before any path from this package is built or opened.
            imagePackage.downloadAndUnzipPackage();

            // package holding the group, tag and hidden label configs
            BasePackageManager configPackage = CommonAIInterface.getInterfaceImpl()
                    .getPackageManager(6);

            if (configPackage == null) {
                return;
            }

            configPackage.downloadAndUnzipPackage();

            {
                String labelPath = imageClassificationSDK.getLabelFilePath();
                labels.clear();
                resolveLabelFile(new FileInputStream(labelPath));
            }

            {
                // The group file has no existence check, unlike the optional files below; if it is
                // absent, FileInputStream throws FileNotFoundException, which reaches the catch at
                // the end and leaves hasInit false.
                String configPath = configPackage.getPackageFilePath(GROUP_LABEL_CONFIG);
                resolveGroupConfig(new FileInputStream(configPath));
            }

            {
                String exclusionGroupsPath = imagePackage.getPackageFilePath(LABEL_EXCLUSION_CONFIG);

                // The exclusion, mutual exclusion, merge, tag and hidden-label files are optional:
                // a missing one is only logged, and its map stays as it was.
                if (new File(exclusionGroupsPath).exists()) {
                    resolveExclusionConfig(new FileInputStream(exclusionGroupsPath));
                } else {
                    AlbumTraceUtils.traceLog(TAG, true, String.format("LabelGroupConfigManager.initSync:%s don't exits", exclusionGroupsPath));

                }
            }

            {
                String mutualExclusionPath = imagePackage.getPackageFilePath(LABEL_MUTUAL_EXCLUSION_CONFIG);

                if (new File(mutualExclusionPath).exists()) {
                    resolveMutualExclusionConfig(new FileInputStream(mutualExclusionPath));
                } else {
                    AlbumTraceUtils.traceLog(TAG, true, String.format("LabelGroupConfigManager.initSync:%s don't exits", mutualExclusionPath));

                }
            }

            {
                String labelMergePath = imagePackage.getPackageFilePath(LABEL_MERGE_CONFIG);
                mMergeLabel2MergeConfigs.clear();
                mLabel2MergeLabels.clear();

                if (new File(labelMergePath).exists()) {
                    resolveMergeConfig(new FileInputStream(labelMergePath));
                } else {
                    AlbumTraceUtils.traceLog(TAG, true, String.format("LabelGroupConfigManager.initSync:%s don't exits", labelMergePath));

                }
            }

            {
                // The tag, exclusion, mutual exclusion and hidden-label maps are not cleared
                // before a retry. Their writes are map puts, set adds or duplicate-checked
                // appends, so reading the same files again reproduces the same content.
                String tagLabelPath = configPackage.getPackageFilePath(TAG_LABEL_CONFIG);

                if (new File(tagLabelPath).exists()) {
                    resolveTagLabelConfig(new FileInputStream(tagLabelPath));
                } else {
                    AlbumTraceUtils.traceLog(TAG, true, String.format("LabelGroupConfigManager.initSync:%s don't exits", tagLabelPath));

                }
            }

            {
                String hiddenLabelPath = configPackage.getPackageFilePath(HIDDEN_LABEL_CONFIG);

                if (new File(hiddenLabelPath).exists()) {
                    resolveHiddenLabelConfig(new FileInputStream(hiddenLabelPath));
                } else {
                    AlbumTraceUtils.traceLog(TAG, true, String.format("LabelGroupConfigManager.initSync:%s don't exits", hiddenLabelPath));

                }
            }
            long end = System.currentTimeMillis();
            AlbumTraceUtils.traceLog(TAG, true, "LabelGroupConfigManager.initSync success,cost=" + (end - begin));

            // Set only after every file has parsed. Early returns and failures leave it false, so
            // the next call tries again. The label list and merge maps are cleared before they are
            // read again, so a second attempt does not duplicate them.
            hasInit = true;
        } catch (Throwable ex) {
            // Catches Throwable, so runtime errors thrown by the parsers, such as a duplicate
            // group name, end up here too.
            ex.printStackTrace();

            // Rethrows when the running mode reported by the framework is 1 or the caller asked
            // for it; otherwise the failure is logged with its stack and an alarm is sent, and
            // loading stays incomplete.
            if (Doraemon.getRunningMode() == 1 || throwEx) {
                throw new RuntimeException(ex);
            } else {
                AlbumTraceUtils.traceLog(TAG, true, "LabelGroupConfigManager.init fail, msg:", ex.getMessage(), ", stack:", Log.getStackTraceString(ex));
                SmartAlbumRobotAlarmUtil.sendLabelGroupConfigAlarm();
            }
        }
    }

    /**
     * True for labels from the hidden-label file and for every merge label.
     */
    public boolean isHidden(String label) {
        ensureInitialized();
        return mHiddenLabelSet.contains(label);
    }

    @NonNull
    public final TagLabel getOrCreateTagLabel(String name) {
        TagLabel tagLabel = tagLabels.get(name);

        if (tagLabel == null) {
            tagLabel = new TagLabel(name);

            tagLabels.put(name, tagLabel);
        }

        return tagLabel;
    }

    /**
     * Each line has the form "labels|groups": every label in the first field maps to the group
     * names in the second. Example: "a,b|G1,G2" stores a→[G1,G2] and b→[G1,G2]. A later line for
     * the same label replaces its earlier list, because put overwrites.
     */
    public final void resolveExclusionConfig(InputStream inputStream) {
        // 人物|室内,户外  //人物|聚会,户外
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }

                if (line.startsWith("#")) {
                    continue;
                }


                String[] fields = line.split("\\|");

                String[] labels = fields[0].split(",");
                String[] exGroups = fields[1].split(",");

                AlbumTraceUtils.traceLog(TAG, true, String.format("resolveLabelExclusionConfig:labels=%s,exclusionGroups=%s",
                        Arrays.toString(labels), Arrays.toString(exGroups)));

                for (String label : labels) {
                    // Arrays.asList gives a fixed-size list backed by exGroups, shared by every
                    // label of this line.
                    exclusionGroups.put(label, Arrays.asList(exGroups));
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each line has the form "index|labels": every non-empty label maps to the index string, and
     * labels with the same index count as mutually exclusive in excludeMutualLabels. Example:
     * "15|x,,y" maps x and y to "15" and skips the empty piece. A label named on a later line
     * takes that line's index.
     */
    public final void resolveMutualExclusionConfig(InputStream inputStream) {
        // 15,16,17|手机
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }

                if (line.startsWith("#")) {
                    continue;
                }


                String[] fields = line.split("\\|");

                String index = fields[0];
                String[] labels = fields[1].split(",");

                AlbumTraceUtils.traceLog(TAG, true, String.format("resolveLabelMutualExclusionConfig:index=%s,mutualLabels=%s",
                        index, Arrays.toString(labels)));


                for (String label : labels) {
                    if (!TextUtils.isEmpty(label)) {
                        mutualExclusionIndex.put(label, index);
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each line has the form "group|labels". A line without '|' throws, and so does a group name
     * repeated within this file; both exceptions escape the IOException catch and fail initSync. A
     * line with an empty group name, such as "|a", is skipped. So is "g|,,", because
     * ",,".split(",") returns an empty array. labelSet and groupNameSet only feed the count logged
     * at the end.
     */
    public final void resolveGroupConfig(InputStream inputStream) {
        HashSet<String> groupNameSet = new HashSet<>();
        HashSet<String> labelSet = new HashSet<>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = null;

            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }

                if (line.startsWith("#")) {
                    continue;
                }

                String[] fields = line.split("\\|");
                String groupName = fields[0];


                if (fields.length < 2) {
                    throw new RuntimeException("unknown config:" + line);
                }

                String[] labelArray = fields[1].split(",");

                if (groupName == null || groupName.isEmpty()) {
                    continue;
                }

                if (labelArray.length == 0) {
                    continue;
                }

                if (groupNameSet.contains(groupName)) {
                    throw new RuntimeException("group:" + groupName + ",is duplicate");
                }

                groupNameSet.add(groupName);
                addGroups(new String[]{groupName}, labelArray);

                for (String label : labelArray) {
                    if (label == null || label.isEmpty()) {
                        continue;
                    }

                    labelSet.add(label);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        AlbumTraceUtils.traceLog(TAG, true, String.format("resolvingConfigFile:group=%s,label=%s", groupNameSet.size(), labelSet.size()));
    }

    /**
     * Each line except '#' comments is trimmed and added to the hidden set.
     */
    public final void resolveHiddenLabelConfig(InputStream inputStream) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }

                mHiddenLabelSet.add(line.trim());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each line is handed to MergeConfig.parse; lines it rejects with null are skipped. Example: a
     * rule with label M, depend labels a and b, and group G adds M to group G, appends the rule to
     * M's rule list, records a→[M] and b→[M], and hides M.
     */
    public final void resolveMergeConfig(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }

                if (line.startsWith("#")) {
                    continue;
                }

                MergeConfig rule = MergeConfig.parse(line);

                if (rule == null) {
                    continue;
                }

                // Registers the merge label as a member of each group the rule names, which lets
                // findBestMergeCandidate and excludeEffectCategories treat merge labels like
                // classifier labels.
                addGroups(rule.groupNames.toArray(new String[0]), new String[]{rule.label});

                String mergeLabel = rule.label;

                List<MergeConfig> mergeRules = mMergeLabel2MergeConfigs.get(mergeLabel);

                if (mergeRules == null) {
                    mergeRules = new ArrayList<>();
                }

                mergeRules.add(rule);

                // Needed for a newly created list; for an existing one it stores the same list
                // again.
                mMergeLabel2MergeConfigs.put(mergeLabel, mergeRules);


                for (String dependLabel : rule.dependLabels) {
                    List<String> mergeLabels = mLabel2MergeLabels.get(dependLabel);

                    if (mergeLabels == null) {
                        mergeLabels = new ArrayList<>();
                        mLabel2MergeLabels.put(dependLabel, mergeLabels);
                    }

                    mergeLabels.add(mergeLabel);
                }

                // 隐藏合成Label
                mHiddenLabelSet.add(mergeLabel);
            }

            AlbumTraceUtils.traceLog(TAG, true, "resolvingLabelMerge: mMergeLabel2MergeConfigs=",
                    mMergeLabel2MergeConfigs.size(), ",mLabel2MergeLabels=",
                    mLabel2MergeLabels.size(), ",mHiddenLabelSet=", mHiddenLabelSet.size());


        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A line containing ':' contributes the text between its first and second colon, untrimmed, so
     * "12:cat" yields "cat" and "a:b:c" yields "b"; other lines are trimmed and added whole.
     */
    public final void resolveLabelFile(InputStream inputStream) {
        try (final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String label;
            while ((label = reader.readLine()) != null) {
                if (label.startsWith("#")) {
                    continue;
                }

                if (label.contains(":")) {
                    labels.add(label.split(":")[1]);
                } else {
                    labels.add(label.trim());
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each line has the form "labels|tags": every comma-separated label in the first field gets
     * every non-empty tag in the second. Example: "a,b|t1,t2" gives a{t1,t2} and b{t1,t2}. Tags
     * collect in a set, so lines that repeat a label merge their tags without duplicates.
     */
    public final void resolveTagLabelConfig(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }

                if (line.startsWith("#")) {
                    continue;
                }

                String[] fields = line.split("\\|");

                // 人物|送医,入院... //毕业证书,结婚证书,工作证,体检报告...
                String labelName = fields[0];
                String[] labelTags = fields[1].split(",");

                for (String label : labelName.split(",")) {
                    TagLabel tagLabel = getOrCreateTagLabel(label);
                    for (String tag : labelTags) {
                        if (!TextUtils.isEmpty(tag)) {
                            tagLabel.addTag(tag);
                        }
                    }
                }
            }

            AlbumTraceUtils.traceLog(TAG, true, String.format("resolvingTagLabelConfig:tagConfigSize=%s", tagLabels.size()));


        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Two passes. The first collects the exclusion groups triggered by categories scoring at least
     * 0.01. The second removes from a copy every category that belongs to any collected group.
     * Example: exclusionGroups has A→[G]; if A scores 0.5 and B is in group G, B is removed. A
     * category whose own label is in a group it triggers removes itself. The input list is not
     * changed, null entries are kept, and empty or null input gives a new empty list.
     */
    public synchronized List<Category> excludeEffectCategories(long id, List<Category> categories) {

        if (CollectionUtils.isEmpty(categories)) {
            return new ArrayList<>();
        }

        final HashSet<String> exclusion = new HashSet<>();

        for (Category category : categories) {
            if (category == null) {
                continue;
            }

            if (category.getScore() < 0.01F) {
                continue;
            }

            String categoryLabel = category.getLabel();

            List<String> grouped = exclusionGroups.get(categoryLabel);

            if (grouped != null) {
                exclusion.addAll(grouped);
            }
        }

        ArrayList<Category> retainCategory = new ArrayList<>(categories);

        if (!exclusion.isEmpty()) {
            for (Iterator<Category> iterator = retainCategory.iterator(); iterator.hasNext(); ) {
                Category category = iterator.next();

                if (category == null) {
                    continue;
                }

                List<LabelGroup2> groups = groupsByLabel.get(category.getLabel());

                if (CollectionUtils.isEmpty(groups)) {
                    continue;
                }

                for (LabelGroup2 group : groups) {
                    if (group == null) {
                        continue;
                    }

                    if (TextUtils.isEmpty(group.getName())) {
                        continue;
                    }

                    if (exclusion.contains(group.getName())) {
                        iterator.remove();
                        AlbumTraceUtils.traceLog(TAG, true, "exclude effect, picId:", id, ", category:", category);

                        // Stops after the first matching group, so iterator.remove runs at most
                        // once per element, which the iterator requires.
                        break;
                    }
                }
            }
        }
        return retainCategory;
    }

    /**
     * Keeps the first model seen for each exclusion index, in iteration order, and drops later
     * ones with the same index. Models with no index are always kept, while null models and models
     * with a null label are dropped. Example: x and y share index "15"; input [x, y, z] returns
     * [x, z].
     */
    public synchronized List<SmartAlbumPicLabelModel> excludeMutualLabels(Collection<SmartAlbumPicLabelModel> labelModels) {
        if (labelModels == null) {
            return new ArrayList<>();
        }

        ArrayList<SmartAlbumPicLabelModel> retain = new ArrayList<>();

        HashSet<String> indexes = new HashSet<>();

        for (SmartAlbumPicLabelModel labelModel : labelModels) {
            if (labelModel == null) {
                continue;
            }


            if (labelModel.getLabel() == null) {
                continue;
            }

            String exclusionIndex = mutualExclusionIndex.get(labelModel.getLabel());

            if (TextUtils.isEmpty(exclusionIndex)) {
                retain.add(labelModel);

                continue;
            }

            if (indexes.contains(exclusionIndex)) {
                AlbumTraceUtils.traceLog(TAG, true, "tryExcludeMutual:", labelModel.getLabel());

                continue;
            }

            retain.add(labelModel);
            indexes.add(exclusionIndex);
        }

        return retain;
    }

    /**
     * Walks sources in order and stops at the first category scoring under 0.1. The first category
     * before that point whose label belongs to some group becomes the anchor, and only merge
     * labels depending on the anchor are tried. Each rule of those merge labels that matches
     * sources is scored, and the best one by compareByScore is returned with a synthetic Category
     * of id 0. Returns null when no anchor, no merge label or no rule qualifies.
     */
    public Pair<MergeConfig, Category> findBestMergeCandidate(List<Category> sources) {
        if (CollectionUtils.isEmpty(sources)) {
            return null;
        }

        String firstLabel = null;

        for (Category category : sources) {
            if (category == null) {
                continue;
            }

            // stop searching once a category falls below the score threshold
            if (category.getScore() < 0.1) {
                break;
            }

            String curLabel = category.getLabel();

            List<LabelGroup2> groups = getGroupsByLabel(curLabel);


            if (CollectionUtils.isEmpty(groups)) {
                continue;
            }

            firstLabel = curLabel;

            break;
        }

        if (firstLabel == null) {
            return null;
        }

        List<String> mayParticipateMergeLabels = getMergeLabels(firstLabel);


        if (CollectionUtils.isEmpty(mayParticipateMergeLabels)) {
            return null;
        }

        List<Pair<MergeConfig, Category>> merges = new ArrayList<>();

        for (String mergeLabel : mayParticipateMergeLabels) {
            if (TextUtils.isEmpty(mergeLabel)) {
                continue;
            }


            List<MergeConfig> mergeConfigs = mMergeLabel2MergeConfigs.get(mergeLabel);

            if (CollectionUtils.isEmpty(mergeConfigs)) {
                continue;
            }

            for (MergeConfig mergeConfig : mergeConfigs) {
                if (mergeConfig == null) {
                    continue;
                }

                if (!mergeConfig.isMatch(sources)) {
                    continue;
                }

                float includeScore = 0f;
                float excludeScore = 0f;

                final int limitMerge = 15;
                // Only the first 15 entries are scored; a list of 40 categories uses indices 0 to
                // 14, and a list of 6 uses all 6.
                int limitCategory = Math.min(limitMerge, sources.size());//取前面多少个标签参与计算
                for (int index = 0; index < limitCategory; index++) {
                    Category category = sources.get(index);

                    if (category == null) {
                        continue;
                    }

                    // A label counted as an include label is not counted again as an exclude
                    // label, even if the rule lists it under both.
                    if (mergeConfig.getIncludeLabels().contains(category.getLabel())) {
                        includeScore += category.getScore();
                    } else if (mergeConfig.getExcludeLabels().contains(category.getLabel())) {
                        excludeScore += category.getScore();
                    }
                }

                if (includeScore > 0) {
                    // Rescales the exclude total by the share left after the include labels.
                    // Example: include scores summing to 0.5 and exclude scores summing to 0.3
                    // give 0.3 / 0.5 = 0.6, which passes a threshold of 0.5. With no include
                    // score, the raw total is used.
                    excludeScore /= (1 - includeScore);
                }

                if (excludeScore >= mergeConfig.getThreshold()) {
                    // The synthetic category carries the rescaled score, which compareEntries uses
                    // to break priority ties.
                    merges.add(Pair.create(mergeConfig, new Category(0, mergeLabel, excludeScore)));
                }
            }
        }

        if (CollectionUtils.isEmpty(merges)) {
            return null;
        }

        // After sorting, index 0 holds the highest-priority rule and, among equal priorities, the
        // highest score.
        Collections.sort(merges, LabelGroupConfigManager::compareByScore);

        return merges.get(0);
    }

    /**
     * A named group whose label list is filled directly by addGroups through getLabels, which
     * returns the internal list itself.
     */
    public static class LabelGroup2 {
        public final String name;

        public final List<String> labels = new ArrayList<>();

        public LabelGroup2(String n) {
            name = n;
        }

        public String getName() {
            return name;
        }

        @NonNull
        public List<String> getLabels() {
            return labels;
        }
    }

    /**
     * A label and its tag set; getTags returns a new list each call, and its order follows the
     * HashSet's iteration, not insertion.
     */
    public static class TagLabel {
        public final String name;

        public final HashSet<String> tags = new HashSet<>();

        public TagLabel(String n) {
            name = n;
        }

        public void addTag(String tag) {
            tags.add(tag);
        }

        @NonNull
        public List<String> getTags() {
            return new ArrayList<>(tags);
        }

        public String getName() {
            return name;
        }
    }


}
