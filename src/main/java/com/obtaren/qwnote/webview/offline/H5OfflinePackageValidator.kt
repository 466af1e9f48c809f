/*
 * Checks an offline H5 package in two stages, each returning an outcome that holds either a value
 * or a failure reason string. validateEnvelope inspects the unpacked outer layer: exactly three
 * files, an RSA signature in CERT.json for both the manifest XML and the tar, and a manifest whose
 * uid names the tar. validateContent then takes that envelope and checks the unpacked tar. Its hpm
 * metadata and web assets manifest must repeat the envelope's id and version. Every file under
 * web_assets must sit at <host>/<path>, and each declared resource URL must map to one of those
 * files. The object keeps no state, and Base64 decoding is done by a private helper rather than a
 * library.
 */
package com.obtaren.qwnote.webview.offline

import com.obtaren.qwnote.webview.utils.H5OfflineSemver
import com.obtaren.qwnote.webview.utils.H5OfflineUrls
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.SAXException

/** Validates signed offline H5 packages: the outer envelope and the extracted content tree. */
internal object H5OfflinePackageValidator {
    /**
     * CERT.json is a JSON object keyed by the names of the other two outer files, each value a
     * Base64 signature of that file's bytes.
     */
    private const val CERT_FILE_NAME = "CERT.json"
    private const val MANIFEST_FILE_NAME = "Manifest.xml"
    private const val KEY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"
    private const val PEM_PUBLIC_KEY_BEGIN = "-----BEGIN PUBLIC KEY-----"
    private const val PEM_PUBLIC_KEY_END = "-----END PUBLIC KEY-----"
    private const val MAX_PACKAGE_NAME_LENGTH = 200
    private const val MAX_VERSION_LENGTH = 64
    /**
     * Chunk size for streaming file bytes into the signature verifier, so a large tar is never
     * read whole into memory.
     */
    private const val BUFFER_SIZE = 8192
    private const val HPM_FILE_NAME = "hpmfile.json"
    private const val WEB_ASSETS_DIRECTORY = "web_assets"
    /**
     * Location of the web assets manifest relative to web_assets; the resource tree walk skips it
     * because it is checked separately.
     */
    private const val ECO_MANIFEST_RELATIVE_PATH = "eco.dingtalkapps.com/manifest.json"

    fun validateEnvelope(
        extractedRoot: File,
        publicKeyPem: String,
    ): H5OfflineValidationOutcome<H5OfflinePackageEnvelope> {
        // A missing or unreadable directory gives null from listFiles, which becomes an empty list
        // and fails the count check below.
        val children = extractedRoot.listFiles()?.toList().orEmpty()
        if (children.size != 3 || children.any { !it.isFile }) {
            return failure("outer package must contain exactly three regular files")
        }
        // With the count already fixed at three, finding CERT.json, Manifest.xml and one file
        // ending in .tar (any case) leaves no room for any other file.
        val cert = children.singleOrNull { it.name == CERT_FILE_NAME }
            ?: return failure("missing CERT.json")
        val manifest = children.singleOrNull { it.name == MANIFEST_FILE_NAME }
            ?: return failure("missing Manifest.xml")
        val tar = children.singleOrNull { it.extension.equals("tar", ignoreCase = true) }
            ?: return failure("outer package must contain exactly one tar")

        val publicKey = parsePublicKey(publicKeyPem) ?: return failure("invalid RSA public key")
        val certificate = readJson(cert) ?: return failure("malformed CERT.json")
        // The key set must equal exactly the manifest and tar names, so an extra entry, including
        // one for CERT.json itself, is rejected; CERT.json is not signed.
        val entries = certificate.keys().asSequence().toSet()
        if (entries != setOf(MANIFEST_FILE_NAME, tar.name))
            return failure("certificate entries do not match package files")
        // Both signatures are verified before the manifest XML is parsed, so only signed bytes
        // reach the parser.
        for (artifact in listOf(manifest, tar)) {
            val signature = certificate.optString(artifact.name)
            if (signature.isBlank()) return failure("missing signature for ${artifact.name}")
            if (!verifySignature(artifact, publicKey, signature)) {
                return failure("signature verification failed for ${artifact.name}")
            }
        }

        val envelope = parseManifest(manifest) ?: return failure("malformed Manifest.xml")
        // Comparison is exact and case-sensitive: uid "app1" requires "app1.tar", and "app1.TAR"
        // passes the extension check above but fails here.
        if (tar.name != "${envelope.packageId}.tar") return failure("tar name does not match manifest uid")
        // copy sets tarFile to the verified tar, replacing the file parseManifest put in that
        // slot.
        return success(envelope.copy(tarFile = tar))
    }

