package unnamed;

import com.taobao.taopai.business.project.Project;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call reads a Project from the provider and builds a new MusicPlayerManager. Nothing is
 * cached.
 */
public final class ProjectFactory2 implements Factory<MusicPlayerManager> {

    public final Provider<Project> projectProvider;

    public ProjectFactory2(Provider<Project> provider) {
        this.projectProvider = provider;
    }

    public static ProjectFactory2 create(Provider<Project> provider) {
        return new ProjectFactory2(provider);
    }

    public static MusicPlayerManager newInstance(Project project) {
        return new MusicPlayerManager(project);
    }

    @Override
    public MusicPlayerManager get() {
        return newInstance(this.projectProvider.get());
    }

}
