/*
 * Picks an EncryptedSender when configuration.config.encrypted is set, otherwise a plain
 * PrimitiveWriter over the connection context.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SenderFactory {

   @NotNull
   public static final PrimitiveWriter createSender(@NotNull ConnectionContext connectionContext, @NotNull JsonEncodingContext configuration) {
      return (PrimitiveWriter)(configuration.config.encrypted ? new EncryptedSender(connectionContext, configuration) : new PrimitiveWriter(connectionContext));
   }
}
