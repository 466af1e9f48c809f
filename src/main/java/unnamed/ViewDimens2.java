package unnamed;

/**
 * The remote task target picker's name for the view helpers: the same static members as ViewDimens
 * (dp, roundedBackground, selectableBackground, applyPressFeedback), inherited.
 */
public final class ViewDimens2 extends ViewDimens {
    private ViewDimens2() {
    }
}
