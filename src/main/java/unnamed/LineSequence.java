/*
 * Lazily exposes a BufferedReader's lines as a Kotlin Sequence. hasNext reads one line ahead and
 * next hands it out. Every iterator shares the one reader, so lines taken by one iterator are gone
 * for any other. Reading stops at the first null from readLine.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.sequences.Sequence;

import java.io.BufferedReader;
import java.util.Iterator;

public final class LineSequence implements Sequence<String> {
  @NonNull
  public final BufferedReader reader;
  
  public LineSequence(@NonNull BufferedReader reader)
  {
    this.reader = reader;
  }
  
  @Override
  @NonNull
  public Iterator<String> iterator()
  {
    return new Iterator<String>()
    {
      @Nullable
      public String nextValue;
      public boolean done;
      
      @Override
      @NonNull
      public String next()
      {
        if (!hasNext()) {
          EmptyElementUtil.throwEmpty();
        }
        String str = nextValue;
        // Cleared so that the following hasNext reads a new line.
        nextValue = null;
        return str;
      }
      
      @Override
      public boolean hasNext()
      {
        try
        {
          String str = nextValue;
          // A buffered line is not read again, so repeated hasNext calls take at most one line.
          // done stops further reads once the stream has ended.
          if (str == null && !done)
          {
            str = reader.readLine();
            nextValue = str;
            if (str == null) {
              done = true;
            }
          }
          return str != null;
        }
        catch (Throwable thrown)
        {
          throw rethrowUnchecked(thrown);
        }
      }
      
      @Override
      public void remove()
      {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }

      // Lets the reader's IOException pass without being declared.
      @SuppressWarnings("unchecked")
      private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
      {
        throw (T) thrown;
      }
    };
  }
}
