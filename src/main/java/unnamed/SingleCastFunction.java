/*
 * ThrowingFunction whose apply casts its argument to an RxJava Single, throwing ClassCastException
 * for other non-null values; CAST_INSTANCE holds a shared instance.
 */
package unnamed;

import io.reactivex.Single;

public final
class SingleCastFunction implements ThrowingFunction
{
    public static final ThrowingFunction CAST_INSTANCE = new SingleCastFunction(0);

    public SingleCastFunction()
    {
    }

    @Override
    public Object apply(Object value)
    {
        return (Single) value;
    }

    public SingleCastFunction(int i)
    {
    }
}
