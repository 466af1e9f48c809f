/*
 * Dagger factory for ClipSession: get pulls a Project from the provider on every call and wraps it
 * in a new ClipSession, and the static create and provide offer the same steps without an
 * instance.
 */
package unnamed;

import com.taobao.taopai.business.project.Project;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectFactory implements Factory<ClipSession> {
  public final Provider<Project> projectProvider;

  public ProjectFactory(Provider<Project> projectProvider) {
    this.projectProvider = projectProvider;
  }

  @Override
  public ClipSession get() {
    return provide(projectProvider.get());
  }

  public static ProjectFactory create(Provider<Project> projectProvider) {
    return new ProjectFactory(projectProvider);
  }

  public static ClipSession provide(Project project) {
    return new ClipSession(project);
  }
}
