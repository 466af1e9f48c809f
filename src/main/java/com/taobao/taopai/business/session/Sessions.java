/*
 * Static entry points for the session module: building session components from an Activity or
 * Intent, camera controllers, a session renderer, document drawables and a fastjson ParserConfig
 * for documents. Loading this class first calls EngineModule.tryLoadLibraries. The static fields
 * sessionProvider, featureProvider and defaultSource are set by callers through the setters or
 * directly, and are read by the getters and createSession. When no config source or tracker is
 * given, createSession falls back to defaultSource, then a new OrangeSourceBase, and to the global
 * tracker.
 */
package com.taobao.taopai.business.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.parser.ParserConfig;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.engine.EngineModule;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.android.drawable.DefaultDocumentDrawable;
import com.taobao.tixel.android.graphics.TypefaceResolver;
import com.taobao.tixel.android.quirk.QuirkPolicy;
import com.taobao.tixel.api.android.drawable.DocumentDrawable;
import com.taobao.tixel.dom.impl.Elements;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.nle.impl.AbstractTrack;
import com.taobao.tixel.dom.nle.impl.DefaultTimeRangeTimeEdit;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.text.TextTransform;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.tracking.android.CameraReportSupport;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.TrackerHub;
import unnamed.SessionRenderer;
import unnamed.UnaryFunction;
import unnamed.CameraClient;
import unnamed.CameraController;
import android.annotation.NonNull;
import unnamed.PairCallback;
import unnamed.TypeMappedDeserializer;
import java.util.function.Consumer;
import com.taobao.tixel.logging.Log;

import unnamed.LibraryLoader;
import unnamed.ColorVariable;
import unnamed.MapObjectDeserializer;
import unnamed.SessionFactory;
import unnamed.Visual;
import unnamed.TimeRangeTimeEdit;
import unnamed.TixelSessionClient;
import unnamed.ActivityComponent;
import android.animation.TimeInterpolator;
import unnamed.StringVariable;
import android.annotation.Nullable;
import unnamed.DefaultSessionRenderer;

public class Sessions {

    static {
        // Runs once at class initialisation, so every factory here is preceded by this call;
        // initEngine makes an explicit load through loadNativeLibraries.
        EngineModule.tryLoadLibraries();
    }

    public static LibraryLoader sessionProvider;
    public static AbsDDFeatureProvider featureProvider;

    /**
     * Used by createSession only when the caller passes no source. If it is null, each such
     * session gets a new OrangeSourceBase.
     */
    public static ConfigSource defaultSource;

    public static ActivityComponent createSessionFromActivity(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        return createSession(activity, activity.getIntent(), savedInstanceState, null, null);
    }

    public static ActivityComponent createSessionFromIntent(@NonNull Context activity, @NonNull Intent intent,
        @Nullable Bundle savedInstanceState) {
        return createSession(activity, intent, savedInstanceState, null, null);
    }

    public static ActivityComponent createSessionWithSource(@NonNull Context context, @NonNull Intent intent,
                                                            @Nullable Bundle savedInstanceState, @Nullable ConfigSource source) {

        return createSession(context, intent, savedInstanceState, source, null);

    }

    /**
     * The config source is chosen as the explicit source, then defaultSource, then a new
     * OrangeSourceBase. The tracker falls back to Trackers.tracker. The three wrappers above
     * always pass a null tracker, and all but createSessionWithSource pass a null source.
     */
    public static ActivityComponent createSession(
        @NonNull Context activity, @NonNull Intent intent,
        @Nullable Bundle savedInstanceState, @Nullable ConfigSource source, @Nullable Tracker tracker) {

        if (source == null) {
            source = defaultSource;
            if (source == null) {
                source = new OrangeSourceBase();
            }
        }
        if (tracker == null) {
            tracker = Trackers.tracker;
        }


        return new SessionFactory(activity, intent, savedInstanceState, source, tracker);

    }

