/*
 * Drives activity navigation along workflows defined in a small DSL. A single static instance is
 * created lazily by getInstance or resolveRoute, and the idle flag records whether one is live.
 * init loads workflows into a WorkflowRepo, taking them from the remote "workflowdsl" value when
 * it is set and otherwise from asset files. runToNext walks currentNode along the workflow for
 * params.scene and starts the next page through TPAdapterInstance.navAdapter. goBack and popAll
 * queue transactions in RouterNavigator and finish the activity. As results come back through
 * BaseControllerActivity, RouterNavigator hands them to the head transaction and releases the
 * singleton once the entrance activity is reached.
 */
package com.taobao.taopai.business.bizrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.bizrouter.dsl.TPLinkedList;
import com.taobao.taopai.business.bizrouter.dsl.Workflow;
import com.taobao.taopai.business.bizrouter.dsl.WorkflowNode;
import com.taobao.taopai.business.bizrouter.dsl.WorkflowParser;
import com.taobao.taopai.business.bizrouter.dsl.WorkflowRepo;
import com.taobao.taopai.business.bizrouter.interceptor.InterceptorEngine;
import com.taobao.taopai.business.bizrouter.transaction.PopAllRouterTransaction;
import com.taobao.taopai.business.bizrouter.transaction.RouterTransaction;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.session.SessionResult;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.MediaModuleTracker;
import com.taobao.tixel.android.res.AssetUtil;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.common.TPAdapterInstance;
import com.taobao.taopai.logging.Log;
import com.taobao.tixel.dom.v1.TixelDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.ActivityResultTransaction;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class ControllerManager {

    public static final String TAG = "TPControllerManager";

    public static final String DSL_DIR = "dsl";

    public static final String WORKFLOW_PREFIX = "taopai_workflow_";

    /**
     * pre build activity transactions, {@link RouterNavigator}
     */
    public RouterNavigator transactionNavigator;

    /**
     * global parse interceptors, {@link com.taobao.taopai.business.bizrouter.interceptor.InterceptorEngine}
     */
    public InterceptorEngine interceptorEngine;

    /**
     * global workflow repo, {@link com.taobao.taopai.business.bizrouter.dsl.WorkflowRepo}
     */
    public WorkflowRepo workflowRepo;

    /**
     * global workflow parser
     */
    public WorkflowParser workflowParser;

    /**
     * Keyed by instanceKey. In this class only removeInstance uses it, removing an entry and
     * releasing it.
     */
    public static ConcurrentHashMap<String, ControllerManager> instances = new ConcurrentHashMap<>();

    /**
     * The shared manager. getInstance and resolveRoute create it under a class lock, and release
     * sets it back to null.
     */
    public static ControllerManager instance = null;

    /**
     * current activity
     */
    public Activity activity;

    /**
     * params
     */
    public TaopaiParams params;

    public TPConfiguration configuration;

    /**
     * current workflow node
     */
    public TPLinkedList.Link<WorkflowNode> currentNode = null;

    /**
     * 控制器是否在空闲状态
     */
    public static volatile boolean idle = true;

    public ControllerManager(Activity activity) {
        init(activity);
    }

    public static void removeInstance(Activity activity) {
        if (activity == null) {
            return;
        }
        // The key is the class's simple name followed by the hash code, so two instances of the
        // same activity class get different keys.
        String instanceKey = instanceKey(activity);
        ControllerManager instance = instances.remove(instanceKey);
        if (instance != null) {
            instance.release();
        }
    }

    /**
     * Creates the singleton without parsing intent params and looks up the workflow stored under
     * scene + productId. For example, scene "a" and productId "b" give the key "ab". If that
     * workflow has a first node, its url is returned. Otherwise the manager is released and "" is
     * returned.
     */
    public static String resolveRoute(@NonNull Activity activity, String scene, String productId) {
        if (instance == null) {
            synchronized (ControllerManager.class) {
                if (instance == null) {
                    instance = new ControllerManager(activity);
                    idle = false;
                }
            }
        }
        TPLinkedList<WorkflowNode> workflow = instance.workflowRepo.getWorkflow(scene + productId);
        if (workflow != null) {
            TPLinkedList.Link<WorkflowNode> firstNode = workflow.peekLink();
            if (firstNode != null) {
                return firstNode.value.url;
            }
        }
        removeInstance(activity);
        if (instance != null) {
            instance.release();
        }
        return "";
    }

    /**
     * Double-checked locking: only the call that creates the instance parses the activity's intent
     * data into params. Every call then rebinds the manager and its navigator to the given
     * activity, so the most recent caller becomes the current activity.
     */
    public static ControllerManager getInstance(@NonNull Activity activity) {
        if (instance == null) {
            synchronized (ControllerManager.class) {
                if (instance == null) {
                    instance = new ControllerManager(activity);
                    Intent intent = activity.getIntent();
                    instance.parseParams(intent);
                    idle = false;
                }
            }
        }

        instance.activity = activity;
        instance.transactionNavigator.setActivity(activity);
        return instance;
    }

    public static String instanceKey(Activity activity) {
        if (activity == null) {
            return "";
        }
        return new StringBuilder(activity.getClass().getSimpleName()).append(activity.hashCode()).toString();
    }

    public static boolean isIdle() {
        return idle;
    }

    /**
     * back function
     *
     * @param step 返回层数
     */
    public void goBack(int step) {
        if (transactionNavigator == null || activity == null) {
            return;
        }
        // The navigator queues a back transaction and finishes this activity. The queued
        // transaction then consumes the results as they return through earlier activities.
        transactionNavigator.addBackTransaction(activity, step);
    }

    /**
     * popall function
     */
    public void popAll(@Nullable Intent data) {
        if (transactionNavigator == null || activity == null) {
            return;
        }
        transactionNavigator.addPopAllTransaction(activity, data);
    }

    /**
     * Lists files under the "dsl" asset folder whose names start with "taopai_workflow_". If
     * listing throws IOException, the list stays null and an empty result is returned.
     */
    public final ArrayList<String> listWorkflowFiles(Context context) {
        ArrayList<String> result = new ArrayList<String>(8);
        String[] list = null;
        try {
            list = context.getAssets().list(DSL_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (list != null) {
            for (String fileName : list) {
                if (!TextUtils.isEmpty(fileName) && fileName.startsWith(WORKFLOW_PREFIX)) {
                    result.add(fileName);
                }
            }
        }
        return result;
    }

    /**
     * Reuses the current activity's own intent as the result. It merges extraBundle into it, then
     * strips TaopaiParams, ShareVideoInfo and TixelDocument extras unless
     * params.includeSerializable is true, and sets RESULT_OK. params must be non-null here because
     * includeSerializable is read without a check. Returns null when no activity is bound.
     */
    @Nullable
    public Intent buildResultIntent(Bundle extraBundle) {
        Activity activity = this.activity;
        if (activity != null) {
            Intent data = activity.getIntent();
            if (extraBundle != null) {
                data.putExtras(extraBundle);
            }
            if (!params.includeSerializable && data.getExtras() != null) {
                for (String key : data.getExtras().keySet()) {
                    if (data.getExtras().get(key) instanceof TaopaiParams || data.getExtras().get(key) instanceof ShareVideoInfo || data.getExtras().get(key) instanceof TixelDocument) {
                        data.removeExtra(key);
                    }
                }
            }
            SessionResult.validateResult(data, MediaModuleTracker.INSTANCE);
            activity.setResult(Activity.RESULT_OK, data);
            return data;
        }
        return null;
    }

    /**
     * release all controller resources
     */
    public void release() {
        if (transactionNavigator != null) {
            transactionNavigator.clearActivity();
        }
        if (instance != null) {
            instance.currentNode = null;
            instance.activity = null;
            instance = null;
            idle = true;
        }
    }

    public void popAllWithResult(Intent data) {
        popAll(data);
    }

    public JSONObject getConfig(String sectionName) {
        return configuration.getSection(sectionName);
    }

    /**
     * Builds a fresh interceptor engine, navigator, repo and parser. When the remote "workflowdsl"
     * value is non-empty it is the only workflow source. Otherwise every matching asset file is
     * parsed into the same repo, and unreadable or empty files are skipped. The configuration is
     * then reset to an empty JSON object.
     */
    public final void init(Activity activity) {
        // interceptors
        interceptorEngine = new InterceptorEngine();

        // activity transactions
        transactionNavigator = new RouterNavigator();

        // workflows
        workflowRepo = new WorkflowRepo();

        workflowParser = new WorkflowParser();
        String dslCode = OrangeUtil.getConfigValue("workflowdsl");
        if (!TextUtils.isEmpty(dslCode)) {
            String workflowJson = OrangeUtil.getConfigValue("workflowdsl");
            workflowParser.parseInto(workflowRepo, workflowJson);
        } else {
            ArrayList<String> files = listWorkflowFiles(activity);
            for (String file : files) {
                String dsl = null;
                try {
                    dsl = AssetUtil.readAssetText(activity.getAssets(), DSL_DIR + "/" + file);
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }
                if (TextUtils.isEmpty(dsl)) {
                    continue;
                }
                workflowParser.parseInto(workflowRepo, dsl);
            }
        }


        // configuration
        configuration = new TPConfiguration();
        configuration.reset();
    }

    public void parseParams(Intent data) {
        // params stays as it was when the intent or its data URI is missing.
        if (data != null && data.getData() != null) {
            params = TaopaiParams.from(data.getData());
        }
    }

    /**
     * The four default H5 recorder URLs. openDefaultPage checks the activity against them when no
     * workflow start page applies.
     */
    private static final String H5DEFAULT = "http://h5.app.example/recorder/record.html";

    private static final String H5DEFAULT_SOCIAL = "http://h5.app.example/recorder/socialrecord.html";

    private static final String H5DEFAULT_V1 = "http://h5.app.example/recorder/socialrecordv1.html";

    private static final String H5DEFAULT_REFACTOR = "http://h5.app.example/recorder/socialrecord_refactor.html";

    /**
     * 一进来就跳转默认的UI, 所以只能用这条url去判断是不是入口Activity
     */
    public boolean openDefaultPage(Activity activity) {
        if (activity == null) {
            return false;
        }
        Log.e(TAG, "go default: " + activity.getClass().getName());
        // Only checks; nothing is started. It returns true when the activity is the in-package
        // handler for any of the four default URLs, and the checks stop at the first match.
        boolean resolveH5 = matchesUrl(H5DEFAULT, activity)
                || matchesUrl(H5DEFAULT_SOCIAL, activity)
                || matchesUrl(H5DEFAULT_V1, activity)
                || matchesUrl(H5DEFAULT_REFACTOR, activity);
        return resolveH5;
    }

    /**
     * With a scene that has a workflow, the entrance is the activity that resolves the start
     * node's url. With no scene, or an unknown scene, it falls back to the default H5 URLs.
     */
    public boolean isEntranceActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (params != null && !TextUtils.isEmpty(this.params.scene)) {
            Workflow workflow = workflowRepo.getWorkflow(this.params.scene);
            if (workflow == null) {
                return openDefaultPage(activity);
            }
            return matchesUrl(WorkflowParser.lookupUrl(workflow.getStartNode().name), activity);
        }
        return openDefaultPage(activity);
    }

    /**
     * 判断URL对应的Activity 是否是 Activity
     *
     * @param url      URL
     * @param activity Activity
     * @return 判断结果
     */
    public boolean matchesUrl(String url, Activity activity) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return false;
        }
        // Resolves an implicit VIEW intent for the url, limited to this app's package. It returns
        // true only when the resolved activity class is the given activity's class, and false when
        // nothing resolves.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        intent.setData(uri);
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        ResolveInfo resolveInfo;
        resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return false;
        }
        return activity.getClass().getName().equals(resolveInfo.activityInfo.name);
    }

    /**
     * 进入下一步
     */
    public void moveToNext() {
        // currentNode must be non-null here, since next is read without a check.
        currentNode = currentNode.next;
    }

    /**
     * 进入下一步
     */
    public boolean advance() {
        return runToNext(null);
    }

    /**
     * 进入下一步, 传参
     */
    public boolean runToNext(Bundle bundle) {
        if (workflowRepo == null) {
            Log.e(TAG, "run to next fail: 1");
            return false;
        }

        if (this.params == null) {
            Log.e(TAG, "run to next fail: 2");
            return false;
        }

        TPLinkedList<WorkflowNode> workflow = workflowRepo.getWorkflow(params.scene);
        if (currentNode == null) {
            // 从头开始
            if (workflow != null) {
                currentNode = workflow.peekLink();
            }
            if (currentNode == null) {
                Log.e(TAG, "run to next fail: 3");
                return false;
            }
            // skip nodes until the one that resolves to the current activity
            if (transactionNavigator != null && !TextUtils.isEmpty(currentNode.value.url)) {
                // Caps the scan at 99 moves, so a workflow with no node that resolves to this
                // activity fails instead of walking forever.
                int safe = 100;
                while (!transactionNavigator.matchesActivity(currentNode.value.url, activity)) {
                    safe--;
                    if (safe == 0) {
                        Log.e(TAG, "run to next fail: 4");
                        return false;
                    }
                    currentNode = currentNode.next;
                    // Reaching the end node during the scan means no node before it resolved to
                    // this activity.
                    if (RouterConstants.END_KEY.equals(currentNode.value.url)) {
                        Log.e(TAG, "run to next fail: 5");
                        return false;
                    }
                }
            }
        }

        if (workflow == null) {
            Log.e(TAG, "run to next fail: 6");
            return false;
        }
        try {
            String currentName = currentNode.value.name;
            TPLinkedList.Link<WorkflowNode> nextLink = currentNode.next;
            // The last link has no step after it, so advancing from there fails.
            if (nextLink == null || currentNode == workflow.getLastLink()) {
                Log.e(TAG, "run to next fail: 7");
                return false;
            }
            String nextUrl = nextLink.value.url;
            String nextName = nextLink.value.name;

            // An interceptor that handles the move returns true, and currentNode is not advanced.
            // The call still reports success, so callers do not treat it as a failure.
            if (interceptorEngine.intercept(activity, bundle, currentName, nextName)) {
                // 拦截了, 不要走了吧
                Log.e(TAG, "run to next fail: 8");
                return true;
            }
            if (TextUtils.isEmpty(nextUrl)) {
                Log.e(TAG, "run to next fail: 9");
                return false;
            }
            currentNode = nextLink;

            Log.e(TAG, "run to next: " + currentNode.value.name);

            // The end node produces no new page. It builds the result intent from the bundle and
            // pops every activity with it.
            if (RouterConstants.END_KEY.equals(currentNode.value.url)) {
                Intent result = buildResultIntent(bundle);
                if (result != null) {
                    popAllWithResult(result);
                }
                return true;
            } else {
                // Pages opened by the workflow always use REQUEST_CODE 2001. The bundle is
                // attached only when one was given.
                if (bundle == null) {
                    TPAdapterInstance.navAdapter.withContext(activity).withFlags(RouterConstants.REQUEST_CODE).withAction(nextUrl);
                } else {
                    TPAdapterInstance.navAdapter.withContext(activity).withFlags(RouterConstants.REQUEST_CODE).withArguments(bundle).withAction(nextUrl);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "run to next fail: 10: " + e.toString());
            return false;
        }
    }

    public void startFragment(Fragment fragment, String action, Bundle bundle, int requestCode) {
        try {
            if (TPAdapterInstance.navAdapter == null) {
                return;
            }
            // Starts the action from the fragment with the caller's request code. Any exception
            // from the adapter is printed and swallowed.
            TPAdapterInstance.navAdapter.withContext(activity).withFragment(fragment).withFlags(requestCode).withArguments(bundle).withAction(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPage(String action, Bundle bundle) {
        try {
            if (TPAdapterInstance.navAdapter == null) {
                return;
            }
            TPAdapterInstance.navAdapter.withContext(activity).withFlags(RouterConstants.REQUEST_CODE).withArguments(bundle).withAction(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPageForResult(String action, Bundle bundle, int reqCode) {
        try {
            if (TPAdapterInstance.navAdapter == null) {
                return;
            }
            TPAdapterInstance.navAdapter.withContext(activity).withFlags(reqCode).withArguments(bundle).withAction(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPageForResults(String action, Bundle bundle, int[] reqCodes) {
        try {
            if (TPAdapterInstance.navAdapter == null) {
                return;
            }
            // Every code in reqCodes is registered on the same navigator before one navigation
            // starts. An empty array still navigates with only REQUEST_CODE.
            ActivityNavigator navigator = TPAdapterInstance.navAdapter.withContext(activity).withFlags(RouterConstants.REQUEST_CODE).withArguments(bundle);
            for (int reqCode : reqCodes) {
                navigator.withRequestCode(reqCode);
            }
            navigator.withAction(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public TaopaiParams getParams() {
        try {
            // Returns a clone so callers cannot change the manager's params. A failed clone is
            // logged and gives null.
            return params == null ? null : (TaopaiParams) params.clone();
        } catch (CloneNotSupportedException e) {
            Log.e(TAG, "clone TaopaiParams failed", e);
            return null;
        }
    }

    public boolean hasWorkflow() {
        // True only when a repo, params and a non-empty scene exist and the repo holds a workflow
        // for that scene.
        return workflowRepo != null && params != null && !TextUtils.isEmpty(params.scene) && workflowRepo.getWorkflow(params.scene) != null;
    }

    public RouterCallback getRouterCallback() {
        // Created lazily so a callback can be returned even if init has not set up a navigator.
        if (transactionNavigator == null) {
            transactionNavigator = new RouterNavigator();
        }
        return transactionNavigator.getListener();
    }

    /**
     * Holds the queue of pending transactions and the callback that activities forward results to.
     * Each result goes to the transaction at the head of the queue, which is removed once it
     * reports done.
     */
    public class RouterNavigator {

        public ConcurrentLinkedQueue<RouterTransaction> transactions;

        public RouterCallback listener;

        public Activity activity = null;

        public RouterNavigator() {
            this.transactions = new ConcurrentLinkedQueue<>();
            this.listener = new RouterCallback() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data, Activity activity) {
                    dispatchResult(requestCode, resultCode, data, activity);
                }

                @Override
                public void onNewIntent(Intent intent, Activity activity) {
                    dispatchResult(0, Activity.RESULT_OK, intent, activity);
                }

                // First steps currentNode back by one when the result arrives at the previous
                // node's activity, so that going back keeps the position in line. The result then
                // goes to the head transaction, which is dropped once done. Finally the manager is
                // released if this is the entrance activity; otherwise this activity is
                // remembered.
                public final void dispatchResult(int requestCode, int resultCode, Intent data, Activity activity) {
                    // 发回调的时候, 是不是回到了上个界面, 前进功能的矫正
                    if (currentNode != null) {
                        TPLinkedList.Link<WorkflowNode> previousNode = currentNode.prev;
                        if (previousNode != null && previousNode.value != null && !TextUtils.isEmpty(previousNode.value.url) && matchesActivity(previousNode.value.url, activity)) {
                            currentNode = currentNode.prev;
                            if (currentNode.value != null && currentNode.value.name != null) {
                                Log.e(TAG, "back to previous: " + currentNode.value.name);
                            }
                        }
                    }

                    // With no pending transaction it returns early, so the entrance check and
                    // release below are skipped.
                    if (transactions.isEmpty()) {
                        Log.e(TAG, "transactionQueue empty, TPControllerManager: " + ControllerManager.this.toString() + "Stack: " + ControllerManager.this.toString());
                        return;
                    }
                    RouterTransaction transaction = transactions.peek();
                    if (transaction == null) {
                        return;
                    }

                    transaction.onResult(requestCode, resultCode, data, activity);
                    if (transaction.isDone()) {
                        transactions.poll();
                    }
                    // check entrance page
                    if (isEntranceActivity(activity)) {
                        // clear global
                        Log.e(TAG, "is entrance activity, destroy");
                        release();
                    } else {
                        RouterNavigator.this.activity = activity;
                    }
                }
            };
        }

        public RouterCallback getListener() {
            return listener;
        }

        /**
         * 判断URL对应的Activity是否是 Activity
         *
         * @param url      URL
         * @param activity Activity
         * @return 判断结果
         */
        public boolean matchesActivity(String url, Activity activity) {
            // Unlike matchesUrl it has no empty, null or unresolved checks, so callers must pass a
            // url that resolves to an activity in this package.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(activity.getPackageName());
            intent.setData(uri);
            PackageManager pm = activity.getApplicationContext().getPackageManager();
            ResolveInfo resolveInfo;
            resolveInfo = pm.resolveActivity(intent, 0);
            if (activity.getClass().getName().equals(resolveInfo.activityInfo.name)) {
                return true;
            }
            return false;
        }

        public final boolean canHandle(Activity activity) {

                // Accepts any activity.
                return true;
        }

        /**
         * 为返回事件添加任务
         */
        public void addBackTransaction(Activity activity, int step) {
            // This activity finishes here, so the transaction is built with one step less. For
            // example, goBack(3) gives ActivityResultTransaction(2).
            RouterTransaction transaction = new ActivityResultTransaction(step - 1);
            transactions.add(transaction);
            activity.finish();
        }

        /**
         * 为回到主页添加任务
         */
        public void addPopAllTransaction(Activity activity, Intent data) {
            Log.e(TAG, "pop all, current activity: " + activity.getClass().getName());
            RouterTransaction transaction = new PopAllRouterTransaction();
            transactions.add(transaction);
            // The result is set before finishing, so the data travels back through
            // onActivityResult to the queued pop-all transaction.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }

        public void setActivity(Activity aActivity) {
            this.activity = aActivity;
        }

        public void clearActivity() {
            this.activity = null;
        }

    }

    /**
     * Implemented by RouterNavigator's listener. BaseControllerActivity forwards onActivityResult
     * and onNewIntent through it.
     */
    public interface RouterCallback {

        void onResult(int requestCode, int resultCode, Intent data, Activity activity);

        void onNewIntent(Intent intent, Activity activity);

    }
}
