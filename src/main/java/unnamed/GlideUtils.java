/*
 * Static shortcuts over Glide's singleton: getting it, locating its photo cache directories,
 * initializing or tearing it down, and getting request managers tied to an activity, fragment,
 * view or context. Each with method casts Glide.with's result to GlideRequestManager, which throws
 * ClassCastException if Glide returns a RequestManager of another class.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideUtils {
    public static @NonNull
    Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    public static @Nullable
    File getDiskCacheDir(@NonNull Context context) {
        // Uses the same name as Glide's default internal disk cache directory.
        return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
    }

    public static @Nullable
    File getNamedCacheDir(@NonNull Context context, @NonNull String cacheDirName) {
        return Glide.getPhotoCacheDir(context, cacheDirName);
    }

    @SuppressLint("VisibleForTests")
    @Mode
    public static void initialize(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @Mode
    @Deprecated
    public static void tearDown(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Calls Glide.tearDown, so the next Glide.get builds a new singleton.
     */
    @SuppressLint("VisibleForTests")
    @Mode
    public static void reset() {
        Glide.tearDown();
    }

    public static @NonNull
    GlideRequestManager withActivity(@NonNull Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    @Deprecated
    public static @NonNull
    GlideRequestManager withFragment(@NonNull Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    public static @NonNull
    GlideRequestManager withContext(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static @NonNull
    GlideRequestManager withView(@NonNull View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    /**
     * Takes the androidx Fragment, so requests follow that fragment's lifecycle; withFragment
     * takes the platform Fragment instead.
     */
    public static @NonNull
    GlideRequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    public static @NonNull
    GlideRequestManager withFragmentActivity(@NonNull FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
