/*
 * Request manager that narrows the return types of its parent's request-starting methods to
 * GlideRequestBuilder, so callers get that builder type without casting. Options given to
 * setOptions are converted to GlideOptions first. The listener and default-option methods return
 * this so calls can be chained. as builds the builder directly and asDrawable calls it, while the
 * remaining as, download and load overrides call the parent method and cast its result.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import com.alibaba.dingtalk.magicmedia.image.glide.GlideOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;
import androidx.annotation.CheckResult;

public class GlideRequestManager extends ReportTarget {
    public GlideRequestManager(@NonNull com.bumptech.glide.a_2 glide, @NonNull LifecycleObserver lifecycleObserver, @NonNull ReportTargets reportTargets, @NonNull Context context) {
        super(glide, lifecycleObserver, reportTargets, context);
    }

    @Override
    public void setOptions(@NonNull RequestOptions requestOptions) {
        // A GlideOptions instance is passed on as given, while any other RequestOptions is applied
        // onto a fresh GlideOptions first.
        if (requestOptions instanceof GlideOptions) {
            super.setOptions(requestOptions);
        } else {
            super.setOptions(new GlideOptions().apply(requestOptions));
        }
    }

    @Override
    @NonNull
    public GlideRequestManager addListener(ImageLoadListener2<Object> imageLoadListener2) {
        this.listeners.add(imageLoadListener2);
        return this;
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager applyDefaultOptions(@NonNull RequestOptions requestOptions) {
        super.applyDefaultOptions(requestOptions);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> cls) {
        // Builds the builder from the inherited glide and context plus this manager. asDrawable
        // reaches this method directly.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context, 0);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast succeeds only if the parent's asBitmap returns a GlideRequestBuilder, and it
        // throws ClassCastException otherwise. The same holds for each casting override below.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        // Unlike asBitmap and asFile, this goes through this class's as rather than the parent's
        // method.
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder) super.asFile();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<BitmapDrawableWrapper> asBitmapDrawableWrapper() {
        return (GlideRequestBuilder) super.asBitmapDrawableWrapper();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> download(@Nullable Object obj) {
        return (GlideRequestBuilder) super.download(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder) super.downloadOnly();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable Integer num) {
        // num is a drawable resource id, per @DrawableRes, and a null value is passed through to
        // the parent unchanged.
        return (GlideRequestBuilder) super.load(num);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        // Unlike the other load overloads, this one is marked @Deprecated and has no @NonNull on
        // its return.
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] bArr) {
        return (GlideRequestBuilder) super.load(bArr);
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager setDefaultOptions(@NonNull RequestOptions requestOptions) {
        super.setDefaultOptions(requestOptions);
        return this;
    }

    /**
     * The trailing int is ignored; otherwise this matches the four-argument constructor.
     */
    public GlideRequestManager(com.bumptech.glide.a_2 glide, LifecycleObserver lifecycleObserver, ReportTargets reportTargets, Context context, int ignored) {
        super(glide, lifecycleObserver, reportTargets, context);
    }
}
