package unnamed

/** An update of the conversation directory from the native layer, under the name its importers use (the class itself is com.alibaba.dalrinia.core.DirectoryUpdate). */
typealias DirectoryUpdate = com.alibaba.dalrinia.core.DirectoryUpdate
