package com.taobao.taopai.business.project;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.project.json.Project1;
import com.taobao.taopai.business.util.FileUtil;
import com.taobao.tixel.dom.Node;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.nle.impl.DefaultTrackGroup;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.ProjectCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes and reads a draft folder: project1.json (a Project1), cover.jpg and the clip files.
 * A video draft copies each clip's file into the folder at commit, so the draft outlives the
 * recording's own files; the clips of its document then name those copies.
 */
public class ProjectBuilder1 {

    public static final String DESC_FILE = "project1.json";
    public static final String COVER_FILE = "cover.jpg";
    static final String CLIP_PREFIX = "clip-";

    private final File dir;
    private Project1 project = new Project1();
    private final ArrayList<VideoTrack> segments = new ArrayList<>();

    public ProjectBuilder1(File dir) {
        this.dir = dir;
    }

    /** Reads the draft of the folder; throws when it has none or it can't be read. */
    public static ProjectBuilder1 loadProject(File dir) throws IOException {
        ProjectBuilder1 builder = new ProjectBuilder1(dir);
        byte[] bytes = readAll(builder.getDescFile());
        Project1 project = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Project1.class);
        if (null == project) {
            throw new IOException("empty draft: " + dir);
        }
        builder.project = project;
        return builder;
    }

    /** The folder holds a draft. */
    public static boolean isProjectDir(File dir) {
        return new File(dir, DESC_FILE).isFile();
    }

    public static File getCoverFile(File dir) {
        return new File(dir, COVER_FILE);
    }

    public File getDescFile() {
        return new File(dir, DESC_FILE);
    }

    /** Copies the poster into the folder as its cover; the cover's path, or null without a poster. */
    public String saveCoverFile(String posterPath) throws IOException {
        if (TextUtils.isEmpty(posterPath) || !new File(posterPath).isFile()) {
            return null;
        }
        File cover = getCoverFile(dir);
        copy(new File(posterPath), cover);
        return cover.getAbsolutePath();
    }

    /** The clip goes into the draft, after those added before. */
    public void addVideoSegment(VideoTrack track) {
        segments.add(track);
    }

    /** The draft keeps a copy of the document (the live one is left as it is). */
    public void setEffectSetting(TixelDocument document) {
        DefaultTixelDocument copy = new DefaultTixelDocument(document.getId(),
                (DefaultTrackGroup) document.getDocumentElement().cloneNode(true));
        copy.setCanvasSize(document.getWidth(), document.getHeight());
        int[] viewBox = document.getViewBox();
        if (null != viewBox) {
            copy.setViewBox(viewBox[0], viewBox[1], viewBox[2], viewBox[3]);
        }
        copy.setDuration(document.getDuration());
        copy.setUsageSet(document.getUsageSet());
        project.document = copy;
    }

    public void setDuration(float duration) {
        project.duration = duration;
    }

    public void setRootTrack(Track track) {
        project.rootTrack = (AbstractTrack) track;
    }

    /**
     * Copies the clips' files into the folder (clip-0.mp4, ...) and points the document's clips
     * at the copies.
     */
    public void commit() throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        project.clips.clear();
        for (int i = 0; i < segments.size(); i++) {
            String path = segments.get(i).getPath();
            if (TextUtils.isEmpty(path)) {
                project.clips.add(null);
                continue;
            }
            String name = CLIP_PREFIX + i + extension(path);
            copy(new File(path), new File(dir, name));
            project.clips.add(name);
        }
        if (null != project.document && !segments.isEmpty()) {
            TrackGroup group = ProjectCompat.getVideoTrackGroup(project.document);
            int i = 0;
            for (Node node : group.getChildNodes()) {
                if (node instanceof VideoTrack && i < project.clips.size()) {
                    ((VideoTrack) node).setPath(project.clips.get(i));
                }
                i++;
            }
        }
    }

    public Project1 get() {
        return project;
    }

    /**
     * The draft's document with its clips naming the files in the folder (an empty document when
     * the draft holds none).
     */
    public TixelDocument getDocument() {
        DefaultTixelDocument document = null != project.document ? project.document : new DefaultTixelDocument(null, null);
        TrackGroup group = ProjectCompat.getVideoTrackGroup(document);
        for (Node node : group.getChildNodes()) {
            if (node instanceof VideoTrack) {
                VideoTrack clip = (VideoTrack) node;
                String path = clip.getPath();
                if (!TextUtils.isEmpty(path) && !new File(path).isAbsolute()) {
                    clip.setPath(new File(dir, path).getAbsolutePath());
                }
            }
        }
        return document;
    }

    /** Gives the draft up: its folder and what was written there go. */
    public void abandon() {
        FileUtil.recursiveDelete(dir);
    }

    private static String extension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : ".mp4";
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
            return;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
