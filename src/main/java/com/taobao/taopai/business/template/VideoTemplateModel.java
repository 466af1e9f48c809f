/*
 * Abstract base for a video template whose clips are filled in by the user. Subclasses supply
 * loading and the list of ParameterizedVideo slots, while this class checks the slots and builds
 * the preview on the shared Project through ProjectCompat. A slot counts as filled once its path
 * is non-null. commit and the beforeModify methods validate the slots and return one of the ERROR_
 * codes, and they call preparePreview only on success. preparePreview collects clip paths,
 * optional time-ranged tags and the animation group, and setTemplateInfo supplies the data path
 * that loadData reads and the category that decides whether tags are required.
 */
package com.taobao.taopai.business.template;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import android.annotation.Nullable;

public abstract class VideoTemplateModel implements Serializable {
    private static final String TAG = "VideoTemplateModel";

    /**
     * Upper limit, in seconds, on getTotalDuration, checked by commit.
     */
    public static final float MAX_DURATION_SECONDS = 60F;

    /**
     * Result codes returned by commit and the beforeModify methods and passed to the data-load
     * callback.
     */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NOT_FOUND = 1;
    public static final int ERROR_MISSING_VIDEO = 2;
    public static final int ERROR_MISSING_TAG = 3;
    public static final int ERROR_MAX_DURATION_EXCEEDED = 4;

