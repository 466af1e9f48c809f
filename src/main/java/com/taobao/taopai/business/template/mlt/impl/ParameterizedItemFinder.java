/*
 * Rewrites each clip's sample and guide paths in place on the producer's own VideoClip objects. It
 * then keeps the producer's music, face filter and table filter in fields that the three getters
 * return. The getters reflect only the most recent find call and return null before the first one,
 * so call find before reading them. A second find on the same producer leaves the paths as they
 * are, because they already start with "/".
 */
package com.taobao.taopai.business.template.mlt.impl;

import android.text.TextUtils;

import com.taobao.taopai.business.project.AssetProvider;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.template.mlt.MLTGLFaceFilterElement;
import com.taobao.taopai.business.template.mlt.MLTGLTableFilterElement;
import com.taobao.taopai.business.template.mlt.MLTProducer;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.nle.ProjectCompat;

import java.io.File;

/**
 * Finds the parameterized items of a template producer: the clips to record (their sample and
 * guide paths made absolute against the template's folder), the music as an audio track, the face
 * filter and the colour-table filter.
 */
public class ParameterizedItemFinder {

    public final AssetProvider assetProvider;

    private AudioTrack audioTrack;
    private MLTGLFaceFilterElement pasterElement;
    private MLTGLTableFilterElement tableFilterElement;

    public ParameterizedItemFinder(AssetProvider assetProvider) {
        this.assetProvider = assetProvider;
    }

    /**
     * A null clips array yields an empty array rather than null. The returned array is the
     * producer's own, not a copy, so callers see the same clip objects that were just rewritten.
     */
    public VideoClip[] find(MLTDocumentElement document, MLTProducer producer) {
        VideoClip[] clips = producer.clips != null ? producer.clips : new VideoClip[0];
        for (VideoClip clip : clips) {
            clip.samplePath = resolve(document.baseDir, clip.samplePath);
            clip.guideImage = resolve(document.baseDir, clip.guideImage);
        }
        // Reset first, so a producer without music does not leave the previous producer's track
        // behind.
        audioTrack = null;
        if (producer.audio != null) {
            // Each call creates a fresh project document just to own the track node, and
            // ProjectCompat.set fills the node from the music info.
            audioTrack = ProjectCompat.createDocument().createNode(AudioTrack.class);
            ProjectCompat.set(audioTrack, producer.audio);
        }
        pasterElement = producer.faceFilter;
        tableFilterElement = producer.tableFilter;
        return clips;
    }

    private static String resolve(String baseDir, String path) {
        // Empty paths, absolute paths, paths containing "://" and an empty baseDir all pass
        // through unchanged. For example, baseDir "/data/t1" with "guide.png" gives
        // "/data/t1/guide.png".
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(baseDir) || path.startsWith("/") || path.contains("://")) {
            return path;
        }
        return new File(baseDir, path).getAbsolutePath();
    }

    public AudioTrack getAudioTrack() {
        return audioTrack;
    }

    public MLTGLFaceFilterElement getPasterElement() {
        return pasterElement;
    }

    public MLTGLTableFilterElement getGLTableFilterElement() {
        return tableFilterElement;
    }
}
