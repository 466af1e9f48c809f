package unnamed

/** What HolmesService.startSpecialDetectingWithCallback takes as callback: HolmesContext's submit listener. */
typealias DetectingCallback = OnSubmitListener
