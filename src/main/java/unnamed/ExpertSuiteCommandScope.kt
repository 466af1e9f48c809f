package unnamed

/** The expert suite owner, under the name the commands take as receiver. */
typealias ExpertSuiteCommandScope = ExpertSuiteOwner
