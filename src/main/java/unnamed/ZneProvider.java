package unnamed;

import com.google.android.play.core.splitinstall.zzbe;

public final class ZneProvider implements Supplier3 {
   public final Supplier3 languageSupplier;
   public final Supplier3 resourceSupplier;
   public final Supplier3 configSupplier;
   public final Supplier3 splitInstallSupplier;

   public ZneProvider(Supplier3 languageSupplier, Supplier3 resourceSupplier, Supplier3 configSupplier, Supplier3 splitInstallSupplier) {
      this.languageSupplier = languageSupplier;
      this.resourceSupplier = resourceSupplier;
      this.configSupplier = configSupplier;
      this.splitInstallSupplier = splitInstallSupplier;
   }

   @Override
   public final Object get() {
      Object language = this.languageSupplier.get();
      SplitStateListener stateListener = (SplitStateListener)this.resourceSupplier.get();
      DbConfig config = (DbConfig)this.configSupplier.get();
      zzbe splitInstall = (zzbe)this.splitInstallSupplier.get();
      return new SplitInstallHelper((LanguageHolder)language, stateListener, config, splitInstall);
   }
}
