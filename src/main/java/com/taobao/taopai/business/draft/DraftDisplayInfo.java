package com.taobao.taopai.business.draft;

import java.io.Serializable;

/**
 * A saved draft as the draft list shows it: its key (folder name), its id (the key read as hex,
 * -1 when it is not hex) and its cover image.
 */
public class DraftDisplayInfo implements Serializable {

    public String draftKey;

    public long ikey;

    public String coverPath;
}
