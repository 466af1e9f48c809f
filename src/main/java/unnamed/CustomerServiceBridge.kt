package unnamed

/** The customer service bridge of the native layer, under the name its importers use (the class itself is com.alibaba.dalrinia.core.CustomerServiceBridge). */
typealias CustomerServiceBridge = com.alibaba.dalrinia.core.CustomerServiceBridge
