/*
 * Reads from an upstream media data source and writes every byte it returns into a sink. open
 * opens upstream first and opens the sink only when upstream reports a nonzero length. close
 * always closes upstream and closes the sink only if it was opened, even when closing upstream
 * throws. bytesRemaining lets read report end of input without another upstream call.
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
public final class TeeDataSource implements DataSource {
   public final DataSource upstream;
   public final ByteSink dataSink;
   public boolean dataSinkNeedsClosing;
   public long bytesRemaining;

   public TeeDataSource(DataSource upstream, ByteSink dataSink) {
      this.upstream = Objects.requireNonNull(upstream);
      this.dataSink = Objects.requireNonNull(dataSink);
   }

   @Override
   public long open(DataSpec dataSpec) throws IOException {
      this.bytesRemaining = this.upstream.open(dataSpec);
      // An empty upstream leaves the sink unopened, so close skips it too.
      if (this.bytesRemaining == 0L) {
         return 0L;
      } else {
         // For an open-ended request with a known upstream length, the sink is told the exact
         // range. Example: length -1 and upstream 500 give subrange offset 0, length 500.
         if (dataSpec.length == -1L) {
            if (this.bytesRemaining != -1L) {
               dataSpec = dataSpec.subrange(0L, this.bytesRemaining);
            }
         }

         // Set before opening the sink, so close still closes it if the sink's open throws.
         this.dataSinkNeedsClosing = true;
         this.dataSink.open(dataSpec);
         return this.bytesRemaining;
      }
   }

   @Override
   public void close() throws IOException {
      try {
         this.upstream.close();
      } finally {
         if (this.dataSinkNeedsClosing) {
            this.dataSinkNeedsClosing = false;
            this.dataSink.close();
         }

      }

   }

   @Override
   public void addTransferListener(TransferEventListener listener) {
      Objects.requireNonNull(listener);
      this.upstream.addTransferListener(listener);
   }

   @Override
   public Map<String, List<String>> getResponseHeaders() {
      return this.upstream.getResponseHeaders();
   }

   @Override
   @Nullable
   public Uri getUri() {
      return this.upstream.getUri();
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      int bytesRead;
      if (this.bytesRemaining == 0L) {
         bytesRead = -1;
      } else {
         bytesRead = this.upstream.read(buffer, offset, length);
         if (bytesRead > 0) {
            this.dataSink.write(buffer, offset, bytesRead);
            // -1 means unknown length and is never decremented; reads then go on until upstream
            // itself returns end of input.
            if (this.bytesRemaining != -1L) {
               this.bytesRemaining -= (long)bytesRead;
            }
         }
      }

      return bytesRead;
   }
}
