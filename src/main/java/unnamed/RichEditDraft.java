package unnamed;

/**
 * The stash of a rich editor's content (the toolbar's stash-draft button, RichEditText.toggleDraft):
 * the serialized rich text, null when nothing is stashed. A panel hands the same one to its
 * full-screen editor (setCustomDraft), so what one editor stashes the other takes back.
 */
public class RichEditDraft {

    public String richText;
}
