/*
 * A FileProvider subclass that logs its creation and turns a File into a content Uri under the
 * authority FileUtil gives for the context. Any Throwable from that lookup, such as for a file
 * outside the configured paths, is logged and yields null.
 */
package com.alibaba.selrovel.photokit;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.File;

public class PhotoKitFileProvider extends FileProvider {
	
	   @Override
	    public boolean onCreate() {
	         Log.e("Provider", "selrovel.PhotokitProvider.onCreate");
	        return true;
	    }

         public static Uri getUriForCacheFile(Context context, File file){
        try {
		      return	FileProvider.getUriForFile(context, FileUtil.getFileProviderAuthority(context), file);
        }catch(Throwable t) {
        	PKLog.info("photokit", "getUriForCacheFile error=" + t.getMessage());
        }
        return null;
	   }
}
