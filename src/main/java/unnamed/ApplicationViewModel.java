package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;

public class ApplicationViewModel extends ViewModel {
    @NotNull public final Application application;

    public ApplicationViewModel(@NotNull Application application){
        super();
        this.application = application;
    }

    /**
     * Unchecked cast. A type that does not match the stored Application fails at the caller.
     */
    @NotNull
    public <T extends Application> T getApplication() {
        return (T)application;
    }
}
