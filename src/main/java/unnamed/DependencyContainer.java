/*
 * Wires a graph of dependencies from a PipelineConfig and hands out a file directory and an
 * install manager through the FileStore interface. The constructor builds each Supplier in
 * dependency order, wrapping most of them in ProviderUtils.memoize, and passes earlier suppliers
 * into the providers of later ones. getFile and getStore read the fileDirectory and sessionStore
 * suppliers.
 */
package unnamed;

import java.io.File;

public final class DependencyContainer implements FileStore {

    public final DependencyContainer self = this;
    public final Supplier rootProvider;
    public final Supplier file;
    public final Supplier context;
    public final Supplier prefsStore;
    public final Supplier cacheStore;
    public final Supplier storageLayer;
    public final Supplier fileDirectory;
    public final Supplier fileDirectoryHolder;
    public final Supplier database;
    public final Supplier repository;
    public final Supplier sessionStore;

    /**
     * Order matters: a supplier must exist before it is handed to a provider that needs it. For
     * example, fileDirectory is built before database and repository receive it, and repository is
     * built before sessionStore.
     */
    public DependencyContainer(PipelineConfig config, ContainerOptions options) {
        // rootProvider and fileDirectoryHolder are the only suppliers stored without
        // ProviderUtils.memoize; every other field holds a memoized wrapper.
        Supplier rootProvider = new ContextProvider(config);
        this.rootProvider = rootProvider;
        Supplier file = ProviderUtils.memoize(new FileProvider(rootProvider));
        this.file = file;
        Supplier context = ProviderUtils.memoize(new ConfigContextProvider(config));
        this.context = context;
        Supplier prefsStore = ProviderUtils.memoize(new PrefsStoreProvider(rootProvider));
        this.prefsStore = prefsStore;
        Supplier cacheStore = ProviderUtils.memoize(new CacheStoreProvider(rootProvider));
        this.cacheStore = cacheStore;
        Supplier storageLayer = ProviderUtils.memoize(new StorageProvider(file, context, prefsStore, cacheStore));
        this.storageLayer = storageLayer;
        Supplier fileDirectory = ProviderUtils.memoize(new LocalTestingDirProvider(rootProvider));
        this.fileDirectory = fileDirectory;
        Supplier fileDirectoryHolder = new DirectoryHolderProvider(fileDirectory);
        this.fileDirectoryHolder = fileDirectoryHolder;
        Supplier database = ProviderUtils.memoize(new LocalDbProvider(rootProvider, fileDirectory, prefsStore, fileDirectoryHolder));
        this.database = database;
        Supplier repository = ProviderUtils.memoize(new TripleSupplier(storageLayer, database, fileDirectory));
        this.repository = repository;
        this.sessionStore = ProviderUtils.memoize(new SessionStoreProvider(config, repository));
    }

    @Override
    public final File getFile() {
        // Casts the fileDirectory supplier's value to File, so a value of any other type throws
        // ClassCastException here.
        return (File) fileDirectory.get();
    }

    @Override
    public final InstallManager getStore() {
        // The sessionStore value is built from config and repository and is cast to
        // InstallManager.
        return (InstallManager) sessionStore.get();
    }
}
