package unnamed

/** The app's lifecycle phase as the native layer takes it, under the name its importers use (the class itself is com.alibaba.dalrinia.core.AppLifecycle). */
typealias AppLifecycle = com.alibaba.dalrinia.core.AppLifecycle
