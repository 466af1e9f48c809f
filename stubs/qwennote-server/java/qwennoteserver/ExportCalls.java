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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * The note service replacement's export (part of stubs/qwennote-server, beside {@link NoteStore}):
 * MinutesExportAppI/minutesExportLocal writes a note's transcript or summary as a TXT (UTF-8), DOCX or
 * PDF file, keeps it in its object store (exports/&lt;account in hex&gt;/&lt;id&gt;.&lt;type&gt;) and answers
 * the file's address there, which the object store's GET serves. The text is the note's title and
 * time, then its transcript's paragraphs (each with its speaker and start time as the request asks)
 * or its summary: no speech is recognised here, so a note holds neither. A DOCX (Apache POI) or PDF
 * (Apache PDFBox) is the plainest file of its type that holds those lines.
 */
final class ExportCalls {
    private static final String BUCKET = "exports";
    private static final int PDF_LINE_CHARS = 90;
    private static final int PDF_PAGE_LINES = 50;

    private ExportCalls() {
    }

    /** Writes the export the request asks for of the note, answering its address. */
    static JsonObject export(File dir, String account, JsonObject note, JsonObject request) throws NoteStore.Failure {
        String type = NoteStore.string(request, "exportFileType").toLowerCase(Locale.ROOT);
        String content = NoteStore.string(request, "exportContentType");
        if (!type.matches("txt|docx|pdf") || !content.matches("content|summary")) {
            throw new NoteStore.Failure(400, "exportFileType is TXT, DOCX or PDF; exportContentType content or summary");
        }
        if (!NoteStore.string(request, "targetLang").isEmpty()) {
            throw new NoteStore.Failure(400, "the note has no translation");
        }
        List<String> lines = new ArrayList<>();
        lines.add(NoteStore.string(note, "title"));
        lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(note.get("startTime").getAsLong())));
        lines.add("");
        if ("summary".equals(content)) {
            lines.add(NoteStore.string(note, "summary"));
        } else {
            boolean speaker = !request.has("speaker") || request.get("speaker").getAsBoolean();
            boolean timestamp = !request.has("timestamp") || request.get("timestamp").getAsBoolean();
            for (JsonElement element : note.has("paragraphs") ? note.getAsJsonArray("paragraphs") : new JsonArray()) {
                JsonObject paragraph = element.getAsJsonObject();
                long seconds = paragraph.has("startTime") ? paragraph.get("startTime").getAsLong() / 1000L : 0L;
                String time = String.format(Locale.ROOT, "%02d:%02d:%02d  ", seconds / 3600, seconds / 60 % 60, seconds % 60);
                lines.add((speaker ? NoteStore.string(paragraph, "nickName") + "  " : "") + (timestamp ? time : "")
                        + NoteStore.string(paragraph, "paragraph"));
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
            return RecordingCalls.refusal(404, "NoSuchKey", "no such object");
        }
        String mime = key.endsWith(".txt") ? "text/plain; charset=utf-8" : key.endsWith(".pdf") ? "application/pdf"
                : "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        try {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", mime)
                    .setBody(new okio.Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return RecordingCalls.refusal(500, "InternalError", e.getMessage());
        }
    }

    /** A Word document of one paragraph per line (Apache POI). */
    private static byte[] docx(List<String> lines) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XWPFDocument document = new XWPFDocument()) {
            for (String line : lines) {
                document.createParagraph().createRun().setText(line);
            }
            document.write(out);
        }
        return out.toByteArray();
    }

    /**
     * A PDF of A4 pages in Helvetica (Apache PDFBox; WinAnsi: a character outside Latin-1 is written as
     * "?"), the lines wrapped.
     */
    private static byte[] pdf(List<String> lines) throws IOException {
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            for (int at = 0; at == 0 || at < line.length(); at += PDF_LINE_CHARS) {
                wrapped.add(line.substring(at, Math.min(line.length(), at + PDF_LINE_CHARS)));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            for (int first = 0; first < wrapped.size(); first += PDF_PAGE_LINES) {
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(font, 11);
                    text.setLeading(14);
                    text.newLineAtOffset(56, 786);
                    for (String line : wrapped.subList(first, Math.min(wrapped.size(), first + PDF_PAGE_LINES))) {
                        text.showText(line.replaceAll("[^\\x20-\\x7E\\xA0-\\xFF]", "?"));
                        text.newLine();
                    }
                    text.endText();
                }
            }
            document.save(out);
        }
        return out.toByteArray();
    }
}
