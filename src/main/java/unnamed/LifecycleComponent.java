/*
 * Service type combining ServiceBase and BizService with a single onDestroy teardown hook.
 */
package unnamed;

public interface LifecycleComponent extends ServiceBase, BizService {
  void onDestroy();
}
