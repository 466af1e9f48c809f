package unnamed

/**
 * The foreground state a preview reports with its first state: none before its first resume (it
 * reports on resume then), afterwards whether it is resumed now.
 */
fun initialForeground(started: Boolean, resumed: Boolean): Boolean? = if (started) resumed else null
