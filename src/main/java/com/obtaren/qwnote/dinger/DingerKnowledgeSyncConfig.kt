package com.obtaren.qwnote.dinger

/**
 * Only syncKnowledge is required; the other fields default to empty strings and orgId to 0.
 */
data class DingerKnowledgeSyncConfig(
    /** Whether to sync to the knowledge base. */
    val syncKnowledge: Boolean,
    /** Target knowledge id. */
    val knowledgeId: String = "",
    /** Organization id. */
    val orgId: Long = 0,
    /** Group dentry id. */
    val groupDentryId: String = "",
    /** Knowledge base name. */
    val knowledgeBaseName: String = ""
)
