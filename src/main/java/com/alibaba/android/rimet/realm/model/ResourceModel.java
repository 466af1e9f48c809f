/*
 * Describes one resource by id, media id and URL, and takes its field values through decode, keyed
 * by the same numbers as the FieldIndex annotations; FieldKey also gives each field a string name.
 */
package com.alibaba.android.rimet.realm.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.FieldKey;
import unnamed.IntPayloadDecoder;

public class ResourceModel implements Serializable, IntPayloadDecoder {
    @FieldIndex(1)
    @FieldKey("id")
    public Long id;
    @FieldIndex(2)
    @FieldKey("imageMediaId")
    public String imageMediaId;
    @FieldIndex(3)
    @FieldKey("url")
    public String url;

    @Override
    public void decode(int fieldId, Object value) {
        // With no default branch, an id other than 1, 2 or 3 matches no case and leaves every
        // field unchanged.
        switch (fieldId)
        {
            case 1:
                id = (Long) value;
                break;
            case 2:
                imageMediaId = (String) value;
                break;
            case 3:
                url = (String) value;
                break;
        }
    }
}
