package cn.dalrinia.mobile.android.base.imageloading

/**
 * Where an image load stands, as the image viewer's and the timeline's loaders report it: still
 * loading, ready with the image's [ImageSource] (the form the image loader takes), or failed.
 */
sealed class ImageLoadState {
    object Loading : ImageLoadState()

    data class Ready(val source: ImageSource) : ImageLoadState()

    object Failed : ImageLoadState()
}
