/*
 * Parcelable holder of one cache's settings, namely the entry class, a maximum size and a
 * keep-alive time, so they can be written to and rebuilt from an Android Parcel.
 */
package owt.base.cache;

import android.os.Parcel;
import android.os.Parcelable;

import org.webrtc.mozi.cache.Cache;

public class OwtCacheConfig implements Parcelable {

  public final Class<? extends Cache.Entry> cacheClass;
  public final int maxCacheSize;
  public final long keepAliveTime;

  public OwtCacheConfig(Class<? extends Cache.Entry> cacheClass,
                        int maxCacheSize, long keepAliveTime) {
    this.cacheClass = cacheClass;
    this.maxCacheSize = maxCacheSize;
    this.keepAliveTime = keepAliveTime;
  }

  public OwtCacheConfig(Parcel in) {
    // Reads the fields in the same order writeToParcel writes them. Changing one order without the
    // other breaks unparceling.
    this((Class<? extends Cache.Entry>) in.readSerializable(),
            in.readInt(),
            in.readLong());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Class object is written as a Serializable.
    dest.writeSerializable(this.cacheClass);
    dest.writeInt(this.maxCacheSize);
    dest.writeLong(this.keepAliveTime);
  }

  /**
   * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
   */
  public static final Creator<OwtCacheConfig> CREATOR = new Creator<OwtCacheConfig>() {
    @Override
    public OwtCacheConfig createFromParcel(Parcel in) {
      return new OwtCacheConfig(in);
    }

    @Override
    public OwtCacheConfig[] newArray(int size) {
      return new OwtCacheConfig[size];
    }
  };
}
