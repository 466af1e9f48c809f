/*
 * Converts colours between packed ARGB ints, linear RGB on a 0–100 scale, XYZ and L*a*b*, using
 * the D65 white point. Forward paths linearize each 8-bit channel and apply RGB_TO_XYZ. Reverse
 * paths apply XYZ_TO_RGB, gamma-encode with linearToSrgb and pack with argb, which always sets
 * alpha to 255. labF and labInvF are the paired Lab transfer functions that both directions share.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ColorSpaceUtils {

    /**
     * Each row gives X, Y or Z from linear r, g, b on 0–100. The row sums are 0.95047, 1.0 and
     * 1.08883, so white (100,100,100) lands exactly on D65_WHITE.
     */
    public static final double[][] RGB_TO_XYZ = new double[][]{{0.41233895d, 0.35762064d, 0.18051042d},
            {0.2126d, 0.7152d, 0.0722d}, {0.01932141d, 0.11916382d, 0.95034478d}};

    // XYZ 到线性 RGB 的转换矩阵

    public static final double[][] XYZ_TO_RGB = new double[][]{
            {3.2413774792388685d, -1.5376652402851851d, -0.49885366846268053d},
            {-0.9691452513005321d, 1.8758853451067872d, 0.04156585616912061d},
            {0.05562093689691305d, -0.20395524564742123d, 1.0571799111220335d}};

    public static final double[] D65_WHITE = new double[]{95.047d, 100.00d, 108.883d};

    public static int alpha(int color) {

        // The shift then mask gives 0–255 even when the int is negative.
        return color >> 24 & 255;

    }

    //使用D65标准将LAB模型单位像素数值转换成ARGB色彩空间

    public static int labToArgb(double l, double a, double b) {

        double[] white = getWhitePoint();

        double fy = (l + 16.0d) / 116.0d;

        double fx = (a / 500.0d) + fy;

        double fz = fy - (b / 200.0d);

        double xr = labInvF(fx);

        double yr = labInvF(fy);

        double zr = labInvF(fz);

        // labInvF returns ratios to white, so each one is scaled by its white component before the
        // matrix step.
        return xyzToArgbLinear(white[0] * xr, white[1] * yr, white[2] * zr);

    }

    // 将三个[0,100]范围的线性RGB分量直接转换成ARGB模型的数值

    public static int xyzToArgb(double[] xyz) {

        return argb(linearToSrgb(xyz[0]), linearToSrgb(xyz[1]), linearToSrgb(xyz[2]));

    }

    //使用D65标准将LAB模型的l*值转换成ARGB黑白色形式(r等于g等于b)

    public static int lstarToArgb(double l) {

        // L*=50 gives fy≈0.569 and Y≈18.42, which encodes to the gray 119 in all three channels.
        int ret = linearToSrgb(lstarToY(l));

        return argb(ret, ret, ret);

    }

    //使用argb表示方法表示一个红绿蓝数据，RGB都采用整型

    public static int argb(int r, int g, int b) {

        // -16777216 is 0xFF000000, which forces full alpha; the masks keep each channel to 8 bits
        // even for out-of-range input.
        return (((r & 255) << 16) | -16777216) | ((g & 255) << 8) | (b & 255);

    }

    //将XYZ坐标通过矩阵转换为线性RGB，再转换成ARGB

    public static int xyzToArgbLinear(double x, double y, double z) {

        double r = (XYZ_TO_RGB[0][0] * x) + (XYZ_TO_RGB[0][1] * y) + (XYZ_TO_RGB[0][2] * z);

        double g = (XYZ_TO_RGB[1][0] * x) + (XYZ_TO_RGB[1][1] * y) + (XYZ_TO_RGB[1][2] * z);

        double b = (XYZ_TO_RGB[2][0] * x) + (XYZ_TO_RGB[2][1] * y) + (XYZ_TO_RGB[2][2] * z);

        return argb(linearToSrgb(r), linearToSrgb(g), linearToSrgb(b));

    }

    //获得argb(整型)中的蓝色分量

    public static int blue(int color) {

        return color & 255;

    }

    //将线性空间[0,100]范围内的数值转化到SRGB的[0-255]数值

    public static int linearToSrgb(double channel) {

        double normalized = channel / 100.0d;

        double linear;

        // Small values use the linear segment, and larger ones use the 1/2.4 power curve. The
        // clamp catches negatives or values over 100, such as matrix results outside the gamut.
        if (normalized <= 0.0031308d) {

            linear = normalized * 12.92d;

        } else {

            linear = (Math.pow(normalized, 0.4166666666666667d) * 1.055d) - 0.055d;

        }

        // For example, 100 gives 1.055·1 − 0.055 = 1.0, which rounds to 255.
        return MathUtils2.clampInt(0, 255, (int) Math.round(255.0d * linear));

    }

    //获取argb表示的颜色中的绿色数值

    public static int green(int color) {

        return (color >> 8) & 255;

    }

    //判断颜色的alpha值是否为完全不透明

    public static boolean isOpaque(int color) {

        return alpha(color) >= 255;

    }

    //获得红色的argb表示数值

    public static int red(int color) {

        return (color >> 16) & 255;

    }

    //获取D65标准白点

    public static double[] getWhitePoint() {

        return D65_WHITE;

    }

    //argb表示法转换到XYZ空间

    public static double[] argbToXyz(int argb) {

        double r = linearize(red(argb));

        double g = linearize(green(argb));

        double b = linearize(blue(argb));

        return MathUtils2.transformVector(new double[]{r, g, b}, RGB_TO_XYZ);

    }

    //将L*值转换为Y值

    public static double lstarToY(double lstar) {

        return 100.0d * labInvF(((lstar + 16.0d) / 116.0d));

    }

    //cube，c的三次方

    public static double labInvF(double ft) {

        double e = 0.008856451679035631d;

        double kappa = 903.2962962962963d;

        double ft3 = (ft * ft) * ft;

        // Testing the cube against e makes this switch branches at the same point as labF, so the
        // two functions invert each other.
        if (ft3 > e) {

            return ft3;

        }

        // Dark values use the linear segment; for example, ft=0.16 gives 2.56/903.3 ≈ 0.0028.
        return ((116.0d * ft) - 16.0d) / kappa;

    }

    // 将sRGB分量线性化到[0,100]

    public static double linearize(int rgbComponent) {

        double normalized = rgbComponent / 255.0d;

        // For example, 255 gives 100 and 0 gives 0; the threshold splits off the linear segment
        // near black.
        if (normalized <= 0.040449936d) {

            return (normalized / 12.92d) * 100.0d;

        }

        return Math.pow((normalized + 0.055d) / 1.055d, 2.4d) * 100.0d;

    }

    //获得lab空间中的近似l数值，l表示亮度分量

    public static double argbToLstar(int argb) {

        // Only Y is used, so L* depends on luminance alone; white gives Y=100, labF(1)=1 and
        // L*=100.
        double y = argbToXyz(argb)[1];

        return 116.0d * labF(y / 100.0d) - 16.0d;

    }

    //将Y值转换为L*值

    public static double yToLstar(double y) {

        return (116.0d * labF(y / 100.0d)) - 16.0d;

    }

    // LAB的f函数，大于阈值时取立方根

    public static double labF(double t) {

        double e = 0.008856451679035631d;

        double kappa = 903.2962962962963d;

        if (t > e) {

            return Math.pow(t, 0.3333333333333333d);

        }

        // At t=0 this gives 16/116, so black yields L*=0.
        return ((kappa * t) + 16.0d) / 116.0d;

    }

    // 将argb颜色转换为LAB

    public static double[] argbToLab(int argb) {

        double r = linearize(red(argb));

        double g = linearize(green(argb));

        double b = linearize(blue(argb));

        double x = (RGB_TO_XYZ[0][0] * r) + (RGB_TO_XYZ[0][1] * g) + (RGB_TO_XYZ[0][2] * b);

        double y = (RGB_TO_XYZ[1][0] * r) + (RGB_TO_XYZ[1][1] * g) + (RGB_TO_XYZ[1][2] * b);

        double z = (RGB_TO_XYZ[2][0] * r) + (RGB_TO_XYZ[2][1] * g) + (RGB_TO_XYZ[2][2] * b);

        // Each component is divided by its white component, so white gives fx=fy=fz=1 and a*=b*=0.
        double zr = z / D65_WHITE[2];

        double fz = labF(zr);

        double fx = labF(x / D65_WHITE[0]);

        double fy = labF(y / D65_WHITE[1]);

        return new double[]{(116.0d * fy) - 16.0d, (fx - fy) * 500.0d, (fy - fz) * 200.0d};

    }

}
