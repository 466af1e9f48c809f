package unnamed;

public final class SenderFactory {

   @NotNullMark
   public static final PrimitiveWriter createSender(@NotNullMark ConnectionContext connectionContext, @NotNullMark JsonEncodingContext configuration) {
      // An encrypted configuration gets EncryptedSender, which the cast requires to be a
      // PrimitiveWriter. Otherwise a plain writer is used.
      return (PrimitiveWriter)(configuration.config.encrypted ? new EncryptedSender(connectionContext, configuration) : new PrimitiveWriter(connectionContext));
   }
}
