/*
 * Dependency-injection factory that builds a FaceTemplateManager from an injected Context
 * provider.
 */
package unnamed;

import android.content.Context;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceTemplateManagerFactory implements Factory<FaceTemplateManager> {
  public final Provider<Context> contextProvider;

  public FaceTemplateManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FaceTemplateManagerFactory create(Provider<Context> contextProvider) {
    return new FaceTemplateManagerFactory(contextProvider);
  }

  public static FaceTemplateManager newInstance(Context context) {
    return new FaceTemplateManager(context);
  }

  /**
   * Resolves the Context afresh and constructs a new manager on every call; nothing is cached, so
   * each get() returns a distinct instance.
   */
  @Override
  public FaceTemplateManager get() {
    return newInstance(contextProvider.get());
  }
}
