package qwennoteserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The note service replacement's audio memo and voice print calls (part of stubs/qwennote-server,
 * beside {@link NoteStore}): the common file upload (QwenNoteFileI: a credential for one object,
 * handed out and checked as {@link RecordingCalls} does for recordings, whose object store's signed PUT
 * keeps the file; the commit gives the object's address), the memos made from such a file
 * (DingerAiAssistantI: create, list newest first by cursor, update the text, delete) and the
 * account's voice print (MoziVoicePrintAppI: the account's consent, then a WAV file of its voice
 * uploaded the same way is registered at once when it has a length, refused when it is no WAV or an
 * empty one). No transcription or voice print service stands behind it: a memo's text is the one the
 * client sends, and the voice print has no passage to read. Each account's memos, voice print and
 * pending uploads are kept in memos/&lt;account in hex&gt;.json.
 */
final class MemoCalls {
    /** MissionInfoModel.type of an audio memo. */
    private static final int TYPE_AUDIO_MEMO = 0;
    /** MoziGetVoicePrintInfoResultModel.status of a registered and of a refused voice print. */
    private static final int VOICE_PRINT_REGISTERED = 2;
    private static final int VOICE_PRINT_REFUSED = 3;

    private MemoCalls() {
    }

    /** Answers "Interface/method" for the account, or null when it is none of these calls. */
    static synchronized JsonElement call(File dir, String account, String path, JsonObject request) throws NoteStore.Failure {
        if (!path.startsWith("QwenNoteFileI/") && !path.startsWith("DingerAiAssistantI/")
                && !path.startsWith("MoziVoicePrintAppI/")) {
            return null;
        }
        JsonObject book = load(dir, account);
        JsonArray memos = book.getAsJsonArray("memos");
        JsonObject uploads = book.getAsJsonObject("uploads");
        JsonObject answer = new JsonObject();
        JsonObject voicePrint = book.has("voicePrint") ? book.getAsJsonObject("voicePrint") : new JsonObject();
        switch (path) {
            case "QwenNoteFileI/requestCommonFileUpload": {
                String name = uploadName(request);
                JsonObject create = new JsonObject();
                create.addProperty("title", text(request, "fileName"));
                create.addProperty("filePath", name);
                JsonObject video = RecordingCalls.call(dir, account, "MinutesFileI/createUploadVideo", create)
                        .getAsJsonObject();
                JsonObject address = decode(video, "uploadAddress");
                JsonObject auth = decode(video, "uploadAuth");
                JsonObject upload = new JsonObject();
                upload.addProperty("videoId", text(video, "videoId"));
                upload.addProperty("url", text(address, "Endpoint") + "/" + text(address, "Bucket") + "/"
                        + text(address, "FileName"));
                uploads.add(name, upload);
                save(dir, account, book);
                JsonObject info = new JsonObject();
                info.addProperty("accessKeyId", text(auth, "AccessKeyId"));
                info.addProperty("accessKeySecret", text(auth, "AccessKeySecret"));
                info.addProperty("securityToken", text(auth, "SecurityToken"));
                info.addProperty("expiration", auth.get("Expiration").getAsLong());
                info.addProperty("endpoint", text(address, "Endpoint"));
                info.addProperty("bucket", text(address, "Bucket"));
                info.addProperty("fileName", text(address, "FileName"));
                answer.add("ossUploadInfo", info);
                return answer;
            }
            case "QwenNoteFileI/commitCommonFile": {
                String name = uploadName(request);
                JsonObject upload = uploads.getAsJsonObject(name);
                if (upload == null) {
                    throw new NoteStore.Failure(404, "no such upload: " + name);
                }
                JsonObject finish = new JsonObject();
                finish.addProperty("videoId", text(upload, "videoId"));
                JsonObject stored = RecordingCalls.finishUpload(dir, account, finish); // refused until the file came
                uploads.remove(name);
                JsonObject file = new JsonObject();
                if (stored.has("duration")) {
                    file.addProperty("durationMs", stored.get("duration").getAsLong());
                }
                book.getAsJsonObject("files").add(text(upload, "url"), file);
                save(dir, account, book);
                answer.addProperty("resourceUrl", text(upload, "url"));
                return answer;
            }
            case "DingerAiAssistantI/createAudioMemo": {
                String url = text(request, "audioUrl");
                JsonObject file = book.getAsJsonObject("files").getAsJsonObject(url);
                if (file == null) {
                    throw new NoteStore.Failure(400, "the memo's audio is not an uploaded file of the account");
                }
                long id = book.get("nextId").getAsLong();
                JsonObject memo = new JsonObject();
                memo.addProperty("missionId", "memo-" + id);
                memo.addProperty("type", TYPE_AUDIO_MEMO);
                memo.addProperty("createTime", System.currentTimeMillis());
                memo.addProperty("content", text(request, "asrText"));
                memo.addProperty("durationMs", file.has("durationMs") ? file.get("durationMs").getAsLong()
                        : request.has("durationMs") ? request.get("durationMs").getAsLong() : 0L);
                memo.addProperty("audioUrl", url);
                if (request.has("audioType")) {
                    memo.add("audioType", request.get("audioType"));
                }
                memos.add(memo);
                book.addProperty("nextId", id + 1);
                save(dir, account, book);
                answer.addProperty("audioMemoId", text(memo, "missionId"));
                return answer;
            }
            case "DingerAiAssistantI/getMissionList": {
                List<JsonObject> found = new ArrayList<>();
                boolean excludeEmpty = request.has("excludeEmptyItems") && request.get("excludeEmptyItems").getAsBoolean();
                boolean ascending = request.has("direction") && request.get("direction").getAsInt() != 0;
                for (JsonElement element : memos) {
                    JsonObject memo = element.getAsJsonObject();
                    if (!excludeEmpty || !text(memo, "content").trim().isEmpty()) {
                        found.add(ascending ? found.size() : 0, memo);
                    }
                }
                int from = text(request, "cursor").matches("\\d+") ? Integer.parseInt(text(request, "cursor")) : 0;
                int size = request.has("pageSize") ? Math.max(1, request.get("pageSize").getAsInt()) : 20;
                int to = Math.min(found.size(), from + size);
                JsonArray page = new JsonArray();
                for (int i = Math.min(from, to); i < to; i++) {
                    page.add(found.get(i).deepCopy());
                }
                answer.addProperty("hasMore", to < found.size());
                answer.addProperty("cursor", Integer.toString(to));
                answer.add("missionList", page);
                return answer;
            }
            case "DingerAiAssistantI/updateMission": {
                JsonObject memo = find(memos, text(request, "missionId"));
                memo.addProperty("content", text(request, "content"));
                save(dir, account, book);
                answer.add("missionInfo", memo.deepCopy());
                return answer;
            }
            case "DingerAiAssistantI/deleteMission": {
                int deleted = 0;
                JsonArray ids = request.has("missionIds") ? request.getAsJsonArray("missionIds") : new JsonArray();
                for (JsonElement id : ids) {
                    for (int i = memos.size() - 1; i >= 0; i--) {
                        if (id.getAsString().equals(text(memos.get(i).getAsJsonObject(), "missionId"))) {
                            memos.remove(i);
                            deleted++;
                        }
                    }
                }
                save(dir, account, book);
                answer.addProperty("deletedCount", deleted);
                return answer;
            }
            case "MoziVoicePrintAppI/getVoicePrintConfig":
                answer.addProperty("enableVoicePrint", voicePrint.has("authorizedAt"));
                answer.addProperty("hasVoicePrintRecord", voicePrint.has("status")
                        && voicePrint.get("status").getAsInt() == VOICE_PRINT_REGISTERED);
                answer.addProperty("hitGray", false);
                return answer;
            case "MoziVoicePrintAppI/authorizeVoicePrint":
                voicePrint.addProperty("authorizedAt", System.currentTimeMillis());
                book.add("voicePrint", voicePrint);
                save(dir, account, book);
                return answer;
            case "MoziVoicePrintAppI/uploadVoicePrint": {
                JsonObject file = book.getAsJsonObject("files").getAsJsonObject(text(request, "mediaId"));
                if (!voicePrint.has("authorizedAt")) {
                    throw new NoteStore.Failure(403, "the account has not agreed to a voice print");
                }
                if (file == null) {
                    throw new NoteStore.Failure(400, "the voice print's audio is not an uploaded file of the account");
                }
                long id = book.get("nextId").getAsLong();
                voicePrint.addProperty("voicePrintId", "voiceprint-" + id);
                voicePrint.addProperty("mediaId", text(request, "mediaId"));
                voicePrint.addProperty("status", file.has("durationMs") && file.get("durationMs").getAsLong() > 0L
                        ? VOICE_PRINT_REGISTERED : VOICE_PRINT_REFUSED);
                book.add("voicePrint", voicePrint);
                book.addProperty("nextId", id + 1);
                save(dir, account, book);
                answer.addProperty("voicePrintId", text(voicePrint, "voicePrintId"));
                answer.addProperty("interval", 0);
                answer.addProperty("maxCount", 1);
                return answer;
            }
            case "MoziVoicePrintAppI/getVoicePrintInfo": {
                if (!text(request, "voicePrintId").equals(text(voicePrint, "voicePrintId"))) {
                    throw new NoteStore.Failure(404, "no such voice print");
                }
                answer.add("status", voicePrint.get("status"));
                if (voicePrint.get("status").getAsInt() == VOICE_PRINT_REFUSED) {
                    answer.addProperty("code", "voiceprint_empty_audio");
                    answer.addProperty("message", "the recording is not a WAV file with sound in it");
                }
                return answer;
            }
            default:
                return null;
        }
    }

