/*
 * Matches activities against split-rule components whose package and class may contain "*".
 * matchesActivity tries the activity's own component first and then the component of its intent.
 * matchesComponent needs both the package and the class to match, either exactly or through
 * wildcardMatches. A "*" in the checked component itself goes to Checks.fail.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import kotlin.text.StringsKt;

@EmbeddingRuleMarker
public final class SplitRuleMatcher {
   public static final boolean DEBUG = false;
   @NonNull
   public static final String TAG = "SplitRuleResolution";
   @NonNull
   public static final SplitRuleMatcher INSTANCE = new SplitRuleMatcher(0);

   public SplitRuleMatcher() {}

   public final boolean matchesActivity(@NonNull Activity activity, @NonNull ComponentName ruleComponent) {
      if (matchesComponent(activity.getComponentName(), ruleComponent)) {
         return true;
      }
      // Reached only when the activity's own component did not match.
      Intent intent = activity.getIntent();
      if (intent != null) {
         ComponentName component = intent.getComponent();
         if (component != null) {
            return INSTANCE.matchesComponent(component, ruleComponent);
         }
      }
      return false;
   }

   public final boolean matchesComponent(@Nullable ComponentName component, @NonNull ComponentName ruleComponent) {
      // A null component matches only the catch-all rule "*" / "*".
      if (component == null) {
         return Equality.areEqual(ruleComponent.getPackageName(), "*") && Equality.areEqual(ruleComponent.getClassName(), "*");
      }
      String text = component.toString();
      // For example, rule "com.example" / "*" against com.example/com.example.MainActivity matches
      // the package exactly and the class through "*".
      if (!StringsKt.contains(text, "*", false)) {
         boolean packageMatches = Equality.areEqual(component.getPackageName(), ruleComponent.getPackageName())
               || wildcardMatches(component.getPackageName(), ruleComponent.getPackageName());
         boolean classMatches = Equality.areEqual(component.getClassName(), ruleComponent.getClassName())
               || wildcardMatches(component.getClassName(), ruleComponent.getClassName());
         return packageMatches && classMatches;
      }
      Checks.fail("Wildcard can only be part of the rule.");
      return false;
   }

   // Only a single trailing wildcard is supported in a pattern.
   public final boolean wildcardMatches(String name, String pattern) {
      // A pattern without "*" returns false here, because exact equality is already checked by the
      // caller.
      if (!StringsKt.contains(pattern, "*", false)) {
         return false;
      }
      if (Equality.areEqual(pattern, "*")) {
         return true;
      }
      // The first and last "*" must be the same one, and it must end the pattern. "a**" and "*abc"
      // both go to Checks.fail.
      if (StringsKt.indexOf(pattern, "*", 0, false) == StringsKt.lastIndexOf(pattern, "*", StringsKt.getLastIndex(pattern), false)
            && StringsKt.endsWith(pattern, "*", false)) {
         return StringsKt.startsWith(name, StringUtils.trimRange(pattern, 1, 0), false);
      }
      Checks.fail("Name pattern with a wildcard must only contain a single wildcard in the end");
      return false;
   }

   public SplitRuleMatcher(int marker) {}
}
