package unnamed

/** What a widget document reports to its host: loaded empty, failed or expired, its content height, or a message its script posted. */
sealed class WidgetEvent {
    /** The document loaded and is ready for its content. */
    object Blank : WidgetEvent()

    /** The document failed or expired and shows nothing. */
    object Empty : WidgetEvent()

    /** The content's height in CSS pixels. */
    data class Height(@JvmField val height: Double) : WidgetEvent()

    /** A message the widget's script posted to the host. */
    data class Message(@JvmField val message: String) : WidgetEvent()
}
