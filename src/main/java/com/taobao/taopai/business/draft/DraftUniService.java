/*
 * Reads a JSON parameter from each started intent and, for the delete action, passes the listed
 * draft keys and the business scene to NewDraftExecutor to delete asynchronously.
 */
package com.taobao.taopai.business.draft;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import android.annotation.Nullable;

public class DraftUniService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // A null intent or an empty action skips parsing and goes straight to the default
        // handling.
        if(TextUtils.isEmpty(action)) return super.onStartCommand(intent, flags, startId);

        // Parsed for any non-empty action, before the action is checked.
        JSONObject jsonObject = JSON.parseObject(intent.getStringExtra(DraftUniContants.DRAFT_PARAM_KEY));
        String scene = jsonObject.getString(DraftUniContants.BIZ_SCENE_KEY);

        switch (action){
            case DraftUniContants.ACTION_DELETE_DRAFT:
                JSONArray draftArray = jsonObject.getJSONArray("drafts");
                // Without a "drafts" array nothing is deleted; otherwise each element is read as a
                // string key.
                if(draftArray==null) {
                    break;
                }
                ArrayList<String> drafts = new ArrayList<>();
                for (int i=0;i<draftArray.size();i++){
                    drafts.add(draftArray.getString(i));
                }
                NewDraftExecutor.deleteDraftsAsync(getApplicationContext(),scene,drafts);
                break;
        }
        // Every path returns the default Service start mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
