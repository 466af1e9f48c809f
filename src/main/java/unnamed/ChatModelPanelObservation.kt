package unnamed

/** The model panel's observation of the model catalog, under the name its importers use (the class itself is cn.dalrinia.mobile.android.biz.chat.ui.ChatModelPanelObservation). */
typealias ChatModelPanelObservation = cn.dalrinia.mobile.android.biz.chat.ui.ChatModelPanelObservation
