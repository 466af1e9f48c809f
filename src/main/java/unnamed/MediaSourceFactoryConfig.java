/*
 * Supplies an o.a_2 object and lets callers set a data source factory and a cache first. Both
 * setters return MediaSourceFactoryConfig, so the calls can be chained.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import com.google.common.base.Supplier;
import androidx.media3.datasource.a_2;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.exoplayer.source.o;

/**
 * 媒体源工厂的提供者，可设置上游工厂和缓存
 */
@Keep
public interface MediaSourceFactoryConfig
    extends Supplier<o.a_2> {

	@BuilderMethod
    MediaSourceFactoryConfig setDataSourceFactory(@Nullable a_2.a_3 dataSourceFactory);

	@BuilderMethod
    MediaSourceFactoryConfig setCache(@Nullable Cache cache);
}
