/*
 * Kotlin Function1 whose invoke casts its argument to Character and returns kotlin.time.g.e
 * applied to it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final
class CharClassifier implements Function1
{
    public CharClassifier()
    {
    }

    @Override
    public final Object invoke(Object c)
    {
        return kotlin.time.g.e((Character) c);
    }

    public CharClassifier(int i)
    {
    }
}
