package com.taobao.taopai.business.project.json;

import com.taobao.tixel.dom.nle.impl.AbstractTrack;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Base64;

/**
 * A draft as it is written to its folder's project1.json (ProjectBuilder1): a video draft keeps
 * its document (effect setting) and the clip files copied beside it (clips, file names in the
 * folder, in clip order); a photo draft keeps one track tree (rootTrack). The document's and the
 * tree's nodes are no JSON beans (a track group writes as the list of its children, losing the
 * nodes): the file holds them as their serialized form, in Base64 (documentData, rootTrackData).
 */
public class Project1 implements Serializable {

    public int version = 1;

    public transient DefaultTixelDocument document;

    public transient AbstractTrack rootTrack;

    public ArrayList<String> clips = new ArrayList<>();

    /** Seconds. */
    public float duration;

    public String getDocumentData() {
        return write(document);
    }

    public void setDocumentData(String data) {
        document = (DefaultTixelDocument) read(data);
    }

    public String getRootTrackData() {
        return write(rootTrack);
    }

    public void setRootTrackData(String data) {
        rootTrack = (AbstractTrack) read(data);
    }

    private static String write(Object node) {
        if (null == node) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(node);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static Object read(String data) {
        if (null == data) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
