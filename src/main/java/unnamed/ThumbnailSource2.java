/*
 * Produces a thumbnail Bitmap for a ThumbnailRequest as an RxJava Single, which emits one bitmap
 * or an error.
 */
package unnamed;

import android.graphics.Bitmap;

import com.taobao.tixel.api.android.ThumbnailRequest;

import io.reactivex.Single;

public interface ThumbnailSource2 {

    Single<Bitmap> createThumbnail(ThumbnailRequest request);
}
