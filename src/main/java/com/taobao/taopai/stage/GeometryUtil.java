/*
 * Converts between Euler angles in radians and 4x4 rotation matrices stored as 16 floats, and
 * computes a point's parameter along a line. The fill methods write a pure rotation with no
 * translation. The matrix-to-Euler methods read only entries 0–2, 4–6 and 8–10 and write rX, rY,
 * rZ to e[0..2]. matrixToEulerXYZ recovers the angles that fillRotationMatrixZYX wrote, and
 * matrixToEulerYXZ those of fillRotationMatrixXYZ, while the middle angle stays inside (-π/2,
 * π/2).
 */
package com.taobao.taopai.stage;

import unnamed.MathUtils;

public class GeometryUtil {

	public static void matrixToEulerXYZ(float m[],float e[]) {
		final double m00 = m[0];
		final double m01 = m[1];
		final double m02 = m[2];

		final double m10 = m[4];
		final double m11 = m[5];
		final double m12 = m[6];

		final double m20 = m[8];
		final double m21 = m[9];
		final double m22 = m[10];

		double rX = Math.atan2(m12, m22);
		// For a matrix from fillRotationMatrixZYX, hypot(m00, m01) equals |cos rY|, so rY lands in
		// [-π/2, π/2]. At exactly ±π/2, Math.atan2(0, 0) gives rX = 0, and rZ then takes the
		// combined angle.
		double rY = Math.atan2(-m02, Math.hypot(m00,m01));

		final double sinX = Math.sin(rX);
		final double cosX = Math.cos(rX);
		// Example: with rX = rY = 0 and rZ = 0.5, m10 = -sin 0.5 and m11 = cos 0.5, so this yields
		// atan2(sin 0.5, cos 0.5) = 0.5.
		double deltaRZ = Math.atan2(m20*sinX-m10*cosX, cosX*m11 - sinX*m21);

		e[0]=(float)rX;
		e[1]=(float)rY;
		e[2]=(float)deltaRZ;
	}

	public static void matrixToEulerYXZ(float m[],float e[]) {
		final double m00 = m[0];
		final double m01 = m[1];
		final double m02 = m[2];

		final double m10 = m[4];
		final double m11 = m[5];
		final double m12 = m[6];

		final double m20 = m[8];
		final double m21 = m[9];
		final double m22 = m[10];

		double rY = Math.atan2(-m02, m22);
		// For a matrix from fillRotationMatrixXYZ, m12 is sin rX and hypot(m10, m11) is |cos rX|.
		double rX = Math.atan2(m12, Math.hypot(m10,m11));

		final double sinX = Math.sin(rX);
		final double cosX = Math.cos(rX);

		final double sinY = Math.sin(rY);
		final double cosY = Math.cos(rY);

		// For matrices from fillRotationMatrixXYZ this reduces to cos rZ, and the first atan2
		// argument below reduces to sin rZ.
		double loss = cosX*m11 - sinX*(m21*cosY-m01*sinY);
		double deltaRZ = Math.atan2(sinY*m21+cosY*m01, loss);

		e[0]=(float)rX;
		e[1]=(float)rY;
		e[2]=(float)deltaRZ;
	}

    public static void fillRotationMatrixZYX(float m[], int offset, double rX, double rY, double rZ) {
        final double sRZ = Math.sin(rZ);
        final double cRZ = Math.cos(rZ);

        final double sRY = Math.sin(rY);
        final double cRY = Math.cos(rY);

        final double sRX = Math.sin(rX);
        final double cRX = Math.cos(rX);

        // Example: all three angles 0 give the identity matrix.
        m[offset+0] = (float)(cRY * cRZ);
        m[offset+1] = (float)(cRY * sRZ);
        m[offset+2] = (float)(-sRY);
        m[offset+3] = 0f;
        m[offset+4] = (float)(sRX * sRY * cRZ - cRX * sRZ);
        m[offset+5] = (float)(cRX * cRZ + sRY * sRX * sRZ);
        m[offset+6] = (float)(sRX * cRY);
        m[offset+7] = 0f;
        m[offset+8] = (float)(cRX * sRY * cRZ + sRX * sRZ);
        m[offset+9] = (float)(cRX * sRY * sRZ - sRX * cRZ);
        m[offset+10] = (float)(cRX * cRY);
        m[offset+11] = 0f;
        // Entries 3, 7 and 11–14 are zeroed and 15 is set to 1, so any translation already at this
        // offset is overwritten.
        m[offset+12] = 0f;
        m[offset+13] = 0f;
        m[offset+14] = 0f;
        m[offset+15] = 1.0f;
    }

    public static void fillRotationMatrixXYZ(float m[], int offset, double rX, double rY, double rZ) {

        final double sRX = Math.sin(rX);
        final double cRX = Math.cos(rX);

        final double sRY = Math.sin(rY);
        final double cRY = Math.cos(rY);

        final double sRZ = Math.sin(rZ);
        final double cRZ = Math.cos(rZ);

        m[offset+0] = (float)(cRY * cRZ - sRX * sRY * sRZ);
        m[offset+1] = (float)(sRX * sRY * cRZ + cRY * sRZ);
        m[offset+2] = (float)(-cRX * sRY);
        m[offset+3] = 0f;
        m[offset+4] = (float)(-cRX * sRZ);
        m[offset+5] = (float)(cRX * cRZ);
        m[offset+6] = (float)(sRX);
        m[offset+7] = 0f;
        m[offset+8] = (float)(sRX * cRY * sRZ + sRY * cRZ);
        m[offset+9] = (float)(sRY * sRZ - sRX * cRY * cRZ);
        m[offset+10] = (float)(cRX * cRY);
        m[offset+11] = 0f;
        m[offset+12] = 0f;
        m[offset+13] = 0f;
        m[offset+14] = 0f;
        m[offset+15] = 1.0f;
    }

    public static float lineParameter(float lx0,float ly0,float lx1,float ly1,float px,float py) {
        float dx=lx1-lx0;
        float dy=ly1-ly0;
        // The numerator comes from MathUtils.diffMulAdd, with (px - lx0) * dx as its last
        // argument. It is divided by the squared line length, which is zero when both endpoints
        // coincide and then gives a non-finite float rather than an exception.
        return MathUtils.diffMulAdd(py, ly0, dy, (px - lx0) * dx) / (dy * dy + dx * dx);
    }

}
