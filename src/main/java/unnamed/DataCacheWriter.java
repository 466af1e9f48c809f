/*
 * Holds an encoder, one data item and options until the disk cache supplies a file; write then
 * hands all three to the encoder and returns its success flag.
 */
package unnamed;

import android.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class DataCacheWriter<DataType> implements DiskCache.Writer {
  public final DataEncoder<DataType> encoder;
  public final DataType data;
  public final Options options;

  public DataCacheWriter(DataEncoder<DataType> encoder, DataType data, Options options) {
    this.encoder = encoder;
    this.data = data;
    this.options = options;
  }

  @Override
  public boolean write(@NonNull File file) {
    return encoder.encode(data, file, options);
  }
}
