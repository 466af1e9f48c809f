/*
 * Produces a blurred background of screen width by 300 pixels. calculateDecodeSize bounds decoding
 * so the image is no smaller than needed and never enlarged. transformBitmap then blurs and scales
 * it to exactly targetWidth by targetHeight.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.Bitmap;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.graphics.decoder.Blur;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.ImageSize;

public class BackgroundImageDecoder extends ImageDecoder {
    public static final int defaultBlurRadius = 4;
    public static int blurAreaThreshold = 0;
    public static int targetWidth = 3 * 360;
    public static int targetHeight = 300; 
    
    /**
     * Overwrites the shared static targetWidth and blurAreaThreshold. Once any instance exists,
     * every instance uses the screen width.
     */
    public BackgroundImageDecoder() {
        super();
        
        targetWidth  = AndTools.getScreenWidth(Doraemon.getContext());
        blurAreaThreshold = targetWidth * targetHeight;
    }

    @Override
    public ImageSize calculateDecodeSize(int originalWidth, int originalHeight) {
        if (originalWidth <= 0 || originalHeight <= 0) {
            return null;
        }
        float scaleX = targetWidth / (float) originalWidth;
        float scaleY = targetHeight / (float) originalHeight;
        float scale = Math.max(scaleX, scaleY);

        if (scale > 1) {
            scale = 1;
        }
        
        int outWidth = (int) (originalWidth * scale);
        int outHeight = (int) (originalHeight * scale);
        return new ImageSize(outWidth, outHeight);
    }

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
    	
    	Bitmap tempBitmap = null;
    	Bitmap outBitmap = null; 

    	// Small images are blurred first and then scaled up. Larger ones are scaled down first.
    	// Either way the blur (called with 30) runs on the smaller of the two pixel counts.
    	if (bitmap.getWidth() * bitmap.getHeight() < blurAreaThreshold) {
            
            tempBitmap = Blur.stackBlur(Doraemon.getContext(), bitmap, 30);
            outBitmap = BitmapsFactory.createScaledBitmap(tempBitmap, targetWidth, targetHeight, false);
            
        } else {
        	tempBitmap = BitmapsFactory.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        	outBitmap = Blur.stackBlur(Doraemon.getContext(), tempBitmap, 30);
        }
        
        // The intermediate is recycled only if it is not the returned bitmap, which guards against
        // a helper handing back its input.
        if (outBitmap != tempBitmap)
        	BitmapsFactory.recycleBitmap( tempBitmap );
                
        return outBitmap;    
    }
}
