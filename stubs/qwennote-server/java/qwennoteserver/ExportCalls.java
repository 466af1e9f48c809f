package qwennoteserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The note service replacement's export (part of stubs/qwennote-server, beside {@link NoteStore}):
 * MinutesExportAppI/minutesExportLocal writes a note's transcript or summary as a TXT (UTF-8), DOCX or
 * PDF file, keeps it in its object store (exports/&lt;account in hex&gt;/&lt;id&gt;.&lt;type&gt;) and answers
 * the file's address there, which the object store's GET serves. The text is the note's title and
 * time, then its transcript's paragraphs (each with its speaker and start time as the request asks)
 * or its summary: no speech is recognised here, so a note holds neither. A DOCX or PDF is the
 * plainest file of its type that holds those lines.
 */
final class ExportCalls {
    private static final String BUCKET = "exports";
    private static final int PDF_LINE_CHARS = 90;
    private static final int PDF_PAGE_LINES = 50;

    private ExportCalls() {
    }

    /** Writes the export the request asks for of the note, answering its address. */
    static JsonObject export(File dir, String account, JsonObject note, JsonObject request) throws NoteStore.Failure {
        String type = text(request, "exportFileType").toLowerCase(Locale.ROOT);
        String content = text(request, "exportContentType");
        if (!type.matches("txt|docx|pdf") || !content.matches("content|summary")) {
            throw new NoteStore.Failure(400, "exportFileType is TXT, DOCX or PDF; exportContentType content or summary");
        }
        if (!text(request, "targetLang").isEmpty()) {
            throw new NoteStore.Failure(400, "the note has no translation");
        }
        List<String> lines = new ArrayList<>();
        lines.add(text(note, "title"));
        lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(note.get("startTime").getAsLong())));
        lines.add("");
        if ("summary".equals(content)) {
            lines.add(text(note, "summary"));
        } else {
            boolean speaker = !request.has("speaker") || request.get("speaker").getAsBoolean();
            boolean timestamp = !request.has("timestamp") || request.get("timestamp").getAsBoolean();
            for (JsonElement element : note.has("paragraphs") ? note.getAsJsonArray("paragraphs") : new JsonArray()) {
                JsonObject paragraph = element.getAsJsonObject();
                long seconds = paragraph.has("startTime") ? paragraph.get("startTime").getAsLong() / 1000L : 0L;
                String time = String.format(Locale.ROOT, "%02d:%02d:%02d  ", seconds / 3600, seconds / 60 % 60, seconds % 60);
                lines.add((speaker ? text(paragraph, "nickName") + "  " : "") + (timestamp ? time : "")
                        + text(paragraph, "paragraph"));
            }
        }
        String key = RecordingCalls.hex(account) + "/" + UUID.randomUUID() + "." + type;
        File file = new File(dir, BUCKET + "/" + key);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), "txt".equals(type) ? String.join("\n", lines).getBytes(StandardCharsets.UTF_8)
                    : "docx".equals(type) ? docx(lines) : pdf(lines));
        } catch (IOException e) {
            throw new NoteStore.Failure(500, "the export cannot be kept");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("exportUrl", System.getProperty("qwennote.endpoint", "").replaceFirst("^wss://", "https://")
                .replaceFirst("/+$", "") + "/" + BUCKET + "/" + key);
        return answer;
    }

    /** The object store's GET of an export (path style: /exports/key, the key as answered): its bytes. */
    static MockResponse get(File dir, RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        String key = path.substring(BUCKET.length() + 2);
        File file = new File(dir, BUCKET + "/" + key);
        if (!key.matches("([0-9a-f]{2})+/[0-9a-f-]+\\.(txt|docx|pdf)") || !file.isFile()) {
            return new MockResponse().setResponseCode(404)
                    .setBody("<Error><Code>NoSuchKey</Code><Message>no such object</Message></Error>");
        }
        String mime = key.endsWith(".txt") ? "text/plain; charset=utf-8" : key.endsWith(".pdf") ? "application/pdf"
                : "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        try {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", mime)
                    .setBody(new okio.Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(e.getMessage());
        }
    }

    /** A Word document of one paragraph per line: the package's content types, its relation and the body. */
    private static byte[] docx(List<String> lines) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        StringBuilder body = new StringBuilder(xml)
                .append("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>");
        for (String line : lines) {
            body.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(line.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replaceAll("[^\\x09\\x0A\\x0D\\x20-\\uD7FF\\uE000-\\uFFFD\\x{10000}-\\x{10FFFF}]", ""))
                    .append("</w:t></w:r></w:p>");
        }
        body.append("</w:body></w:document>");
        String[][] parts = {
                {"[Content_Types].xml", xml + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                        + "<Override PartName=\"/word/document.xml\" ContentType=\""
                        + "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>"},
                {"_rels/.rels", xml + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/"
                        + "relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>"},
                {"word/document.xml", body.toString()}};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String[] part : parts) {
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /**
     * A PDF of A4 pages in Helvetica (WinAnsi: a character outside Latin-1 is written as "?"), the
     * lines wrapped, with its cross-reference table.
     */
    private static byte[] pdf(List<String> lines) {
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            for (int at = 0; at == 0 || at < line.length(); at += PDF_LINE_CHARS) {
                wrapped.add(line.substring(at, Math.min(line.length(), at + PDF_LINE_CHARS)));
            }
        }
        int pages = (wrapped.size() + PDF_PAGE_LINES - 1) / PDF_PAGE_LINES;
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int page = 0; page < pages; page++) {
            kids.append(4 + 2 * page).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int page = 0; page < pages; page++) {
            StringBuilder text = new StringBuilder("BT /F1 11 Tf 14 TL 56 786 Td\n");
            for (String line : wrapped.subList(page * PDF_PAGE_LINES, Math.min(wrapped.size(), (page + 1) * PDF_PAGE_LINES))) {
                text.append('(').append(line.replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?").replace("\\", "\\\\")
                        .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >>"
                    + " /Contents " + (5 + 2 * page) + " 0 R >>");
            objects.add("<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n"
                    + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length())); // one byte a character
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
