package unnamed

/** The model panel's close fact (changed, currentModel) that ChatModelPanelObservation reports: the core record ChatModelPanelCloseFact under the name the panel uses. */
typealias ModelPanelClose = ChatModelPanelCloseFact
