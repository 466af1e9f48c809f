/*
 * Builds a ViewModelProvider.Factory from a configuration block. buildFactory creates an
 * InitializerViewModelFactoryBuilder, lets the caller's block configure it, and returns the result
 * of builder.b(). initializer only checks its arguments for null before it stops.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactories {


    public static final <VM extends ViewModel>void initializer(InitializerViewModelFactoryBuilder builder, Function1<? super CreationExtras, ? extends VM> initializer) {
        builder.getClass();
        initializer.getClass();

        // Needs a reified type parameter, so this body always fails when called directly.
        Intrinsics.needClassReification();
        throw null;
    }

    @NonNull
    public static final ViewModelProvider.Factory buildFactory(@NonNull Function1<? super InitializerViewModelFactoryBuilder, Unit> block) {
        // A null block throws NullPointerException before any builder exists. The block must run
        // before b() is called, because the builder is configured only inside it.
        block.getClass();
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        block.invoke(builder);
        return builder.b();
    }
}
