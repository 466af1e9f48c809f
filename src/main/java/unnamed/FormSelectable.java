package unnamed;

/**
 * The select form views (DtSelectTextFormView, DtSelectContactFormView): a form row that opens a
 * choice. No caller calls a member through it.
 */
public interface FormSelectable {
}
