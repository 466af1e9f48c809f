/*
 * Edits a shader's local matrix by copying it into a new Matrix and letting the callback change
 * that copy. The result is set back on the shader only after the callback returns.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import android.graphics.Matrix;
import android.graphics.Shader;

import kotlin.jvm.functions.Function1;

public final class ShaderMatrixUtil {
    public final static void transformLocalMatrix(@NonNull Shader shader, @NonNull Function1<? super Matrix, Unit> function1) {
        Matrix matrix = new Matrix();
        shader.getLocalMatrix(matrix);
        function1.invoke(matrix);
        shader.setLocalMatrix(matrix);
    }
}
