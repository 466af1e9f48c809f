/*
 * Shows smart-album categories in a RecyclerView as square cells of itemSize pixels, each with a
 * cover, a name (translated for location and thing groups) and a picture count. setData copies the
 * category-to-group map into groupModels and rebuilds categories from its keys, so adapter
 * positions follow the given map's iteration order and each row finds its group model by its
 * category. A click passes the row's group model and category to the registered
 * OnCategoryClickListener. When Doraemon's running mode is 1, rows also get a long-click listener,
 * and onItemLongClick runs calculateAccuracyAndRecall. That method is a debug pass which queries
 * every album's pictures and logs how many of their paths contain the album's keyword.
 */
package com.alibaba.selrovel.photokit.ai.album.honor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumMultiLanguageUtil;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumCategory;
import com.alibaba.laiwang.photokit.ai.data.SmartAlbumGroup;
import com.alibaba.laiwang.photokit.ai.model.SmartAlbumPictureModel;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumFaceGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlbumDataSource;
import unnamed.AlbumLongClickListener;
import unnamed.FileHelper;
import unnamed.InstanceGuard;
import android.annotation.NonNull;

/**
 * 智能相册列表
 */
public class SmartAlbumAdapter extends RecyclerView.Adapter<SmartAlbumAdapter.AlbumViewHolder> {
    //智能相册数据源 所有的分类
    public List<SmartAlbumCategory> categories = new ArrayList<>();
    //智能相册列表数据源
    public final LinkedHashMap<SmartAlbumCategory, BaseAlbumGroupModel> groupModels = new LinkedHashMap<>();
    //上下文
    public final Context context;
    //图片加载
    public final ImageMagician imageMagician;
    //设置相册展示item的大小
    public int itemSize;

