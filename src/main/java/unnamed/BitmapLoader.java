/*
 * Decodes image files into Android bitmaps lazily through RxJava and passes them around as plain
 * objects, which the other methods cast back to Bitmap. A lazily created shared instance is also
 * available.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Single;

public class BitmapLoader implements ImageLoader2 {

    public static BitmapLoader INSTANCE;

    public BitmapLoader() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance. It uses the int
     * constructor, which does the same as the no-argument one.
     */
    public synchronized static BitmapLoader getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BitmapLoader(0);
        }
        return INSTANCE;
    }

    @Override
    public Single<Object> loadAsync(@NonNull String path) {
        // Decoding runs only when the Single is subscribed. If decodeFile returns null for an
        // unreadable file, fromCallable signals a NullPointerException as an error.
        return Single.fromCallable(() -> BitmapFactory.decodeFile(path));
    }

    /**
     * Casts the object to Bitmap and recycles it, so the bitmap must not be drawn afterwards.
     */
    @Override
    public void display(final Object img) {
        ((Bitmap) img).recycle();
    }

    @Override
    public Bitmap toBitmap(final Object img) {
        return (Bitmap) img;
    }

    public BitmapLoader(int i) {

    }

}
