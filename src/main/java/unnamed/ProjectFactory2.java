package unnamed;

import com.taobao.taopai.business.project.Project;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each c() call reads a Project from the provider and builds a new MusicPlayerManager. Nothing is
 * cached.
 */
public final class ProjectFactory implements Factory<MusicPlayerManager> {

    public final Provider<Project> projectProvider;

    public ProjectFactory(Provider<Project> provider) {
        this.projectProvider = provider;
    }

    public static ProjectFactory create(Provider<Project> provider) {
        return new ProjectFactory(provider);
    }

    public static MusicPlayerManager newInstance(Project project) {
        return new MusicPlayerManager(project);
    }

    @Override
    public MusicPlayerManager c() {
        return newInstance((Project) this.projectProvider.get());
    }

}
