package unnamed

/**
 * One open read of a stored remote attachment source (RemoteAttachmentSourceStore.openReader builds it as
 * `new AttachmentReadHandle(reader, observer, UUID)`): the source's byte reader, the upload observer that drops the
 * reader once the desktop confirms the upload, and a fresh handle name. Written from that construction and the
 * attachment controller's reads: `attach(id, handle.name, handle.open, handle.size)` and
 * `loadList(input, handle.open, handle.size)` (the actions' reader and observer slots).
 */
class AttachmentReadHandle(
    val open: UploadOptions,
    val size: SessionFilter,
    val name: String,
)
