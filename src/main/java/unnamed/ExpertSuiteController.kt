package unnamed

/** The expert suite owner, under the name the queued actions take as receiver. */
typealias ExpertSuiteController = ExpertSuiteOwner
