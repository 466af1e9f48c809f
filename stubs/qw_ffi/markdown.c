/*
 * qw_ffi stand-in: the markdown and link projection the chat screen shows.
 *
 * chat_project_message_markdown splits a message's markdown into blocks (paragraphs, headings,
 * lists, quotes, fenced code, dividers) with inline spans (strong, emphasis, strikethrough, code,
 * links). Span and link offsets are UTF-8 byte offsets, as the app's text slicing expects.
 * chat_project_user_text_links finds the web links in a user's plain text. The same blocks show a
 * session's markdown file in its preview (md_write_blocks, sessionfiles.c).
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <ctype.h>
#include <stdlib.h>
#include <string.h>

/* ChatMarkdownBlockKind */
enum { K_PARAGRAPH = 1, K_HEADING = 2, K_CODE = 3, K_LIST = 4, K_QUOTE = 5, K_DIVIDER = 9 };
/* ChatMarkdownInlineStyle bits; the wire value is the bit index + 1 */
enum { S_STRONG = 1, S_EMPHASIS = 2, S_STRIKE = 4, S_CODE = 8 };

/* ------------------------------------------------------------------ links */

static int url_char(unsigned char c)
{
    return c > ' ' && c != '<' && c != '>' && c != '"' && c != '`' && c < 0x7f;
}

/* Length of a web link starting at s (0 when none): http://, https:// or www. */
static size_t link_len(const char *s, size_t n)
{
    size_t start;
    if (n >= 8 && strncasecmp(s, "https://", 8) == 0) start = 8;
    else if (n >= 7 && strncasecmp(s, "http://", 7) == 0) start = 7;
    else if (n >= 4 && strncasecmp(s, "www.", 4) == 0) start = 4;
    else return 0;
    size_t i = start;
    while (i < n && url_char((unsigned char)s[i])) i++;
    while (i > start && strchr(".,;:!?)]}'", s[i - 1])) i--; /* trailing punctuation is not the link's */
    return i > start + 1 ? i : 0;
}

static char *link_url(const char *s, size_t n)
{
    return strncasecmp(s, "www.", 4) == 0 ? qw_printf("https://%.*s", (int)n, s) : qw_printf("%.*s", (int)n, s);
}

/* OpenAction: InAppBrowser(url, display host) for web links, SystemHandler(url) for the rest */
static void w_open_action(Wr *w, const char *url)
{
    const char *p = strstr(url, "://");
    if (strncasecmp(url, "http", 4) == 0 && p) {
        p += 3;
        size_t h = strcspn(p, "/?#:");
        char *host = qw_printf("%.*s", (int)h, p);
        w_i32(w, 1);
        w_str(w, url);
        w_str(w, host);
        free(host);
    } else {
        w_i32(w, 4);
        w_str(w, url);
    }
}

static int at_word_start(const char *s, size_t i)
{
    return i == 0 || !isalnum((unsigned char)s[i - 1]);
}

/* List<ChatUserTextLink(source start, source end, url)> */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_chat_project_user_text_links(RustBuffer text_buf, RustCallStatus *st)
{
    char *text = take_str(text_buf);
    size_t n = strlen(text);
    Wr items = {0};
    int32_t count = 0;
    (void)st;
    for (size_t i = 0; i < n;) {
        size_t len = at_word_start(text, i) ? link_len(text + i, n - i) : 0;
        if (!len) {
            i++;
            continue;
        }
        char *url = link_url(text + i, len);
        w_i64(&items, (int64_t)i);
        w_i64(&items, (int64_t)(i + len));
        w_str(&items, url);
        free(url);
        count++;
        i += len;
    }
    Wr w = {0};
    w_i32(&w, count);
    w_bytes(&w, items.p, items.len);
    free(items.p);
    free(text);
    return w_finish(&w);
}

/* ------------------------------------------------------------------ inline spans */

typedef struct {
    Wr spans;      /* the encoded spans */
    int32_t count;
    Wr text;       /* the rendered text */
    Wr run;        /* pending plain run */
    int run_styles;
    const char *run_link;
    const char *id; /* span id prefix */
} Inline;

static void emit_span(Inline *in, const char *s, size_t n, int styles, const char *link)
{
    if (!n) return;
    int64_t start = (int64_t)in->text.len;
    w_bytes(&in->text, s, n);
    int64_t end = (int64_t)in->text.len;
    char *id = qw_printf("%s.%d", in->id, in->count);
    w_str(&in->spans, id);
    free(id);
    w_strn(&in->spans, s, n);
    w_i64(&in->spans, start); /* source start/end: offsets into this element's text */
    w_i64(&in->spans, end);
    w_i64(&in->spans, start); /* text start/end */
    w_i64(&in->spans, end);
    int nstyles = 0;
    for (int b = 0; b < 4; b++) nstyles += (styles >> b) & 1;
    w_i32(&in->spans, nstyles);
    for (int b = 0; b < 4; b++)
        if ((styles >> b) & 1) w_i32(&in->spans, b + 1);
    if (link) {
        w_some(&in->spans);
        w_open_action(&in->spans, link);
    } else {
        w_none(&in->spans);
    }
    in->count++;
}

