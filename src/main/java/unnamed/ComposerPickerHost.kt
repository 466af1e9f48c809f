package unnamed

/** The host of the composer pickers, under the name its importers use (the class itself is cn.dalrinia.mobile.android.biz.home.ComposerPickerHost). */
internal typealias ComposerPickerHost = cn.dalrinia.mobile.android.biz.home.ComposerPickerHost
