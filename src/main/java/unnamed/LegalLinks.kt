package unnamed

import java.net.URI
import java.util.Locale

/**
 * The terms of service and privacy policy pages for a device language: the language tag's own
 * entry, else its language's, else none (the login screen then shows its link error).
 * The product's legal pages are not part of this source, so the table holds no entries yet.
 */
object LegalLinks {
    class Documents(val termsUri: URI, val privacyUri: URI, val personalInformationUri: URI, val thirdPartySharingUri: URI)

    private val documents: Map<String, Documents> = emptyMap()

    fun resolve(languageTag: String): Documents? {
        val locale = Locale.forLanguageTag(languageTag)
        return documents[locale.toLanguageTag()] ?: documents[locale.language]
    }
}