static void flush_run(Inline *in)
{
    emit_span(in, (const char *)in->run.p, in->run.len, in->run_styles, in->run_link);
    in->run.len = 0;
}

static void add_text(Inline *in, const char *s, size_t n, int styles, const char *link)
{
    if (in->run.len && (styles != in->run_styles || link != in->run_link)) flush_run(in);
    in->run_styles = styles;
    in->run_link = link;
    w_bytes(&in->run, s, n);
}

/* Finds the closing delimiter d (length dn) after position i; returns its offset or -1. */
static long find_close(const char *s, size_t n, size_t i, const char *d, size_t dn)
{
    for (size_t j = i; j + dn <= n; j++) {
        if (s[j] == '\\') {
            j++;
            continue;
        }
        if (memcmp(s + j, d, dn) == 0 && j > i) return (long)j;
    }
    return -1;
}

static void parse_inline(Inline *in, const char *s, size_t n, int styles, const char *link)
{
    size_t i = 0;
    while (i < n) {
        char c = s[i];
        if (c == '\\' && i + 1 < n && ispunct((unsigned char)s[i + 1])) {
            add_text(in, s + i + 1, 1, styles, link);
            i += 2;
            continue;
        }
        if (c == '`') {
            long j = find_close(s, n, i + 1, "`", 1);
            if (j > 0) {
                add_text(in, s + i + 1, (size_t)j - i - 1, styles | S_CODE, link);
                i = (size_t)j + 1;
                continue;
            }
        }
        if ((c == '*' || c == '_' || c == '~') && i + 1 < n && s[i + 1] == c) {
            char d[3] = {c, c, 0};
            long j = find_close(s, n, i + 2, d, 2);
            if (j > 0) {
                parse_inline(in, s + i + 2, (size_t)j - i - 2, styles | (c == '~' ? S_STRIKE : S_STRONG), link);
                i = (size_t)j + 2;
                continue;
            }
        }
        if ((c == '*' || c == '_') && i + 1 < n && !isspace((unsigned char)s[i + 1]) && (c == '*' || at_word_start(s, i))) {
            char d[2] = {c, 0};
            long j = find_close(s, n, i + 1, d, 1);
            if (j > 0 && !isspace((unsigned char)s[j - 1])) {
                parse_inline(in, s + i + 1, (size_t)j - i - 1, styles | S_EMPHASIS, link);
                i = (size_t)j + 1;
                continue;
            }
        }
        if (c == '[' && !link) {
            long close = find_close(s, n, i + 1, "]", 1);
            if (close > 0 && (size_t)close + 1 < n && s[close + 1] == '(') {
                long end = find_close(s, n, (size_t)close + 2, ")", 1);
                if (end > 0) {
                    const char *u = s + close + 2;
                    size_t un = (size_t)(end - close - 2);
                    while (un && isspace((unsigned char)*u)) u++, un--;
                    size_t sp = 0;
                    while (sp < un && !isspace((unsigned char)u[sp])) sp++; /* drop an optional title */
                    char *url = qw_printf("%.*s", (int)sp, u);
                    flush_run(in);
                    parse_inline(in, s + i + 1, (size_t)close - i - 1, styles, url);
                    flush_run(in);
                    free(url);
                    i = (size_t)end + 1;
                    continue;
                }
            }
        }
        if (!link && at_word_start(s, i)) {
            size_t len = link_len(s + i, n - i);
            if (len) {
                char *url = link_url(s + i, len);
                flush_run(in);
                add_text(in, s + i, len, styles, url);
                flush_run(in);
                free(url);
                i += len;
                continue;
            }
        }
        add_text(in, s + i, 1, styles, link);
        i++;
    }
}

/* InlineContent(source, text, spans, images) */
static void w_inline(Wr *w, const char *id, const char *s, size_t n)
{
    Inline in = {0};
    in.id = id;
    parse_inline(&in, s, n, 0, NULL);
    flush_run(&in);
    w_strn(w, s, n);
    w_strn(w, in.text.p ? (const char *)in.text.p : "", in.text.len);
    w_i32(w, in.count);
    w_bytes(w, in.spans.p, in.spans.len);
    w_i32(w, 0); /* no inline images */
    free(in.spans.p);
    free(in.text.p);
    free(in.run.p);
}

