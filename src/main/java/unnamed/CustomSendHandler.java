package unnamed;

/**
 * The caller's own send handling a SendMessageParam carries ("自定义处理回调"); the IM layer reads
 * no member of it yet.
 */
public interface CustomSendHandler {
}
