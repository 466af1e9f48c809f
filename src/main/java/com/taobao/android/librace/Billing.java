/*
 * Static bridges, kept from shrinking by @Keep. One turns a scene, an optional sub-scene and
 * string arguments into a charge record reported through ChargeInstance. The other forwards a
 * key/value setting to TaopaiModule.
 */
package com.taobao.android.librace;

import android.content.Context;

import androidx.annotation.Keep;

import com.taobao.android.taopai.charge.data.TpChargeBean;
import com.taobao.android.taopai.charge.impl.ChargeInstance;
import com.taobao.android.taopai.common.TaopaiModule;

import java.util.HashMap;
import java.util.Map;

public class Billing {
    @Keep
    public static void BillReportArgs(String scene, String subScene, HashMap<String,String> args){

        TpChargeBean.Builder builder = new TpChargeBean.Builder();
        builder.scene = scene;
        // subScene must be non-null, and an empty string leaves the sub-scene unset.
        if(subScene.length() > 0){
            builder.setSubScene(subScene);
        }

        // Only contentType, compositeAmount and toolCount are read; any other key is ignored.
        for (Map.Entry<String, String> item : args.entrySet()) {
            if(item.getKey().equals("contentType")){
                builder.setContentType(item.getValue());
            }else if (item.getKey().equals("compositeAmount")){
                builder.setCompositeAmount(item.getValue());
            }else if (item.getKey().equals("toolCount")){
                builder.setToolCount(item.getValue());
            }
        }
        TpChargeBean bean = builder.build();
        ChargeInstance.getInstance().report(bean);
    }
    @Keep
    public static void BillSetParam(Context context, String key, String value){
        TaopaiModule.setParam(context,key,value);
    }
}