    /**
     * Expects the envelope from validateEnvelope, because the id and version it carries are
     * compared against both metadata files inside the tar.
     */
    fun validateContent(
        packageRoot: File,
        envelope: H5OfflinePackageEnvelope,
    ): H5OfflineValidationOutcome<H5OfflinePackageContent> {
        val children = packageRoot.listFiles()?.toList().orEmpty()
        val childNames = children.map { it.name }
        // Sorted names must equal this list exactly; "hpmfile.json" sorts before "web_assets", so
        // the list is already in order.
        if (childNames.sorted() != listOf(HPM_FILE_NAME, WEB_ASSETS_DIRECTORY) || children.size != 2) {
            return failure("tar root must contain only hpmfile.json and web_assets")
        }

        val hpm = File(packageRoot, HPM_FILE_NAME)
        val webAssets = File(packageRoot, WEB_ASSETS_DIRECTORY)
        // Names alone do not show type, so a directory called hpmfile.json or a plain file called
        // web_assets is rejected here.
        if (!hpm.isFile || !webAssets.isDirectory) {
            return failure("hpm metadata or web_assets directory is missing")
        }
        validateHpmFile(hpm, envelope)?.let { return failure(it) }

        val manifest = File(webAssets, ECO_MANIFEST_RELATIVE_PATH)
        if (!manifest.isFile) return failure("missing web assets manifest")
        // optString yields "" for a missing key, so an absent miniAppId cannot match the packageId
        // that parseManifest requires to be non-blank. Versions are compared as exact strings, so
        // "1.0.0" and "1.0" differ.
        val json = readJson(manifest) ?: return failure("malformed web assets manifest")
        if (json.optString("miniAppId") != envelope.packageId) {
            return failure("web assets manifest app id mismatch")
        }
        if (json.optString("version") != envelope.version) {
            return failure("web assets manifest version mismatch")
        }
        if (json.optString("assetVersion").isBlank()) {
            return failure("web assets manifest assetVersion is empty")
        }

        // The tree walk runs before the declared list is read, so declared origins can be checked
        // against what is actually on disk.
        val declared = validateResourceTree(
            root = webAssets,
            excludedFile = manifest,
        ).let { outcome ->
            outcome.value ?: return failure(requireNotNull(outcome.failureReason))
        }
        validateDeclaredResources(json, webAssets, declared.origins)?.let { return failure(it) }
        // The count returned covers every file under web_assets except the manifest, whether
        // declared or not.
        return success(declared)
    }

