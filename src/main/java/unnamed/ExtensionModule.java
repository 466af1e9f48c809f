package unnamed;

import dagger.Module;

/**
 * The extension module the record and merge components list among their modules; it provides
 * nothing of its own.
 */
@Module
public abstract class ExtensionModule {
}
