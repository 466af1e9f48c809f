/*
 * Base fragment that holds a SmartAlbumListener; the field stays null until setModel is called.
 */
package com.alibaba.selrovel.photokit.ai.album;

import androidx.fragment.app.Fragment;

import unnamed.SmartAlbumListener;

public class AbstractSmartAlbumFragment extends Fragment {
    public SmartAlbumListener model;

    public void setModel(SmartAlbumListener model) {
        this.model = model;
    }
}
