/*
 * Identifies a remote resource by either a URL or a non-empty string, plus request headers. The
 * escaped string, the URL parsed from it and the UTF-8 key bytes are each computed on first use
 * and cached. Equality and hashCode use the unescaped string and the headers. getCacheKey returns
 * the escaped string, while updateDigest feeds in the bytes of the unescaped string.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.Headers;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class GlideUrl implements DigestUpdater {
   /**
    * Characters that Uri.encode leaves unencoded; getSafeStringUrl passes an identical literal
    * rather than this constant.
    */
   public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%;$";
   @Nullable
   public volatile byte[] cacheKeyBytes;
   public final Headers headers;
   /**
    * Zero means not yet computed, so a hash that really is zero is recomputed on every call.
    */
   public int hashCodeCache;
   @Nullable
   public URL safeUrl;
   @Nullable
   public final String stringUrl;
   @Nullable
   public String safeStringUrl;
   @Nullable
   public final URL url;

   public GlideUrl(URL url) {
      this(url, Headers.DEFAULT);
   }

   public GlideUrl(String url) {
      this(url, Headers.DEFAULT);
   }

   /**
    * Exactly one of url and stringUrl is non-null: this constructor keeps the URL, and the String
    * constructors keep the text.
    */
   public GlideUrl(URL url, Headers headers) {
      Preconditions5.checkNotNull(url, "Argument must not be null");
      this.url = url;
      this.stringUrl = null;
      Preconditions5.checkNotNull(headers, "Argument must not be null");
      this.headers = headers;
   }

   public GlideUrl(String url, Headers headers) {
      this.url = null;
      Preconditions5.checkNotEmpty(url);
      this.stringUrl = url;
      Preconditions5.checkNotNull(headers, "Argument must not be null");
      this.headers = headers;
   }

   public final URL toURL() throws MalformedURLException {
      if(this.safeUrl == null) {
         // The URL is parsed from the escaped string, so a space in the source arrives as %20.
         this.safeUrl = new URL(this.getSafeStringUrl());
      }

      return this.safeUrl;
   }

   public final String getSafeStringUrl() {
      if(TextUtils.isEmpty(this.safeStringUrl)) {
         String unsafeStringUrl = this.stringUrl;
         if(TextUtils.isEmpty(this.stringUrl)) {
            URL url = this.url;
            Preconditions5.checkNotNull(url, "Argument must not be null");
            unsafeStringUrl = url.toString();
         }

         this.safeStringUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~\'%;$");
      }

      return this.safeStringUrl;
   }

   public Map<String, String> getHeaders() {
      return this.headers.getHeaders();
   }

   public String getCacheKey() {
      return this.getSafeStringUrl();
   }

   public String getStringUrl() {
      if(this.stringUrl != null) {
         return this.stringUrl;
      } else {
         URL url = this.url;
         Preconditions5.checkNotNull(url, "Argument must not be null");
         return url.toString();
      }
   }

   @Override
   public boolean equals(Object o) {
      if(o instanceof GlideUrl) {
         GlideUrl other = (GlideUrl)o;
         // A URL-built and a String-built GlideUrl compare equal whenever getStringUrl gives the
         // same text and the headers match.
         return this.getStringUrl().equals(other.getStringUrl()) && this.headers.equals(other.headers);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      if(this.hashCodeCache == 0) {
         this.hashCodeCache = this.getStringUrl().hashCode();
         this.hashCodeCache = 31 * this.hashCodeCache + this.headers.hashCode();
      }

      return this.hashCodeCache;
   }

   @Override
   public String toString() {
      return this.getStringUrl();
   }

   @Override
   public void updateDigest(@NonNull MessageDigest messageDigest) {
      messageDigest.update(this.getCacheKeyBytes());
   }

   public final byte[] getCacheKeyBytes() {
      if(this.cacheKeyBytes == null) {
         // Built from getStringUrl, the unescaped text, not from the escaped cache key.
         this.cacheKeyBytes = this.getStringUrl().getBytes(DigestUpdater.UTF8);
      }

      return this.cacheKeyBytes;
   }

   public URL getUrl() throws MalformedURLException {
      return this.toURL();
   }
}
