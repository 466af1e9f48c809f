/*
 * Casts its argument to DynamicScheme and returns what MaterialDynamicColors.j1 gives for it; both
 * constructors ignore their arguments.
 */
package unnamed;

import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class MaterialColorFunction implements Function
{
	public MaterialColorFunction()
	{
	}

	@Override
	public final Object apply(Object dynamicScheme)
	{
		return MaterialDynamicColors.j1((DynamicScheme) dynamicScheme);
	}

	public MaterialColorFunction(int i)
	{
	}
}