    /**
     * Fetches the image loader once from Doraemon's "IMAGE" artifact; every bound row reuses it to
     * load covers.
     */
    public SmartAlbumAdapter(Context context) {
        this.context = context;
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    /**
     * 调试方法：统计各相册的准确率和召回率
     */
    public final void calculateAccuracyAndRecall() {
        // Does nothing when no categories are loaded; otherwise each non-null category that has a
        // group model gets its own asynchronous query, and the results go only to the trace log.
        if (CollectionUtils.isEmpty(categories)) {
            return;
        }
        // 逐个遍历每个智能相册
        for (SmartAlbumCategory category : categories) {
            if (category == null) {
                continue;
            }
            final BaseAlbumGroupModel groupModel = groupModels.get(category);
            if (groupModel == null) {
                continue;
            }
            // Passes Integer.MAX_VALUE as both of the last two numeric arguments, and the callback
            // ignores exceptions and completion, so a failed query logs nothing for that album.
            SmartAlbumDataApiCompat.getInstance().getDataSource().queryDetail(groupModel, 1, 0L, Integer.MAX_VALUE, Integer.MAX_VALUE, new AlbumDataSource.QueryCallback<List<SmartAlbumPictureModel>>() {
                @Override
                public void onSuccess(List<SmartAlbumPictureModel> data) {
                    if (CollectionUtils.isEmpty(data)) {
                        return;
                    }
                    // 将一个相册下的图片去重后放置于HashMap中，便于检索
                    HashMap<String, SmartAlbumPictureModel> distinctMap = new HashMap<>();
                    // Keyed by path, so pictures that share a path count once, with the later one
                    // replacing the earlier; pictures without a path are left out of both the
                    // total and the accurate count.
                    for (SmartAlbumPictureModel pictureModel : data) {
                        if (pictureModel == null || TextUtils.isEmpty(pictureModel.getPath())) {
                            continue;
                        }
                        // 将去重好的图片放置于HashMap中
                        distinctMap.put(pictureModel.getPath(), pictureModel);
                    }

                    // 相册名就是作为精度检查需要计算准确/召回的最基本关键字
                    String albumName = groupModel.getAlbumName();
                    if (TextUtils.isEmpty(albumName)) {
                        // 相册名为空时，从图片文件名中统计关键字
                        HashMap<String, Integer> countMap = new HashMap<>();
                        for (SmartAlbumPictureModel pictureModel : data) {
                            if (pictureModel == null || TextUtils.isEmpty(pictureModel.getPath())) {
                                continue;
                            }
                            String name = FileHelper.getFileNameFromPath(pictureModel.getPath());
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }
                            // 文件名中第一个“-”之前的部分按“_”分隔为标签
                            String[] labels = name.split("-")[0].split("_");
                            for (String label : labels) {
                                if (TextUtils.isEmpty(label)) {
                                    continue;
                                }
                                Integer integer = countMap.get(label);
                                if (integer == null) {
                                    countMap.put(label, 1);
                                } else {
                                    countMap.put(label, integer + 1);
                                }
                            }
                        }
                        // 将出现次数最多的关键字作为标识符，近似地计算准确率和召回率
                        albumName = "";
                        int maxValue = 0;
                        for (Map.Entry<String, Integer> stringIntegerEntry : countMap.entrySet()) {
                            // Strict greater-than keeps the first entry that reaches the top
                            // count, and HashMap iteration order is unspecified, so a tie between
                            // labels picks either one.
                            if (stringIntegerEntry.getValue() > maxValue) {
                                maxValue = stringIntegerEntry.getValue();
                                albumName = stringIntegerEntry.getKey();
                            }
                        }
                    }

                    // 遍历去重好的图片，计算准确率和召回率
                    int totalCount = distinctMap.values().size();
                    int accurateCount = 0;
                    for (SmartAlbumPictureModel pictureModel : distinctMap.values()) {
                        if (pictureModel == null) {
                            continue;
                        }
                        // A picture counts as accurate when its full path, folders included,
                        // contains the keyword as a plain substring; e.g. the keyword cat matches
                        // both /cat/1.jpg and /concat_x.jpg.
                        if (pictureModel.getPath().contains(albumName)) {
                            // 说明检索结果正确
                            accurateCount ++;
                            AlbumTraceUtils.traceLog("calculateAccuracyAndRecall", true, albumName, "-recall, path:", pictureModel.getPath());
                        } else {
                            // 说明检索结果错误
                            AlbumTraceUtils.traceLog("calculateAccuracyAndRecall", true, albumName, "-error, path:", pictureModel.getPath());
                        }
                    }
                    // Only the two counts are logged: totalCount is the number of distinct paths
                    // and accurateCount the number of matching paths; no ratio is computed here.
                    AlbumTraceUtils.traceLog("calculateAccuracyAndRecall", true, albumName, "-end result, totalCount:",
                            totalCount, ", accurateCount:", accurateCount);
                }

                @Override
                public void onException(String errorCode, String message) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * Returns null for any position outside categories instead of throwing; onBindViewHolder
     * passes that null on to the map lookup and to bind.
     */
    public final SmartAlbumCategory getCategory(int position) {
        if (position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only the width is compared, but both sides are set, which keeps recycled cells square
        // after setItemSize changes; the step is skipped when the view has no layout params.
        if (layoutParams != null && layoutParams.width != itemSize) {
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            holder.itemView.setLayoutParams(layoutParams);
        }
        SmartAlbumCategory category = getCategory(position);
        // A null or unknown category yields a null group model, which bind hands unchanged to the
        // click listener.
        final BaseAlbumGroupModel groupModel = groupModels.get(category);
        holder.bind(context, groupModel, category);
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ai_album, parent, false);
        // Uses itemSize as it stands when the view is created; onBindViewHolder applies it again
        // to recycled views if it has changed since.
        inflate.getLayoutParams().height = itemSize;
        inflate.getLayoutParams().width = itemSize;
        return new AlbumViewHolder(inflate);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(Map<SmartAlbumCategory, BaseAlbumGroupModel> data) {
        // Clearing first makes a null map leave the list empty; categories is rebuilt from
        // groupModels' keys, so each category appears once and positions follow the given map's
        // iteration order.
        categories.clear();
        groupModels.clear();
        if (data != null) {
            groupModels.putAll(data);
            categories = new ArrayList<>(groupModels.keySet());
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the size and requests no refresh; existing rows pick up the new size when they
     * are next bound.
     */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface OnCategoryClickListener {
        void onItemClick(BaseAlbumGroupModel groupModel, SmartAlbumCategory category);
    }

    public OnCategoryClickListener listener;

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView countView;

        public AlbumViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_pic);
            nameView = view.findViewById(R.id.tv_name);
            countView = view.findViewById(R.id.tv_count);
            // 紧凑模式下名称单行显示，否则最多显示三行
            if (AndTools.isCompactMode()) {
                nameView.setSingleLine(true);
                nameView.setMaxLines(1);
            } else {
                nameView.setSingleLine(false);
                nameView.setMaxLines(3);
            }
        }

        /**
         * Returns early for a null view or context and when the dark theme is off; otherwise it
         * only calls InstanceGuard.ensureInitialized and does not change the passed view here.
         */
        public void applyThemeStyle(Context context, ImageView contactIconImageView) {
            if (contactIconImageView == null || context == null) {
                return;
            }
            if (!ThemeHelper.isDarkTheme()) {
                return;
            }
            InstanceGuard.ensureInitialized();
        }

        public void bind(Context context, final BaseAlbumGroupModel groupModel, SmartAlbumCategory category) {
            // The listener is read from the outer adapter at click time, so a later setListener
            // still takes effect; with no listener a click does nothing, statistics included.
            itemView.setOnClickListener(v -> {
                if (getOuter().listener != null) {
                    getOuter().listener.onItemClick(groupModel, category);
                    if (category == null) {
                        return;
                    }
                    // 点击人物聚类相册的打点.
                    if (category.getCategoryGroup() == SmartAlbumGroup.FIGURE
                            && groupModel instanceof SmartAlbumFaceGroupModel) {
                        // Statistics are reported only for the face group whose id equals the
                        // string form of -1000, and they pass that group's count.
                        if ((TextUtils.equals(((SmartAlbumFaceGroupModel) groupModel).getFaceGroupId(), String.valueOf(-1000L)))) {
                            SmartAlbumStatisticsUtil.reportFaceGroupItemClick(((SmartAlbumFaceGroupModel) groupModel).getGroupCount());
                        }
                    }
                }
            });
            // With a null category only the click handler is replaced; the image, name and count
            // keep what the recycled view showed last.
            if (category != null) {
                applyThemeStyle(context, imageView);
                // The placeholder is set before the new thumbnail is requested, so the previous
                // row's cover is replaced at once.
                imageView.setImageResource(R.drawable.album_default);
                imageMagician.setImageDrawable(imageView, category.getCoverThumbnail(), null, 5, true, false, null);
                if (TextUtils.isEmpty(category.getName())) {
                    nameView.setText("");
                } else {
                    final SmartAlbumGroup categoryGroup = category.getCategoryGroup();
                    if (categoryGroup == SmartAlbumGroup.LOCATION) {
                        nameView.setText(SmartAlbumMultiLanguageUtil.translateCity(category.getName()));
                    } else if (categoryGroup == SmartAlbumGroup.THING) {
                        nameView.setText(SmartAlbumMultiLanguageUtil.translateGroup(category.getName()));
                    } else {
                        nameView.setText(category.getName());
                    }
                }
                // A count of zero or less hides the label instead of showing 0.
                if (category.getCount() > 0) {
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(String.valueOf(category.getCount()));
                } else {
                    countView.setVisibility(View.GONE);
                }
                if (Doraemon.getRunningMode() == 1) {
                    itemView.setOnLongClickListener(new AlbumLongClickListener(this));
                }
            }
        }

        /**
         * Static entry point that takes the holder explicitly; it starts the debug statistics for
         * every album, not just this row, and returns true so the long click is consumed.
         */
        public static boolean onItemLongClick(AlbumViewHolder albumViewHolder, View view) {
            albumViewHolder.getOuter().calculateAccuracyAndRecall();
            return true;

        }

        /**
         * Gives the click lambda and the static long-click method access to the enclosing adapter,
         * whose listener and calculateAccuracyAndRecall they use.
         */
        private SmartAlbumAdapter getOuter() {
            return SmartAlbumAdapter.this;
        }
    }
}
