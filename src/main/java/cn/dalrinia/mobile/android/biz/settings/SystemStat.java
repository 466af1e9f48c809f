/*
 * Tags one system measurement as either a CPU reading, held as a CompositeRecord, or a network
 * reading, held as a FeedbackNetworkField, under the shared SystemStat interface. Each wrapper is
 * immutable, compares and hashes by its wrapped value, and is replaced through copy rather than
 * changed. Callers tell the two apart by type.
 */
package cn.dalrinia.mobile.android.biz.settings;

import unnamed.CompositeRecord;
import unnamed.FeedbackNetworkField;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public interface SystemStat {

  final class CpuStat implements SystemStat {

    /**
     * Must be non-null, because hashCode calls value.hashCode() directly and would throw on null.
     */
    @NonNull
    public final CompositeRecord value;

    public CpuStat(@NonNull CompositeRecord cpu) {
      this.value = cpu;
    }

    // Bit 0 of mask keeps the current value instead of the given one.
    public static CpuStat copy$default(CpuStat cpuStat, CompositeRecord cpu, int mask, Object unused) {
      return cpuStat.copy((mask & 1) != 0 ? cpuStat.value : cpu);
    }

    @NonNull
    public final CompositeRecord getValue() {
      return this.value;
    }

    @NonNull
    public final CpuStat copy(@NonNull CompositeRecord cpu) {
      return new CpuStat(cpu);
    }

    /**
     * Returns the same field as getValue.
     */
    @NonNull
    public final CompositeRecord getStat() {
      return this.value;
    }

    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof CpuStat)) {
        return false;
      }
      return Intrinsics.areEqual(this.value, ((CpuStat) obj).value);
    }

    public int hashCode() {
      return this.value.hashCode();
    }

    @NonNull
    public String toString() {
      // Labels the output Cpu with the key field, as in Cpu(field=...), not CpuStat(value=...).
      return "Cpu(field=" + this.value + ")";
    }
  }

  final class NetworkStat implements SystemStat {

    /**
     * Must be non-null for the same reason as CpuStat.value; getStat returns this same field.
     */
    @NonNull
    public final FeedbackNetworkField value;

    public NetworkStat(@NonNull FeedbackNetworkField network) {
      this.value = network;
    }

    // Bit 0 of mask keeps the current value instead of the given one.
    public static NetworkStat copy$default(NetworkStat networkStat, FeedbackNetworkField network, int mask, Object unused) {
      return networkStat.copy((mask & 1) != 0 ? networkStat.value : network);
    }

    @NonNull
    public final FeedbackNetworkField getValue() {
      return this.value;
    }

    @NonNull
    public final NetworkStat copy(@NonNull FeedbackNetworkField network) {
      return new NetworkStat(network);
    }

    @NonNull
    public final FeedbackNetworkField getStat() {
      return this.value;
    }

    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof NetworkStat)) {
        return false;
      }
      return Intrinsics.areEqual(this.value, ((NetworkStat) obj).value);
    }

    public int hashCode() {
      return this.value.hashCode();
    }

    @NonNull
    public String toString() {
      // Labels the output Network rather than NetworkStat.
      return "Network(field=" + this.value + ")";
    }
  }
}
