package unnamed

/** An extra log directory, under the name the logging set-up uses (the class itself is [ExtraDiagnosticSource]). */
typealias ExtraDirectoryLogSource = ExtraDiagnosticSource
