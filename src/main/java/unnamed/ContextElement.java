/*
 * Abstract base for a coroutine context element that stores its key and answers getKey with it.
 * The fold, get, minusKey and plus operations are not implemented here but forwarded to
 * DefaultImpls with this element as the receiver, so a subclass only has to supply its key.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

@SinceKotlin(version = "1.3")
public abstract class ContextElement implements CoroutineContext.Element {
    /**
     * The key which uniquely represents the element of the context
     */
    @NonNull
    public final CoroutineContext.Key<?> key;

    /**
     * Initializes a context element with a given [key].
     */
    public ContextElement(@NonNull CoroutineContext.Key<?> key){
        super();
        // The key is fixed at construction because the field is final.
        this.key = key;
    }

    //region: Implementation of Element members

    @Override
    @NonNull
    public CoroutineContext.Key<?> getKey(){
        return key;
    }
    //endregion

    @Override
    public <R> R fold(R initial, @NonNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation){
        // Each override hands this element to the matching DefaultImpls method together with the
        // caller's arguments.
        return DefaultImpls.fold(this, initial, operation);
    }

    @Override
    @Nullable
    public <E extends CoroutineContext.Element> E get(@NonNull CoroutineContext.Key<E> key){
        return DefaultImpls.get(this, key);
    }

    @Override
    @NonNull
    public CoroutineContext minusKey(@NonNull CoroutineContext.Key<?> key){
        return DefaultImpls.minusKey(this, key);
    }

    @Override
    @NonNull
    public CoroutineContext plus(@NonNull CoroutineContext context){
        return DefaultImpls.plus(this, context);
    }
}
