package unnamed;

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

/**
 * Single entry point to the core bridges. Methods that take a Continuation follow the Kotlin
 * suspend calling convention. The returned Object is either the final value or the coroutine
 * suspension marker. In the second case, the value arrives through the continuation later. Methods
 * without a Continuation return at once.
 */
public interface CoreBridgeProvider {
   /**
    * Java callers reach the companion through this static field, which always points at the one
    * shared $$INSTANCE.
    */
   @NonNull3
   CoreBridgeProvider.Companion Companion = CoreBridgeProvider.Companion.$$INSTANCE;

   @NonNull3
   com.alibaba.dalrinia.core.ScheduledTaskWorkspaceCreateResult createSession(@NonNull3 String content, @NonNull3 com.alibaba.dalrinia.core.ChatModelSelectionBridge data);

   /**
    * The Nullable2 mark here, as on every suspending method, covers the raw Object return. Check
    * for the suspension marker before reading it as a value.
    */
   @Nullable2
   Object resetState(@NonNull3 Continuation<? super Unit> continuation);

   void setListener(@NonNull3 LoginEvent event);

   @Nullable2
   Object prepareLoginSession(@NonNull3 Continuation<? super LoginSessionPreparation> continuation);

   @Nullable2
   Object startConnector(@NonNull3 ConnectorPlatform platform, @NonNull3 Continuation<? super ConnectorAuthorizationBridge> continuation);

   @Nullable2
   Object getScheduledSessionHistory(@NonNull3 Continuation<? super ScheduledSessionHistoryBridge> continuation);

   @Nullable2
   Object requestDeviceAction(@NonNull3 PhoneNumber deviceId, @NonNull3 Continuation<? super SendPhoneCodeResult> continuation);

   @NonNull3
   ExpertSuiteBridge getExpertSuite(@NonNull3 EventListener2 listener);

   @Nullable2
   Object getVersionInfo(@NonNull3 Continuation<? super ContinuationResult> continuation);

   @NonNull3
   DesktopRemoteBridge getDesktopRemote();

   void registerCallback(@NonNull3 com.alibaba.dalrinia.core.KeyValueStorageBridge callback);

   /**
    * May return null, unlike the other plain getters, which are marked never null. Callers must
    * check.
    */
   @Nullable2
   AnalyticsEventSourceBridge getConfig();

   @Nullable2
   Object getLicenseInfo(@NonNull3 Continuation<? super SubscriptionCreditsSnapshot> continuation);

   @Nullable2
   Object queryAccount(@NonNull3 EventHandler2 p, @NonNull3 Continuation<? super AccountProfileSubscription> continuation);

   @Nullable2
   Object sendRequest(@NonNull3 com.alibaba.dalrinia.core.ChatAnalyticsBridge request, @NonNull3 Continuation<? super com.alibaba.dalrinia.core.HomeRecommendationsBridge> continuation);

