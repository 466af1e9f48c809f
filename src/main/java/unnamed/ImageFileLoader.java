/*
 * Downloads an image source to a local file through Glide, reads the whole file into memory and
 * passes the bytes to a success callback, or calls an error callback instead. QWImageLoader turns
 * the ImageSource into the model that Glide downloads. The request is started with the view, and
 * results arrive later through the CustomTarget, so load returns before either callback runs.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader;
import cn.dalrinia.mobile.android.base.imageloading.ImageSource;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ImageFileLoader {
    @NonNull
    public static final ImageFileLoader INSTANCE;

    static {
        INSTANCE = new ImageFileLoader(0);
    }

    public ImageFileLoader() {
    }

    @JvmStatic
    public static final void load(@NonNull ImageView view, @NonNull ImageSource src, @NonNull Function1<? super byte[], Unit> onSuccess, @NonNull Function0<Unit> onError) {
        // Each getClass call acts as a null check, throwing NullPointerException before any
        // request starts.
        view.getClass();
        src.getClass();
        onSuccess.getClass();
        onError.getClass();
        CustomTarget target = Glide.with(view)
                .download(QWImageLoader.INSTANCE.resolveModel(src)).into(new CustomTarget<File>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed download reports only through onError; no bytes or error detail reach
                // the caller.
                onError.invoke();
            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                resource.getClass();
                byte[] bytes = null;
                try {
                    // An IOException leaves bytes null, and the check below sends that case to
                    // onError.
                    bytes = Files.toByteArray(resource);
                } catch (IOException e) {
                    // Ignored.
                }
                // An empty file also counts as a failure, so onSuccess only ever receives at least
                // one byte.
                if (bytes != null && bytes.length != 0) {
                    onSuccess.invoke(bytes);
                } else {
                    onError.invoke();
                }
            }
        });
    }

    public ImageFileLoader(int unused) {
    }
}
