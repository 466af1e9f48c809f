/*
 * A Glide model loader base that turns a model into a URL and hands loading of the InputStream to
 * concreteLoader. Subclasses supply buildUrl and may override getAlternateUrls and getDataOrigin.
 * An optional modelCache remembers the URL object built for each model, width and height.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.b;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class UrlModelLoader<Model> implements b<Model, InputStream> {
   public final b<s15, InputStream> concreteLoader;
   @Nullable
   public final ModelCache<Model, s15> modelCache;

   public UrlModelLoader(b<s15, InputStream> concreteLoader) {
      this(concreteLoader, null);
   }

   public UrlModelLoader(b<s15, InputStream> concreteLoader, @Nullable ModelCache<Model, s15> modelCache) {
      this.concreteLoader = concreteLoader;
      this.modelCache = modelCache;
   }

   public static List<DigestUpdater> wrapUrls(Collection<String> urls) {
      // The list is presized to the number of input strings and keeps their order, with one s15
      // per string.
      ArrayList<DigestUpdater> result = new ArrayList<>(urls.size());

      for (String url : urls) {
         result.add(new s15(url));
      }

      return result;
   }

   @Override
   @Nullable
   public b.a_2<InputStream> a(@NonNull Model model, int width, int height, @NonNull Options options) {
      // A cache hit skips buildUrl and getDataOrigin entirely. On a miss, the new URL object is
      // stored under the same model, width and height.
      s15 url = null;
      if (this.modelCache != null) {
          url = this.modelCache.b(model, width, height);
      }

      if (url == null) {
         String stringUrl = this.buildUrl(model, width, height, options);
         // TextUtils.isEmpty is true for both null and "", so a subclass returning either makes
         // this method return null, and nothing is cached.
         if (TextUtils.isEmpty(stringUrl)) {
            return null;
         }

         url = new s15(stringUrl, this.getDataOrigin(model, width, height, options));
         if (this.modelCache != null) {
            this.modelCache.c(model, width, height, url);
         }
      }

      // the alternate URLs are requested but not used; only the primary URL is loaded
      this.getAlternateUrls(model, width, height, options);
      List<String> alternateUrls = Collections.EMPTY_LIST;
      b.a_2<InputStream> loadData = this.concreteLoader.a(url, width, height, options);
      if (loadData != null && !alternateUrls.isEmpty()) {
         return new b.a_2<InputStream>(loadData.a, wrapUrls(alternateUrls), loadData.c);
      } else {
         return loadData;
      }
   }

   public abstract String buildUrl(Model model, int width, int height, Options options);

   public List<String> getAlternateUrls(Model model, int width, int height, Options options) {
      return Collections.EMPTY_LIST;
   }

   @Nullable
   public com.bumptech.glide.load.model.a_2 getDataOrigin(Model model, int width, int height, Options options) {
      // Default data origin, used unless a subclass overrides this method.
      return com.bumptech.glide.load.model.a_2.b;
   }
}
