package unnamed

import com.alibaba.dalrinia.core.ConnectorsLanguage
import java.util.Locale

/** The connector page's defaults: its language before a stored app language is read (the device locale's). */
object ConnectorsPageDefaults {
    fun create(): ConnectorsLanguage =
        ConnectorSnapshotTranslator.INSTANCE.resolveLanguage(Locale.getDefault().toLanguageTag())
}
