/*
 * qw_ffi stand-in: what the file previews ask the core about a file's name and type.
 *
 * file_preview_kind picks the preview a file opens in from its MIME type, else its name's
 * extension (FilePreviewKind: PDF 1, IMAGE 2, OFFICE 3, VIDEO 4, HTML 5, MARKDOWN 6,
 * UNSUPPORTED 7, TEXT 8, AUDIO 9). An SVG is TEXT, as its source is: is_svg_preview_source tells it
 * apart, and the previews show it as an image. safe_download_file_name makes a display name safe
 * as one path segment in Downloads; no answer rejects the save.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <ctype.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

enum {
    KIND_PDF = 1,
    KIND_IMAGE = 2,
    KIND_OFFICE = 3,
    KIND_VIDEO = 4,
    KIND_HTML = 5,
    KIND_MARKDOWN = 6,
    KIND_UNSUPPORTED = 7,
    KIND_TEXT = 8,
    KIND_AUDIO = 9,
};

/* The name's extension after its last dot, lower-cased into out (a bare extension, with no dot,
 * is taken whole). */
static void extension_of(const char *name, char *out, size_t size)
{
    const char *slash = strrchr(name, '/');
    const char *base = slash ? slash + 1 : name;
    const char *dot = strrchr(base, '.');
    const char *ext = dot ? dot + 1 : base;
    size_t n = 0;
    for (const char *p = ext; *p && n + 1 < size; p++) out[n++] = (char)tolower((unsigned char)*p);
    out[n] = 0;
}

static int in_list(const char *word, const char *const *list)
{
    for (; *list; list++)
        if (strcmp(word, *list) == 0) return 1;
    return 0;
}

static int mime_is(const char *mime, const char *prefix)
{
    return strncasecmp(mime, prefix, strlen(prefix)) == 0;
}

static int is_svg(const char *name, const char *mime)
{
    char ext[16];
    extension_of(name, ext, sizeof ext);
    return mime_is(mime, "image/svg+xml") || strcmp(ext, "svg") == 0;
}

static int preview_kind(const char *name, const char *mime)
{
    static const char *const office[] = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps", "et", "dps", "odt", "ods", "odp", "rtf", NULL};
    static const char *const image[] = {"png", "jpg", "jpeg", "gif", "webp", "bmp", "heic", "heif", "ico", NULL};
    static const char *const video[] = {"mp4", "mov", "m4v", "webm", "mkv", "avi", "3gp", NULL};
    static const char *const audio[] = {"mp3", "m4a", "wav", "aac", "flac", "ogg", "opus", "amr", NULL};
    static const char *const text[] = {"txt", "log", "csv", "tsv", "json", "xml", "yaml", "yml", "toml", "ini", "conf",
                                       "c", "h", "cc", "cpp", "hpp", "java", "kt", "kts", "py", "js", "ts", "jsx", "tsx",
                                       "css", "scss", "go", "rs", "rb", "php", "swift", "m", "sh", "sql", "gradle", "svg", NULL};
    char ext[16];
    extension_of(name, ext, sizeof ext);
    if (is_svg(name, mime)) return KIND_TEXT;
    if (mime_is(mime, "application/pdf") || strcmp(ext, "pdf") == 0) return KIND_PDF;
    if (mime_is(mime, "text/html") || strcmp(ext, "html") == 0 || strcmp(ext, "htm") == 0) return KIND_HTML;
    if (mime_is(mime, "text/markdown") || strcmp(ext, "md") == 0 || strcmp(ext, "markdown") == 0) return KIND_MARKDOWN;
    if (mime_is(mime, "image/") || in_list(ext, image)) return KIND_IMAGE;
    if (mime_is(mime, "video/") || in_list(ext, video)) return KIND_VIDEO;
    if (mime_is(mime, "audio/") || in_list(ext, audio)) return KIND_AUDIO;
    if (mime_is(mime, "application/msword") || mime_is(mime, "application/vnd.ms-") ||
        mime_is(mime, "application/vnd.openxmlformats-officedocument") || in_list(ext, office))
        return KIND_OFFICE;
    if (mime_is(mime, "text/") || mime_is(mime, "application/json") || in_list(ext, text)) return KIND_TEXT;
    return KIND_UNSUPPORTED;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_file_preview_kind(RustBuffer filename, RustBuffer mime_type, RustCallStatus *st)
{
    char *name = take_str(filename);
    char *mime = take_str(mime_type);
    Wr w = {0};
    (void)st;
    w_i32(&w, preview_kind(name, mime));
    free(name);
    free(mime);
    return w_finish(&w);
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_func_is_svg_preview_source(RustBuffer filename, RustBuffer mime_type, RustCallStatus *st)
{
    char *name = take_str(filename);
    char *mime = take_str(mime_type);
    int8_t svg = (int8_t)is_svg(name, mime);
    (void)st;
    free(name);
    free(mime);
    return svg;
}

/* Optional<String>: the name after its last path separator, without control characters and the
 * characters file systems refuse (each becomes '_'), without leading and trailing blanks and dots,
 * at most 255 bytes (cut on a UTF-8 character boundary); none when nothing is left. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_safe_download_file_name(RustBuffer display_name, RustCallStatus *st)
{
    char *name = take_str(display_name);
    const char *base = name;
    (void)st;
    for (const char *p = name; *p; p++)
        if (*p == '/' || *p == '\\') base = p + 1;
    size_t n = strlen(base);
    char *out = malloc(n + 1);
    size_t len = 0;
    for (size_t i = 0; i < n; i++) {
        unsigned char c = (unsigned char)base[i];
        if (c < 0x20 || c == 0x7f) continue;
        out[len++] = strchr(":*?\"<>|", c) ? '_' : (char)c;
    }
    out[len] = 0;
    size_t start = 0;
    while (out[start] == ' ' || out[start] == '.') start++;
    while (len > start && (out[len - 1] == ' ' || out[len - 1] == '.')) len--;
    if (len - start > 255) {
        len = start + 255;
        while (len > start && ((unsigned char)out[len] & 0xc0) == 0x80) len--;
    }
    out[len] = 0;
    Wr w = {0};
    w_opt_str(&w, len > start ? out + start : NULL);
    free(out);
    free(name);
    return w_finish(&w);
}
