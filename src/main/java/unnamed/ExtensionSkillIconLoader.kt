package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.imageloading.QWImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * Downloads an extension or expert suite icon as raw bytes (SVG icons are drawn by the caller, not
 * decoded by Glide), bound to the view so a newer request for it replaces this one.
 */
object ExtensionSkillIconLoader {
    fun load(view: ImageView, source: ImageSource, onBytes: (ByteArray) -> Unit, onError: () -> Unit) {
        Glide.with(view).asFile().load(QWImageLoader.resolveModel(source))
            .into(object : CustomViewTarget<ImageView, File>(view) {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    val bytes = runCatching { resource.readBytes() }.getOrNull()
                    if (bytes == null) onError() else onBytes(bytes)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) = onError()

                override fun onResourceCleared(placeholder: Drawable?) = Unit
            })
    }
}
