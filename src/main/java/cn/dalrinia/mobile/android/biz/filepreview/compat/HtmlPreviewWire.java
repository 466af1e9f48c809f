/*
 * Converts preview messages to and from Bundles and carries them between processes over a Binder.
 * send() encodes a message with toBundle, checks it by decoding it again in the message's own
 * direction, and writes it as a one-way transaction with code 1. The receiving side is a
 * HtmlPreviewBinder from createBinder; it calls decodeMessage and posts the result to
 * MAIN_HANDLER. parseMessage accepts a bundle only when its key set is exact and every value has
 * the right type and range. When decodeMessage rejects a bundle, it closes every file descriptor
 * in it, while an accepted PrepareDocument keeps its descriptor open for the receiver.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.SparseArray;

import cn.dalrinia.mobile.android.base.web.QWHtmlPreviewProcessStorage;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.ULong;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.UStringsKt;

import unnamed.Equality;
import unnamed.HtmlPreviewPolicy;
import unnamed.HtmlPreviewStamp;
import unnamed.HtmlPreviewUi;
import android.annotation.Nullable;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.Unit;
import unnamed.Unreachable;

/**
 * 跨进程消息桥接，负责 Bundle 的校验、消息转换与描述符生命周期管理。
 */
@SourceDebugExtension("SMAP\nHtmlPreviewWire.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HtmlPreviewWire.kt\ncn/dalrinia/mobile/android/biz/filepreview/compat/HtmlPreviewWire\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 4 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 5 _Strings.kt\nkotlin/text/StringsKt___StringsKt\n*L\n1#1,286:1\n1#2:287\n1282#3,2:288\n1282#3,2:290\n1282#3,2:292\n13579#3,2:298\n1855#4,2:294\n1855#4,2:296\n1083#5,2:300\n*S KotlinDebug\n*F\n+ 1 HtmlPreviewWire.kt\ncn/dalrinia/mobile/android/biz/filepreview/compat/HtmlPreviewWire\n*L\n203#1:288,2\n213#1:290,2\n230#1:292,2\n278#1:298,2\n275#1:294,2\n277#1:296,2\n193#1:300,2\n*E\n")
public final class HtmlPreviewWire {

    /**
     * parseMessage and toBundle compare against and write the literal 1 rather than reading this
     * field.
     */
    public static final int PROTOCOL_VERSION = 1;
    /**
     * send() writes this first and HtmlPreviewBinder checks it with enforceInterface; the binder
     * repeats the literal, so the two strings have to stay identical.
     */
    @NonNull
    public static final String INTERFACE_TOKEN = "cn.dalrinia.mobile.android.html_preview.v1";

    /**
     * Shared instance used by the binder and by the static helpers; the class has no instance
     * fields, so sharing it carries no state.
     */
    @NonNull
    public static final HtmlPreviewWire INSTANCE = new HtmlPreviewWire(0);

    /**
     * Bound to the main looper; HtmlPreviewBinder posts each accepted message here, so callbacks
     * run on the main thread rather than a binder thread.
     */
    @NonNull
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Keys every message carries; containsAllKeys adds each op's own keys to this set.
     */
    @NonNull
    public static final Set<String> REQUIRED_KEYS = SetsKt.setOf(new String[]{"version", "op", "request", "connection"});

    public HtmlPreviewWire() {}

    public HtmlPreviewWire(int marker) {}

    /**
     * Static form of closeAllDescriptors, called on the given instance.
     */
    public static final void releaseBundle(HtmlPreviewWire wire, Bundle bundle) {
        wire.closeAllDescriptors(bundle);
    }

    public static final Handler getMainHandler() {
        return MAIN_HANDLER;
    }

    // The key set must be exactly the common keys plus the given ones.
    public static final boolean containsAllKeys(Bundle receiver, String... keys) {
        // Set equality, so one extra or one missing key rejects the bundle: for "disconnect" only
        // version, op, request and connection may be present. A key stored with a null value still
        // counts as present.
        return Equality.areEqual(receiver.keySet(), SetsKt.plus(REQUIRED_KEYS, keys));
    }

