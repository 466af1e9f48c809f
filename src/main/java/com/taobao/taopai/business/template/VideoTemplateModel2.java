/*
 * Template model backed by an MLT document. loadData reads the document at the template's data
 * path asynchronously, setData turns it into an array of VideoClip slots, and the listener
 * receives the result code. getAnimationList lays each clip's animation tracks onto one timeline
 * for the preview, and the setters fill slots as the user picks videos.
 */
package com.taobao.taopai.business.template;

import android.content.Context;

import com.taobao.taopai.business.project.AssetProvider;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.template.mlt.MLTProducer;
import com.taobao.taopai.business.template.mlt.impl.ParameterizedItemFinder;
import com.taobao.taopai.business.template.mlt.impl.VideoClip;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

import android.annotation.NonNull;

public class VideoTemplateModel2 extends VideoTemplateModel {
    @NonNull
    private static final VideoClip[] EMPTY_USER_VIDEO_ARRAY = new VideoClip[0];

    // 用户视频列表
    private VideoClip[] userVideoList = EMPTY_USER_VIDEO_ARRAY;

    public VideoTemplateModel2(Context context, DataLoadListener client, Project project) {
        super(context, client, project);
    }

    private int setData(MLTDocumentElement mltDocument) {
        // The list is cleared first, so a failed load leaves no slots rather than stale ones.
        userVideoList = EMPTY_USER_VIDEO_ARRAY;
        if (mltDocument == null || mltDocument.mlt.length == 0) {
            return VideoTemplateModel.ERROR_NOT_FOUND;
        }

        // The slots are taken from the last producer in the document.
        final MLTProducer firstMLT = mltDocument.mlt[mltDocument.mlt.length - 1];

        final AssetProvider assetProvider = new AssetProvider(context.getAssets());
        final ParameterizedItemFinder itemFinder = new ParameterizedItemFinder(assetProvider);
        userVideoList = itemFinder.find(mltDocument, firstMLT);

        return VideoTemplateModel.ERROR_NONE;
    }

    @Override
    public TrackGroup getAnimationList() {
        final Document document = ProjectCompat.createDocument();
        final TrackGroup group = document.createNode(TrackGroup.class);

        // offset is the running start time of the current clip on the combined timeline; each call
        // builds its tracks in a fresh document.
        float offset = 0.F;
        for (VideoClip sample : userVideoList) {
            final Iterator<? extends Node> trackList = sample.getAnimationParameterSetList().getChildNodes().iterator();
            int index = 0;
            while (trackList.hasNext()) {
                final AnimationTrack original = (AnimationTrack) document.adoptNode(trackList.next());

                // A track whose in point is at or past the clip's duration would start after the
                // clip ends, so it is skipped; index still advances so tracks stay paired with the
                // clip's animation models.
                if (sample.duration <= original.getInPoint()) {
                    ++index;
                    continue;
                }

                // Times are shifted by offset, and the end is clipped to the clip's duration. For
                // example, after a 3-second clip, a track from 1 to 5 on a 2-second clip gets
                // start 4 and end 5.
                final float clipEnd = Math.min(sample.duration, original.getOutPoint());

                float clipStart = offset + original.getInPoint();

                // The clone receives the shifted start in two properties and the shifted end in a
                // third, then gets its drawing tree from the animation model at the same index.
                final AnimationTrack cloned = (AnimationTrack) original.cloneNode(false);

                cloned.setFloatProperty(20, clipStart);

                cloned.setFloatProperty(16, clipStart);

                cloned.setFloatProperty(15, offset + clipEnd);

                sample.animationList[index].appendTrack(document, cloned);
                group.appendChild(cloned);
                ++index;
            }
            offset += sample.duration;
        }

        return group;
    }

    @Override
    public VideoClip getParameterizedVideo(int index) {
        if (userVideoList.length <= index) {
            return null;
        }
        return userVideoList[index];
    }

    @Override
    public int getParameterizedVideoCount() {
        return userVideoList.length;
    }

    @Override
    public void loadData() {
        final TemplateLoader impl = new TemplateLoader(getDataPath());
        impl.readModel2Async(new Consumer<MLTDocumentElement>() {
            @Override
            public void accept(MLTDocumentElement mltDocument) {
                // 填充数据,通知加载完成
                int type = setData(mltDocument);
                client.onDataLoaded(VideoTemplateModel2.this, type);
            }
        });
    }

    @Override
    public void setParameterizedVideo(int index,
                                      String url, int videoWidth, int videoHeight,
                                      long duration, String thumbnail) {
        VideoClip video = userVideoList[index];
        video.video = url;
        video.videoWidth = videoWidth;
        video.videoHeight = videoHeight;
        // Duration is divided by one million to get seconds, so 15,000,000 becomes 15.0; the
        // thumbnail path is turned into a file URI.
        video.duration = (float) duration / 1E6F;
        video.thumbnailURL = toURL(thumbnail);
    }

    @Override
    public void setParameterizedVideoTag(int index, String tag) {
        VideoClip clip = (VideoClip) getParameterizedVideo(index);
        clip.tag = tag;
    }
}