    /**
     * Puts the project into the intent as a session's only project; restricted to test use.
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    public static void applyIntentToProject(Intent intent, Project project) {
        TixelSessionClient.putProject(intent, project);
    }

    public static LibraryLoader getSessionProvider() {
        return sessionProvider;
    }

    public static AbsDDFeatureProvider getFeatureProvider() {
        return featureProvider;
    }

    public static void initEngine() {
        EngineModule.loadNativeLibraries();
    }

    public static CameraController createEditor(Context context) {
        return createEditorInternal(context, null, false);
    }

    public static CameraController createEditorWithListener(Context context, CameraController.CameraListener listener) {
        return createEditorInternal(context, listener, false);
    }


    public static CameraController createEditorInternal(Context context, CameraController.CameraListener listener, boolean isAILabs) {
        // The flag becomes true on an Ailabs S1 board whatever the caller passed; it can only be
        // turned on here, never off.
        isAILabs |= QuirkPolicy.isAilabsS1Board();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The global tracker is read now, so later changes to Trackers.tracker do not reach this
        // controller's reporter.
        final Tracker trackerHub = Trackers.tracker;
        // When the controller invokes it, this callback reports the controller's video recorder
        // through the captured tracker.
        Consumer<CameraController> cameraReporter = (Consumer<CameraController>) cameraController -> {
            CameraReportSupport.report(context, trackerHub, cameraController.getVideoRecorder());
        };
        CameraClient client = new CameraClient(context, mainHandler, isAILabs, cameraReporter);

        // Set after construction; the wrappers without a listener leave it null.
        client.listener = listener;

        return client;
    }

    public static CameraController createEditorWithQuirks(Context context, boolean isAILabs) {
        return createEditorInternal(context, null, isAILabs);
    }

    public static SessionRenderer createSessionRenderer(Context context) {
        // Pairs the context with the global tracker for the renderer.
        TrackerHub tk = new TrackerHub(context, Trackers.tracker);
        return new DefaultSessionRenderer(tk);
    }

    @Deprecated
    public static TixelDocument createDocument() {
        return new DefaultTixelDocument(null,null);
    }

    @Deprecated
    public static DocumentDrawable createDrawable() {
        return new DefaultDocumentDrawable();
    }

    public static DocumentDrawable createDocumentDrawable(Context context) {
        return new DefaultDocumentDrawable();
    }

    public static DocumentDrawable createDocumentDrawableWithResolver(
        Context context,
        @Nullable PairCallback typefaceResolver) {
        DefaultDocumentDrawable drawable = new DefaultDocumentDrawable();
        // The callback is cast to TypefaceResolver, so a non-null argument must implement it; null
        // passes the cast.
        drawable.setTypefaceResolver((TypefaceResolver) typefaceResolver);
        return drawable;
    }

    public static <T> T createInstance(Class<T> clazz) {
        // Matches the exact class only: any other class, including subtypes, gets null.
        if (TimeRangeTimeEdit.class == clazz) {
            return (T) new DefaultTimeRangeTimeEdit();
        }
        return null;
    }

    public static ParserConfig createParserConfig() {
        // Track and Visual fields are deserialised as AbstractTrack and AbstractDrawing2D.
        final Map<Type, Class<?>> trackResolvableTypes = new HashMap<>(3);

        trackResolvableTypes.put(Track.class, AbstractTrack.class);
        trackResolvableTypes.put(Visual.class, AbstractDrawing2D.class);


        // These four types are read from strings through the Elements parsers: timing functions,
        // fill colours, string values and text transforms.
        final Map<Type, UnaryFunction<String, ?>> valueResolvableTypes = new HashMap<>(4);
        valueResolvableTypes.put(TimeInterpolator.class, Elements::parseTimingFunction);
        valueResolvableTypes.put(ColorVariable.class, Elements::parseFillColor);
        valueResolvableTypes.put(StringVariable.class, Elements::parseStringValue);
        valueResolvableTypes.put(TextTransform.class, Elements::parseTextTransform);

        final TypeMappedDeserializer trackDeserializer = new TypeMappedDeserializer(trackResolvableTypes);
        final MapObjectDeserializer valueDeserializer = new MapObjectDeserializer(valueResolvableTypes);

        // A new config is built on each call, so these mappings apply only to parsers given this
        // config and not to fastjson's global instance.
        final ParserConfig config = new ParserConfig();
        trackDeserializer.registerDeserializers(config);
        valueDeserializer.register(config);

        return config;
    }

    @RestrictTo(RestrictTo.Scope.TESTS)
    public static Project createProject() {
        return new DefaultProject(null);
    }

    public static void setFeatureProvider(AbsDDFeatureProvider provider) {
        featureProvider = provider;
    }

    public static void setSessionProvider(LibraryLoader sessionProvider) {
        Sessions.sessionProvider = sessionProvider;
    }

    /**
     * Told when a document's text is wider than its box (the renderer clips it); logged only.
     */
    public static void onTextOverflow() {
        Log.warn("Sessions", "text overflows its box");
    }
}
