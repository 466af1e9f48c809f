package qwennoteserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The note service replacement's calls (part of stubs/qwennote-server): each account's notes are
 * kept in one file, notes/&lt;account in hex&gt;.json ({nextId, notes: [...], tags: [...]}), a note in the
 * form the SDK's PortalTaskModel reads. A note is made by the upload path's last call
 * (MinutesFileI/uploadFinish: the uploaded file's title, path and size); no transcription service
 * stands behind it, so it holds no transcript or summary. The account's bound recorder devices are
 * kept in the same file (devices: [...], in the form the SDK's DeviceModel reads; none for a new
 * account): binding is the device's own act, and no device is here, so a device is recorded on the
 * service as the account's state ({@link #recordBoundDevice}), with their phones' connections (connections:
 * [...], in the form the SDK's DeviceConnectionDTO reads; none while no phone connected). The account's own
 * tags are kept with the home's tabs ({@link #tag}). No voice print is recorded for an account.
 */
final class NoteStore {
    /** A call the service refuses: its status and reason. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    /** PortalTaskModel: businessType upload, status upload transcription completed. */
    private static final int BUSINESS_UPLOAD = 2;
    private static final int STATUS_UPLOAD_COMPLETED = 14;
    private static final int DEFAULT_PAGE_SIZE = 20;

    private NoteStore() {
    }

    /**
     * Answers the account's note call "Interface/method" (JsonNull: an empty answer), or null when it
     * is not one of these calls.
     */
    static synchronized JsonElement call(File dir, String account, String path, JsonObject request) throws Failure {
        JsonObject book = load(dir, account);
        JsonArray notes = book.getAsJsonArray("notes");
        switch (path) {
            case "PortalMinutesI/fetchMinutesDataList":
                return page(notes, request, note -> true);
            case "PortalMinutesI/queryCollectedMinutes":
                return page(notes, request, note -> note.has("collected") && note.get("collected").getAsBoolean());
            case "PortalMinutesI/fetchMinutesListByTag": {
                String tag = string(request, "tagId");
                return page(notes, request, note -> note.has("tagIds") && note.getAsJsonArray("tagIds").contains(
                        new com.google.gson.JsonPrimitive(tag)));
            }
            case "PortalMinutesI/searchA1Minutes": {
                String[] words = string(request, "query").trim().toLowerCase(Locale.ROOT).split("\\s+");
                return page(notes, request, note -> matches(note, words));
            }
            case "PortalMinutesI/getHomeTabList": {
                JsonObject tabs = new JsonObject();
                tabs.add("tabList", book.getAsJsonArray("tags"));
                tabs.addProperty("maxUserTagCount", DEFAULT_PAGE_SIZE);
                return tabs;
            }
            case "MinutesTagI/addTag":
            case "MinutesTagI/getTag":
            case "MinutesTagI/updateTag":
            case "MinutesTagI/deleteTag":
                return tag(dir, account, book, path.substring("MinutesTagI/".length()), request);
            case "PortalMinutesI/minutesDetailV2": {
                JsonObject note = find(notes, request).deepCopy();
                JsonObject playInfo = RecordingCalls.playInfo(dir, account, string(note, "bizId"));
                if (playInfo != null) {
                    note.add("playInfo", playInfo);
                }
                JsonObject content = new JsonObject(); // the transcript tab (MinutesDetailPageTabModel)
                content.addProperty("tabId", "content");
                content.addProperty("tabName", "Transcript");
                content.addProperty("contentEditable", false);
                content.addProperty("editRealTimeSaving", false);
                JsonObject tabs = new JsonObject();
                tabs.add("tabInfoList", new JsonArray());
                tabs.getAsJsonArray("tabInfoList").add(content);
                tabs.addProperty("defaultSelectTabId", "content");
                JsonObject detail = new JsonObject();
                detail.add("data", note);
                detail.add("tabList", tabs);
                return detail;
            }
            case "PortalMinutesI/queryPlayInfo": {
                JsonObject playInfo = RecordingCalls.playInfo(dir, account, string(find(notes, request), "bizId"));
                if (playInfo == null) {
                    throw new Failure(404, "the note has no recording");
                }
                return playInfo;
            }
            case "PortalMinutesI/collectMinutes": {
                JsonObject note = find(notes, request);
                int type = request.has("type") ? request.get("type").getAsInt() : 0;
                if (type != 1 && type != 2) {
                    throw new Failure(400, "type is 1 (add) or 2 (remove)");
                }
                note.addProperty("collected", type == 1);
                save(dir, account, book);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                return answer;
            }
            // No speech is recognised here: a note holds no paragraphs, chapters, feedback, notes,
            // marked speakers or translation languages, and each is answered empty.
            case "MinutesAppI/minutesParagraphList": {
                find(notes, request);
                JsonObject answer = new JsonObject();
                answer.addProperty("statusCode", 200);
                answer.add("itemList", new JsonArray());
                answer.addProperty("hasNext", false);
                return answer;
            }
            case "PortalMinutesI/queryMeetingBrief": {
                find(notes, request);
                JsonObject answer = new JsonObject();
                answer.add("keypoints", new JsonArray());
                return answer;
            }
            case "MinutesAppI/queryFeedback": {
                JsonObject answer = new JsonObject();
                answer.add("tags", new JsonArray());
                return answer;
            }
            case "MinutesNoteI/queryNoteList": {
                JsonObject answer = new JsonObject();
                answer.add("noteList", new JsonArray());
                return answer;
            }
            case "MinutesMarkedSpeakerI/getMarkedSpeakerList": {
                JsonObject answer = new JsonObject();
                answer.add("speakerList", new JsonArray());
                return answer;
            }
            case "MinutesAppI/minutesSupportLanguages": {
                JsonObject answer = new JsonObject();
                answer.addProperty("statusCode", 200);
                answer.add("languages", new JsonArray());
                return answer;
            }
            case "MinutesEamI/getShareScopeV2": {
                JsonObject note = find(notes, request);
                if (note.has("shareScope")) {
                    return note.getAsJsonObject("shareScope").deepCopy();
                }
                JsonObject scope = new JsonObject(); // private until changed
                scope.addProperty("scope", 0);
                return scope;
            }
            case "MinutesEamI/saveShareScope": {
                JsonObject note = find(notes, request);
                JsonObject scope = request.deepCopy();
                for (String name : new String[] {"corpId", "resourceId", "resourceType", "bizType"}) {
                    scope.remove(name);
                }
                if (!scope.has("scope") || scope.get("scope").getAsInt() != 0 && scope.get("scope").getAsInt() != 2) {
                    throw new Failure(400, "scope is 0 (private) or 2 (public)");
                }
                note.add("shareScope", scope);
                save(dir, account, book);
                return JsonNull.INSTANCE;
            }
            case "MinutesExportAppI/minutesExportLocal":
                return ExportCalls.export(dir, account, find(notes, request), request);
            case "PortalMinutesI/deleteTaskV2":
                notes.remove(find(notes, request));
                save(dir, account, book);
                return JsonNull.INSTANCE;
            case "MinutesFileI/uploadFinish":
                return create(dir, account, book, RecordingCalls.finishUpload(dir, account, request));
            case "DeviceMonitorI/queryUserBindDevices": {
                JsonObject devices = new JsonObject();
                devices.add("deviceModel", book.has("devices") ? book.getAsJsonArray("devices") : new JsonArray());
                return devices;
            }
            case "DeviceConnectionI/queryDeviceConnections": {
                // The connections the account's devices have recorded (none for a device never connected).
                JsonArray connections = new JsonArray();
                for (JsonElement connection : book.has("connections") ? book.getAsJsonArray("connections") : new JsonArray()) {
                    if (string(request, "deviceId").equals(string(connection.getAsJsonObject(), "deviceId"))) {
                        connections.add(connection);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("connectionList", connections);
                return answer;
            }
            default:
                return null;
        }
    }

    /**
     * Records a bound recorder device on the account (server-side state: the device's own binding
     * cannot happen here), as a personal device of the given service id; returns its device id (the
     * one it has when the serial number is bound already).
     */
    static synchronized int recordBoundDevice(File dir, String account, String sn, int devServId, String nick)
            throws Failure {
        JsonObject book = load(dir, account);
        JsonArray devices = book.has("devices") ? book.getAsJsonArray("devices") : new JsonArray();
        for (JsonElement bound : devices) {
            if (sn.equals(string(bound.getAsJsonObject(), "sn"))) {
                return bound.getAsJsonObject().get("deviceId").getAsInt();
            }
        }
        int id = devices.size() + 1;
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", id);
        device.addProperty("sn", sn);
        device.addProperty("devServId", devServId);
        device.addProperty("deviceNick", nick);
        device.addProperty("bindTargetType", 1);
        if (account.matches("\\d{1,18}")) {
            device.addProperty("creatorUid", Long.parseLong(account));
        }
        device.addProperty("gmtCreate", System.currentTimeMillis());
        device.addProperty("bindStatus", 1);
        devices.add(device);
        book.add("devices", devices);
        save(dir, account, book);
        return id;
    }

    /**
     * The account's own tags (tab type 1 in the home's tab list): add, get, update ({tagId,
     * tagInfoModel}) and delete, which also takes the tag off its notes. A tag with autoMatch is put on
     * each note whose title or text holds its name.
     */
    private static JsonElement tag(File dir, String account, JsonObject book, String method, JsonObject request)
            throws Failure {
        JsonArray tags = book.getAsJsonArray("tags");
        JsonObject tag = null;
        if (!"addTag".equals(method)) {
            for (JsonElement element : tags) {
                if (string(request, "tagId").equals(string(element.getAsJsonObject(), "tabId"))) {
                    tag = element.getAsJsonObject();
                }
            }
            if (tag == null) {
                throw new Failure(404, "no such tag");
            }
        }
        if ("getTag".equals(method)) {
            JsonObject info = new JsonObject();
            info.addProperty("displayName", string(tag, "tabName"));
            info.add("autoMatch", tag.get("autoMatch"));
            info.addProperty("description", string(tag, "description"));
            JsonObject answer = new JsonObject();
            answer.add("tagInfoModel", info);
            return answer;
        }
        if ("deleteTag".equals(method)) {
            tags.remove(tag);
        } else {
            JsonObject info = "addTag".equals(method) ? request : request.has("tagInfoModel")
                    ? request.getAsJsonObject("tagInfoModel") : new JsonObject();
            String name = string(info, "displayName").trim();
            if (name.isEmpty()) {
                throw new Failure(400, "a tag needs a name");
            }
            if (tag == null) {
                tag = new JsonObject();
                tag.addProperty("tabId", "tag-" + UUID.randomUUID());
                tag.addProperty("tabType", 1);
                tags.add(tag);
            }
            tag.addProperty("tabName", name);
            tag.addProperty("autoMatch", info.has("autoMatch") && info.get("autoMatch").getAsBoolean());
            tag.addProperty("description", string(info, "description").trim());
        }
        com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(string(tag, "tabId"));
        String[] words = string(tag, "tabName").toLowerCase(Locale.ROOT).split("\\s+");
        for (JsonElement element : book.getAsJsonArray("notes")) {
            JsonObject note = element.getAsJsonObject();
            JsonArray tagIds = note.has("tagIds") ? note.getAsJsonArray("tagIds") : new JsonArray();
            if ("deleteTag".equals(method)) {
                tagIds.remove(id);
            } else if (tag.get("autoMatch").getAsBoolean() && !tagIds.contains(id) && matches(note, words)) {
                tagIds.add(id);
            }
            note.add("tagIds", tagIds);
        }
        save(dir, account, book);
        return JsonNull.INSTANCE;
    }

    private static JsonObject create(File dir, String account, JsonObject book, JsonObject request) throws Failure {
        String title = string(request, "title").trim();
        String path = string(request, "filePath");
        if (title.isEmpty()) {
            title = new File(path).getName();
        }
        if (title.isEmpty()) {
            throw new Failure(400, "an uploaded note needs a title or a file");
        }
        long id = book.get("nextId").getAsLong();
        long now = System.currentTimeMillis();
        JsonObject note = new JsonObject();
        note.addProperty("taskId", id);
        note.addProperty("id", id);
        note.addProperty("uuid", UUID.randomUUID().toString());
        note.addProperty("title", title);
        note.addProperty("gmtCreate", now);
        note.addProperty("gmtModified", now);
        note.addProperty("lastModified", now);
        note.addProperty("startTime", now);
        note.addProperty("endTime", now);
        note.addProperty("businessType", BUSINESS_UPLOAD);
        note.addProperty("status", STATUS_UPLOAD_COMPLETED);
        note.addProperty("mediaType", "audio");
        note.addProperty("collected", false);
        note.addProperty("policyId", 1L); // its creator's role on it: the owner (MinutesRoleType.OWNER)
        if (request.has("size") && !request.get("size").isJsonNull()) {
            note.addProperty("size", request.get("size").getAsLong());
        }
        if (request.has("duration")) {
            note.addProperty("duration", request.get("duration").getAsLong());
        }
        if (request.has("videoId") && !request.get("videoId").isJsonNull()) {
            note.addProperty("bizId", request.get("videoId").getAsString());
        }
        JsonObject creator = new JsonObject();
        creator.addProperty("userId", account);
        note.add("creator", creator);
        book.addProperty("nextId", id + 1);
        book.getAsJsonArray("notes").add(note);
        save(dir, account, book);
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 200);
        answer.addProperty("context", note.get("uuid").getAsString());
        return answer;
    }

    /** The notes that pass, newest first, from the request's offset (an index) for its page size. */
    private static JsonObject page(JsonArray notes, JsonObject request, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement note : notes) {
            if (filter.test(note.getAsJsonObject())) {
                found.add(0, note.getAsJsonObject());
            }
        }
        int from;
        try {
            from = Math.max(0, Integer.parseInt(string(request, "offset").isEmpty() ? "0" : string(request, "offset")));
        } catch (NumberFormatException e) {
            from = 0;
        }
        int size = request.has("pageSize") && !request.get("pageSize").isJsonNull()
                ? Math.max(1, request.get("pageSize").getAsInt()) : DEFAULT_PAGE_SIZE;
        int to = Math.min(found.size(), from + size);
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) {
            items.add(found.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("offset", Integer.toString(to));
        answer.addProperty("hasMore", to < found.size());
        answer.add("itemList", items);
        return answer;
    }

    /**
     * Whether every word of the query is in the note's title or text; a blank query matches every
     * note (the search page opens on the empty query and lists the notes unhighlighted).
     */
    private static boolean matches(JsonObject note, String[] words) {
        String text = (string(note, "title") + "\n" + string(note, "summary") + "\n" + string(note, "fullTextSummary"))
                .toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The note the request names by uuid (as taskUuid, resourceId or uuid), or else by task id. */
    private static JsonObject find(JsonArray notes, JsonObject request) throws Failure {
        String uuid = string(request, "taskUuid");
        for (String name : new String[] {"resourceId", "uuid"}) {
            uuid = uuid.isEmpty() ? string(request, name) : uuid;
        }
        String taskId = string(request, "taskId");
        for (JsonElement element : notes) {
            JsonObject note = element.getAsJsonObject();
            if (!uuid.isEmpty() ? uuid.equals(string(note, "uuid")) : !taskId.isEmpty() && taskId.equals(string(note, "taskId"))) {
                return note;
            }
        }
        throw new Failure(404, "no such note");
    }

    static JsonObject firstArgument(JsonElement body) {
        JsonElement first = body != null && body.isJsonArray() && body.getAsJsonArray().size() > 0
                ? body.getAsJsonArray().get(0) : body;
        if (first != null && first.isJsonPrimitive()) { // a call taking the note's uuid alone
            JsonObject named = new JsonObject();
            named.add("uuid", first);
            return named;
        }
        return first != null && first.isJsonObject() ? first.getAsJsonObject() : new JsonObject();
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static File file(File dir, String account) {
        return new File(dir, "notes/" + RecordingCalls.hex(account) + ".json");
    }

    private static JsonObject load(File dir, String account) throws Failure {
        File file = file(dir, account);
        try {
            if (file.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            }
        } catch (IOException | RuntimeException e) {
            throw new Failure(500, "the account's notes cannot be read");
        }
        JsonObject book = new JsonObject();
        book.addProperty("nextId", 1L);
        book.add("notes", new JsonArray());
        book.add("tags", new JsonArray());
        return book;
    }

    private static void save(File dir, String account, JsonObject book) throws Failure {
        write(file(dir, account), book, "the account's notes cannot be kept");
    }

    /** Writes the JSON file whole (a temporary file moved over it), or fails with the given reason. */
    static void write(File file, JsonObject json, String failure) throws Failure {
        File temp = new File(file.getPath() + ".tmp");
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(temp.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new Failure(500, failure);
        }
    }
}
