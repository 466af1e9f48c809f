/*
 * Dagger Factory that yields the File RecorderModule.provideVideoDir builds from a Context and a
 * Project. create and the constructor only store the two providers, and provideProjectFile does
 * the work for get and for direct callers alike.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.RecorderModule;
import com.taobao.taopai.business.project.Project;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * Dagger factory for the project File. Each get() call reads both providers afresh and delegates to
 * RecorderModule.
 */
public final class ProjectFileFactory implements Factory<File> {
    public final Provider<Context> contextProvider;
    public final Provider<Project> projectProvider;

    public ProjectFileFactory(Provider<Context> provider, Provider<Project> provider2) {
        this.contextProvider = provider;
        this.projectProvider = provider2;
    }

    public static ProjectFileFactory create(Provider<Context> provider, Provider<Project> provider2) {
        return new ProjectFileFactory(provider, provider2);
    }

    public static File provideProjectFile(Context context, Project project) {
        // A null directory makes checkNotNull throw NullPointerException with this message instead
        // of returning null.
        return Preconditions.checkNotNull(RecorderModule.provideVideoDir(context, project), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // dagger.internal.Factory
    public File get() {
        // Nothing is cached, so each call can yield a different File if the providers change.
        return provideProjectFile(this.contextProvider.get(), this.projectProvider.get());
    }
}
