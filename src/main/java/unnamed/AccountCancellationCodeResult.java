/*
 * Carries four values: a recipient string, a channel, and two counts of seconds named as an expiry
 * and a retry delay. It is a mutable value object. equals and hashCode cover all four fields.
 * component1 to component4 and the getters return the fields in constructor order. copy and
 * copy$default build a new instance from a mix of new and existing values. Setters change fields
 * that feed hashCode, so an instance used as a hash key should not be changed while it is stored.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AccountCancellationChannel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountCancellationCodeResult {
   @NonNull
   public String maskedRecipient;
   @NonNull
   public AccountCancellationChannel channel;
   /**
    * Both counts are stored exactly as given, with no range check, so zero or negative values pass
    * through unchanged.
    */
   public long expiresInSeconds;
   public long retryAfterSeconds;
   /**
    * The companion has no members beyond its constructors; this single static instance is built
    * through its int overload.
    */
   @NonNull
   public static final Companion Companion = new Companion(0);

   public AccountCancellationCodeResult(String maskedRecipient, AccountCancellationChannel channel, long expiresInSeconds, long retryAfterSeconds) {
      super();
      this.maskedRecipient = maskedRecipient;
      this.channel = channel;
      this.expiresInSeconds = expiresInSeconds;
      this.retryAfterSeconds = retryAfterSeconds;
   }

   /**
    * The trailing marker argument is ignored; this overload only delegates to the four-argument
    * constructor.
    */
   public AccountCancellationCodeResult(String maskedRecipient, AccountCancellationChannel channel, long expiresInSeconds, long retryAfterSeconds, DefaultConstructorMarker marker) {
      this(maskedRecipient, channel, expiresInSeconds, retryAfterSeconds);
   }

   @NonNull
   public final String component1() {
      return this.maskedRecipient;
   }

   @NonNull
   public final AccountCancellationChannel component2() {
      return this.channel;
   }

   public final long component3() {
      return this.expiresInSeconds;
   }

   public final long component4() {
      return this.retryAfterSeconds;
   }

   @NonNull
   public final String getMaskedRecipient() {
      return this.maskedRecipient;
   }

   @NonNull
   public final AccountCancellationChannel getChannel() {
      return this.channel;
   }

   public final long getExpiresInSeconds() {
      return this.expiresInSeconds;
   }

   public final long getRetryAfterSeconds() {
      return this.retryAfterSeconds;
   }

   @NonNull
   public final AccountCancellationCodeResult copy(@NonNull String maskedRecipient, @NonNull AccountCancellationChannel channel, long expiresInSeconds, long retryAfterSeconds) {
      return new AccountCancellationCodeResult(maskedRecipient, channel, expiresInSeconds, retryAfterSeconds);
   }

   /**
    * Each set bit in mask takes that field from result instead of from the argument: 1
    * maskedRecipient, 2 channel, 4 expiresInSeconds, 8 retryAfterSeconds. For example, mask 13
    * (1+4+8) keeps everything from result except channel, which takes the passed value.
    * defaultMarker is never read.
    */
   public static AccountCancellationCodeResult copy$default(AccountCancellationCodeResult result, String maskedRecipient, AccountCancellationChannel channel, long expiresInSeconds, long retryAfterSeconds, int mask, Object defaultMarker) {
      if((mask & 1) != 0) {
         maskedRecipient = result.maskedRecipient;
      }

      if((mask & 2) != 0) {
         channel = result.channel;
      }

      if((mask & 4) != 0) {
         expiresInSeconds = result.expiresInSeconds;
      }

      if((mask & 8) != 0) {
         retryAfterSeconds = result.retryAfterSeconds;
      }

      return result.copy(maskedRecipient, channel, expiresInSeconds, retryAfterSeconds);
   }

   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder("AccountCancellationCodeResult(maskedRecipient=");
      builder.append(this.maskedRecipient);
      builder.append(", channel=");
      builder.append(this.channel);
      builder.append(", expiresInSeconds=");
      builder.append(this.expiresInSeconds).append(", retryAfterSeconds=");
      return builder.append(this.retryAfterSeconds).append(')').toString();
   }

   /**
    * Folds the fields in declaration order, multiplying the running value by 31 before the next
    * field goes in. retryAfterSeconds is added last through Long.hashCode, with no final multiply.
    * It uses the same fields as equals, so equal objects hash alike.
    */
   public int hashCode() {
      int result = this.maskedRecipient.hashCode() * 31;
      result = (this.channel.hashCode() + result) * 31;
      result = HashCombiner.combine(this.expiresInSeconds, result, 31);
      return Long.hashCode(this.retryAfterSeconds) + result;
   }

   public boolean equals(@Nullable Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AccountCancellationCodeResult)) {
         return false;
      } else {
         AccountCancellationCodeResult result = (AccountCancellationCodeResult)other;
         if(!Intrinsics.areEqual(this.maskedRecipient, result.maskedRecipient)) {
            return false;
         } else if(this.channel != result.channel) {
            return false;
         } else if(this.expiresInSeconds != result.expiresInSeconds) {
            return false;
         } else if(this.retryAfterSeconds != result.retryAfterSeconds) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Setters assign in place with no validation and return nothing; any other code holding this
    * instance sees the change.
    */
   public final void setChannel(@NonNull AccountCancellationChannel channel) {
      this.channel = channel;
   }

   public final void setExpiresInSeconds(long expiresInSeconds) {
      this.expiresInSeconds = expiresInSeconds;
   }

   public final void setMaskedRecipient(@NonNull String maskedRecipient) {
      this.maskedRecipient = maskedRecipient;
   }

   public final void setRetryAfterSeconds(long retryAfterSeconds) {
      this.retryAfterSeconds = retryAfterSeconds;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int marker) {
      }
   }
}