/* ------------------------------------------------------------------ blocks */

typedef struct {
    const char *s;
    size_t start, end; /* of the line, without the newline */
} Line;

static size_t indent_of(Line l)
{
    size_t i = l.start;
    while (i < l.end && l.s[i] == ' ') i++;
    return i - l.start;
}

static int is_blank(Line l) { return indent_of(l) == l.end - l.start; }

static int is_fence(Line l)
{
    size_t i = l.start + indent_of(l);
    return l.end - i >= 3 && (strncmp(l.s + i, "```", 3) == 0 || strncmp(l.s + i, "~~~", 3) == 0);
}

static int heading_level(Line l)
{
    size_t i = l.start + indent_of(l), h = 0;
    while (i + h < l.end && l.s[i + h] == '#') h++;
    return (h >= 1 && h <= 6 && (i + h == l.end || l.s[i + h] == ' ')) ? (int)h : 0;
}

static int is_divider(Line l)
{
    size_t i = l.start + indent_of(l);
    char c = i < l.end ? l.s[i] : 0;
    int count = 0;
    if (c != '-' && c != '*' && c != '_') return 0;
    for (; i < l.end; i++) {
        if (l.s[i] == c) count++;
        else if (l.s[i] != ' ') return 0;
    }
    return count >= 3;
}

/* A list item marker: returns the offset of the item text (0 when none); *ordered, *number */
static size_t list_marker(Line l, int *ordered, long *number)
{
    size_t i = l.start + indent_of(l);
    if (i + 1 < l.end && strchr("-*+", l.s[i]) && l.s[i + 1] == ' ') {
        *ordered = 0;
        return i + 2;
    }
    size_t d = i;
    while (d < l.end && isdigit((unsigned char)l.s[d]) && d - i < 9) d++;
    if (d > i && d + 1 < l.end && (l.s[d] == '.' || l.s[d] == ')') && l.s[d + 1] == ' ') {
        *ordered = 1;
        *number = strtol(l.s + i, NULL, 10);
        return d + 2;
    }
    return 0;
}

static int is_quote(Line l)
{
    size_t i = l.start + indent_of(l);
    return i < l.end && l.s[i] == '>';
}

typedef struct {
    Wr items;
    int32_t count;
    const char *message_id;
    int streaming;
} Blocks;

static void block_begin(Blocks *b, Wr *w, int kind, char **id)
{
    *id = qw_printf("%s:%d", b->message_id, b->count);
    w_str(w, *id);
    w_i64(w, b->count);
    w_i32(w, kind);
}

/* stability, source range, children */
static void block_end(Blocks *b, Wr *w, size_t start, size_t end, int last)
{
    w_i32(w, (b->streaming && last) ? 2 : 1);
    w_i64(w, (int64_t)start);
    w_i64(w, (int64_t)end);
    w_i32(w, 0);
    b->count++;
}

