package cn.dalrinia.mobile.android.base.designsystem.navigation

/** Default no-op category select handler of [QWCatalogPagingView]. */
object OnSelectNoOp : (String) -> Unit {
        /**
         * Discards the path, so a selection has no effect.
         */
        override fun invoke(path: String) {}
    }
