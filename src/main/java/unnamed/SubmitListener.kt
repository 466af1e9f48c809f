package unnamed

/** What HolmesService.setSubmitListener takes: the log submit handler HolmesImpl hands it (unnamed.SubmitHandler). */
typealias SubmitListener = SubmitHandler