    /**
     * Reads "generation" as a decimal string and wraps it with the request and connection ids in a
     * stamp. It returns null when the value is missing, not a String, or not a valid unsigned
     * 64-bit number.
     */
    public static final HtmlPreviewStamp parseGeneration(Bundle receiver, String requestId, String connectionId) {
        INSTANCE.getClass();
        Object obj = receiver.get("generation");
        String stringGenerationValue = obj instanceof String ? (String) obj : null;
        if (stringGenerationValue == null) {
            return null;
        }
        // The generation is an unsigned decimal number of at most 20 digits.
        if (stringGenerationValue.length() == 0 || stringGenerationValue.length() > 20) {
            return null;
        }
        // Only '0' to '9' pass, since ':' follows '9'; signs, spaces and non-ASCII digits are
        // rejected before parsing.
        for (int i = 0; i < stringGenerationValue.length(); i++) {
            char ch = stringGenerationValue.charAt(i);
            if (('0' <= ch && ch < ':' ? 1 : 0) == 0) {
                return null;
            }
        }
        // Twenty digits can still exceed the unsigned 64-bit maximum 18446744073709551615;
        // toULongOrNull returns null for those, e.g. "99999999999999999999".
        ULong parsed = UStringsKt.toULongOrNull(stringGenerationValue, 10);
        if (parsed == null) {
            return null;
        }
        // The round trip through an unsigned long makes the stored text canonical: "007" becomes
        // "7".
        long value = Long.parseUnsignedLong(parsed.toString());
        String unsignedString = Long.toUnsignedString(value, 10);
        return new HtmlPreviewStamp(requestId, connectionId, unsignedString);
    }