    private fun parseManifest(file: File): H5OfflinePackageEnvelope? {
        return try {
            val xml = file.readText(Charsets.UTF_8)
            // Documents carrying a DOCTYPE are rejected before parsing.
            if (xml.contains("<!DOCTYPE", ignoreCase = true)) return null
            val builder = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = false }
                .newDocumentBuilder()
            val document = xml.byteInputStream(Charsets.UTF_8).use { builder.parse(it) }
            val root = document.documentElement
            // The root must be <package> with exactly one direct <uid>, <name> and <version> child
            // each. Elements with those names nested deeper are ignored.
            if (root == null || root.tagName != "package") return null
            val packageId = directChildText(root, "uid") ?: return null
            val packageName = directChildText(root, "name") ?: return null
            val version = directChildText(root, "version") ?: return null
            // Blank values fail, as do names over 200 characters or with control characters, and
            // versions over 64 characters or not accepted by the semver checker.
            if (
                packageId.isBlank() ||
                packageName.isBlank() ||
                packageName.length > MAX_PACKAGE_NAME_LENGTH ||
                hasControlCharacter(packageName) ||
                version.length > MAX_VERSION_LENGTH ||
                !H5OfflineSemver.INSTANCE.isValid(version)
            ) return null
            H5OfflinePackageEnvelope(packageId, packageName, version, file)
        } catch (_: ParserConfigurationException) {
            null
        } catch (_: SAXException) {
            null
        } catch (_: IOException) {
            null
        }
    }

    /**
     * Flags characters below U+0020, including tab and newline, plus DEL; e.g. "My App\tX" is
     * rejected.
     */
    private fun hasControlCharacter(value: String): Boolean = value.any { it < ' ' || it == '\u007f' }

    /**
     * The text must be a single JSON object; a top-level array or invalid text raises
     * JSONException and yields null.
     */
    private fun readJson(file: File): JSONObject? = try {
        JSONObject(file.readText(Charsets.UTF_8))
    } catch (_: IOException) {
        null
    } catch (_: JSONException) {
        null
    }

    /**
     * Accepts a PEM block or bare Base64: the markers and all whitespace are removed, and the rest
     * must decode to an X.509 SubjectPublicKeyInfo for an RSA key.
     */
    private fun parsePublicKey(publicKeyPem: String): PublicKey? {
        val encoded = publicKeyPem
            .replace(PEM_PUBLIC_KEY_BEGIN, "")
            .replace(PEM_PUBLIC_KEY_END, "")
            .filterNot(Char::isWhitespace)
        if (encoded.isEmpty()) return null
        return try {
            val decoded = decodeBase64(encoded) ?: return null
            KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(X509EncodedKeySpec(decoded))
        } catch (_: GeneralSecurityException) {
            null
        }
    }

    /**
     * Whitespace inside the Base64 signature is ignored. Bad encoding and key, crypto or read
     * errors all return false instead of propagating.
     */
    private fun verifySignature(file: File, publicKey: PublicKey, base64Signature: String): Boolean {
        return try {
            val signature = decodeBase64(base64Signature.filterNot(Char::isWhitespace))
                ?: return false
            val verifier = Signature.getInstance(SIGNATURE_ALGORITHM).apply {
                initVerify(publicKey)
            }
            file.inputStream().buffered(BUFFER_SIZE).use { input ->
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    if (read > 0) verifier.update(buffer, 0, read)
                }
            }
            verifier.verify(signature)
        } catch (_: GeneralSecurityException) {
            false
        } catch (_: IOException) {
            false
        }
    }

    /**
     * Decodes standard-alphabet Base64 with optional padding. A remainder of 1 is rejected because
     * one character carries only 6 bits. Example: "QUI" becomes "QUI=", and Q=16, U=20, I=8 give
     * (16<<2)|(20>>4)=65 and ((20&15)<<4)|(8>>2)=66.
     */
    private fun decodeBase64(input: String): ByteArray? {
        if (input.isEmpty() || input.length % 4 == 1) return null
        val padding = (4 - input.length % 4) % 4
        val normalized = input + "=".repeat(padding)
        // Sized for full groups; padded groups write fewer bytes, so the result is trimmed to
        // outputIndex at the end.
        val output = ByteArray(normalized.length / 4 * 3)
        var outputIndex = 0
        for (offset in normalized.indices step 4) {
            val first = base64Value(normalized[offset])
            val second = base64Value(normalized[offset + 1])
            // The first two characters of every group must be data, since '=' maps to -1.
            if (first < 0 || second < 0) return null
            val third = normalized[offset + 2]
            val fourth = normalized[offset + 3]
            val lastGroup = offset + 4 == normalized.length
            output[outputIndex++] = ((first shl 2) or (second shr 4)).toByte()
            // '=' in the third position is legal only in the final group and only when the fourth
            // is '=' too; one trailing '=' is likewise allowed only at the end.
            if (third == BASE64_PADDING) {
                if (!lastGroup || fourth != BASE64_PADDING) return null
                continue
            }
            val thirdValue = base64Value(third)
            if (thirdValue < 0) return null
            output[outputIndex++] =
                (((second and 0x0F) shl 4) or (thirdValue shr 2)).toByte()
            if (fourth == BASE64_PADDING) {
                if (!lastGroup) return null
                continue
            }
            val fourthValue = base64Value(fourth)
            if (fourthValue < 0) return null
            output[outputIndex++] = (((thirdValue and 0x03) shl 6) or fourthValue).toByte()
        }
        return output.copyOf(outputIndex)
    }

    /**
     * Maps the standard alphabet to 0..63; URL-safe '-' and '_', '=' and anything else give -1.
     */
    private fun base64Value(character: Char): Int = when (character) {
        in 'A'..'Z' -> character.code - 'A'.code
        in 'a'..'z' -> character.code - 'a'.code + 26
        in '0'..'9' -> character.code - '0'.code + 52
        '+' -> 62
        '/' -> 63
        else -> -1
    }

    /**
     * Looks only at direct child elements. A second match returns null at once, and text that
     * trims to empty also gives null, so duplicates and blank tags both count as missing.
     */
    private fun directChildText(element: Element, name: String): String? {
        var value: String? = null
        val children = element.childNodes
        for (index in 0 until children.length) {
            val node = children.item(index)
            if (node.nodeType == Node.ELEMENT_NODE && node.nodeName == name) {
                if (value != null) return null
                value = node.textContent?.trim()
            }
        }
        return value?.takeUnless { it.isEmpty() }
    }

    /**
     * Returns a failure reason, or null when the file matches the envelope. The hpm version is
     * only checked for semver form, not compared with the envelope's.
     */
    private fun validateHpmFile(file: File, envelope: H5OfflinePackageEnvelope): String? {
        val json = readJson(file) ?: return "malformed hpmfile.json"
        if (json.optString("appid") != envelope.packageId) return "hpm app id mismatch"
        val hpmVersion = json.optString("version")
        if (!H5OfflineSemver.INSTANCE.isValid(hpmVersion)) return "invalid hpm format version"
        // The online host must normalize to exactly this origin built from the package id; a
        // missing host object passes "" to the normalizer.
        val expectedOnline = "https://${envelope.packageId}.eco.dingtalkapps.com"
        val online = json.optJSONObject("host")?.optString("online").orEmpty()
        if (H5OfflineUrls.INSTANCE.normalizeOriginString(online) != expectedOnline) {
            return "hpm online host mismatch"
        }
        return null
    }

    /**
     * The sorted set drops duplicate origins and orders them, while count tracks every accepted
     * file.
     */
    private fun validateResourceTree(
        root: File,
        excludedFile: File,
    ): H5OfflineValidationOutcome<H5OfflinePackageContent> {
        val origins = sortedSetOf<String>()
        val canonicalRoot = try {
            root.canonicalPath
        } catch (_: IOException) {
            return failure("cannot resolve web_assets path")
        }
        var count = 0
        val files = root.walkTopDown().filter(File::isFile).toList()
        for (file in files) {
            val canonical = try {
                file.canonicalPath
            } catch (_: IOException) {
                return failure("cannot resolve resource path")
            }
            // Canonical paths resolve symlinks and "..", so a link pointing outside web_assets
            // fails. The separator suffix stops a sibling such as web_assets2 from matching by
            // prefix. The manifest is checked too, since its skip comes after.
            if (!canonical.startsWith(canonicalRoot + File.separator)) {
                return failure("resource escapes web_assets")
            }
            val relative = file.relativeTo(root).invariantSeparatorsPath
            if (file == excludedFile) continue
            val separator = relative.indexOf('/')
            // A file directly inside web_assets has no '/' (index -1) and fails.
            if (separator <= 0 || separator == relative.lastIndex) {
                return failure("resource path must be web_assets/<host>/<path>")
            }
            val originHost = relative.substring(0, separator)
            val normalizedOrigin = H5OfflineUrls.INSTANCE.normalizeOriginString("https://$originHost")
            // The host directory name must already be in the normalizer's canonical form; a name
            // it would rewrite is rejected, not remapped.
            if (normalizedOrigin.isEmpty() || normalizedOrigin != "https://$originHost") {
                return failure("invalid resource host=$originHost")
            }
            val path = "/${relative.substring(separator + 1)}"
            val normalizedPath = H5OfflineUrls.INSTANCE.normalizePath(path)
            // Likewise the path must pass through normalizePath unchanged, so any spelling the
            // normalizer would rewrite is refused.
            if (normalizedPath != path) return failure("ambiguous resource path=$relative")
            origins.add(normalizedOrigin)
            count += 1
        }
        if (count == 0 || origins.isEmpty()) return failure("web_assets contains no installable resources")
        return success(H5OfflinePackageContent(origins.toList(), count))
    }

    /**
     * Returns a reason or null. Files on disk that no entry declares are not rejected here.
     */
    private fun validateDeclaredResources(
        root: JSONObject,
        webAssets: File,
        observedOrigins: List<String>,
    ): String? {
        val resources = root.optJSONArray("resources") ?: return "web assets resources is missing"
        if (resources.length() == 0) return "web assets resources is empty"
        val paths = HashSet<String>()
        for (index in 0 until resources.length()) {
            val value = resources.optString(index)
            val normalized = normalizeResourceUrl(value)
                ?: return "invalid declared resource url"
            // Duplicates are detected on the normalized form, so two spellings that normalize
            // alike are reported as duplicates.
            if (!paths.add(normalized.first + normalized.second)) {
                return "duplicated declared resource url"
            }
            if (normalized.first !in observedOrigins) {
                return "declared resource origin is absent from web_assets"
            }
            val relative = normalized.first.removePrefix("https://") + normalized.second
            val file = File(webAssets, relative)
            if (!file.isFile) return "declared resource file is missing"
        }
        return null
    }

    /**
     * Splits a URL into normalized origin and path. User info, query, fragment, a non-https origin
     * or an empty normalized path all give null. The raw path keeps percent-escapes undecoded for
     * normalizePath.
     */
    private fun normalizeResourceUrl(value: String): Pair<String, String>? {
        return try {
            val uri = URI(value)
            if (uri.userInfo != null || uri.query != null || uri.fragment != null) return null
            val origin = H5OfflineUrls.INSTANCE.normalizeOrigin(uri.scheme, uri.host, uri.port)
            val path = H5OfflineUrls.INSTANCE.normalizePath(uri.rawPath)
            if (!origin.startsWith("https://") || path.isEmpty()) null else origin to path
        } catch (_: URISyntaxException) {
            null
        }
    }

    private fun <T> success(value: T): H5OfflineValidationOutcome<T> =
        H5OfflineValidationOutcome(value, null)

    private fun <T> failure(reason: String): H5OfflineValidationOutcome<T> =
        H5OfflineValidationOutcome(null, reason)

    private const val BASE64_GROUP_SIZE = 4
    private const val BASE64_DECODED_GROUP_SIZE = 3
    private const val BASE64_PADDING = '='
}
