package unnamed

/**
 * What the skills page shows (SkillMarketStateHolder): the owner's latest snapshot (null before the
 * first one), and whether the skill market service is unavailable for this session.
 */
data class SkillMarketState(
    val snapshot: SkillMarketSnapshot?,
    val unavailable: Boolean,
)