   @Nullable2
   Object refreshAll(@NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object fetchConnectorsSettings(@NonNull3 ConnectorsLanguage language, @NonNull3 AttachmentListener listener, @NonNull3 Continuation<? super com.alibaba.dalrinia.core.ConnectorsWithAuthorization> continuation);

   @Nullable2
   Object setAutoStart(boolean marketplace, @NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object getScheduledTasks(@NonNull3 String value, @NonNull3 Continuation<? super ScheduledTasksBridge> continuation);

   @Nullable2
   Object getUserInfo(@NonNull3 Continuation<? super AccountContext> continuation);

   @Nullable2
   Object getAppVersion(@NonNull3 Continuation<? super ContinuationResult> continuation);

   /**
    * The fallback is chosen per call through defaultValue rather than fixed by the interface.
    */
   boolean isFeatureEnabled(@NonNull3 String key, boolean defaultValue);

   @NonNull3
   ChatFileUploadBridge getFileUploadBridge(@NonNull3 com.alibaba.dalrinia.core.KeyValueStorageBridge handler);

   @NonNull3
   LocalDataState getLocalDataState();

   @Nullable2
   Object checkUpdate(@NonNull3 PhoneVerificationInput key, @NonNull3 Continuation<? super ContinuationResult> continuation);

   @Nullable2
   Object getChatClient(@NonNull3 Continuation<? super ChatClientBridge> continuation);

   @Nullable2
   Object getUserProfile(@NonNull3 Continuation<? super AccountContext> continuation);

   @NonNull3
   ChatArtifactDirectoryBridge getArtifactDirectory();

   @Nullable2
   Object notifyReady(@NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object syncDeviceFile(@NonNull3 PhoneNumber deviceId, @NonNull3 Continuation<? super SendPhoneCodeResult> continuation);

   /**
    * Synchronous and nullable, so callers must handle null. fetchRecoveryFailure below yields the
    * same type through a continuation.
    */
   @Nullable2
   StartupRecoveryFailure getRecoveryFailure();

   @Nullable2
   Object fetchRecoveryFailure(@NonNull3 Continuation<? super StartupRecoveryFailure> continuation);

   /**
    * Only provider is required; api, feature and service may each be null.
    */
   @NonNull3
   LanguagePreferencesBridge getLanguagePreferences(@NonNull3 AppLanguageProvider provider, @Nullable2 String api, @Nullable2 AppLanguage feature, @Nullable2 String service);

   /**
    * Takes the same listener and storage as loadConversation, which also takes a name. Both
    * produce a ConversationDirectoryBridge.
    */
   @Nullable2
   Object getConversationDirectory(@NonNull3 EventListener3 listener, @NonNull3 com.alibaba.dalrinia.core.KeyValueStorageBridge storage, @NonNull3 Continuation<? super ConversationDirectoryBridge> continuation);

   @Nullable2
   Object getConnectors(@NonNull3 ConnectorsLanguage language, @NonNull3 Continuation<? super ConnectorsBridge> continuation);

   @Nullable2
   Object getUsageStats(@NonNull3 Continuation<? super AccountCancellationCodeResult> continuation);

   @Nullable2
   Object getChatClientInstance(@NonNull3 Continuation<? super ChatClientBridge> continuation);

   @NonNull3
   PrivacySettingsBridge getPrivacySettings();

   @NonNull3
   FilePreviewBridge getFilePreview();

   @Nullable2
   Object translate(@NonNull3 String audioData, @NonNull3 Continuation<? super String> continuation);

   @Nullable2
   Object transcribe(@NonNull3 TranscriptionModel model, @NonNull3 Continuation<? super com.alibaba.dalrinia.core.StreamHandle> continuation);

   @Nullable2
   Object confirmDevice(@NonNull3 PhoneNumber deviceId, @NonNull3 Continuation<? super ContinuationResult> continuation);

   @NonNull3
   MarkdownFilePreviewBridge getMarkdownPreview(@NonNull3 String file, @NonNull3 FileByteLoader loader);

   @NonNull3
   ChatModelCatalogBridge getModelCatalog();

   @Nullable2
   Object setDebugMode(boolean taskId, @NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object getNetworkState(@NonNull3 Continuation<? super com.alibaba.dalrinia.core.SkillMarketBridge> continuation);

   @Nullable2
   Object checkVersion(@NonNull3 Continuation<? super ContinuationResult> continuation);

   @Nullable2
   Object getQuota(@NonNull3 Continuation<? super QuotaInfo> continuation);

   @Nullable2
   Object getDeviceList(@NonNull3 Continuation<? super PhoneCodeCooldown> continuation);

   @Nullable2
   Object ping(@NonNull3 Continuation<? super Unit> continuation);

   /**
    * May return null, so callers need their own fallback.
    */
   @Nullable2
   String getLocale();

   /**
    * Same as getExpertSuite but also takes a language. Both are synchronous and marked never null.
    */
   @NonNull3
   ExpertSuiteBridge getExpertSuiteWithLanguage(@NonNull3 EventListener2 listener, @NonNull3 ExpertSuiteUseLanguageFfi language);

   @NonNull3
   ChatFileUploadBridge getUploadBridge();

   @Nullable2
   Object encryptPayload(@NonNull3 byte[] path, @NonNull3 Continuation<? super AvatarUploadResult> continuation);

   @NonNull3
   AccountProfileSnapshot getAccountBridge();

   @Nullable2
   Object loadConversation(@NonNull3 EventListener3 listener, @NonNull3 com.alibaba.dalrinia.core.KeyValueStorageBridge storage, @NonNull3 String name, @NonNull3 Continuation<? super ConversationDirectoryBridge> continuation);

   @NonNull3
   FileResourceBridge getFileResource();

   @NonNull3
   SubscriptionCreditsSnapshot getPaymentInfo();

   @Nullable2
   Object queryDevices(@NonNull3 PhoneVerificationInput key, @NonNull3 Continuation<? super PhoneVerificationOutcome> continuation);

   /**
    * mimeType may be null; file, fileName and previewer are required.
    */
   @NonNull3
   DocumentFilePreviewBridge getDocumentPreview(@NonNull3 String file, @NonNull3 String fileName, @Nullable2 String mimeType, @NonNull3 DocumentFilePreviewer previewer);

   @Nullable2
   Object updateDevice(@NonNull3 PhoneVerificationInput key, @NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object reconnect(@NonNull3 Continuation<? super Unit> continuation);

   @NonNull3
   DesktopRemoteHistoryBridge getDesktopHistory(@NonNull3 DevicesBridge bridge);

   @NonNull3
   QwenNoteTokenBridge getQwenNoteToken();

   void addObserver(@NonNull3 Dismissable observable);

   @Nullable2
   Object saveDeviceName(@NonNull3 String value, @NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object getRemoteSession(@NonNull3 Continuation<? super com.alibaba.dalrinia.core.ImConnectionsBridge> continuation);

   @Nullable2
   Object connectConnector(@NonNull3 ConnectorsLanguage language, @NonNull3 ConnectorPlatform platform, @NonNull3 Continuation<? super com.alibaba.dalrinia.core.ConnectorsWithAuthorization> continuation);

   /**
    * mimeType may be null; file, fileName and previewer are required.
    */
   @NonNull3
   LocalFilePreviewBridge getLocalFilePreview(@NonNull3 String file, @NonNull3 String fileName, @Nullable2 String mimeType, @NonNull3 LocalFilePreviewer previewer);

   @NonNull3
   DevicesBridge getDevices(@NonNull3 DeviceRegistration registration);

   @Nullable2
   Object syncAll(@NonNull3 Continuation<? super Unit> continuation);

   @NonNull3
   LoginFlowBridge getLoginFlow(@NonNull3 LoginConfig config);

   @NonNull3
   WorkspaceDirectoryBridge getWorkspaceDirectory(@NonNull3 LoginConfig config);

   /**
    * title may be null; id and content are required.
    */
   @Nullable2
   Object saveNote(@NonNull3 String id, @Nullable2 String title, @NonNull3 String content, @NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object applyUpdate(@NonNull3 UpdateInfo info, @NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object refreshSubscription(@NonNull3 SubscriptionRefreshReason reason, @NonNull3 Continuation<? super SubscriptionCreditsSnapshot> continuation);

   @Nullable2
   Object loadNotes(@NonNull3 String id, @NonNull3 Continuation<? super NotesResult> continuation);

   @NonNull3
   ChatClientBridge getChatBridge();

   @Nullable2
   Object clearCache(@NonNull3 Continuation<? super Unit> continuation);

   @Nullable2
   Object getWebsitePreview(@NonNull3 Continuation<? super WebsitePreviewBridge> continuation);

   @Nullable2
   Object getSessionState(@NonNull3 Continuation<? super com.alibaba.dalrinia.core.AuthState> continuation);

   @NonNull3
   DesktopRemoteHomeBridge getDesktopHome(@NonNull3 DevicesBridge bridge);

   /**
    * Holds no members. Both constructors do nothing, and the int argument is ignored.
    */
   public static final class Companion {
      /**
       * Shared instance that the interface's Companion field refers to.
       */
      public static final CoreBridgeProvider.Companion $$INSTANCE = new CoreBridgeProvider.Companion(0);

      public Companion() {
      }

      public Companion(int i) {
      }
   }
}
