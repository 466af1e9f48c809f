/*
 * Loads split rules from an XML resource into the single instance. initialize has the companion
 * parse the rules with SplitRuleParser, get or create the instance under instanceLock, and call
 * setRules, which stores the parsed set and pushes it to the backend. Later callers reach the same
 * instance through getInstance. Rules registered or unregistered one at a time go only to the
 * backend, so the stored set and the backend's rules can differ until setRules or updateRules
 * pushes the stored set again.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.content.Context;

import androidx.core.util.Consumer;
import androidx.window.embedding.EmbeddingBackend;
import androidx.window.embedding.EmbeddingRule;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.embedding.SplitInfo;
import androidx.window.embedding.SplitRuleParser;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.JvmStatic;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Lazily created process-wide holder of activity embedding rules; every call forwards to
 * androidx.window's EmbeddingBackend (ExtensionEmbeddingBackend's instance; the library's served
 * version is 1.0.0, whose names the calls use).
 */
@EmbeddingRuleMarker
public final class EmbeddingRuleManager {
   public static final boolean ENABLED = false;

   @NonNull
   public final EmbeddingBackend delegate = ExtensionEmbeddingBackend.Companion.getInstance();
   /**
    * Starts empty and is replaced as a whole by setRules.
    */
   @NonNull
   public Set<? extends EmbeddingRule> rules = (Set) EmptySet.INSTANCE;
   @NonNull
   public static final Companion companion = new Companion(0);
   @NonNull
   public static final ReentrantLock instanceLock = new ReentrantLock();
   /**
    * Volatile so that the unlocked null check in getInstanceOrCreate sees an instance published by
    * another thread.
    */
   @Nullable
   public static volatile EmbeddingRuleManager instance;

   public EmbeddingRuleManager() {
   }

   /**
    * Pushes the stored rule set to the backend again without changing it.
    */
   public final void updateRules() {
      EmbeddingBackend backend = this.delegate;
      Set currentRules = this.rules;
      backend.setSplitRules(currentRules);
   }

   /**
    * androidx.window 1.0.0 has no embedded-activity query (GUESS: none is reported embedded;
    * nothing calls this).
    */
   public final boolean isActivityEmbedded(@NonNull Activity activity) {
      return false;
   }

   @NonNull
   public final Set<EmbeddingRule> getSplitRules() {
      // Returns a new set copied from the backend's rules, which can include rules from addRule
      // that the stored set lacks.
      return (Set) CollectionsKt.toSet(this.delegate.getSplitRules());
   }

   public final boolean isSplitSupported() {
      return this.delegate.isSplitSupported();
   }

   public final void addRule(@NonNull EmbeddingRule rule) {
      this.delegate.registerRule(rule);
   }

   public final void removeRule(@NonNull EmbeddingRule rule) {
      this.delegate.unregisterRule(rule);
   }

   public final void addSplitInfoCallback(@NonNull Activity activity, @NonNull Executor executor, @NonNull Consumer<List<SplitInfo>> callback) {
      this.delegate.registerSplitListenerForActivity(activity, executor, callback);
   }

   public final void removeCallback(@NonNull Consumer<List<SplitInfo>> callback) {
      this.delegate.unregisterSplitListenerForActivity(callback);
   }

   /**
    * Stores newRules before pushing them, so a later updateRules sends the same set again.
    */
   public final void setRules(Set<? extends EmbeddingRule> newRules) {
      this.rules = newRules;
      EmbeddingBackend backend = this.delegate;
      Set currentRules = this.rules;
      backend.setSplitRules(currentRules);
   }

   public static final void setInstance(EmbeddingRuleManager setterParam) {
      instance = setterParam;
   }

   public static final Companion getCompanion() {
      return companion;
   }

   public static final ReentrantLock getInstanceLock() {
      return instanceLock;
   }

   public static final EmbeddingRuleManager getInstanceOrNull() {
      return instance;
   }

   @JvmStatic
   public static final void initialize(@NonNull Context context, int ruleXmlResourceId) throws IOException, XmlPullParserException {
      companion.loadRules(context, ruleXmlResourceId);
   }

   @JvmStatic
   @NonNull
   public static final EmbeddingRuleManager getInstance() {
      return companion.getInstanceOrCreate();
   }

   public static final void applyRules(EmbeddingRuleManager manager, Set rules) {
      manager.setRules(rules);
   }

   public EmbeddingRuleManager(DefaultConstructorMarker marker) {
      this();
   }

   public static final class Companion {
      public Companion() {
      }

      @JvmStatic
      @NonNull
      public final EmbeddingRuleManager getInstanceOrCreate() {
         // Double-checked locking: the first check skips the lock once an instance exists, and the
         // second check, under instanceLock, stops two threads that both saw null from each
         // creating an instance.
         if (EmbeddingRuleManager.getInstanceOrNull() == null) {
            Lock lock = (Lock)EmbeddingRuleManager.getInstanceLock();
            lock.lock();

            try {
               if (EmbeddingRuleManager.getInstanceOrNull() == null) {
                  Companion current = EmbeddingRuleManager.getCompanion();
                  EmbeddingRuleManager.setInstance(new EmbeddingRuleManager());
               }
            } finally {
               lock.unlock();
            }
         }

         EmbeddingRuleManager manager = EmbeddingRuleManager.getInstanceOrNull();
         return manager;
      }

      @JvmStatic
      public final void loadRules(@NonNull Context context, int ruleXmlResourceId) throws IOException, XmlPullParserException {
         // Parse errors propagate before any instance is fetched; a null result is stored as an
         // empty set.
         Set parsedRules = (new SplitRuleParser()).parseSplitRules$window_release(context, ruleXmlResourceId);
         if (parsedRules == null) {
            parsedRules = EmptySet.INSTANCE;
         }

         this.getInstanceOrCreate().setRules(parsedRules);
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }
}