static void project(Blocks *b, const char *md)
{
    size_t n = strlen(md), nl = 0;
    Line *lines = NULL;
    for (size_t i = 0; i <= n;) {
        size_t e = i;
        while (e < n && md[e] != '\n') e++;
        size_t le = (e > i && md[e - 1] == '\r') ? e - 1 : e;
        lines = realloc(lines, (nl + 1) * sizeof *lines);
        lines[nl++] = (Line){md, i, le};
        if (e >= n) break;
        i = e + 1;
    }
    size_t i = 0;
    while (i < nl) {
        Line l = lines[i];
        if (is_blank(l)) {
            i++;
            continue;
        }
        Wr *w = &b->items;
        char *id = NULL;
        size_t first = i, last;
        int ordered;
        long number = 1;
        if (is_fence(l)) {
            size_t ls = l.start + indent_of(l) + 3;
            char *lang = qw_printf("%.*s", (int)(l.end - ls), md + ls);
            size_t j = i + 1;
            while (j < nl && !is_fence(lines[j])) j++;
            size_t cs = j > i + 1 ? lines[i + 1].start : l.end;
            size_t ce = j > i + 1 ? lines[j - 1].end : l.end;
            last = j < nl ? j : nl - 1;
            block_begin(b, w, K_CODE, &id);
            w_i32(w, 5);
            w_opt_str(w, lang[0] ? lang : NULL);
            w_strn(w, md + cs, ce - cs);
            w_i32(w, 0);
            free(lang);
            i = last + 1;
        } else if (heading_level(l)) {
            int level = heading_level(l);
            size_t ts = l.start + indent_of(l) + (size_t)level;
            while (ts < l.end && md[ts] == ' ') ts++;
            last = i;
            block_begin(b, w, K_HEADING, &id);
            w_i32(w, 2);
            w_i8(w, (int8_t)level);
            w_strn(w, md + ts, l.end - ts);
            w_i32(w, 1);
            w_inline(w, id, md + ts, l.end - ts);
            i++;
        } else if (is_divider(l)) {
            last = i;
            block_begin(b, w, K_DIVIDER, &id);
            w_i32(w, 9);
            w_i32(w, 0);
            i++;
        } else if (list_marker(l, &ordered, &number)) {
            int kind_ordered = ordered;
            long start_number = number;
            Wr items = {0}, inl = {0};
            int32_t count = 0;
            size_t j = i;
            char *base_id = qw_printf("%s:%d", b->message_id, b->count);
            while (j < nl) {
                int o;
                long num;
                size_t ts = list_marker(lines[j], &o, &num);
                if (!ts || o != kind_ordered) break;
                size_t depth = indent_of(lines[j]) / 2;
                char *item_id = qw_printf("%s.%d", base_id, count);
                w_strn(&items, md + ts, lines[j].end - ts);
                w_i32(&items, (int32_t)depth);
                w_bool(&items, 0);
                w_inline(&inl, item_id, md + ts, lines[j].end - ts);
                free(item_id);
                count++;
                j++;
            }
            free(base_id);
            last = j - 1;
            block_begin(b, w, K_LIST, &id);
            w_i32(w, 3);
            w_bool(w, kind_ordered);
            w_i64(w, kind_ordered ? start_number : 1);
            w_i32(w, count);
            w_bytes(w, items.p, items.len);
            w_i32(w, count);
            w_bytes(w, inl.p, inl.len);
            free(items.p);
            free(inl.p);
            i = j;
        } else if (is_quote(l)) {
            Wr texts = {0}, inl = {0};
            int32_t count = 0;
            size_t j = i;
            char *base_id = qw_printf("%s:%d", b->message_id, b->count);
            while (j < nl && is_quote(lines[j])) {
                size_t ts = lines[j].start + indent_of(lines[j]) + 1;
                if (ts < lines[j].end && md[ts] == ' ') ts++;
                char *item_id = qw_printf("%s.%d", base_id, count);
                w_strn(&texts, md + ts, lines[j].end - ts);
                w_inline(&inl, item_id, md + ts, lines[j].end - ts);
                free(item_id);
                count++;
                j++;
            }
            free(base_id);
            last = j - 1;
            block_begin(b, w, K_QUOTE, &id);
            w_i32(w, 4);
            w_i32(w, count);
            w_bytes(w, texts.p, texts.len);
            w_i32(w, count);
            w_bytes(w, inl.p, inl.len);
            free(texts.p);
            free(inl.p);
            i = j;
        } else { /* a paragraph runs to the next blank line or the next other block */
            size_t j = i + 1;
            int o;
            long num;
            while (j < nl && !is_blank(lines[j]) && !is_fence(lines[j]) && !heading_level(lines[j]) &&
                   !is_quote(lines[j]) && !list_marker(lines[j], &o, &num) && !is_divider(lines[j]))
                j++;
            last = j - 1;
            size_t ps = l.start + indent_of(l), pe = lines[last].end;
            block_begin(b, w, K_PARAGRAPH, &id);
            w_i32(w, 1);
            w_strn(w, md + ps, pe - ps);
            w_i32(w, 1);
            w_inline(w, id, md + ps, pe - ps);
            i = j;
        }
        size_t next = i;
        while (next < nl && is_blank(lines[next])) next++;
        block_end(b, w, lines[first].start, lines[last].end, next >= nl);
        free(id);
    }
    free(lines);
}

void md_write_blocks(Wr *w, const char *id, const char *md)
{
    Blocks b = {{0}, 0, id, 0};
    project(&b, md);
    w_i32(w, b.count);
    w_bytes(w, b.items.p, b.items.len);
    free(b.items.p);
}

/* ChatMarkdownProjection(message id, source revision, blocks) */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_chat_project_message_markdown(RustBuffer id_buf, uint64_t revision,
                                                                         RustBuffer markdown_buf, int8_t streaming,
                                                                         RustCallStatus *st)
{
    char *id = take_str(id_buf);
    char *md = take_str(markdown_buf);
    Blocks b = {{0}, 0, id, streaming};
    (void)st;
    project(&b, md);
    Wr w = {0};
    w_str(&w, id);
    w_i64(&w, (int64_t)revision);
    w_i32(&w, b.count);
    w_bytes(&w, b.items.p, b.items.len);
    free(b.items.p);
    free(id);
    free(md);
    return w_finish(&w);
}
