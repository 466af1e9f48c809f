package qwennoteserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The note service replacement's recording calls (part of stubs/qwennote-server, beside
 * {@link NoteStore}): a realtime recording's task (FlashMinutesAppV2I: created, recording, paused,
 * ended, with the time recorded) and the upload of its file (MinutesFileI/createUploadVideo hands out
 * an object address and a one-upload credential; the object store's signed PUT to this server keeps
 * the file, and its GET serves it back as the note's play address; uploadFinish then makes the note with
 * the duration read from the file). Each account's
 * tasks and uploads are kept in recordings/&lt;account in hex&gt;.json, the files under uploads/.
 */
final class RecordingCalls {
    private static final String BUCKET = "recordings";
    private static final long CREDENTIAL_SECONDS = 3600L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private RecordingCalls() {
    }

    /** Answers a recording call of the account, or null when it is not one of these calls. */
    static synchronized JsonElement call(File dir, String account, String path, JsonObject request) throws NoteStore.Failure {
        JsonObject book = load(dir, account);
        JsonObject tasks = book.getAsJsonObject("tasks");
        long now = System.currentTimeMillis();
        switch (path) {
            case "FlashMinutesAppV2I/createFlashMinutes": {
                long id = book.get("nextTaskId").getAsLong();
                JsonObject task = new JsonObject();
                task.addProperty("uuid", UUID.randomUUID().toString());
                task.addProperty("conferenceId", "conf-" + UUID.randomUUID());
                task.addProperty("title", text(request, "title"));
                task.addProperty("state", "created");
                task.addProperty("recordedMs", 0L);
                tasks.add(Long.toString(id), task);
                book.addProperty("nextTaskId", id + 1);
                save(dir, account, book);
                JsonObject conference = new JsonObject();
                conference.addProperty("conferenceId", task.get("conferenceId").getAsString());
                JsonObject info = new JsonObject();
                info.addProperty("taskId", id);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 200);
                answer.addProperty("taskId", id);
                answer.addProperty("taskUuid", task.get("uuid").getAsString());
                answer.add("moziConfCreateResultModel", conference);
                answer.add("flashMinutesInfoModel", info);
                return answer;
            }
            case "FlashMinutesAppV2I/startRecord": {
                JsonObject task = task(tasks, request);
                if (!"recording".equals(task.get("state").getAsString())) {
                    task.addProperty("state", "recording");
                    task.addProperty("recordingSince", now);
                }
                save(dir, account, book);
                return ok();
            }
            case "FlashMinutesAppV2I/stopRecord": {
                JsonObject task = task(tasks, request);
                stop(task, now);
                task.addProperty("state", "paused");
                save(dir, account, book);
                return ok();
            }
            case "FlashMinutesAppV2I/endMinutes": {
                JsonObject task = task(tasks, request);
                stop(task, now);
                task.addProperty("state", "ended");
                task.addProperty("endType", text(request, "endType"));
                save(dir, account, book);
                return ok();
            }
            case "MinutesFileI/createUploadVideo": {
                String videoId = "video-" + UUID.randomUUID();
                JsonObject upload = new JsonObject();
                upload.addProperty("title", text(request, "title"));
                upload.addProperty("key", hex(account) + "/" + videoId + extension(text(request, "filePath")));
                upload.addProperty("accessKeyId", "AK" + token(8));
                upload.addProperty("accessKeySecret", token(24));
                upload.addProperty("securityToken", token(32));
                upload.addProperty("expires", now / 1000L + CREDENTIAL_SECONDS);
                upload.addProperty("stored", false);
                book.getAsJsonObject("uploads").add(videoId, upload);
                save(dir, account, book);
                String endpoint = System.getProperty("qwennote.endpoint", "").replaceFirst("^wss://", "https://")
                        .replaceFirst("/+$", "");
                JsonObject address = new JsonObject();
                address.addProperty("Endpoint", endpoint);
                address.addProperty("Bucket", BUCKET);
                address.addProperty("FileName", upload.get("key").getAsString());
                JsonObject auth = new JsonObject();
                auth.addProperty("AccessKeyId", upload.get("accessKeyId").getAsString());
                auth.addProperty("AccessKeySecret", upload.get("accessKeySecret").getAsString());
                auth.addProperty("SecurityToken", upload.get("securityToken").getAsString());
                auth.addProperty("Expiration", upload.get("expires").getAsLong());
                JsonObject answer = new JsonObject();
                answer.addProperty("statusCode", 200);
                answer.addProperty("videoId", videoId);
                answer.addProperty("uploadAddress", base64(address));
                answer.addProperty("uploadAuth", base64(auth));
                return answer;
            }
            default:
                return null;
        }
    }

    /**
     * The uploadFinish request with the size and duration of the file its video id names, when that
     * is one of the account's uploads (refused while its file has not come); else the request as it is.
     */
    static synchronized JsonObject finishUpload(File dir, String account, JsonObject request) throws NoteStore.Failure {
        JsonObject upload = load(dir, account).getAsJsonObject("uploads").getAsJsonObject(text(request, "videoId"));
        if (upload == null) {
            return request;
        }
        if (!upload.get("stored").getAsBoolean()) {
            throw new NoteStore.Failure(400, "the upload's file has not been received");
        }
        JsonObject finished = request.deepCopy();
        finished.addProperty("size", upload.get("size").getAsLong());
        if (upload.has("durationMs")) {
            finished.addProperty("duration", upload.get("durationMs").getAsLong());
        }
        return finished;
    }

    /**
     * The object store's PUT (path style: /bucket/key, signed with the upload's credential as the
     * OSS header signature): keeps the file and reads its duration.
     */
    static synchronized MockResponse put(File dir, RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        String prefix = "/" + BUCKET + "/";
        int slash = path.indexOf('/', prefix.length());
        if (!path.startsWith(prefix) || slash < 0) {
            return refusal(404, "NoSuchBucket", "no such bucket");
        }
        String key = path.substring(prefix.length());
        String account = unhex(key.substring(0, slash - prefix.length()));
        String name = key.substring(key.indexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String videoId = dot > 0 ? name.substring(0, dot) : name;
        try {
            JsonObject book = load(dir, account);
            JsonObject upload = book.getAsJsonObject("uploads").getAsJsonObject(videoId);
            if (upload == null || !key.equals(upload.get("key").getAsString())) {
                return refusal(404, "NoSuchKey", "no such upload");
            }
            String securityToken = header(request, "x-oss-security-token");
            // The string to sign carries only x-oss-security-token as its canonical OSS headers,
            // unlike OSS, which puts every x-oss- header of the request there, sorted by name; a
            // client that also sends other x-oss- headers therefore gets SignatureDoesNotMatch
            // here.
            String toSign = "PUT\n" + header(request, "Content-MD5") + "\n" + header(request, "Content-Type") + "\n"
                    + header(request, "Date") + "\n" + "x-oss-security-token:" + securityToken + "\n"
                    + "/" + BUCKET + "/" + key;
            String expected = "OSS " + upload.get("accessKeyId").getAsString() + ":"
                    + sign(upload.get("accessKeySecret").getAsString(), toSign);
            if (!securityToken.equals(upload.get("securityToken").getAsString())
                    || !expected.equals(header(request, "Authorization"))) {
                return refusal(403, "SignatureDoesNotMatch", "the request's signature does not match");
            }
            // Only the credential's expiry is checked here. The Date header enters the signature
            // but is not compared with the clock, whereas OSS refuses a request whose Date is too
            // far from its own time (RequestTimeTooSkewed).
            if (upload.get("expires").getAsLong() < System.currentTimeMillis() / 1000L) {
                return refusal(403, "InvalidAccessKeyId", "the upload's credential has expired");
            }
            // Content-MD5 is only signed and is not compared with the digest of the body, unlike
            // OSS, which refuses a body whose digest differs from that header (InvalidDigest).
            byte[] bytes = request.getBody().readByteArray();
            File file = new File(dir, "uploads/" + key);
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), bytes);
            upload.addProperty("stored", true);
            upload.addProperty("size", (long) bytes.length);
            Long duration = wavDurationMs(bytes);
            if (duration != null) {
                upload.addProperty("durationMs", duration);
            }
            save(dir, account, book);
            return new MockResponse().setResponseCode(200).setHeader("ETag", "\"" + videoId + "\"");
        } catch (NoteStore.Failure | IOException e) {
            return refusal(500, "InternalError", e.getMessage());
        }
    }

    /**
     * The play info (QueryPlayInfo) of the account's upload the video id names, its file's address on
     * this server, or null when there is no such stored upload.
     */
    static synchronized JsonObject playInfo(File dir, String account, String videoId) throws NoteStore.Failure {
        JsonObject upload = load(dir, account).getAsJsonObject("uploads").getAsJsonObject(videoId);
        if (videoId.isEmpty() || upload == null || !upload.get("stored").getAsBoolean()) {
            return null;
        }
        String url = System.getProperty("qwennote.endpoint", "").replaceFirst("^wss://", "https://")
                .replaceFirst("/+$", "") + "/" + BUCKET + "/" + upload.get("key").getAsString();
        JsonObject playInfo = new JsonObject();
        playInfo.addProperty("statusCode", 200);
        playInfo.addProperty("mobileAudioUrl", url);
        playInfo.addProperty("pcAudioUrl", url);
        playInfo.addProperty("size", upload.get("size").getAsLong());
        if (upload.has("durationMs")) {
            playInfo.addProperty("duration", upload.get("durationMs").getAsLong());
        }
        return playInfo;
    }

    /** The object store's GET of a stored upload (path style: /bucket/key, the key as handed out): its bytes. */
    static MockResponse get(File dir, RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        String key = path.startsWith("/" + BUCKET + "/") ? path.substring(BUCKET.length() + 2) : "";
        File file = new File(dir, "uploads/" + key);
        if (!key.matches("([0-9a-f]{2})+/video-[0-9a-f-]+(\\.[A-Za-z0-9]{1,8})?") || !file.isFile()) {
            return refusal(404, "NoSuchKey", "no such object");
        }
        try {
            return new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", key.endsWith(".wav") ? "audio/wav" : "application/octet-stream")
                    .setBody(new okio.Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return refusal(500, "InternalError", e.getMessage());
        }
    }

    /** The length of a PCM WAV file's samples in milliseconds, or null when it is not one. */
    static Long wavDurationMs(byte[] bytes) {
        ByteBuffer wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || !"RIFF".equals(ascii(bytes, 0)) || !"WAVE".equals(ascii(bytes, 8))) {
            return null;
        }
        int byteRate = 0;
        for (int at = 12; at + 8 <= bytes.length; ) {
            String chunk = ascii(bytes, at);
            long size = wav.getInt(at + 4) & 0xffffffffL;
            if ("fmt ".equals(chunk) && at + 20 <= bytes.length) {
                byteRate = wav.getInt(at + 16);
            } else if ("data".equals(chunk)) {
                long data = Math.min(size, bytes.length - at - 8L);
                return byteRate > 0 ? data * 1000L / byteRate : null;
            }
            at += 8 + Math.min(size, bytes.length) + (size & 1);
        }
        return null;
    }

    private static void stop(JsonObject task, long now) {
        if ("recording".equals(task.get("state").getAsString())) {
            task.addProperty("recordedMs", task.get("recordedMs").getAsLong()
                    + Math.max(0L, now - task.get("recordingSince").getAsLong()));
            task.remove("recordingSince");
        }
    }

    /** The account's task the request names; an ended one takes no more calls. */
    private static JsonObject task(JsonObject tasks, JsonObject request) throws NoteStore.Failure {
        JsonObject task = tasks.getAsJsonObject(text(request, "taskId"));
        if (task == null) {
            throw new NoteStore.Failure(404, "no such task");
        }
        if ("ended".equals(task.get("state").getAsString())) {
            throw new NoteStore.Failure(409, "the task has ended");
        }
        return task;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        return answer;
    }

    static MockResponse refusal(int status, String code, String message) {
        return new MockResponse().setResponseCode(status)
                .setBody("<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>");
    }

    private static String header(RecordedRequest request, String name) {
        String value = request.getHeader(name);
        return value == null ? "" : value;
    }

    private static String sign(String secret, String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("signing failed", e);
        }
    }

    private static String ascii(byte[] bytes, int at) {
        return at + 4 <= bytes.length ? new String(bytes, at, 4, StandardCharsets.US_ASCII) : "";
    }

    private static String extension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 && name.substring(dot).matches("\\.[A-Za-z0-9]{1,8}") ? name.substring(dot) : "";
    }

    private static String token(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(random);
    }

    private static String base64(JsonObject json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static String hex(String account) {
        StringBuilder hex = new StringBuilder();
        for (byte b : account.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String unhex(String hex) {
        if (!hex.matches("([0-9a-f]{2})+")) {
            return "";
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static File file(File dir, String account) {
        return new File(dir, "recordings/" + hex(account) + ".json");
    }

    private static JsonObject load(File dir, String account) throws NoteStore.Failure {
        File file = file(dir, account);
        try {
            if (file.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            }
        } catch (IOException | RuntimeException e) {
            throw new NoteStore.Failure(500, "the account's recordings cannot be read");
        }
        JsonObject book = new JsonObject();
        book.addProperty("nextTaskId", 1L);
        book.add("tasks", new JsonObject());
        book.add("uploads", new JsonObject());
        return book;
    }

    private static void save(File dir, String account, JsonObject book) throws NoteStore.Failure {
        NoteStore.write(file(dir, account), book, "the account's recordings cannot be kept");
    }
}
