package unnamed

/** What HolmesService.startSpecialDetecting takes as entity: the trace parameters HolmesContext carries. */
typealias DetectingEntity = HolmesTraceParams
