/*
 * Holds browser lookup state: an optional starting photo, message and list of space records, all
 * fixed at construction, plus five maps keyed by Long that start empty. The three constructor
 * values are final and may be null. The maps are final references, but other code fills and reads
 * their contents through the getters, which return the live maps rather than copies.
 */
package com.alibaba.selrovel.photokit.browser2.datasource;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class BrowserCacheHolder {
    @Nullable
    public final PhotoObject photoObject;
    @Nullable
    public final Message message;
    @Nullable
    public final List<SpaceDo> spaceDos;
    @NonNull
    public final HashMap<Long, Message> messages = new HashMap<>();
    @NonNull
    public final HashMap<Long, Set<Long>> relationIds = new HashMap<>();
    @NonNull
    public final HashMap<Long, SpaceDo> spaceMap = new HashMap<>();
    @NonNull
    public final HashMap<Long, Long> idMapping = new HashMap<>();
    /**
     * Each value has the Kotlin suspend-function shape: it takes a Message and a continuation that
     * expects a String. This holder only stores the values, keyed by a Long, and never calls them.
     */
    @NonNull
    public final HashMap<Long, Function2<Message, Continuation<? super String>, Object>> textResolvers = new HashMap<>();

    @NonNull
    public final HashMap<Long, Function2<Message, Continuation<? super String>, Object>> getTextResolvers() {
        return this.textResolvers;
    }

    public BrowserCacheHolder(@Nullable PhotoObject photoObject, @Nullable Message message, @Nullable List<SpaceDo> list) {
        this.photoObject = photoObject;
        this.message = message;
        this.spaceDos = list;
    }

    @Nullable
    public final Message getMessage() {
        return this.message;
    }

    @Nullable
    public final PhotoObject getPhotoObject() {
        return this.photoObject;
    }

    @NonNull
    public final HashMap<Long, Set<Long>> getRelationIds() {
        return this.relationIds;
    }

    @NonNull
    public final HashMap<Long, Message> getMessages() {
        return this.messages;
    }

    @NonNull
    public final HashMap<Long, Long> getIdMapping() {
        return this.idMapping;
    }

    @Nullable
    public final List<SpaceDo> getSpaceDos() {
        return this.spaceDos;
    }

    @NonNull
    public final HashMap<Long, SpaceDo> getSpaceMap() {
        return this.spaceMap;
    }

    public BrowserCacheHolder() {
        // Mask 7 sets bits 1, 2 and 4, so the default-argument constructor replaces all three
        // values with null and ignores the arguments passed here.
        this(null, null, null, 7, null);
    }

    // Default-argument constructor: each set bit of the mask replaces the matching argument with null.
    public BrowserCacheHolder(PhotoObject photoObject, Message message, List spaceDos, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : photoObject, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : spaceDos);
    }
}
