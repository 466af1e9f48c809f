/*
 * Builds JVM-style method descriptors by reflection and uses them to find a declared method by
 * exact signature. appendDescriptor writes one type, methodDescriptor joins the name, the
 * parameter types and the return type, and findDeclaredMethod compares that string against the
 * wanted descriptor.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.IOException;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;

import kotlin.text.e;
import kotlin.jvm.internal.Intrinsics;

public final class MethodDescriptors {
	public static final void appendDescriptor(Appendable builder, Class<?> type) throws IOException {
		Class<?> clazz;
		// Each array dimension adds one '[' before the element type, so int[][] starts with "[["
		// and ends with I.
		for(clazz = type; clazz.isArray(); clazz = clazz.getComponentType()) {
			builder.append("[");
		}

		if(clazz.equals(Void.TYPE)) {
			builder.append("V");
		} else if(clazz.equals(Integer.TYPE)) {
			builder.append("I");
		} else if(clazz.equals(Long.TYPE)) {
			builder.append("J");
		} else if(clazz.equals(Short.TYPE)) {
			builder.append("S");
		} else if(clazz.equals(Byte.TYPE)) {
			builder.append("B");
		} else if(clazz.equals(Boolean.TYPE)) {
			builder.append("Z");
		} else if(clazz.equals(Character.TYPE)) {
			builder.append("C");
		} else if(clazz.equals(Float.TYPE)) {
			builder.append("F");
		} else if(clazz.equals(Double.TYPE)) {
			builder.append("D");
		} else {
			// Any non-primitive type becomes L, then the class name passed through e.k2 with '.'
			// and '/', then a closing ';'.
			builder.append("L");
			String name = clazz.getName();
			builder.append(e.k2(name, '.', '/', false, 4, null));
			builder.append(";");
		}

	}

	public static final String methodDescriptor(Method method) throws IOException {
		StringBuilder stringBuilder = new StringBuilder();
		// The name comes first, then the parameters with no separators: void f(int[], long) yields
		// f([IJ)V.
		stringBuilder.append(method.getName());
		stringBuilder.append("(");
		Class<?>[] parameterTypes = method.getParameterTypes();
		int i = 0;

		for(int count = parameterTypes.length; i < count; ++i) {
			Class<?> parameterType = parameterTypes[i];
			appendDescriptor(stringBuilder, parameterType);
		}

		stringBuilder.append(")");
		Class<?> returnType = method.getReturnType();
		appendDescriptor(stringBuilder, returnType);
		return stringBuilder.toString();
	}

	@Nullable
	public static final GenericDeclaration findDeclaredMethod(@Nullable DependencyHolder container, @NonNull String descriptor) throws IOException {
		// Only JavaClassContainer instances are searched; any other container, or null, returns
		// null.
		if (container instanceof JavaClassContainer) {
			String methodName = e.x5(descriptor, '(', null, 2, null);
			if (methodName.equals("<init>")) {
				throw new UnsupportedOperationException("Generic Java constructors are not supported: " + container + '/' + descriptor);
			}
			// getDeclaredMethods lists only methods the class itself declares, so inherited ones
			// never match; the first method whose name and full descriptor both match is returned.
			Method[] declaredMethods = ((JavaClassContainer)container).getJavaClass().getDeclaredMethods();

			for (Method method : declaredMethods) {
				if (Intrinsics.areEqual(method.getName(), methodName) && methodDescriptor(method).equals(descriptor)) {
					return method;
				}
			}
		}
		return null;
	}
}
