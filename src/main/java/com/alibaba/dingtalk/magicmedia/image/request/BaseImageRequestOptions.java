/*
 * Extends Glide's BaseRequestOptions with image-specific settings kept in two places: string maps
 * for headers and extras, and a separate Options bag, loadOptions, keyed by memory-only Option
 * objects. Most setters follow one pattern: with auto-clone enabled they clone first and apply the
 * change to the copy, otherwise they write in place and check the lock. Settings written through
 * the inherited set land in getOptions(), while those written through putOption land in
 * loadOptions. Each getter reads from the same store its setter wrote to, and several substitute a
 * fixed value when nothing is found. clone copies the maps and loadOptions so copies never share
 * them.
 */
package com.alibaba.dingtalk.magicmedia.image.request;

import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.dingtalk.magicmedia.image.model.ImageSizeStrategy;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.HashMap;
import java.util.Map;

import unnamed.Errors;
import unnamed.Failures;
import android.annotation.NonNull;
import unnamed.Preconditions5;

/**
 * T is the concrete subclass, so the (T) this casts let chained calls keep the subclass type.
 */
@SuppressWarnings("NullAway")
public abstract class BaseImageRequestOptions<T extends BaseImageRequestOptions<T>>
        extends BaseRequestOptions {

    /**
     * Null until putHeader receives a non-empty key or setHeaders is called, so getHeaders can
     * return null.
     */
    public Map<String, String> headers;

    public Map<String, String> extras;

    /**
     * These Option fields belong to each instance, but Glide compares Options by key, so entries
     * copied by clone are still found through the copy's own fields.
     */
    public Option<Boolean> justCutImageOption = Option.memory(
            "image_request_option_just_cut_image", false);


    public Option<ImageProperty.TransformType> transformTypeOption = Option.memory(
            "image_request_option_transformation_type", ImageProperty.TransformType.UN_SET);

    public Option<Integer> roundedRectRadiusOption = Option.memory(
            "image_request_option_rounded_rect_radius", 4);

    public Option<Boolean> clearDrawableOption = Option.memory("image_request_option_clear_drawable", false);

    public Option<Integer> displayModeOption = Option.memory(
            "image_request_option_display_mode", -1);

    public Option<Boolean> justFromCacheOption = Option.memory("image_request_option_just_from_cache", false);

    /**
     * Has no default value, so getOverrideSize returns null until setOverrideSize stores one.
     */
    public Option<ImageProperty.ImageSize> overrideSizeOption = Option.memory("image_request_option_override_size");

    public Option<ImageProperty.Type> overrideTypeOption = Option.memory("image_request_option_override_type");

    public Option<Boolean> animateAutoPlayOption = Option.memory("image_request_option_animate_auto_play", false);

    public Option<Integer> animateLoopCountOption = Option.memory("image_request_option_animate_loop_count", -1);

    public Option<String> perfTagOption = Option.memory("image_request_option_perf_tag", "");

    public Option<Boolean> thumbnailLoadOption = Option.memory("image_request_option_thumbnail_load", false);

    /**
     * Separate from the inherited Options that set writes to and getOptions returns; putOption
     * writes here, and clone gives each copy its own.
     */
    @NonNull
    public Options loadOptions = new Options();

    public T putExtra(String key, String value) {
        // Null or empty keys are skipped, and the map is created on first use; this writes in
        // place even when auto-clone is enabled.
        if (!TextUtils.isEmpty(key)) {
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put(key, value);
        }
        assertNotLocked();
        return (T) this;
    }

    public T putHeader(String key, String value) {
        // Same rules as putExtra: empty keys are dropped, and the map is built lazily.
        if (!TextUtils.isEmpty(key)) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
        }
        assertNotLocked();
        return (T) this;
    }

    /**
     * The header and extra maps and loadOptions are replaced with fresh copies, so edits to the
     * clone never reach this instance. Copies made inside BaseRequestOptions come through here
     * too, so they are also of type T and carry the copied maps.
     */
    @Override
    public T clone() {
        try {
            T options = (T) super.clone();
            if (headers != null) {
                options.headers = new HashMap<>();
                options.headers.putAll(headers);
            }
            if (extras != null) {
                options.extras = new HashMap<>();
                options.extras.putAll(extras);
            }
            // loadOptions is always copied, even when empty, while each map stays null on the copy
            // if it was null here.
            options.loadOptions = new Options();
            options.loadOptions.putAll(loadOptions);
            return options;
        } catch (Exception e) {
            Errors.rethrow(e);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public final T assertNotLocked() {
        if (!isLocked()) {
            return (T) this;
        }
        Failures.fail("You cannot modify locked T, consider clone()");
        return null;
    }

    public T setHeaders(Map<String, String> headers) {
        // Keeps the caller's map itself rather than a copy, so later edits to it show up here;
        // null drops all headers.
        this.headers = headers;
        assertNotLocked();
        return (T) this;
    }

    public T setExtras(Map<String, String> extras) {
        // Like setHeaders, the caller's map is stored as is, and null drops all extras.
        this.extras = extras;
        assertNotLocked();
        return (T) this;
    }

    public T setThumbnailLoad(boolean thumbnailLoad) {
        // With auto-clone on, the change goes to a fresh clone that is returned, leaving this
        // instance untouched; every Option setter below starts with the same step.
        if (isAutoCloneEnabled()) {
            return clone().setThumbnailLoad(thumbnailLoad);
        }
        putOption(thumbnailLoadOption, thumbnailLoad);
        return (T) this;
    }

    public T setJustCutImage(boolean justCutImage) {
        if (isAutoCloneEnabled()) {
            return clone().setJustCutImage(justCutImage);
        }
        // set writes into the inherited options read by getOptions, not loadOptions, which is why
        // isJustCutImage reads from getOptions.
        return (T) set(justCutImageOption, justCutImage);
    }

    public T setDisplayMode(int displayMode) {
        if (isAutoCloneEnabled()) {
            return clone().setDisplayMode(displayMode);
        }
        putOption(displayModeOption, displayMode);
        return (T) this;
    }

    public T setSizeStrategy(@NonNull ImageSizeStrategy imageSizeStrategy) {
        if (isAutoCloneEnabled()) {
            return clone().setSizeStrategy(imageSizeStrategy);
        }
        // sizeStrategyOption is a static key on ImageRequestOptions, stored in the inherited
        // options like justCutImage.
        return (T) set(ImageRequestOptions.sizeStrategyOption, imageSizeStrategy);
    }

    public T setHugePic(boolean hugePic) {
        if (isAutoCloneEnabled()) {
            return clone().setHugePic(hugePic);
        }
        putOption(ImageRequestOptions.hugePicOption, hugePic);
        return (T) this;
    }

    public T setUseWebp(boolean useWebp) {
        if (isAutoCloneEnabled()) {
            return clone().setUseWebp(useWebp);
        }
        return (T) set(ImageRequestOptions.useWebpOption, useWebp);
    }

    public T setTransformType(@NonNull ImageProperty.TransformType transformType) {
        if (isAutoCloneEnabled()) {
            return clone().setTransformType(transformType);
        }
        return (T) set(transformTypeOption, transformType);
    }

    public T setRoundedRectRadius(int radius) {
        if (isAutoCloneEnabled()) {
            return clone().setRoundedRectRadius(radius);
        }
        return (T) set(roundedRectRadiusOption, radius);
    }

    public T setClearDrawable(boolean clearDrawable) {
        if (isAutoCloneEnabled()) {
            return clone().setClearDrawable(clearDrawable);
        }
        putOption(clearDrawableOption, clearDrawable);
        return (T) this;
    }

    public T setJustFromCache(boolean justFromCache) {
        if (isAutoCloneEnabled()) {
            return clone().setJustFromCache(justFromCache);
        }
        putOption(justFromCacheOption, justFromCache);
        return (T) this;
    }

    public T setOverrideSize(@NonNull ImageProperty.ImageSize imageSize) {
        if (isAutoCloneEnabled()) {
            return clone().setOverrideSize(imageSize);
        }
        putOption(overrideSizeOption, imageSize);
        // After storing the size, override(-1) sets Glide's override width and height to -1 each,
        // and its result is returned.
        return (T) override(-1);
    }

    public T setOverrideType(@NonNull ImageProperty.Type imageType) {
        if (isAutoCloneEnabled()) {
            return clone().setOverrideType(imageType);
        }
        putOption(overrideTypeOption, imageType);
        // Same as setOverrideSize: the type goes into loadOptions, and override(-1) is applied
        // too.
        return (T) override(-1);
    }

    public T setAnimateAutoPlay(boolean autoPlay) {
        if (isAutoCloneEnabled()) {
            return clone().setAnimateAutoPlay(autoPlay);
        }
        putOption(animateAutoPlayOption,  autoPlay);
        return (T) this;
    }

    public T setAnimateLoopCount(int loopCount) {
        if (isAutoCloneEnabled()) {
            return clone().setAnimateLoopCount(loopCount);
        }
        putOption(animateLoopCountOption, loopCount);
        return (T) this;
    }

    public T setPerfTag(@NonNull String perfTag) {
        if (isAutoCloneEnabled()) {
            return clone().setPerfTag(perfTag);
        }
        putOption(perfTagOption, perfTag);
        return (T) this;
    }

    /**
     * Has no auto-clone check, so callers that want copy-on-write test isAutoCloneEnabled first,
     * as the setters above do.
     */
    public final <Y> T putOption(Option<Y> option, Y value) {
        // A null option or value fails the precondition before anything is written.
        Preconditions5.checkNotNull(option);
        Preconditions5.checkNotNull(value);
        loadOptions.set(option, value);
        assertNotLocked();
        return (T) this;
    }

    public final Options getLoadOptions() {
        return loadOptions;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getRoundedRectRadius() {
        // Glide's Options.get returns the option's default when the key is absent, so an unset
        // radius yields 4 here as well.
        Integer radius = getOptions().get(roundedRectRadiusOption);
        return radius != null ? radius : 4;
    }

    public boolean isClearDrawable() {
        Boolean clearDrawable = loadOptions.get(clearDrawableOption);
        return clearDrawable != null ? clearDrawable : false;
    }

    public boolean isJustCutImage() {
        Boolean justCutImage = getOptions().get(justCutImageOption);

        return justCutImage != null ? justCutImage : false;
    }

    public boolean isJustFromCache() {
        Boolean justFromCache = loadOptions.get(justFromCacheOption);
        return justFromCache != null ? justFromCache : false;
    }

    public boolean isAnimateAutoPlay() {
        Boolean autoPlay = loadOptions.get(animateAutoPlayOption);
        return autoPlay != null ? autoPlay : false;
    }

    public int getAnimateLoopCount() {
        Integer loopCount = loadOptions.get(animateLoopCountOption);
        return loopCount != null ? loopCount : -1;
    }

    public ImageSizeStrategy getSizeStrategy() {
        ImageSizeStrategy sizeStrategy = getOptions().get(ImageRequestOptions.sizeStrategyOption);
        // sizeStrategyOption has no default, so this is null until setSizeStrategy is called.
        return sizeStrategy != null ? sizeStrategy : null;
    }

    public boolean isUseWebp() {
        Boolean useWebp = getOptions().get(ImageRequestOptions.useWebpOption);
        return useWebp != null ? useWebp : false;
    }

    public boolean isHugePic() {
        Boolean isHugePic = loadOptions.get(ImageRequestOptions.hugePicOption);
        return isHugePic != null ? isHugePic : false;
    }

    public ImageProperty.TransformType getTransformType() {
        // An unset value returns the option's default, TransformType.UN_SET.
        return getOptions().get(transformTypeOption);
    }

    public int getDisplayMode() {
        // Falls back to -1, matching the option default.
        Integer displayMode = loadOptions.get(displayModeOption);
        return displayMode != null ? displayMode : -1;
    }

    public ImageProperty.ImageSize getOverrideSize() {
        // Null when setOverrideSize was never called, since the option has no default.
        ImageProperty.ImageSize imageSize = loadOptions.get(overrideSizeOption);
        return imageSize == null ? null : imageSize;
    }

    public ImageProperty.Type getOverrideType() {
        ImageProperty.Type type = loadOptions.get(overrideTypeOption);
        return type == null ? null : type;
    }

    public String getPerfTag() {
        // Returns the option's default when no tag was set.
        return loadOptions.get(perfTagOption);
    }
    
    public boolean isThumbnailLoad() {
        Boolean thumbnailLoad = loadOptions.get(thumbnailLoadOption);
        return thumbnailLoad != null ? thumbnailLoad : false;
    }
}