    public static String toURL(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    private static final AnimationTrack[] EMPTY_ANIMATION_TRACK_ARRAY = new AnimationTrack[0];
    protected final DataLoadListener client;
    protected final Context context;
    private final Project project;
    // 模板本地路径
    private String templatePath;
    // 模板id
    private String tid;
    // 模板类目
    private String category = null;
    public String categoryId;
    // 类型名与类目映射
    private HashMap<String, String> cateMap;

    public VideoTemplateModel(Context context, DataLoadListener client, Project project) {
        this.context = context;
        this.client = client;
        this.project = project;
    }

    /**
     * Receives the loaded model and one of the ERROR_ codes once loading finishes.
     */
    public static interface DataLoadListener {
        void onDataLoaded(VideoTemplateModel templateModel, int errCode);
    }

    public abstract void loadData();

    @Nullable
    public abstract ParameterizedVideo getParameterizedVideo(int clipIndex);

    @Nullable
    public TrackGroup getAnimationList() {
        return null;
    }

    /**
     * @return the duration in seconds
     */
    public final float getTotalDuration() {
        // Sums durations only of slots that already have a path, so empty slots add nothing;
        // filled clips of 12.5 and 20 seconds give 32.5.
        final int videoCount = getParameterizedVideoCount();
        float totalDuration = 0.F;

        for (int i = 0; i < videoCount; ++i) {
            final ParameterizedVideo sample = getParameterizedVideo(i);
            if (sample.getPath() != null) {
                totalDuration += sample.getDuration();
            }
        }

        return totalDuration;
    }

    /**
     * Returns true as soon as any slot has a path.
     */
    public final boolean isModified() {
        final int videoCount = getParameterizedVideoCount();

        for (int i = 0; i < videoCount; ++i) {
            final ParameterizedVideo sample = getParameterizedVideo(i);
            if (sample.getPath() != null) {
                return true;
            }
        }

        return false;
    }

    private boolean hasParameterizedVideo() {
        return getParameterizedVideoCount() > 0;
    }

    private boolean hasMissingUserVideo() {
        final int videoCount = getParameterizedVideoCount();

        for (int i = 0; i < videoCount; ++i) {
            final ParameterizedVideo sample = getParameterizedVideo(i);
            if (sample.getPath() == null) {
                return true;
            }
        }

        return false;
    }

    private boolean hasMissingVideoTag() {

        // Tags are required only for templates with a category; with no category this check
        // passes.
        if (getCategory() == null) {// 没有类目不需要打标
            return false;
        }

        final int videoCount = getParameterizedVideoCount();

        for (int i = 0; i < videoCount; ++i) {
            final ParameterizedVideo sample = getParameterizedVideo(i);
            if (sample.getTag() == null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks run in a fixed order and the first failure wins: no slots, then an unfilled slot,
     * then a missing tag, then a total above 60 seconds. Exactly 60 seconds passes.
     */
    public final int commit() {
        if (!hasParameterizedVideo()) {
            return ERROR_NOT_FOUND;
        }

        if (hasMissingUserVideo()) {
            return ERROR_MISSING_VIDEO;
        }

        if (hasMissingVideoTag()) {
            return ERROR_MISSING_TAG;
        }

        if (getTotalDuration() > MAX_DURATION_SECONDS) {
            return ERROR_MAX_DURATION_EXCEEDED;
        }

        preparePreview("preview");
        return ERROR_NONE;
    }

    /**
     * Works like commit but skips the tag and duration checks, then prepares the "music" preview.
     */
    public final int beforeModifyBackgroundMusic() {
        if (getParameterizedVideoCount() <= 0) {
            return ERROR_NOT_FOUND;
        }

        if (hasMissingUserVideo()) {
            return ERROR_MISSING_VIDEO;
        }

        preparePreview("music");
        return ERROR_NONE;
    }

    public final int beforeModifyVideoFilter() {
        if (!hasParameterizedVideo()) {
            return ERROR_NOT_FOUND;
        }

        if (hasMissingUserVideo()) {
            return ERROR_MISSING_VIDEO;
        }

        preparePreview("filter");
        return ERROR_NONE;
    }


    /**
     * Sets up cutting for one slot on the project; a slot the subclass reports as null gives
     * ERROR_NOT_FOUND.
     */
    public final int beforeCutSlice(int localIndex) {
        final ParameterizedVideo currentPlayVideo = getParameterizedVideo(localIndex);
        if (currentPlayVideo == null) {
            return ERROR_NOT_FOUND;
        }

        ProjectCompat.setUpVideoCut(project, currentPlayVideo);
        return ERROR_NONE;
    }


    /**
     * Builds the preview source list from each slot's path in order; tags are built only for the
     * "preview" usage. With no slots nothing is set up.
     */
    public void preparePreview(String usage) {
        final int videoCount = getParameterizedVideoCount();
        if (0 == videoCount) {
            return;
        }

        final String[] sources = new String[videoCount];
        for (int i = 0; i < videoCount; ++i) {
            sources[i] = getParameterizedVideo(i).getPath();
        }

        ArrayList<VideoTagInfo> tags = null;

        // Tag times are in milliseconds, and each range starts where the previous one ended: clips
        // of 2.5 and 3 seconds give 0 to 2500 and 2500 to 5500. Reading tags.get(i - 1) works
        // because the list grows by exactly one entry per slot.
        if (TextUtils.equals("preview", usage)) {
            tags = new ArrayList<>(videoCount);

            for (int i = 0; i < videoCount; ++i) {
                final ParameterizedVideo video = getParameterizedVideo(i);
                final String tag = video.getTag();

                // One untagged slot discards all tags: every slot's tag is cleared and the preview
                // gets none.
                if (TextUtils.isEmpty(tag)) {
                    clearTags();
                    tags = null;
                    break;
                }

                final VideoTagInfo addTagParam = new VideoTagInfo();
                addTagParam.tag = tag;
                addTagParam.mainCateId = categoryId;

                final int sliceDuration = Math.round(video.getDuration() * 1E3F);
                if (i == 0) {
                    addTagParam.startTime = 0;
                    addTagParam.endTime = sliceDuration;
                } else {
                    VideoTagInfo preVideo = tags.get(i - 1);
                    addTagParam.startTime = preVideo.endTime;
                    addTagParam.endTime = addTagParam.startTime + sliceDuration;
                }

                tags.add(addTagParam);
            }
        }

        // The preview size is taken from the first slot.
        final ParameterizedVideo video = getParameterizedVideo(0);
        setUpVideoPreview(sources, video.getWidth(), video.getHeight(), tags, getAnimationList());
    }

    public final String getDataPath() {
        return this.templatePath;
    }

    public void setUpVideoPreview(String[] sources,
                                  int width, int height,
                                  ArrayList<VideoTagInfo> tags,
                                  TrackGroup animationList) {
        inflateDrawingTracks(animationList);
        ProjectCompat.setUpVideoPreview(project, sources, width, height, tags, animationList);
    }

    public final void clearTags() {
        final int videoCount = getParameterizedVideoCount();
        for (int i = 0; i < videoCount; ++i) {
            setParameterizedVideoTag(i, null);
        }
    }

    public abstract int getParameterizedVideoCount();

    /**
     * A non-empty categoryId is kept; otherwise the id is looked up by category name in
     * getCateMap. A name not in the map, or a null category, leaves categoryId null.
     */
    public final void setTemplateInfo(String dataPath, String tid, String category, String categoryId) {
        this.templatePath = dataPath;
        this.tid = tid;
        this.category = category;
        if (TextUtils.isEmpty(categoryId)) {
            this.categoryId = getCateMap().get(category);
        } else {
            this.categoryId = categoryId;
        }

    }

    public final String getTemplateId() {
        return tid;
    }

    public final String getCategory() {
        return category;
    }

    public abstract void setParameterizedVideo(int clipIndex, String url,
                                               int videoWidth, int videoHeight, long duration, String thumbnail);

    /**
     * Built once on first use and then cached; maps category display names to id strings.
     */
    public HashMap<String, String> getCateMap() {
        if (null == cateMap) {
            cateMap = new HashMap<>();
            cateMap.put("女装/女士精品", "16");
            cateMap.put("男装", "30");
            cateMap.put("童装/婴儿装/亲子装", "50008165");
            cateMap.put("女鞋", "50006843");
            cateMap.put("女士内衣/男士内衣/家居服", "1625");
            cateMap.put("彩妆/香水/美妆工具", "50010788");
            cateMap.put("美容护肤/美体/精油", "1801");
            cateMap.put("箱包皮具/热销女包/男包", "50006842");
            cateMap.put("零食/坚果/特产", "50002766");
            cateMap.put("宠物/宠物食品及用品", "29");
            cateMap.put("厨房/烹饪用具", "50016349");
            cateMap.put("饰品/流行首饰/时尚饰品新", "50013864");
            cateMap.put("汽车/用品/配件/改装", "26");
            cateMap.put("厨房电器", "50012082");
            cateMap.put("玩具/童车/益智/积木/模型", "25");
            cateMap.put("家庭/个人清洁工具", "50016348");
            cateMap.put("餐饮具", "122952001");
            cateMap.put("住宅家具", "50008164");
            cateMap.put("3C数码配件", "50008090");
        }

        return cateMap;
    }

    private void inflateDrawingTracks(TrackGroup parent) {
    }

    /**
     * Returns true when the clip's duration is at or before the track's in point, meaning the
     * animation would start only after the clip ends.
     */
    public boolean targetEndsBefore(int clipIndex, int targetIndex) {
        final Track targetTrack = getAnimationParameterSet(clipIndex, targetIndex);
        final float sourceDuration = getParameterizedVideo(clipIndex).getDuration();
        return sourceDuration <= targetTrack.getInPoint();
    }

    public final void updateVideoFilter(FilterRes1 filterRes) {
        if (filterRes != null) {
            ProjectCompat.setFilter(project, filterRes);
        }
    }

    /**
     * A slot counts as modified when it exists and has a path.
     */
    public boolean isParameterizedVideoModified(int index) {
        ParameterizedVideo parameterizedVideo = getParameterizedVideo(index);
        if (parameterizedVideo == null) {
            return false;
        }
        String path = parameterizedVideo.getPath();
        return path != null;
    }

    public abstract void setParameterizedVideoTag(int clipIndex, String tag);

    public String getTextParameter(int clipIndex, int index, int animationType) {
        return (String) getAnimationParameterSet(clipIndex, index).getParameter(animationType);
    }

    /**
     * Does nothing unless the slot exists, the index is within its animation models, and the
     * chosen parameter exists with the String type. The text then goes to the AnimationTrack at
     * the same index in the slot's parameter-set list, so that list and the models array must stay
     * in the same order.
     */
    public void setTextParameter(int clipIndex, int index, int animationIndex, String text) {
        final ParameterizedVideo video = getParameterizedVideo(clipIndex);
        if (video == null) {
            return;
        }

        final AnimationTemplateModel[] models = video.getAnimationList();
        if (models.length <= index) {
            return;
        }

        AnimationParameter parameter = models[index].getParameter(animationIndex);
        if (parameter != null) {
            if (AnimationParameter.Type.String != parameter.type) {
                return;
            }
        } else {
            return;
        }

        ((AnimationTrack) video.getAnimationParameterSetList().getChildNodes().item(index))
                .setParameter(animationIndex, text);
    }

    /**
     * Returns null for a missing slot; otherwise returns the track at that position in the slot's
     * parameter-set list.
     */
    public AnimationTrack getAnimationParameterSet(int clipIndex, int index) {
        final ParameterizedVideo video = getParameterizedVideo(clipIndex);
        if (video == null) {
            return null;
        }
        return (AnimationTrack) video.getAnimationParameterSetList().getChildNodes().item(index);
    }

    public String getTemplateName() {
        return category;
    }

    /**
     * Returns true when either a category name or a category id is set.
     */
    public boolean isCateGoryTemplate() {
        return this.category != null || this.categoryId != null;
    }
}