    /**
     * Closes the descriptor of a PrepareDocument message and ignores every other subtype; close
     * failures are swallowed. The binder uses it when a decoded message cannot be posted.
     */
    public final void closeDescriptor(@NonNull PreviewMessage message) {
        if (message instanceof PreviewMessage.PrepareDocument) {
            try {
                ((PreviewMessage.PrepareDocument) message).descriptor.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Walks the bundle and every Bundle, List, Object array and SparseArray reachable from it,
     * closing each ParcelFileDescriptor found; other values are ignored. A null bundle is a no-op.
     */
    public final void closeAllDescriptors(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Items are added at the tail and taken from the head, so the walk is breadth-first and
        // needs no recursion however deep the nesting goes.
        ArrayDeque stack = new ArrayDeque();
        // Identity-based, so an object reachable twice, or a container that holds itself, is
        // processed once and the loop still ends.
        Set visited = Collections.newSetFromMap(new IdentityHashMap());
        stack.add(bundle);
        while (!stack.isEmpty()) {
            Object next = stack.removeFirst();
            if (visited.add(next)) {
                if (next instanceof ParcelFileDescriptor) {
                    try {
                        ((ParcelFileDescriptor) next).close();
                    } catch (IOException ignored) {
                    }
                } else if (next instanceof Bundle) {
                    // Reading a Bundle's values can throw; the catch skips the rest of this
                    // Bundle, but the walk goes on with items already queued.
                    try {
                        Set keys = ((Bundle) next).keySet();
                        keys.getClass();
                        Iterator<String> it = keys.iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            HtmlPreviewWire htmlPreviewWire = INSTANCE;
                            Bundle source = (Bundle) next;
                            key.getClass();
                            htmlPreviewWire.getClass();
                            Object obj = source.get(key);
                            if (obj != null) {
                                stack.add(obj);
                            }
                        }
                    } catch (RuntimeException ignored) {
                    }
                } else if (next instanceof List) {
                    Iterable items = (Iterable) next;
                    for (Object obj2 : items) {
                        if (obj2 != null) {
                            stack.add(obj2);
                        }
                    }
                } else if (next instanceof Object[]) {
                    for (Object obj3 : (Object[]) next) {
                        if (obj3 != null) {
                            stack.add(obj3);
                        }
                    }
                } else if (next instanceof SparseArray) {
                    // Only the values are followed; SparseArray keys are ints and hold nothing to
                    // close.
                    int size = ((SparseArray) next).size();
                    for (int i = 0; i < size; i++) {
                        Object obj4 = ((SparseArray) next).valueAt(i);
                        if (obj4 != null) {
                            stack.add(obj4);
                        }
                    }
                }
            }
        }
    }

    @Nullable
    public final PreviewMessage decodeMessage(@Nullable Bundle bundle, @NonNull HtmlPreviewDirection direction) {
        PreviewMessage decoded = null;
        if (bundle != null) {
            try {
                decoded = INSTANCE.parseMessage(bundle, direction);
            } catch (RuntimeException ignored) {
            }
        }
        PreviewMessage accepted = decoded;
        if (accepted == null) {
            closeAllDescriptors(bundle);
            return null;
        }
        return accepted;
    }

    /**
     * Checks the common fields, then the op-specific keys, types and limits, and builds the
     * matching PreviewMessage. It returns null on the first failed check and closes nothing
     * itself, leaving that to decodeMessage.
     */
    public final PreviewMessage parseMessage(Bundle bundle, HtmlPreviewDirection direction) {
        boolean withinLimits = false;
        // The version is checked first, so a bundle with another version is dropped before any
        // other field is read.
        if (!Equality.areEqual(getRaw(bundle, "version"), 1)) {
            return null;
        }
        Object rawRequest = getRaw(bundle, "request");
        String str = rawRequest instanceof String ? (String) rawRequest : null;
        if (str == null) {
            return null;
        }
        String request = str;
        Object rawConnection = getRaw(bundle, "connection");
        String connectionText = rawConnection instanceof String ? (String) rawConnection : null;
        if (connectionText == null) {
            return null;
        }
        String connection = connectionText;
        // Both ids must be canonical lowercase UUID strings; see isUuid.
        if (!isUuid(request) || !isUuid(connection)) {
            return null;
        }
        Object rawOperation = getRaw(bundle, "op");
        String str2 = rawOperation instanceof String ? (String) rawOperation : null;
        if (str2 == null) {
            return null;
        }
        String stringOperation = str2;
        // The six ops sent toward the main side must arrive with direction TO_MAIN. Every other op
        // string, unknown ones included, requires TO_PREVIEW, and unknown ones then fail at the
        // default branch. This mirrors directionOf, so a binder rejects messages meant for the
        // other side.
        if (!Equality.areEqual(direction, SetsKt.setOf(new String[]{"connect", "disconnect", "action", "presentation", "delivered", "failed"}).contains(stringOperation) ? HtmlPreviewDirection.TO_MAIN : HtmlPreviewDirection.TO_PREVIEW)) {
            return null;
        }
        switch (stringOperation) {
            case "action":
                // Exactly six keys: the four common ones plus sequence and action.
                if (!containsAllKeys(bundle, "sequence", "action")) {
                    return null;
                }
                Object obj = getRaw(bundle, "sequence");
                // The sequence must be stored as a Long, as putLong writes it; an Integer value is
                // rejected.
                Long l = obj instanceof Long ? (Long) obj : null;
                if (l == null) {
                    return null;
                }
                long sequence = l.longValue();
                // Finds the enum constant whose name equals the stored string exactly; any
                // difference, including case, means no match.
                HtmlPreviewAction[] actions = HtmlPreviewAction.values();
                int i = 0;
                int length = actions.length;
                HtmlPreviewAction matchedAction;
                while (true) {
                    if (i >= length) {
                        matchedAction = null;
                        break;
                    }
                    HtmlPreviewAction action = actions[i];
                    String string = action.name();
                    INSTANCE.getClass();
                    if (Equality.areEqual(string, getRaw(bundle, "action"))) {
                        matchedAction = action;
                        break;
                    }
                    i++;
                }
                // The sequence must be positive, so 0 or a negative value rejects the message.
                if (matchedAction == null || sequence <= 0) {
                    return null;
                }
                return new PreviewMessage.Action(request, connection, sequence, matchedAction);
            case "connect":
                if (!containsAllKeys(bundle, "receiver")) {
                    return null;
                }
                Object rawReceiver = getRaw(bundle, "receiver");
                // Any value that is not an IBinder rejects the connect message.
                IBinder binder = rawReceiver instanceof IBinder ? (IBinder) rawReceiver : null;
                if (binder != null) {
                    IBinder receiver = binder;
                    return new PreviewMessage.Connect(request, connection, receiver);
                }
                return null;
            case "disconnect":
                // With no extra keys, the bundle may hold only the four common keys.
                if (containsAllKeys(bundle)) {
                    return new PreviewMessage.Disconnect(request, connection);
                }
                return null;
            case "presentation":
                if (!containsAllKeys(bundle, "resumed")) {
                    return null;
                }
                Object rawResumed = getRaw(bundle, "resumed");
                // "resumed" must be a Boolean; any other type rejects the message.
                Boolean bool = rawResumed instanceof Boolean ? (Boolean) rawResumed : null;
                if (bool != null) {
                    boolean resumed = bool.booleanValue();
                    return new PreviewMessage.Presentation(request, connection, resumed);
                }
                return null;
            case "prepare_document":
                // Exactly the common keys plus generation, descriptor and bytes.
                if (!containsAllKeys(bundle, "generation", "descriptor", "bytes")) {
                    return null;
                }
                Object rawDescriptor = getRaw(bundle, "descriptor");
                ParcelFileDescriptor parcelFileDescriptor = rawDescriptor instanceof ParcelFileDescriptor ? (ParcelFileDescriptor) rawDescriptor : null;
                ParcelFileDescriptor descriptor = parcelFileDescriptor;
                if (descriptor == null) {
                    return null;
                }
                Object rawBytes = getRaw(bundle, "bytes");
                Integer num = rawBytes instanceof Integer ? (Integer) rawBytes : null;
                if (num != null) {
                    int byteCount = num.intValue();
                    // Accepts 0 to 2097152 (2 × 1024 × 1024) inclusive; e.g. 2097152 passes and
                    // 2097153 fails.
                    if (byteCount < 0 || byteCount >= 2097153) {
                        return null;
                    }
                    // A bad generation rejects the message; decodeMessage then closes the
                    // descriptor.
                    HtmlPreviewStamp stamp = parseGeneration(bundle, request, connection);
                    return stamp != null ? new PreviewMessage.PrepareDocument(stamp, descriptor, byteCount) : null;
                }
                return null;
            case "prepare_url":
                if (!containsAllKeys(bundle, "generation", "url")) {
                    return null;
                }
                Object rawUrl = getRaw(bundle, "url");
                String str3 = rawUrl instanceof String ? (String) rawUrl : null;
                if (str3 == null) {
                    return null;
                }
                String temporaryUrl = str3;
                // The URL is limited to 8192 chars and must pass HtmlPreviewPolicy.isHttpsUrl.
                if (temporaryUrl.length() > 8192 || !HtmlPreviewPolicy.INSTANCE.isHttpsUrl(temporaryUrl)) {
                    return null;
                }
                HtmlPreviewStamp stamp2 = parseGeneration(bundle, request, connection);
                if (stamp2 != null) {
                    return new PreviewMessage.PrepareUrl(stamp2, temporaryUrl);
                }
                return null;
            case "revoke":
                if (!containsAllKeys(bundle, "generation")) {
                    return null;
                }
                HtmlPreviewStamp stamp3 = parseGeneration(bundle, request, connection);
                if (stamp3 != null) {
                    return new PreviewMessage.Revoke(stamp3);
                }
                return null;
            case "state":
                // Seven op-specific keys; failure may hold null, but its key must still be
                // present.
                if (!containsAllKeys(bundle, "title", "phase", "failure", "retry", "save", "language", "dark")) {
                    return null;
                }
                Object rawTitle = getRaw(bundle, "title");
                String str4 = rawTitle instanceof String ? (String) rawTitle : null;
                if (str4 == null) {
                    return null;
                }
                String title = str4;
                HtmlPreviewPhase[] phases = HtmlPreviewPhase.values();
                int i2 = 0;
                int length2 = phases.length;
                HtmlPreviewPhase phase2;
                while (true) {
                    if (i2 >= length2) {
                        phase2 = null;
                        break;
                    }
                    HtmlPreviewPhase phase = phases[i2];
                    String string2 = phase.name();
                    INSTANCE.getClass();
                    if (Equality.areEqual(string2, getRaw(bundle, "phase"))) {
                        phase2 = phase;
                        break;
                    }
                    i2++;
                }
                if (phase2 == null) {
                    return null;
                }
                // A null result means the failure value was present but invalid; an absent failure
                // gives a wrapper holding null.
                HtmlPreviewMessage value = readOptionalText(bundle, "failure");
                if (value == null) {
                    return null;
                }
                Object rawRetry = getRaw(bundle, "retry");
                Boolean bool2 = rawRetry instanceof Boolean ? (Boolean) rawRetry : null;
                if (bool2 == null) {
                    return null;
                }
                boolean retry = bool2.booleanValue();
                Object rawSave = getRaw(bundle, "save");
                Boolean bool3 = rawSave instanceof Boolean ? (Boolean) rawSave : null;
                if (bool3 == null) {
                    return null;
                }
                boolean save = bool3.booleanValue();
                Object rawLanguage = getRaw(bundle, "language");
                String str5 = rawLanguage instanceof String ? (String) rawLanguage : null;
                if (str5 == null) {
                    return null;
                }
                String language = str5;
                Object rawDark = getRaw(bundle, "dark");
                Boolean bool4 = rawDark instanceof Boolean ? (Boolean) rawDark : null;
                if (bool4 == null) {
                    return null;
                }
                boolean dark = bool4.booleanValue();
                // Title up to 1024 chars and language tag 1 to 64 chars; e.g. an empty language
                // rejects the whole state.
                if (title.length() <= 1024 && language.length() != 0 && language.length() <= 64) {
                    withinLimits = true;
                }
                if (!withinLimits) {
                    return null;
                }
                return new PreviewMessage.State2(request, connection, new HtmlPreviewUi(title, phase2, value.getValue(), retry, save, language, dark));
            case "save_feedback":
                if (!containsAllKeys(bundle, "text")) {
                    return null;
                }
                // A null text gives SaveFeedback with null text; a non-String or a text over 1024
                // chars rejects the message.
                HtmlPreviewMessage feedback = readOptionalText(bundle, "text");
                if (feedback != null) {
                    return new PreviewMessage.SaveFeedback(request, connection, feedback.getValue());
                }
                return null;
            case "delivered":
                if (!containsAllKeys(bundle, "generation")) {
                    return null;
                }
                HtmlPreviewStamp stamp4 = parseGeneration(bundle, request, connection);
                if (stamp4 != null) {
                    return new PreviewMessage.Delivered(stamp4);
                }
                return null;
            case "failed":
                // storage_failure must be present as a key, but its value may be null.
                if (!containsAllKeys(bundle, "generation", "storage_failure")) {
                    return null;
                }
                Object rawStorageFailure = getRaw(bundle, "storage_failure");
                QWHtmlPreviewProcessStorage.FailureStage storageFailure;
                // A null value means no storage stage. Any non-null value must equal a
                // FailureStage name exactly, otherwise the message is rejected.
                if (rawStorageFailure != null) {
                    QWHtmlPreviewProcessStorage.FailureStage[] stages = QWHtmlPreviewProcessStorage.FailureStage.values();
                    int i3 = 0;
                    int length3 = stages.length;
                    while (true) {
                        if (i3 >= length3) {
                            storageFailure = null;
                            break;
                        }
                        QWHtmlPreviewProcessStorage.FailureStage stage = stages[i3];
                        if (Equality.areEqual(stage.name(), rawStorageFailure)) {
                            storageFailure = stage;
                            break;
                        }
                        i3++;
                    }
                    if (storageFailure == null) {
                        return null;
                    }
                } else {
                    storageFailure = null;
                }
                HtmlPreviewStamp stamp5 = parseGeneration(bundle, request, connection);
                if (stamp5 != null) {
                    return new PreviewMessage.Failed(stamp5, storageFailure);
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Connect, Disconnect, Action, Presentation, Delivered and Failed go to the main side; every
     * other subtype goes to the preview side. send uses this to check a bundle the way its
     * receiver will, so it must agree with the op set in parseMessage.
     */
    public final HtmlPreviewDirection directionOf(PreviewMessage message) {
        return ((message instanceof PreviewMessage.Connect) || (message instanceof PreviewMessage.Disconnect) || (message instanceof PreviewMessage.Action) || (message instanceof PreviewMessage.Presentation) || (message instanceof PreviewMessage.Delivered) || (message instanceof PreviewMessage.Failed)) ? HtmlPreviewDirection.TO_MAIN : HtmlPreviewDirection.TO_PREVIEW;
    }

    @NonNull
    public final Bundle toBundle(@NonNull PreviewMessage message) {
        message.getClass();
        Bundle bundle = new Bundle();
        bundle.putInt("version", 1);
        bundle.putString("request", message.getRequestId());
        bundle.putString("connection", message.getConnectionId());
        if (message instanceof PreviewMessage.Connect) {
            bundle.putString("op", "connect");
            bundle.putBinder("receiver", ((PreviewMessage.Connect) message).receiver);
            return bundle;
        }
        if (message instanceof PreviewMessage.Disconnect) {
            bundle.putString("op", "disconnect");
            return bundle;
        }
        if (message instanceof PreviewMessage.Action) {
            bundle.putString("op", "action");
            bundle.putLong("sequence", ((PreviewMessage.Action) message).sequence);
            bundle.putString("action", ((PreviewMessage.Action) message).action.name());
            return bundle;
        }
        if (message instanceof PreviewMessage.Presentation) {
            bundle.putString("op", "presentation");
            bundle.putBoolean("resumed", ((PreviewMessage.Presentation) message).resumed);
            return bundle;
        }
        if (message instanceof PreviewMessage.Delivered) {
            bundle.putString("op", "delivered");
            INSTANCE.putGeneration(bundle, ((PreviewMessage.Delivered) message).stamp);
            return bundle;
        }
        if (message instanceof PreviewMessage.Failed) {
            bundle.putString("op", "failed");
            INSTANCE.putGeneration(bundle, ((PreviewMessage.Failed) message).stamp);
            QWHtmlPreviewProcessStorage.FailureStage failureStage = ((PreviewMessage.Failed) message).storageFailure;
            // Stores a null string when there is no stage, so the key still exists as
            // parseMessage's exact key check requires.
            bundle.putString("storage_failure", failureStage != null ? failureStage.name() : null);
            return bundle;
        }
        if (message instanceof PreviewMessage.State2) {
            bundle.putString("op", "state");
            bundle.putString("title", ((PreviewMessage.State2) message).ui.title);
            bundle.putString("phase", ((PreviewMessage.State2) message).ui.phase.name());
            // failureText may be null; on the other side readOptionalText reads that as absent.
            bundle.putString("failure", ((PreviewMessage.State2) message).ui.failureText);
            bundle.putBoolean("retry", ((PreviewMessage.State2) message).ui.canRetry);
            bundle.putBoolean("save", ((PreviewMessage.State2) message).ui.canSave);
            bundle.putString("language", ((PreviewMessage.State2) message).ui.languageTag);
            bundle.putBoolean("dark", ((PreviewMessage.State2) message).ui.darkAppearance);
            return bundle;
        }
        if (message instanceof PreviewMessage.PrepareUrl) {
            bundle.putString("op", "prepare_url");
            INSTANCE.putGeneration(bundle, ((PreviewMessage.PrepareUrl) message).stamp);
            bundle.putString("url", ((PreviewMessage.PrepareUrl) message).temporaryUrl);
            return bundle;
        }
        if (message instanceof PreviewMessage.PrepareDocument) {
            bundle.putString("op", "prepare_document");
            INSTANCE.putGeneration(bundle, ((PreviewMessage.PrepareDocument) message).stamp);
            bundle.putParcelable("descriptor", ((PreviewMessage.PrepareDocument) message).descriptor);
            bundle.putInt("bytes", ((PreviewMessage.PrepareDocument) message).byteCount);
            return bundle;
        }
        if (message instanceof PreviewMessage.Revoke) {
            bundle.putString("op", "revoke");
            INSTANCE.putGeneration(bundle, ((PreviewMessage.Revoke) message).stamp);
            return bundle;
        }
        if (message instanceof PreviewMessage.SaveFeedback) {
            bundle.putString("op", "save_feedback");
            bundle.putString("text", ((PreviewMessage.SaveFeedback) message).text);
            return bundle;
        }
        Unreachable.noBranchMatched();
        return null;
    }

    // Absent value or a string of at most 1024 chars; anything else is rejected.
    public final HtmlPreviewMessage readOptionalText(Bundle bundle, String key) {
        Object raw = getRaw(bundle, key);
        // Returns a wrapper rather than the string, so that null can mean rejected while a wrapper
        // of null means absent. E.g. a 1025-char string gives null, and a missing value gives a
        // wrapper of null.
        if (raw == null || ((raw instanceof String) && ((String) raw).length() <= 1024)) {
            return new HtmlPreviewMessage(raw instanceof String ? (String) raw : null);
        }
        return null;
    }

    public final void putGeneration(Bundle bundle, HtmlPreviewStamp stamp) {
        // Writes the stamp's generation string; parseGeneration on the receiving side checks it
        // again.
        bundle.putString("generation", stamp.generation);
    }

    public final Object getRaw(Bundle bundle, String str) {
        // Untyped read; callers check the type with instanceof.
        return bundle.get(str);
    }

    @NonNull
    public final IBinder createBinder(@NonNull HtmlPreviewDirection receiverDirection, @NonNull Function2<? super Integer, ? super PreviewMessage, Unit> callback) {
        receiverDirection.getClass();
        callback.getClass();
        return new HtmlPreviewBinder(receiverDirection, callback);
    }

    public final boolean send(@NonNull IBinder receiver, @NonNull PreviewMessage message) {
        receiver.getClass();
        message.getClass();
        // The message is checked in the direction its receiver will use, so nothing the other side
        // would reject goes out. If the check fails, decodeMessage also closes the bundle's
        // descriptors and send returns false.
        Bundle bundle = toBundle(message);
        if (decodeMessage(bundle, directionOf(message)) == null) {
            return false;
        }
        Parcel parcel = Parcel.obtain();
        parcel.getClass();
        try {
            parcel.writeInterfaceToken(INTERFACE_TOKEN);
            parcel.writeBundle(bundle);
            // Code 1 is the only transaction HtmlPreviewBinder handles. Flag 1 is FLAG_ONEWAY, so
            // the call does not wait and no reply parcel is used; the result only tells whether
            // the transaction was sent.
            return receiver.transact(1, parcel, null, 1);
        } catch (RemoteException | RuntimeException ignored) {
            return false;
        } finally {
            // The parcel is recycled on every path, failures included.
            parcel.recycle();
        }
    }

    /**
     * Accepts only the canonical form: 36 chars that UUID.toString reproduces exactly. Uppercase
     * hex fails because toString lowercases, and short-group forms that fromString would take fail
     * the length or round-trip check. E.g. "123e4567-e89b-12d3-a456-426614174000" passes.
     */
    public final boolean isUuid(@NonNull String value) {
        value.getClass();
        boolean valid = false;
        try {
            if (value.length() == 36) {
                String string = UUID.fromString(value).toString();
                string.getClass();
                valid = Equality.areEqual(string, value);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return valid;
    }

    /**
     * Holder returned by readOptionalText: a null holder means invalid input, and a holder with a
     * null value means the key had no text.
     */
    public static final class HtmlPreviewMessage {

        @Nullable
        public final String value;

        public HtmlPreviewMessage(@Nullable String value) {
            this.value = value;
        }

        @Nullable
        public final String getValue() {
            return this.value;
        }
    }
}
