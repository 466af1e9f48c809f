/*
 * Media3 DataSource that wraps another source and decrypts its bytes in place as they are read.
 * open opens the upstream first and only then builds a fresh CtrDecryptor from the key and fields
 * of the DataSpec, so each open restarts decryption state; read decrypts exactly the bytes the
 * upstream returned, and the other calls delegate to the upstream.
 */
package unnamed;

import android.annotation.Nullable;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Keep
public final class DecryptingDataSource implements DataSource {
   public final byte[] key;
   public final DataSource upstream;
   @Nullable
   public CtrDecryptor decryptor;

   public DecryptingDataSource(
      byte[] key,
      DataSource upstream
   ) {
      this.upstream = upstream;
      this.key = key;
   }

   @Override
   public long open(final DataSpec dataSpec) throws IOException {
      final long result = this.upstream.open(dataSpec);
      // Built only after the upstream open succeeds; if open throws, the field keeps whatever an
      // earlier open or close left.
      this.decryptor = new CtrDecryptor(2, this.key, dataSpec.i, dataSpec.b + dataSpec.g);
      return result;
   }

   @Override
   public void close() throws IOException {
      // Cleared before the upstream is closed so it is dropped even when that close throws.
      this.decryptor = null;
      this.upstream.close();
   }

   @Override
   public void addTransferListener(final TransferEventListener transferEventListener) {
      Objects.requireNonNull(transferEventListener);
      this.upstream.addTransferListener(transferEventListener);
   }

   @Override
   public Map<String, List<String>> getResponseHeaders() {
      return this.upstream.getResponseHeaders();
   }

   @Override
   public @Nullable Uri getUri() {
      return this.upstream.getUri();
   }

   @Override
   public int read(final byte[] buffer, final int offset, final int readLength) throws IOException {
      // A zero-length read returns without touching the upstream or the decryptor.
      if (readLength == 0) {
         return 0;
      } else {
         final int readResult = this.upstream.read(buffer, offset, readLength);
         if (readResult == -1) {
            return -1;
         } else {
            final CtrDecryptor decryptor = this.decryptor;
            // A read before any open leaves the decryptor null, which this check rejects.
            Assertions.checkNotNull(decryptor);
            // Only the readResult bytes just filled are decrypted, written back over the same
            // range of buffer.
            decryptor.decrypt(buffer, offset, readResult, buffer, offset);
            return readResult;
         }
      }
   }
}
