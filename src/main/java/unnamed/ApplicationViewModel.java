/*
 * Keeps the Application passed to its constructor and returns it from getApplication, cast
 * unchecked to whichever Application subtype the caller assigns it to.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Application;

import androidx.lifecycle.ViewModel;

public class ApplicationViewModel extends ViewModel {
    @NonNull public final Application application;

    public ApplicationViewModel(@NonNull Application application){
        super();
        this.application = application;
    }

    @NonNull
    public <T extends Application> T getApplication() {
        return (T)application;
    }
}
