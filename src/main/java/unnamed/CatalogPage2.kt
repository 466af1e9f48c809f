package unnamed

import cn.dalrinia.mobile.android.base.designsystem.navigation.OnSelectNoOp

/**
 * One tab's page of a catalog (QWCatalogPagingView): its tab id, the signature that resets the
 * page's scroll when it changes (a new query, a new category), the category chips with the active
 * one, the rows, what picking a category does and the request for the next page of rows.
 */
data class CatalogPage2(
    val id: String,
    val signature: String,
    val categories: List<CategoryItem>,
    val activeCategoryId: String,
    val rows: List<CatalogPagingRow>,
    val onSelect: (String) -> Unit = OnSelectNoOp,
    val onLoadMore: () -> Unit = {},
)
