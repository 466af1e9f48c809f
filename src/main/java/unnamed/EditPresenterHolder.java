package unnamed;

/**
 * The video editor screen, as its feature fragments reach its presenter.
 */
public interface EditPresenterHolder {

    EditPresenter getEditPresenter();
}
