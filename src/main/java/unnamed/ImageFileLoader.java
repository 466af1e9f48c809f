package unnamed;

import kotlin.Unit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader;
import cn.dalrinia.mobile.android.base.imageloading.ImageSource;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.c;

import java.io.File;
import java.io.IOException;

import kotlin.io.a_2;
import kotlin.jvm.functions.Function1;

/**
 * Holds no data. All the work is in the static load method, so INSTANCE only gives callers an
 * object to hold.
 */
public final class ImageFileLoader {
    @NonNull3
    public static final ImageFileLoader INSTANCE;

    static {
        ImageFileLoader imageFileLoader = new ImageFileLoader(0);
        INSTANCE = imageFileLoader;
    }

    public ImageFileLoader() {
    }

    @StaticMethodMarker
    public static final void load(@NonNull3 ImageView view, @NonNull3 ImageSource src, @NonNull3 Function1<? super byte[], Unit> onSuccess, @NonNull3 Callback0<Unit> onError) {
        // Each getClass call throws NullPointerException on a null argument, before any request is
        // built.
        view.getClass();
        src.getClass();
        onSuccess.getClass();
        onError.getClass();
        CustomTarget target = com.bumptech.glide.a_2.p(view.getContext())
                .i(view)
                .B(QWImageLoader.INSTANCE.resolveModel(src)).o1(new CustomTarget<File>() {
            @Override
            public void d(Drawable placeholder) {
            }

            @Override
            public void o(Drawable errorDrawable) {
                // This handler only reports onError and does not retry.
                onError.invoke();
            }

            @Override
            public void e(File resource, c<? super File> transition) {
                resource.getClass();
                // Stays null if the read throws, because the IOException below is swallowed.
                byte[] bytes = null;
                try {
                    bytes = a_2.v(resource);
                } catch (IOException e) {
                    // Ignored.
                }
                // A read failure and an empty file both end at onError, so onSuccess never
                // receives a null or zero-length array.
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
