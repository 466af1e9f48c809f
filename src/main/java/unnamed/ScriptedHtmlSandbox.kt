package unnamed

import android.net.Uri
import org.json.JSONObject

/**
 * The rules of the scripted-HTML shell (QWWebContainer.loadArtifactShell): content goes into its
 * sandboxed `iframe#artifact`, either a document's HTML (flagScript, scripts pending) or an https
 * address (validityScript). While inline scripted content is shown, it reaches no network address;
 * otherwise https loads are allowed.
 */
object ScriptedHtmlSandbox {
    private val LOCAL_SCHEMES = setOf("about", "data", "blob")

    /** Only an https address with a host can be shown in the artifact frame. */
    fun accepts(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "https" && !uri.host.isNullOrEmpty()
    }

    /** Points the artifact frame at [url]; evaluates to true when the frame exists. */
    fun validityScript(url: String): String =
        "(function(){var f=document.getElementById('artifact');if(!f)return false;" +
            "f.removeAttribute('srcdoc');f.src=${JSONObject.quote(url)};return true;})()"

    /** Puts [html] into the artifact frame as its document; evaluates to true when the frame exists. */
    fun flagScript(html: String): String =
        "(function(){var f=document.getElementById('artifact');if(!f)return false;" +
            "f.srcdoc=${JSONObject.quote(html)};return true;})()"

    /** Local documents always load; https only while no inline scripted content is pending. */
    fun allowsUrl(url: String, scriptPending: Boolean): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme in LOCAL_SCHEMES || (!scriptPending && scheme == "https")
    }
}
