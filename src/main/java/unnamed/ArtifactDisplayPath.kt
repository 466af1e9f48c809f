package unnamed

/**
 * The path under which a remote artifact list entry is opened (RemoteDetailPage hands it to the
 * file window, which logs it as the selection key). The bindings have no native for a display
 * path; the list entry's id is the key the page previews the file under (artifact_list_preview)
 * and is the artifact's path, so it is shown as it is.
 */
fun artifactDisplayPath(artifactId: String): String = artifactId
