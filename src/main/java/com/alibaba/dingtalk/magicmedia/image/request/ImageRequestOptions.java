/*
 * Fixes the base class's self-type to this concrete type and adds static factory methods. Each
 * factory builds a new instance and applies one setting. It does this either through a
 * BaseImageRequestOptions setter, which already returns ImageRequestOptions, or through an
 * inherited Glide method whose result is cast back. The three static Option keys declared here are
 * read and written by the base class.
 */
package com.alibaba.dingtalk.magicmedia.image.request;

import android.graphics.drawable.Drawable;

import com.alibaba.dingtalk.magicmedia.image.model.ImageSizeStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class ImageRequestOptions extends BaseImageRequestOptions<ImageRequestOptions> {

    /**
     * Static, so every instance and subclass shares these keys; the base class's WebP, size
     * strategy and huge-picture setters and getters use them.
     */
    public static final Option<Boolean> useWebpOption = Option.memory(
            "com.alibaba.dingtalk.magicmedia.image.request.UseWebpOption", false);

    /**
     * No default value, so getSizeStrategy returns null when unset.
     */
    public static final Option<ImageSizeStrategy> sizeStrategyOption = Option.memory(
            "com.alibaba.dingtalk.magicmedia.image.request.SizeStrategyOption");

    public static final Option<Boolean> hugePicOption = Option.memory(
            "com.alibaba.dingtalk.magicmedia.image.request.HugePicOption", false);

    @NonNull
    @CheckResult
    public static ImageRequestOptions withClearDrawable(boolean clearDrawable) {
        // setClearDrawable writes to loadOptions, so isClearDrawable on the result returns the
        // argument.
        return new ImageRequestOptions().setClearDrawable(clearDrawable);
    }


    @NonNull
    @CheckResult
    public static ImageRequestOptions withJustCutImage(
            boolean justCutImage) {
        return new ImageRequestOptions().setJustCutImage(justCutImage);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withDiskCacheStrategy(
            @NonNull DiskCacheStrategy strategy) {
        // On a fresh instance auto-clone is off, so the inherited call returns this same object
        // and the cast holds; the other Glide-backed factories below rely on the same fact.
        return (ImageRequestOptions) new ImageRequestOptions().diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withDisplayMode(
            int displayMode) {
        return new ImageRequestOptions().setDisplayMode(displayMode);
    }


    @NonNull
    @CheckResult
    public static ImageRequestOptions withDownsampleStrategy(
            @NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) new ImageRequestOptions().downsample(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withPlaceholderId(
            @DrawableRes int placeholderId) {
        return (ImageRequestOptions) new ImageRequestOptions().placeholder(placeholderId);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withPlaceholderDrawable(
            @Nullable Drawable placeholderDrawable) {
        // A null drawable is accepted and passed on to Glide's placeholder.
        return (ImageRequestOptions) new ImageRequestOptions().placeholder(placeholderDrawable);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withHugePic(
            boolean isHugePic) {
        return new ImageRequestOptions().setHugePic(isHugePic);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withJustFromCache(boolean justFromCache) {
        return new ImageRequestOptions().setJustFromCache(justFromCache);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withOverrideSize(
            @IntRange(from = 0) int size) {
        // Square override: withOverrideSize(100) becomes override(100, 100).
        return withOverrideSize(size, size);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withOverrideSize(
            @IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        // Sets Glide's override size, not overrideSizeOption, so getOverrideSize stays null on the
        // result.
        return (ImageRequestOptions) new ImageRequestOptions().override(width, height);
    }


    @NonNull
    @CheckResult
    public static ImageRequestOptions withPerfTag(String name) {
        // The name goes through putOption's null check.
        return new ImageRequestOptions().setPerfTag(name);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withErrorId(
            @DrawableRes int errorId) {
        return (ImageRequestOptions) new ImageRequestOptions().error(errorId);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withErrorDrawable(
            @Nullable Drawable errorDrawable) {
        return (ImageRequestOptions) new ImageRequestOptions().error(errorDrawable);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withPriority(
            @NonNull Priority priority) {
        return (ImageRequestOptions) new ImageRequestOptions().priority(priority);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withThumbnail(
            @FloatRange(from = 0, to = 1) float getVideoThumbnailLoad) {
        // The value becomes Glide's sizeMultiplier, so 0.5 loads at half the target width and
        // height; it does not set thumbnailLoadOption.
        return (ImageRequestOptions) new ImageRequestOptions().sizeMultiplier(getVideoThumbnailLoad);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withSizeStrategy(ImageSizeStrategy imageSizeStrategy) {
        return new ImageRequestOptions().setSizeStrategy(imageSizeStrategy);
    }

    @NonNull
    @CheckResult
    public static ImageRequestOptions withUseWebp(boolean useWebp) {
        return new ImageRequestOptions().setUseWebp(useWebp);
    }
}
