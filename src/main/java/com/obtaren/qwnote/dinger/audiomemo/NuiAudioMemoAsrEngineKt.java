/*
 * Extracts a transcript string from an ASR result by trying its asrResult text first and its
 * allResponse text second, skipping blank ones. Plain text is returned as it is, while JSON text
 * is searched for a transcript inside its payload object. A JSON candidate that holds no
 * transcript falls through to the next candidate.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.alibaba.idst.nui.AsrResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nNuiAudioMemoAsrEngine.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NuiAudioMemoAsrEngine.kt\ncom/obtaren/qwnote/dinger/audiomemo/NuiAudioMemoAsrEngineKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,886:1\n766#2:887\n857#2,2:888\n1855#2:890\n1856#2:892\n1#3:891\n*S KotlinDebug\n*F\n+ 1 NuiAudioMemoAsrEngine.kt\ncom/obtaren/qwnote/dinger/audiomemo/NuiAudioMemoAsrEngineKt\n*L\n35#1:887\n35#1:888,2\n36#1:890\n36#1:892\n*E\n")
public final class NuiAudioMemoAsrEngineKt {
    /**
     * Key names equal to the JSON field names that parseNuiAudioMemoTranscript reads.
     */
    @NonNull
    private static final String NUI_KEY_PAYLOAD = "payload";
    @NonNull
    private static final String NUI_KEY_RESULT = "result";
    @NonNull
    private static final String NUI_KEY_SENTENCE = "sentence";
    @NonNull
    private static final String NUI_KEY_TEXT = "text";

    // Returns the first non-blank candidate that is not JSON, or the payload's result / sentence text.
    @Nullable
    public static final String parseNuiAudioMemoTranscript(@Nullable AsrResult result) {
        String asrResult;
        String str;
        // A null result or a null field becomes an empty string, which the blank filter then
        // drops; a null result therefore yields null.
        if (result == null || (asrResult = result.asrResult) == null) {
            asrResult = "";
        }
        if (result != null) {
            str = result.allResponse;
        } else {
            str = null;
        }
        if (str == null) {
            str = "";
        }
        String[] candidates = new String[]{asrResult, str};
        Iterable iterable2 = kotlin.collections.CollectionsKt.listOf(candidates);
        List<String> destination = new ArrayList<>();
        for (Object element : iterable2) {
            // Blank candidates, including whitespace-only ones, are removed before parsing, so a
            // whitespace-only asrResult never hides allResponse.
            if (!StringsKt.isBlank((String) element)) {
                destination.add((String) element);
            }
        }
        Iterator<String> iterator = destination.iterator();
        while (iterator.hasNext()) {
            String candidate = iterator.next();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(candidate);
            } catch (JSONException e) {
            }
            JSONObject jsonObject2 = jsonObject;
            // Any text that is not a JSON object, including a JSON array, makes new JSONObject
            // throw and is returned unchanged; for example, asrResult "hello" returns "hello"
            // without allResponse being read.
            if (jsonObject2 == null) {
                return candidate;
            }
            JSONObject nuiAudioMemoPayload = jsonObject2.optJSONObject("payload");
            if (nuiAudioMemoPayload != null) {
                // optString yields an empty string for a missing key, and the blank check turns
                // that into null so the sentence text is tried next; for example,
                // {"payload":{"sentence":{"text":"hi"}}} returns "hi".
                String resultText = nuiAudioMemoPayload.optString("result");
                if (StringsKt.isBlank(resultText)) {
                    resultText = null;
                }
                if (resultText != null) {
                    return resultText;
                }
                JSONObject nuiAudioMemoSentence = nuiAudioMemoPayload.optJSONObject("sentence");
                if (nuiAudioMemoSentence != null) {
                    String sentenceText = nuiAudioMemoSentence.optString("text");
                    if (sentenceText != null && StringsKt.isBlank(sentenceText)) {
                        sentenceText = null;
                    }
                    if (sentenceText != null) {
                        return sentenceText;
                    }
                }
            }
        }
        // Reached when both candidates are blank, or when each one is JSON without a non-blank
        // payload result or sentence text.
        return null;
    }
}
