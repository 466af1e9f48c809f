/*
 * Declares the access point through which callers obtain core bridge objects and run core
 * operations; beyond the Companion holder it has no behaviour of its own. Methods take two shapes:
 * plain ones that return a bridge, state value or flag directly, and suspending ones whose last
 * parameter is a Continuation, with the result reaching the caller through the coroutine
 * machinery. Several getters take another bridge or a caller-supplied listener as input, so the
 * caller must already hold that input. For example, the desktop home and history getters need a
 * DevicesBridge.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.AccountProfileSubscription;
import com.alibaba.dalrinia.core.AppLanguage;
import com.alibaba.dalrinia.core.ChatArtifactDirectoryBridge;
import com.alibaba.dalrinia.core.ChatClientBridge;
import com.alibaba.dalrinia.core.ChatFileUploadBridge;
import com.alibaba.dalrinia.core.ChatModelCatalogBridge;
import com.alibaba.dalrinia.core.ConnectorsBridge;
import com.alibaba.dalrinia.core.ConnectorsLanguage;
import com.alibaba.dalrinia.core.ConversationDirectoryBridge;
import com.alibaba.dalrinia.core.DesktopRemoteBridge;
import com.alibaba.dalrinia.core.DesktopRemoteHistoryBridge;
import com.alibaba.dalrinia.core.DesktopRemoteHomeBridge;
import com.alibaba.dalrinia.core.DevicesBridge;
import com.alibaba.dalrinia.core.DocumentFilePreviewBridge;
import com.alibaba.dalrinia.core.ExpertSuiteBridge;
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi;
import com.alibaba.dalrinia.core.FilePreviewBridge;
import com.alibaba.dalrinia.core.FileResourceBridge;
import com.alibaba.dalrinia.core.LanguagePreferencesBridge;
import com.alibaba.dalrinia.core.LocalDataState;
import com.alibaba.dalrinia.core.LocalFilePreviewBridge;
import com.alibaba.dalrinia.core.LoginFlowBridge;
import com.alibaba.dalrinia.core.LoginSessionPreparation;
import com.alibaba.dalrinia.core.MarkdownFilePreviewBridge;
import com.alibaba.dalrinia.core.PrivacySettingsBridge;
import com.alibaba.dalrinia.core.QwenNoteTokenBridge;
import com.alibaba.dalrinia.core.ScheduledSessionHistoryBridge;
import com.alibaba.dalrinia.core.ScheduledTasksBridge;
import com.alibaba.dalrinia.core.StartupRecoveryFailure;
import com.alibaba.dalrinia.core.SubscriptionRefreshReason;
import com.alibaba.dalrinia.core.WebsitePreviewBridge;
import com.alibaba.dalrinia.core.WorkspaceDirectoryBridge;
import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.ConnectorAuthorizationBridge;

import kotlin.coroutines.Continuation;

public interface CoreBridgeProvider {
   /**
    * Points at the shared instance created in the nested Companion class, which has no members
    * besides its constructors.
    */
   @NonNull
   CoreBridgeProvider.Companion Companion = CoreBridgeProvider.Companion.$$INSTANCE;

   /**
    * Returns its create result directly from the text and model selection, with no Continuation,
    * unlike most of its suspending neighbours.
    */
   @NonNull
   com.alibaba.dalrinia.core.ScheduledTaskWorkspaceCreateResult createSession(@NonNull String content, @NonNull com.alibaba.dalrinia.core.ChatModelSelectionBridge data);

   /**
    * The Nullable mark here, as on every suspending method, covers the raw Object return. Check
    * for the suspension marker before reading it as a value.
    */
   @Nullable
   Object resetState(@NonNull Continuation<? super Unit> continuation);

   /**
    * Returns nothing, so the signature gives no way to unregister the listener or to learn whether
    * an earlier one was replaced.
    */
   void setListener(@NonNull LoginEvent event);

   @Nullable
   Object prepareLoginSession(@NonNull Continuation<? super LoginSessionPreparation> continuation);

   /**
    * Resumes with a ConnectorAuthorizationBridge for one platform; connectConnector also takes a
    * ConnectorsLanguage and yields connectors with authorization instead.
    */
   @Nullable
   Object startConnector(@NonNull ConnectorPlatform platform, @NonNull Continuation<? super ConnectorAuthorizationBridge> continuation);

   @Nullable
   Object getScheduledSessionHistory(@NonNull Continuation<? super ScheduledSessionHistoryBridge> continuation);

   /**
    * requestDeviceAction and syncDeviceFile share this exact signature, a PhoneNumber in and a
    * SendPhoneCodeResult out, so the types alone cannot tell them apart.
    */
   @Nullable
   Object requestDeviceAction(@NonNull PhoneNumber deviceId, @NonNull Continuation<? super SendPhoneCodeResult> continuation);

   /**
    * Takes only a listener; getExpertSuiteWithLanguage is the variant that also receives an
    * ExpertSuiteUseLanguageFfi.
    */
   @NonNull
   ExpertSuiteBridge getExpertSuite(@NonNull EventListener2 listener);

   /**
    * getVersionInfo, getAppVersion and checkVersion each take only a Continuation and resume with
    * a ContinuationResult, while checkUpdate and confirmDevice yield that type from an input.
    */
   @Nullable
   Object getVersionInfo(@NonNull Continuation<? super ContinuationResult> continuation);

   @NonNull
   DesktopRemoteBridge getDesktopRemote();

   /**
    * Takes the same KeyValueStorageBridge type that getFileUploadBridge, getConversationDirectory
    * and loadConversation expect as an argument.
    */
   void registerCallback(@NonNull com.alibaba.dalrinia.core.KeyValueStorageBridge callback);

   /**
    * Declared nullable, so callers must handle an absent analytics event source.
    */
   @Nullable
   AnalyticsEventSourceBridge getConfig();

   /**
    * Suspending source of a SubscriptionCreditsSnapshot; getPaymentInfo returns the same type
    * without suspending, and refreshSubscription yields it for a given refresh reason.
    */
   @Nullable
   Object getLicenseInfo(@NonNull Continuation<? super SubscriptionCreditsSnapshot> continuation);

   @Nullable
   Object queryAccount(@NonNull EventHandler2 p, @NonNull Continuation<? super AccountProfileSubscription> continuation);

   @Nullable
   Object sendRequest(@NonNull com.alibaba.dalrinia.core.ChatAnalyticsBridge request, @NonNull Continuation<? super com.alibaba.dalrinia.core.HomeRecommendationsBridge> continuation);

   @Nullable
   Object refreshAll(@NonNull Continuation<? super Unit> continuation);

   /**
    * Needs an AttachmentListener as well as a language, and resumes with the same
    * ConnectorsWithAuthorization type that connectConnector yields.
    */
   @Nullable
   Object fetchConnectorsSettings(@NonNull ConnectorsLanguage language, @NonNull AttachmentListener listener, @NonNull Continuation<? super com.alibaba.dalrinia.core.ConnectorsWithAuthorization> continuation);

   /**
    * A Unit result means the caller learns only that the call finished, not any value.
    */
   @Nullable
   Object setAutoStart(boolean marketplace, @NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object getScheduledTasks(@NonNull String value, @NonNull Continuation<? super ScheduledTasksBridge> continuation);

   /**
    * getUserInfo and getUserProfile share one signature and both resume with an AccountContext.
    */
   @Nullable
   Object getUserInfo(@NonNull Continuation<? super AccountContext> continuation);

   @Nullable
   Object getAppVersion(@NonNull Continuation<? super ContinuationResult> continuation);

   boolean isFeatureEnabled(@NonNull String key, boolean defaultValue);

   @NonNull
   ChatFileUploadBridge getFileUploadBridge(@NonNull com.alibaba.dalrinia.core.KeyValueStorageBridge handler);

   @NonNull
   LocalDataState getLocalDataState();

   @Nullable
   Object checkUpdate(@NonNull PhoneVerificationInput key, @NonNull Continuation<? super ContinuationResult> continuation);

   @Nullable
   Object getChatClient(@NonNull Continuation<? super ChatClientBridge> continuation);

   @Nullable
   Object getUserProfile(@NonNull Continuation<? super AccountContext> continuation);

   @NonNull
   ChatArtifactDirectoryBridge getArtifactDirectory();

   @Nullable
   Object notifyReady(@NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object syncDeviceFile(@NonNull PhoneNumber deviceId, @NonNull Continuation<? super SendPhoneCodeResult> continuation);

   /**
    * Synchronous nullable read; fetchRecoveryFailure yields the same StartupRecoveryFailure type
    * through a Continuation, so callers choose between an immediate value and a suspending one.
    */
   @Nullable
   StartupRecoveryFailure getRecoveryFailure();

   @Nullable
   Object fetchRecoveryFailure(@NonNull Continuation<? super StartupRecoveryFailure> continuation);

   /**
    * Only the provider is required; the other three arguments are declared nullable and may be
    * passed as null.
    */
   @NonNull
   LanguagePreferencesBridge getLanguagePreferences(@NonNull AppLanguageProvider provider, @Nullable String api, @Nullable AppLanguage feature, @Nullable String service);

   /**
    * loadConversation takes the same listener and storage plus a name string, and both resume with
    * a ConversationDirectoryBridge.
    */
   @Nullable
   Object getConversationDirectory(@NonNull EventListener3 listener, @NonNull com.alibaba.dalrinia.core.KeyValueStorageBridge storage, @NonNull Continuation<? super ConversationDirectoryBridge> continuation);

   @Nullable
   Object getConnectors(@NonNull ConnectorsLanguage language, @NonNull Continuation<? super ConnectorsBridge> continuation);

   @Nullable
   Object getUsageStats(@NonNull Continuation<? super AccountCancellationCodeResult> continuation);

   /**
    * Has the same signature as getChatClient, and getChatBridge returns a ChatClientBridge without
    * suspending.
    */
   @Nullable
   Object getChatClientInstance(@NonNull Continuation<? super ChatClientBridge> continuation);

   @NonNull
   PrivacySettingsBridge getPrivacySettings();

   @NonNull
   FilePreviewBridge getFilePreview();

   @Nullable
   Object translate(@NonNull String audioData, @NonNull Continuation<? super String> continuation);

   /**
    * Resumes with a StreamHandle rather than a finished value, chosen by the given
    * TranscriptionModel.
    */
   @Nullable
   Object transcribe(@NonNull TranscriptionModel model, @NonNull Continuation<? super com.alibaba.dalrinia.core.StreamHandle> continuation);

   @Nullable
   Object confirmDevice(@NonNull PhoneNumber deviceId, @NonNull Continuation<? super ContinuationResult> continuation);

   @NonNull
   MarkdownFilePreviewBridge getMarkdownPreview(@NonNull String file, @NonNull FileByteLoader loader);

   @NonNull
   ChatModelCatalogBridge getModelCatalog();

   @Nullable
   Object setDebugMode(boolean taskId, @NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object getNetworkState(@NonNull Continuation<? super com.alibaba.dalrinia.core.SkillMarketBridge> continuation);

   @Nullable
   Object checkVersion(@NonNull Continuation<? super ContinuationResult> continuation);

   @Nullable
   Object getQuota(@NonNull Continuation<? super QuotaInfo> continuation);

   @Nullable
   Object getDeviceList(@NonNull Continuation<? super PhoneCodeCooldown> continuation);

   @Nullable
   Object ping(@NonNull Continuation<? super Unit> continuation);

   /**
    * Nullable, so callers must allow for no locale being returned.
    */
   @Nullable
   String getLocale();

   @NonNull
   ExpertSuiteBridge getExpertSuiteWithLanguage(@NonNull EventListener2 listener, @NonNull ExpertSuiteUseLanguageFfi language);

   @NonNull
   ChatFileUploadBridge getUploadBridge();

   /**
    * Takes a byte array, not a path string, and resumes with an AvatarUploadResult.
    */
   @Nullable
   Object encryptPayload(@NonNull byte[] path, @NonNull Continuation<? super AvatarUploadResult> continuation);

   @NonNull
   AccountProfileSnapshot getAccountBridge();

   @Nullable
   Object loadConversation(@NonNull EventListener3 listener, @NonNull com.alibaba.dalrinia.core.KeyValueStorageBridge storage, @NonNull String name, @NonNull Continuation<? super ConversationDirectoryBridge> continuation);

   @NonNull
   FileResourceBridge getFileResource();

   @NonNull
   SubscriptionCreditsSnapshot getPaymentInfo();

   @Nullable
   Object queryDevices(@NonNull PhoneVerificationInput key, @NonNull Continuation<? super PhoneVerificationOutcome> continuation);

   /**
    * getDocumentPreview and getLocalFilePreview share the shape of file, file name, nullable MIME
    * type and previewer, while getMarkdownPreview takes only a file and a FileByteLoader.
    */
   @NonNull
   DocumentFilePreviewBridge getDocumentPreview(@NonNull String file, @NonNull String fileName, @Nullable String mimeType, @NonNull DocumentFilePreviewer previewer);

   @Nullable
   Object updateDevice(@NonNull PhoneVerificationInput key, @NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object reconnect(@NonNull Continuation<? super Unit> continuation);

   @NonNull
   DesktopRemoteHistoryBridge getDesktopHistory(@NonNull DevicesBridge bridge);

   @NonNull
   QwenNoteTokenBridge getQwenNoteToken();

   /**
    * Returns nothing, like setListener and registerCallback, so the caller gets no handle to
    * remove the observer later.
    */
   void addObserver(@NonNull Dismissable observable);

   @Nullable
   Object saveDeviceName(@NonNull String value, @NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object getRemoteSession(@NonNull Continuation<? super com.alibaba.dalrinia.core.ImConnectionsBridge> continuation);

   @Nullable
   Object connectConnector(@NonNull ConnectorsLanguage language, @NonNull ConnectorPlatform platform, @NonNull Continuation<? super com.alibaba.dalrinia.core.ConnectorsWithAuthorization> continuation);

   @NonNull
   LocalFilePreviewBridge getLocalFilePreview(@NonNull String file, @NonNull String fileName, @Nullable String mimeType, @NonNull LocalFilePreviewer previewer);

   /**
    * One source of the DevicesBridge that getDesktopHistory and getDesktopHome require as input.
    */
   @NonNull
   DevicesBridge getDevices(@NonNull DeviceRegistration registration);

   @Nullable
   Object syncAll(@NonNull Continuation<? super Unit> continuation);

   /**
    * getLoginFlow and getWorkspaceDirectory take the same LoginConfig type.
    */
   @NonNull
   LoginFlowBridge getLoginFlow(@NonNull LoginConfig config);

   @NonNull
   WorkspaceDirectoryBridge getWorkspaceDirectory(@NonNull LoginConfig config);

   /**
    * The title may be null; the id and content may not.
    */
   @Nullable
   Object saveNote(@NonNull String id, @Nullable String title, @NonNull String content, @NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object applyUpdate(@NonNull UpdateInfo info, @NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object refreshSubscription(@NonNull SubscriptionRefreshReason reason, @NonNull Continuation<? super SubscriptionCreditsSnapshot> continuation);

   @Nullable
   Object loadNotes(@NonNull String id, @NonNull Continuation<? super NotesResult> continuation);

   @NonNull
   ChatClientBridge getChatBridge();

   @Nullable
   Object clearCache(@NonNull Continuation<? super Unit> continuation);

   @Nullable
   Object getWebsitePreview(@NonNull Continuation<? super WebsitePreviewBridge> continuation);

   @Nullable
   Object getSessionState(@NonNull Continuation<? super com.alibaba.dalrinia.core.AuthState> continuation);

   @NonNull
   DesktopRemoteHomeBridge getDesktopHome(@NonNull DevicesBridge bridge);

   /**
    * Both constructors are public and the int argument is ignored; the interface constant uses the
    * $$INSTANCE field.
    */
   public static final class Companion {
      public static final CoreBridgeProvider.Companion $$INSTANCE = new CoreBridgeProvider.Companion(0);

      public Companion() {
      }

      public Companion(int i) {
      }
   }
}
