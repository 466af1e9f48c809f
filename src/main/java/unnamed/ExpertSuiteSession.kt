package unnamed

/** The expert suite owner, under the name the command bodies take as receiver. */
typealias ExpertSuiteSession = ExpertSuiteOwner