    /** The upload's name, bizType/fileName.extension; refused when a part is blank or names a folder. */
    private static String uploadName(JsonObject request) throws NoteStore.Failure {
        String name = text(request, "fileName");
        String extension = text(request, "extension");
        if (name.isEmpty() || extension.isEmpty() || (name + extension).contains("/")) {
            throw new NoteStore.Failure(400, "an upload needs a file name and an extension");
        }
        return text(request, "bizType") + "/" + name + "." + extension;
    }

    private static JsonObject find(JsonArray memos, String id) throws NoteStore.Failure {
        for (JsonElement memo : memos) {
            if (id.equals(text(memo.getAsJsonObject(), "missionId"))) {
                return memo.getAsJsonObject();
            }
        }
        throw new NoteStore.Failure(404, "no such memo");
    }

    private static JsonObject decode(JsonObject object, String name) {
        return JsonParser.parseString(new String(Base64.getDecoder().decode(text(object, name)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static File file(File dir, String account) {
        return new File(dir, "memos/" + RecordingCalls.hex(account) + ".json");
    }

    private static JsonObject load(File dir, String account) throws NoteStore.Failure {
        File file = file(dir, account);
        try {
            if (file.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            }
        } catch (IOException | RuntimeException e) {
            throw new NoteStore.Failure(500, "the account's memos cannot be read");
        }
        JsonObject book = new JsonObject();
        book.addProperty("nextId", 1L);
        book.add("memos", new JsonArray());
        book.add("uploads", new JsonObject());
        book.add("files", new JsonObject());
        return book;
    }

    private static void save(File dir, String account, JsonObject book) throws NoteStore.Failure {
        NoteStore.write(file(dir, account), book, "the account's memos cannot be kept");
    }
}
