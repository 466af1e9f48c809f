/*
 * Keeps one process-wide store of analytics state: app key, version and channel, the session start
 * time, the current and last-known user nick, id, site and openid, the OAID and the database
 * manager. init fixes the context and app fields once. updateUserAccount changes the current user
 * and writes values Base64-encoded into the "UTCommon" preferences, which getLocalInfo reads back
 * into the last-known fields on a later start. The OAID is first taken from the "_od" setting,
 * then replaced from a background thread. Most persisting, reading and database steps use the
 * context that init sets.
 */
package com.alibaba.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.analytics.core.db.DBMgr;
import com.alibaba.analytics.core.db.SQLiteCheckHelper;
import com.alibaba.analytics.utils.Base64;
import com.alibaba.analytics.utils.Logger;
import com.alibaba.analytics.utils.SpSetting;
import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.analytics.utils.UTMCDevice;
import com.alibaba.openid.OpenDeviceId;
import com.ut.mini.extend.UTExtendSwitch;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class SimpleVariables {

    private static final String TAG = "SimpleVariables";

    private boolean bInit      = false;
    /**
     * Set only once a background OAID lookup has been started. While the OAID switch is off it
     * stays false, so every call repeats the check.
     */
    private boolean bInitOaid  = false;
    /**
     * Makes sure the stored OAID is read from preferences at most once per process.
     */
    private boolean bInitOaidFromSp = false;
    private Context mContext   = null;
    private String mAppkey     = null;
    private String mSecret     = null;
    private String mChannel    = null;
    private String mAppVersion = null;
    // 用于当前session
    private String mUsernick   = null;
    private String mUserSite   = null;
    private String mUserid     = null;
    // 用于下次启动
    private String mLUsernick  = null;
    private String mLUserid    = null;
    private String mLUserSite  = null;
    /**
     * Volatile because the background OAID thread writes it while other threads read it. It starts
     * as "" rather than null.
     */
    private volatile String mOaid = "";

    private long   mSessionTime;
    private String mSessionTimeString;

    public final static int UPLOAD_DELAY = 500;

    @Deprecated
    public void updateUserAccount(String aUsernick, String aUserid, String openid) {
        setUsernick(aUsernick);
        updateUserIdAndOpenId(aUserid, openid);
        storeUsernick(aUsernick);
    }

    public void updateUserAccount(String aUsernick, String aUserid, String openid, String usersite) {
        // In-memory fields are set first, then persisted. storeUserSite removes the stored site
        // when the site is empty, while an empty nick leaves the stored nick as it was.
        setUsernick(aUsernick);
        setUserSite(usersite);
        updateUserIdAndOpenId(aUserid, openid);
        storeUsernick(aUsernick);
        storeUserSite(usersite);
    }

    public void updateSessionTime(long d) {
        // Keeps the numeric and string forms of the session time in step; callers should change
        // the time only through here.
        mSessionTime = d;
        mSessionTimeString = String.valueOf(d);
    }

    /**
     * sessionCreateTime
     */
    public long getSessionTime() {
        return mSessionTime;
    }

    public String getSessionTimeString() {
        return mSessionTimeString;
    }

    public void init(Context context, String appkey, String appVer, String channel) {
        // Only the first call sets the session time and app fields. bInit is set either way, so
        // later calls change nothing.
        if (!bInit) {
            mSessionTime = System.currentTimeMillis();
            mSessionTimeString = String.valueOf(mSessionTime);
            setContext(context);
            setAppKey(appkey);
            setAppVersion(appVer);
            setChannel(channel);
        }
        bInit = true;
    }

    public void initOaidSimple() {
        // This unsynchronized check skips the locked method once a lookup has started; initOaid
        // itself is synchronized, so two racing callers run it one after the other.
        if (!bInitOaid) {
            initOaid();
        }
    }

    private synchronized void initOaid() {
        Logger.sd(TAG, "initOaid", mOaid);
        String spOaid = "";
        if (!this.bInitOaidFromSp) {
            spOaid = SpSetting.get(SimpleVariables.getInstance().getContext(), TAG_OAID);
            // The stored value is used only if nothing has set mOaid yet. If preferences were
            // already read on an earlier call, spOaid stays "".
            if (TextUtils.isEmpty(mOaid)) {
                mOaid = spOaid;
            }
            this.bInitOaidFromSp = true;
            Logger.sd(TAG, "oaidSp", spOaid);
        }
        // With the switch off, the method returns before marking bInitOaid, so a later call can
        // still start the lookup.
        if (!UTExtendSwitch.getOaidEnable()) {
            Logger.sd(TAG, "getOaidEnable is false");
            return;
        }
        // Example: if an earlier call read preferences while the switch was off, finalOaidSp is
        // "", so any non-empty result is written back even if it equals the stored value.
        final String finalOaidSp = spOaid;
        this.bInitOaid = true;
        new Thread("UtOaid") {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    String res = OpenDeviceId.a(mContext);
                    Logger.sd(TAG, "oaidDevice", res);
                    // Only a non-empty result of OpenDeviceId.a replaces mOaid, and it is
                    // persisted only when it differs, ignoring case, from the value read in this
                    // call.
                    if (!TextUtils.isEmpty(res)) {
                        mOaid = res;
                        if (!res.equalsIgnoreCase(finalOaidSp)) {
                            SpSetting.put(getInstance().getContext(), TAG_OAID, res);
                        }
                    }
                    long endTime = System.currentTimeMillis();
                    Logger.sd("Variables", "oaid cost", endTime - startTime);
                    Logger.sd(TAG, "initOaid", mOaid);
                } catch (Throwable t) {
                    // DO NOTHING
                }
            }
        }.start();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SimpleVariables mInstance = new SimpleVariables();

    public static SimpleVariables getInstance() {
        return mInstance;
    }

    public void setAppVersion(String aAppVersion) {
        mAppVersion = aAppVersion;
    }

    public void setChannel(String aChannel) {
        mChannel = aChannel;
    }

    public void setAppKey(String appkey) {
        mAppkey = appkey;
    }

    public void setContext(Context context) {
        // The first non-null context wins; later contexts, including null, are ignored.
        if (mContext == null && context != null) {
            mContext = context;
        }
    }

    private void setUsernick(String aUsernick) {
        // The current value always follows the argument, even null. The last-known copy changes
        // only for non-empty input. The same pattern holds for site and id below.
        mUsernick = aUsernick;
        if (!StringUtils.isEmpty(aUsernick)) {
            mLUsernick = aUsernick;
        }
    }

    private void setUserSite(String userSite) {
        mUserSite = userSite;
        if (!StringUtils.isEmpty(userSite)) {
            mLUserSite = userSite;
        }
    }

    private void setUserid(String aUserid) {
        mUserid = aUserid;
        if (!StringUtils.isEmpty(aUserid)) {
            mLUserid = aUserid;
        }
    }

    private void storeUsernick(String nick) {
        // Empty nicks are not written, so the previously stored nick survives a logout. Values are
        // stored as Base64 (no line wrap) of their UTF-8 bytes.
        if (!StringUtils.isEmpty(nick) && this.mContext != null) {
            try {
                SharedPreferences share = this.mContext.getSharedPreferences("UTCommon",
                                                                             Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();

                editor.putString(LOCAL_USERNICK, new String(Base64.encode(nick.getBytes("UTF-8"),
                                                                          Base64.NO_WRAP)));
                editor.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void storeUserId(String id) {
        if (!StringUtils.isEmpty(id) && this.mContext != null) {
            try {
                SharedPreferences share = this.mContext.getSharedPreferences("UTCommon",
                                                                             Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();

                editor.putString(LOCAL_USERID, new String(Base64.encode(id.getBytes("UTF-8"),
                                                                        Base64.NO_WRAP)));
                editor.commit();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void storeUserSite(String userSite) {
        if (this.mContext != null) {
            try {
                SharedPreferences share = this.mContext.getSharedPreferences("UTCommon",
                                                                             Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                // Putting null for a key in SharedPreferences removes it, so an empty site clears
                // the stored one.
                if(TextUtils.isEmpty(userSite)) {
                    editor.putString(TAG_USER_SITE,null);
                } else {
                    editor.putString(TAG_USER_SITE, new String(Base64.encode(userSite.getBytes("UTF-8"),
                            Base64.NO_WRAP)));
                }
                editor.commit();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys inside the "UTCommon" preferences file. The OAID key is read and written through
     * SpSetting instead.
     */
    private static final String LOCAL_USERNICK = "_lun";
    private static final String LOCAL_USERID   = "_luid";
    private static final String TAG_OPENID = "_openid";
    private static final String TAG_USER_SITE = "_usersite";
    private static final String TAG_OAID = "_od";
    private String mOpenid;

    private boolean bInitLocalInfo = false;

    /**
     * Runs once per process and needs mContext, so init must already have supplied a non-null
     * context. It fills the last-known nick, id and site and the current openid from storage, and
     * an empty stored value leaves the field as it was.
     */
    public void getLocalInfo() {
        if (bInitLocalInfo) {
            return;
        }
        SharedPreferences share = this.mContext.getSharedPreferences("UTCommon",
                Context.MODE_PRIVATE);
        String tmp = share.getString(LOCAL_USERNICK, "");

        if (!StringUtils.isEmpty(tmp)) {
            try {
                mLUsernick = new String(Base64.decode(tmp.getBytes(), Base64.NO_WRAP), "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String id = share.getString(LOCAL_USERID, "");
        if (!StringUtils.isEmpty(id)) {
            try {
                mLUserid = new String(Base64.decode(id.getBytes(), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String openid = share.getString(TAG_OPENID, "");

        if (!StringUtils.isEmpty(openid)) {
            try {
                mOpenid = new String(Base64.decode(openid.getBytes(), Base64.NO_WRAP), "UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        String usersite = share.getString(TAG_USER_SITE, "");
        if (!StringUtils.isEmpty(usersite)) {
            try {
                mLUserSite = new String(Base64.decode(usersite.getBytes(), Base64.NO_WRAP), "UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        bInitLocalInfo = true;
    }

    private void updateUserIdAndOpenId(String aUserid, String openid) {
        // Example: ("", x) clears the current id and openid in memory only, and the stored id,
        // openid and last-known id stay.
        if (TextUtils.isEmpty(aUserid)) {
            setUserid(null);
            setOpenid(null);
            return;
        } else if(TextUtils.isEmpty(openid) && aUserid.equals(mUserid)){
            return;
        } else {
            setUserid(aUserid);
            setOpenid(openid);
            storeUserId(aUserid);
            storeOpenId(openid);
        }
    }

    private void storeOpenId(String openid) {
        if (mContext != null) {
            try {
                SharedPreferences share = mContext.getSharedPreferences("UTCommon",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = share.edit();
                if (TextUtils.isEmpty(openid)) {
                    editor.putString(TAG_OPENID, null);
                } else {
                    editor.putString(TAG_OPENID, new String(Base64.encode(openid.getBytes("UTF-8"),
                            Base64.NO_WRAP)));
                }
                editor.commit();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void setOpenid(String openid) {
        mOpenid = openid;
    }

    public String getOaid() {
        return mOaid;
    }

    public String getAppkey() {
        return mAppkey;
    }

    public String getChannel() {
        // When no channel was given, the value saved under "channel" is returned on each call
        // without being cached.
        if (TextUtils.isEmpty(mChannel)) {
            String sChannel = SpSetting.get(getContext(), "channel");
            if (!TextUtils.isEmpty(sChannel)) {
                return sChannel;
            }
        }
        return mChannel;
    }

    public String getUsernick() {
        return mUsernick;
    }

    public String getUserSite() {
        return mUserSite;
    }

    public String getUserid() {
        return mUserid;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(mAppVersion)) {
            // Looked up lazily from the device info and cached. A missing "APPVERSION" leaves it
            // null, so the lookup repeats on the next call.
            Map<String, String> deviceInfo = UTMCDevice.getDeviceInfo(this.getContext());
            if (deviceInfo != null) {
                mAppVersion = deviceInfo.get("APPVERSION");
            }
        }
        return mAppVersion;
    }

    public String getLongLoingUserid() {
        return mLUserid;
    }

    public String getLongLoginUsernick() {
        return mLUsernick;
    }

    public String getLongLoginUsersite(){
        return mLUserSite;
    }

    public String getOpenid() {
        return mOpenid;
    }

    private DBMgr mDbMgr = null;

    public DBMgr getDbMgr() {
        return mDbMgr;
    }

    public void initDatabase() {
        // Only the first call checks the integrity of "ut.db" before creating the manager.
        // getDbMgr returns null until this has run.
        if (mDbMgr == null) {
            String DATABASE_NAME = "ut.db";
            SQLiteCheckHelper mCheckHelper = new SQLiteCheckHelper(mContext, DATABASE_NAME);
            mCheckHelper.checkIntegrity();
            mDbMgr = new DBMgr(mContext, DATABASE_NAME);
        }
    }

}
