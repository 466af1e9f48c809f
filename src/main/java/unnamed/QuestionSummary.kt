package unnamed

/** One answered question of the chat's question panel: its title and the answer lines shown under it. */
data class QuestionSummary(val question: String, val answers: List<String>)
