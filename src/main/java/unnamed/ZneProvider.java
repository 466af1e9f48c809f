/*
 * A javax.inject Provider that builds a new SplitInstallHelper on every get call from the results
 * of four other providers, queried in a fixed order. The results are cast to LanguageHolder,
 * SplitStateListener, DbConfig and zzbe, so a provider that returns the wrong type makes get fail
 * with ClassCastException.
 */
package unnamed;

import javax.inject.Provider;
import com.google.android.play.core.splitinstall.zzbe;

public final class ZneProvider implements Provider {
   public final Provider languageSupplier;
   public final Provider resourceSupplier;
   public final Provider configSupplier;
   public final Provider splitInstallSupplier;

   public ZneProvider(Provider languageSupplier, Provider resourceSupplier, Provider configSupplier, Provider splitInstallSupplier) {
      this.languageSupplier = languageSupplier;
      this.resourceSupplier = resourceSupplier;
      this.configSupplier = configSupplier;
      this.splitInstallSupplier = splitInstallSupplier;
   }

   @Override
   public final Object get() {
      // The language object is cast only when passed to the constructor, so a wrong type fails
      // after all four providers have been queried.
      Object language = this.languageSupplier.get();
      SplitStateListener stateListener = (SplitStateListener)this.resourceSupplier.get();
      DbConfig config = (DbConfig)this.configSupplier.get();
      zzbe splitInstall = (zzbe)this.splitInstallSupplier.get();
      return new SplitInstallHelper((LanguageHolder)language, stateListener, config, splitInstall);
   }
}
