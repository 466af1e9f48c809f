package unnamed

/** The no-native-object constructor marker under the name the binding objects take it by. */
typealias NoHandle = NoPointer
