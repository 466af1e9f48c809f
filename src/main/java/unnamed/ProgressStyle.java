package unnamed;

/**
 * The look of an activity's progress dialog (DingtalkBaseActivity.setProgressStyle): its theme
 * resource, handed to DDProgressDialog.showWithStyle. Without one the activity shows the default
 * dialog.
 */
public interface ProgressStyle {

    int getStyleId();
}
