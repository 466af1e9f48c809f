/*
 * Activity that hosts the social record video fragment and exposes its session objects to lookups.
 * onInitContent copies the inherited params into the launch intent and hands all intent extras to
 * a new fragment as its arguments. locate maps requested types to the inherited session and
 * sessionClient fields.
 */
package com.taobao.taopai.business.record.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.session.SessionClient;

import unnamed.ActivityComponent;

public class SocialRecordVideoActivity_Module extends BaseActivity implements ObjectLocator<Object> {


    public SocialRecordVideoFragment fragment;

    @Override
    public void onInitContent() {
        // Must run before getExtras so the fragment's arguments include the params.
        getIntent().putExtra("pissaro_taopai_param", params);
        fragment = new SocialRecordVideoFragment();
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, null);
        // Commits even if the activity's state is already saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPreSessionInit(Bundle args) {
        if(args != null){
            args.clear();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Audio service requests are answered from the application context, so the audio
                // manager is not bound to this activity.
                if (Context.AUDIO_SERVICE.equals(name)){
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public <T> T locate(final Object owner, final Class<T> type) {
        if (ActivityComponent.class == type) {
            return (T)super.session;
        } else if (SessionClient.class == type) {
            return (T)super.sessionClient;
        } else {
            return null;
        }
    }
}
