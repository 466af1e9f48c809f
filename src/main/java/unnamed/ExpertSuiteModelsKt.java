/*
 * Stateless helpers that turn expert-suite records into display values: localized titles, names
 * and descriptions, subtitles, search terms, connector buttons and render states for list and
 * detail pages. Most localized pickers go through firstNonBlank, which tries the value for the
 * current language first and then the other one. pickLocalized adds a fixed last fallback.
 * Language tags are parsed into ExpertSuiteLanguage, and toFfiLanguage converts that to the FFI
 * enum. The only static is WHITESPACE_REGEX.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteConnectorActionKind;
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteDetailRenderState;
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteLanguage;
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuiteListRenderState;
import cn.dalrinia.mobile.android.biz.expertsuite.ExpertSuitePrefillResult;

import com.alibaba.dalrinia.core.ExpertSuiteConnectorActionFfi;
import com.alibaba.dalrinia.core.ExpertSuiteDetailPhaseFfi;
import com.alibaba.dalrinia.core.ExpertSuiteListPhaseFfi;
import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi;
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nExpertSuiteModels.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ExpertSuiteModels.kt\ncn/dalrinia/mobile/android/biz/expertsuite/ExpertSuiteModelsKt\n+ 2 _Sequences.kt\nkotlin/sequences/SequencesKt___SequencesKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,309:1\n179#2,2:310\n1#3:312\n*S KotlinDebug\n*F\n+ 1 ExpertSuiteModels.kt\ncn/dalrinia/mobile/android/biz/expertsuite/ExpertSuiteModelsKt\n*L\n55#1:310,2\n*E\n")
public final class ExpertSuiteModelsKt {
   /**
    * Matches each run of one or more whitespace characters. pickDescription uses it to collapse
    * the fallback body to single spaces.
    */
   @NonNull
   public static final Regex WHITESPACE_REGEX = new Regex("\\s+");

   /**
    * True when at least one of installed or enabled is set. The configured flag is not consulted.
    */
   // The facts carry no installed flag of their own: a record with an install id is an installed
   // suite (GUESS: a blank id counts as not installed).
   private static boolean isInstalled(@NonNull ExpertSuiteInstallFacts facts) {
      // Installed means installId is non-null and holds at least one non-whitespace character, so
      // an empty or all-space id counts as not installed.
      return facts.installId != null && !StringsKt.isBlank(facts.installId);
   }

   public static final boolean hasEitherFlag(@NonNull ExpertSuiteInstallFacts facts) {
      // dependencyReady is not consulted here, unlike isAllFlagsSet.
      return isInstalled(facts) || facts.enabled;
   }

   @Nullable
   public static final String buildSubtitle(@NonNull ExpertSuiteCard card, @NonNull ExpertSuiteLanguage language) {
      // With CHINESE this prefers categoryZh, otherwise categoryEn, falling back to the other one
      // when the preferred value is blank.
      String category = firstNonBlank(card.getCategoryZh(), card.getCategoryEn(), language);
      String publisher = card.publisher;
      String publisherOrNull = publisher == null || StringsKt.isBlank(publisher) ? null : publisher;
      String channel = card.channel;
      // Joins the non-null parts with " · ". A blank publisher or channel becomes null and is
      // dropped, so category "Law", a blank publisher and channel "Web" give "Law · Web". A limit
      // of -1 means no truncation.
      String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{category, publisherOrNull,
            channel == null || StringsKt.isBlank(channel) ? null : channel}), " \u00b7 ", "", "", -1, "...", null);
      // When all three parts are missing the joined string is empty, and null is returned instead
      // of "".
      if (subtitle.length() > 0) {
         return subtitle;
      }
      return null;
   }

   @NonNull
   public static final String pickTitle(@NonNull ExpertSuiteCard card, @NonNull ExpertSuiteLanguage language) {
      // titleZh fills the Chinese slot and titleEn the English slot; name is used only when both
      // are blank or null.
      return pickLocalized(card.titleZh, card.titleEn, card.name, language);
   }

   @NonNull
   public static final String pickOptionName(@NonNull ExpertSuiteCategoryFfi option, @NonNull ExpertSuiteLanguage language) {
      // displayNameCn is the Chinese slot and displayName the English slot; code is the last
      // fallback.
      return pickLocalized(option.displayNameCn, option.displayName, option.code, language);
   }

   // Uses the localized description if present, otherwise the fallback body with whitespace collapsed.
   @NonNull
   public static final String pickDescription(@NonNull ExpertSuiteCommandRow row, @NonNull String fallbackUseBody,
         @NonNull ExpertSuiteLanguage language) {
      String description;
      // Only the description for the chosen language is tried. The other language is never used,
      // unlike pickLocalized.
      if (language == ExpertSuiteLanguage.CHINESE) {
         description = row.description;
      } else {
         description = row.descriptionEn;
      }
      if (description != null) {
         if (StringsKt.isBlank(description)) {
            description = null;
         }
         if (description != null) {
            return description;
         }
      }
      // Collapses whitespace, then trims, so "  Run\n\tthe  tool " becomes "Run the tool".
      return StringsKt.trim(WHITESPACE_REGEX.replace(fallbackUseBody, " ")).toString();
   }

   @NonNull
   public static final String pickName(@NonNull ExpertSuiteCommandRow row, @NonNull ExpertSuiteLanguage language) {
      // name is the Chinese slot, nameEn the English slot and invokeName the last fallback.
      return pickLocalized(row.name, row.nameEn, row.invokeName, language);
   }

   @NonNull
   public static final ExpertSuiteUseLanguageFfi parseFfiLanguage(@NonNull String tag) {
      // A tag starting with "zh" maps to CHINESE and anything else to ENGLISH, then the result is
      // converted to the FFI enum.
      return toFfiLanguage(parseLanguage(tag));
   }

   /**
    * Returns up to three terms in this order: a non-blank publisher, "V" plus a non-blank version,
    * and then one of the two fallbacks. For example, a blank publisher, version "2.1" and origin
    * ORG give ["V2.1", orgFallback]. The third term is always present.
    */
   @NonNull
   public static final List<String> buildSearchTerms(@NonNull ExpertSuiteCard card, @NonNull String orgFallback,
         @NonNull String officialFallback) {
      String publisher = card.publisher;
      String versionLabel = null;
      if (publisher == null || StringsKt.isBlank(publisher)) {
         publisher = null;
      }
      String version = card.version;
      if (version != null) {
         if (StringsKt.isBlank(version)) {
            version = null;
         }
         if (version != null) {
            // The version is checked for blankness but not trimmed, so " 2.1" becomes "V 2.1".
            versionLabel = "V".concat(version);
         }
      }
      return CollectionsKt.listOfNotNull(new String[]{publisher, versionLabel,
            card.origin != ExpertSuiteOriginFfi.ORG ? officialFallback : orgFallback});
   }

   public static final boolean isAllFlagsSet(@Nullable ExpertSuiteInstallFacts facts) {
      // Requires non-null facts, a non-blank installId, enabled and dependencyReady all at once.
      return facts != null && isInstalled(facts) && facts.enabled && facts.dependencyReady;
   }

   @NonNull
   public static final List<ExpertSuiteConnectorActionUi> buildConnectorActions(@NonNull ExpertSuiteConnectorRow connector,
         boolean reconciling, @Nullable String disconnectingId, @Nullable String pendingId,
         @Nullable String connectingId) {
      // pending is true while reconciling or while any connector has an id in flight, so every
      // connector's button is disabled meanwhile, not just the busy one.
      boolean pending = isActionPending(reconciling, disconnectingId, pendingId, connectingId);
      // This marks only this connector's button as busy. Whether it is enabled comes from pending and canToggle.
      boolean connecting = Equality.areEqual(connectingId, connector.connectorId);
      boolean disconnecting = Equality.areEqual(disconnectingId, connector.connectorId);
      ExpertSuiteConnectorActionFfi action = connector.action;
      // HIDDEN gives an empty list. CONNECT and DISCONNECT each give one entry whose busy flag
      // matches that action for this connector. A null action throws on the switch.
      switch (action) {
         case HIDDEN:
            return EmptyList.INSTANCE;
         case CONNECT:
            return CollectionsKt.listOf(new ExpertSuiteConnectorActionUi(ExpertSuiteConnectorActionKind.CONNECT, connecting, connector.canToggle && !pending));
         case DISCONNECT:
            return CollectionsKt.listOf(new ExpertSuiteConnectorActionUi(ExpertSuiteConnectorActionKind.DISCONNECT, disconnecting, connector.canToggle && !pending));
         default:
            Unreachable.fail();
            return null;
      }
   }

   public static final boolean isActionPending(boolean reconciling, String disconnectingId, String pendingId, String connectingId) {
      // The ids are only checked for null here and are not compared with any connector.
      return reconciling || disconnectingId != null || pendingId != null || connectingId != null;
   }

   public static final boolean isActionEnabled(@NonNull ExpertSuiteConnectorRow connector, boolean reconciling,
         @Nullable String disconnectingId, @Nullable String pendingId, @Nullable String connectingId) {
      // Applies the same enabled rule that buildConnectorActions uses for its button.
      return connector.canToggle && !isActionPending(reconciling, disconnectingId, pendingId, connectingId);
   }

   @NonNull
   public static final ExpertSuiteDetailRenderState toDetailRenderState(@Nullable ExpertSuiteDetailSnapshot snapshot) {
      // A missing snapshot means nothing has been fetched yet.
      if (snapshot == null) {
         return ExpertSuiteDetailRenderState.LOADING;
      }
      ExpertSuiteDetailPhaseFfi phase = snapshot.phase;
      if (phase == ExpertSuiteDetailPhaseFfi.FAILED) {
         return ExpertSuiteDetailRenderState.FAILED;
      }
      // LOADED without content is still LOADING, and so is any phase other than FAILED and LOADED.
      if (phase == ExpertSuiteDetailPhaseFfi.LOADED && snapshot.content != null) {
         return ExpertSuiteDetailRenderState.READY;
      }
      return ExpertSuiteDetailRenderState.LOADING;
   }

   @NonNull
   public static final ExpertSuiteLanguage parseLanguage(@NonNull String tag) {
      // Trims and lowercases with Locale.ROOT, so "ZH-Hans" becomes "zh-hans" and maps to CHINESE.
      // An empty tag or "en-US" maps to ENGLISH.
      String normalized = StringsKt.trim(tag).toString().toLowerCase(Locale.ROOT);
      if (StringsKt.startsWith(normalized, "zh", false)) {
         return ExpertSuiteLanguage.CHINESE;
      }
      return ExpertSuiteLanguage.ENGLISH;
   }

   @NonNull
   public static final ExpertSuiteListRenderState toListRenderState(@NonNull ExpertSuitePageState state) {
      // ownerUnavailable takes priority. Without it, a missing home means the list is still
      // loading.
      if (state.ownerUnavailable) {
         return ExpertSuiteListRenderState.UNAVAILABLE;
      }
      if (state.home == null) {
         return ExpertSuiteListRenderState.LOADING;
      }
      return ExpertSuiteListRenderState.READY;
   }

   // Returns the first non-blank value, trying the one for the given language first.
   public static final String firstNonBlank(String primary, String secondary, ExpertSuiteLanguage language) {
      // Orders the two values by language and returns the first one that is neither null nor
      // blank. For example, ENGLISH with primary "书" and secondary "  " tries "  " first and
      // returns "书".
      ExpertSuiteLanguage chinese = ExpertSuiteLanguage.CHINESE;
      Iterator iterator = SequencesKt.sequenceOf(new String[]{language == chinese ? primary : secondary,
            language == chinese ? secondary : primary}).iterator();
      while (true) {
         Object candidate;
         if (iterator.hasNext()) {
            candidate = iterator.next();
            String value = (String) candidate;
            if (value == null || StringsKt.isBlank(value)) {
               continue;
            }
         } else {
            // Reached only when both candidates were null or blank, so the method returns null.
            candidate = null;
         }
         return (String) candidate;
      }
   }

   @NonNull
   public static final String pickLocalized(@Nullable String primary, @Nullable String secondary, @NonNull String fallback,
         @NonNull ExpertSuiteLanguage language) {
      String picked = firstNonBlank(primary, secondary, language);
      if (picked == null) {
         // fallback is returned as given, even if it is blank.
         return fallback;
      }
      return picked;
   }

   @NonNull
   public static final ExpertSuitePrefillResult checkPrefill(@Nullable ExpertSuiteUseReference reference,
         @NonNull Function1<? super ExpertSuiteUseReference, Boolean> isModelAvailable) {
      // isModelAvailable is called only for a non-null reference; without one the result is
      // UNAVAILABLE.
      if (reference != null && isModelAvailable.invoke(reference).booleanValue()) {
         return ExpertSuitePrefillResult.REFERENCE;
      }
      return ExpertSuitePrefillResult.UNAVAILABLE;
   }

   public static final boolean isNewerThan(@Nullable ExpertSuiteActionNotice notice, long sequence) {
      // Compares as unsigned 64-bit values, so a sequence of -1 (all bits set) counts as newer
      // than 5. A null notice is never newer.
      return notice != null && Long.compareUnsigned(notice.sequence, sequence) > 0;
   }

   @NonNull
   public static final ExpertSuiteUseLanguageFfi toFfiLanguage(@NonNull ExpertSuiteLanguage language) {
      switch (language) {
         case CHINESE:
            return ExpertSuiteUseLanguageFfi.CHINESE;
         case ENGLISH:
            return ExpertSuiteUseLanguageFfi.ENGLISH;
         default:
            Unreachable.fail();
            return null;
      }
   }

   public static final boolean isLoadedAndVisible(@NonNull ExpertListState state, boolean visible) {
      // A LOADED phase with no groups still gives false, as does any hidden state.
      return visible && !state.groups.isEmpty() && state.phase == ExpertSuiteListPhaseFfi.LOADED;
   }
}
