package unnamed

/**
 * The scheduled task draft's instruction text as an editor sees it: [sourceText] is the current
 * instruction (empty when there is no draft), [save] sends an edited one to the current draft
 * (dropped when there is none). RustScheduledTaskWorkspaceAdapter.instructionPort implements it.
 */
interface InstructionPort {
    fun sourceText(): String

    fun save(instruction: String)
}
