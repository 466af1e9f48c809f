package unnamed

/** The audio memo router, under the name the chat home uses (the object itself is [AudioMemoRouter]). */
typealias AudioMemoDispatcher = AudioMemoRouter
