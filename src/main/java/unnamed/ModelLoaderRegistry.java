/*
 * Keeps loader factories in a MultiModelLoaderFactory and caches, per model class, the
 * unmodifiable loader list built from them. append, prepend, remove and replace each run under the
 * instance lock and clear the whole cache afterwards, so the next lookup rebuilds from the updated
 * factories. getLoadersForModel takes the cached list for the model's runtime class and keeps only
 * loaders whose b returns true for that instance, throwing NoModelLoaderAvailableException when
 * nothing is registered or nothing accepts. remove and replace call teardown on each factory
 * returned by the underlying call.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {

	/**
	 * A plain HashMap, touched only inside synchronized methods; getLoadersForModel reaches it
	 * only through the synchronized getLoadersForModelClass.
	 */
	public final Cyclist cache = new Cyclist();
	public final MultiModelLoaderFactory multiModelLoaderFactory;

	public ModelLoaderRegistry(@NonNull MultiModelLoaderFactory	multiModelLoaderFactory) {
		this.multiModelLoaderFactory = multiModelLoaderFactory;
	}

	public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
		this(new MultiModelLoaderFactory(throwableListPool));
	}

	@NonNull
    public static <A> Class<A> getModelClass(@NonNull A model) {
        return (Class<A>) model.getClass();
	}

	public synchronized <Model, Data> void append(@NonNull Class<Model> modelClass,
		@NonNull Class<Data> dataClass,
		@NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
		multiModelLoaderFactory.b(modelClass, dataClass, factory);
		cache.clear();
	}

	public synchronized <Model, Data> ModelLoader<Model, Data> buildModelLoader(
		@NonNull Class<Model> modelClass,
		@NonNull Class<Data> dataClass) {
		return multiModelLoaderFactory.d(modelClass, dataClass);
	}

	@NonNull
	public synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
		return multiModelLoaderFactory.g(modelClass);
	}

	@NonNull
	public <A> List<ModelLoader<A, ?>> getLoadersForModel(@NonNull A model) {
		// Looked up by the model's runtime class, so each distinct subclass gets its own cache
		// entry.
		List<ModelLoader<A, ?>> modelLoaders = getLoadersForModelClass(getModelClass(model));

		if (modelLoaders.isEmpty()) {
			throw new Registry.NoModelLoaderAvailableException(model);
		}
		// contained stays true until the first accepting loader; only then is a list allocated,
		// sized for the loaders not yet checked. With three loaders and the first match at j=1,
		// the capacity is 2. If none match, the shared empty list is never written to and the
		// exception below is thrown.
		boolean contained = true;
		List<ModelLoader<A, ?>> filteredModelLoaders = Collections.emptyList();
		for (int j = 0, size = modelLoaders.size(); j < size; j++) {
			ModelLoader<A, ?> modelLoader = modelLoaders.get(j);
			if (modelLoader.b(model)) {
				if (contained) {
					filteredModelLoaders = new ArrayList<>(size - j);
					contained = false;
				}
				filteredModelLoaders.add(modelLoader);
			}
		}
		if (filteredModelLoaders.isEmpty()) {
			throw new Registry.NoModelLoaderAvailableException(model, modelLoaders);
		}
		return filteredModelLoaders;
	}

	@NonNull
	public final synchronized <A> List<ModelLoader<A, ?>> getLoadersForModelClass(
		@NonNull Class<A> modelClass) {
		// The read and the fill happen under one lock, so two threads cannot both build and store
		// a list for the same class.
		List<ModelLoader<A, ?>> loaders = cache.get(modelClass);
		if (loaders == null) {
			loaders = Collections.unmodifiableList(multiModelLoaderFactory.e(modelClass));
			cache.put(modelClass, loaders);
		}

		return loaders;
	}

	public synchronized <Model, Data> void prepend(@NonNull Class<Model> modelClass,
		@NonNull Class<Data> dataClass,
		@NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
		multiModelLoaderFactory.i(modelClass, dataClass, factory);
		cache.clear();
	}

	public synchronized <Model, Data> void remove(@NonNull Class<Model> modelClass,
		@NonNull Class<Data> dataClass) {
		teardownAll(multiModelLoaderFactory.j(modelClass, dataClass));
		cache.clear();
	}


	public synchronized <Model, Data> void replace(@NonNull Class<Model> modelClass,
		@NonNull Class<Data> dataClass,
		@NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
		teardownAll(multiModelLoaderFactory.k(modelClass, dataClass, factory));
		cache.clear();
	}
	public final <Model, Data> void teardownAll(
		@NonNull List<ModelLoaderFactory<? extends Model, ? extends Data>> factoriesRemoved) {
		// Each removed factory is torn down once, in the order of the returned list.
		for (ModelLoaderFactory<? extends Model, ? extends Data> factory : factoriesRemoved) {
			factory.teardown();
		}
	}


	public static class Cyclist {
		public final Map<Class<?>, CachedLoaders<?>> cacheMap = new HashMap<>();
		public void clear() {
			cacheMap.clear();
		}
		@Nullable
		public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass){
			CachedLoaders<Model> cachedLoaders = (CachedLoaders<Model>) cacheMap.get(modelClass);
            return cachedLoaders == null ? null : cachedLoaders.loaders;
		}
		public <Model> void put(Class<Model> modelClass,List<ModelLoader<Model, ?>> loaders){
			// An existing entry for the class is replaced in the map before Failures.fail is
			// called with that class.
			CachedLoaders<?> previous = cacheMap.put(modelClass, new CachedLoaders<>(loaders));
			if (previous != null) {
				Failures.fail("Already cached loaders for model: " + modelClass);
			}
		}
		public static class CachedLoaders<Model> {
			public final List<ModelLoader<Model, ?>> loaders;
			public CachedLoaders(List<ModelLoader<Model, ?>> loaders){
				this.loaders = loaders;
			}
		}
	}
}
