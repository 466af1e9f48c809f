package unnamed

import com.alibaba.dalrinia.core.FfiConverterTypeDesktopRemoteFileTransport

/**
 * What a desktop remote file session previews through (DesktopRemoteExporter.preview): the desktop file
 * transport, as the session's export lease takes it; handed to the core by the transport's handle converter.
 */
typealias ExportTarget = RemoteFileTransport

typealias ExportTargetConverter = FfiConverterTypeDesktopRemoteFileTransport
