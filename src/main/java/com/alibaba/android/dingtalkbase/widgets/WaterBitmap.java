/*
 * Renders a watermark tile into a new bitmap: a user text, shortened and joined with a tag suffix,
 * plus a default name from resources, each drawn twice along diagonal paths in a three-by-three
 * grid of cells. The cell width grows with the length of the user text, and the bitmap is three
 * cells wide and three cells tall plus a 10 dp margin each way. The two create methods only fill
 * in the background colour and the default name before calling drawWatermark, and isLetters also
 * serves WaterDrawable for the same shortening rule.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.StringBuilderFactory2;
import unnamed.StringUtils4;

public class WaterBitmap {
    public static final int baseWidth = 50;
    public static final int baseHeight = 40;
    public static final int defaultTextRes = R.string.water_logo;
    public static Bitmap createWatermark(Context context, String watermarkText, String watermarkTag, int textColor) {
        return createWatermarkDefaultName(context, watermarkText, watermarkTag, textColor, context.getResources().getColor(R.color.ui_common_white1_color));
    }

    public static Bitmap createWatermarkDefaultName(Context context, String watermarkText, String watermarkTag, int textColor, int backgroundColor) {
        String defaultText = context.getResources().getString(defaultTextRes);
        return drawWatermark(context, defaultText,watermarkText, watermarkTag, textColor, backgroundColor);
    }

    /**
     * True only for a non-empty string made entirely of ASCII letters: "Abc" gives true, while
     * "Ab1" and "" give false.
     */
    public static boolean isLetters(String content) {
        if(TextUtils.isEmpty(content)) {
            return false;
        }
        //是否匹配字母 大写或者小写
        boolean matches = false;
        char[] data = content.toCharArray();
        for(char ch : data) {
            if(ch >= 'A' && ch <= 'Z') {
                matches = true;
            } else if(ch >= 'a' && ch <= 'z') {
                matches = true;
            } else {
                matches = false;
                break;
            }
        }
        return matches;
    }

    public static Bitmap drawWatermark(Context context, String defaultText, String watermarkText, String watermarkTag, int textColor, int backgroundColor) {

        if (TextUtils.isEmpty(defaultText)) {
            defaultText = context.getResources().getString(defaultTextRes);
        }
        int width = AndTools.dp2px(context, baseWidth);
        int heigth = AndTools.dp2px(context, baseHeight);
        String text;
        // 用户水印取后6位 或者是字母取前六位
        if (!TextUtils.isEmpty(watermarkText)) {
            // Text longer than six characters keeps its first six if it is all letters and its
            // last six otherwise; e.g. "abc12345" becomes "c12345".
            text = WaterMarkHelper.formatWatermarkText(watermarkText);
            if(text.length() > 6) {
                if(isLetters(text)) {
                    text = text.substring(0,6);
                } else {
                    text = text.substring(text.length() - 6,text.length());
                }
            }
        } else {
            text = watermarkText;
        }

        // 取后4位
        if (!TextUtils.isEmpty(watermarkTag)) {
            // Only the last four characters of the tag are appended; with tag "98765", "c12345"
            // becomes "c123458765".
            if(watermarkTag.length()>4){
                text = StringBuilderFactory2.create(text).append(watermarkTag.substring(watermarkTag.length() -4,watermarkTag.length())).toString();
            }else{
                text = StringUtils4.concat(text, watermarkTag);
            }
        }
        if (!TextUtils.isEmpty(text)) {
            int i = text.length();
            // Each character adds 5 dp to the 50 dp cell, so the ten-character example gives a 100
            // dp cell and a 310 by 130 dp bitmap.
            width = width + AndTools.dp2px(context, 5) * i;
        }

        int width3 = width * 3 + AndTools.dp2px(context, 10); //picture width
        int height3 = heigth * 3 + AndTools.dp2px(context, 10); // picture height

        // RGB_565 has no alpha channel, so the background colour covers the whole tile.
        Bitmap bitmap = Bitmap.createBitmap(width3, height3, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bitmap);
        cv.drawColor(backgroundColor);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        float size = context.getResources().getDimension(R.dimen.uidic_global_text_size_s14);

        paint.setTextSize(size);
        Path path = new Path();  //top left base text
        // Each path runs from the lower left to the upper right of its cell, so the text reads
        // diagonally upward; the user text goes in the top-left and bottom-right cells and the
        // default name in the top-right and bottom-left ones.
        path.moveTo(AndTools.dp2px(context, 3), heigth);
        path.lineTo(width, AndTools.dp2px(context, 3));
        if (!TextUtils.isEmpty(text)) {
            cv.drawTextOnPath(text, path, 0, 0, paint);
        }

        path = new Path(); // top right default name
        path.moveTo(AndTools.dp2px(context, 3) + 2 * width, heigth);
        path.lineTo(width * 3, AndTools.dp2px(context, 3));
        cv.drawTextOnPath(defaultText, path, 0, 0, paint);

        path = new Path(); // bottom left default name
        path.moveTo(AndTools.dp2px(context, 6), heigth * 3);
        path.lineTo(width, heigth * 2);
        cv.drawTextOnPath(defaultText, path, 0, 0, paint);

        path = new Path(); // bottom right base text
        path.moveTo(width * 2, heigth * 3);
        path.lineTo(width * 3, heigth * 2);
        if (!TextUtils.isEmpty(text)) {
            cv.drawTextOnPath(text, path, 0, 0, paint);
        }
        return bitmap;
    }
}
