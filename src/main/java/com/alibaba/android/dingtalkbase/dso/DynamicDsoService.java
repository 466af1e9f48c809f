/*
 * Keeps a registry of downloadable native libraries, keyed by name and ABI and stored under a dso
 * folder in the app's files directory. It makes that folder visible to the system library loader
 * by editing the class loader's DexPathList through reflection. isSoReady and checkDsoIsDownloaded
 * decide whether a library file is present and matches its SHA-256 hash, and add passing keys to
 * checkedSos so each key is hashed at most once per process on a match. checkAndDownloadSoList
 * walks a list one name at a time through checkAndDownloadSo, checkDsoIsDownloaded and, when a
 * file is missing or bad, downloadDso, and starts the next name only after the previous one
 * succeeds. cleanUpDso deletes folder files that are ignored, unavailable or unregistered, and
 * records the app version code so Google Play builds skip it until the version rises.
 */
package com.alibaba.android.dingtalkbase.dso;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleUtils;
import com.alibaba.android.dingtalkbase.statistic.DynamicDsoCleanUpStatistics;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.FileTools;
import com.alibaba.android.dingtalkbase.utils.AbiUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.selrovel.protocol.android.LWP;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MainHandler;
import unnamed.NativeLibEntry;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback15;
import unnamed.ServiceLocator3;
import unnamed.StatisticsReporter;
import unnamed.StringUtils2;
import unnamed.SynchronizedSetFactory;

/**
 * 动态So管理器
 *
 */
public class DynamicDsoService extends BaseDynamicSoService {

    /**
     * 动态so存放路径
     **/
    public String dsoDir;

    /**
     * Result of the latest appendDynamicSoDirToNativeLibraryDirectories call made by initDsoDir;
     * while false, checkDsoIsDownloaded retries the hook once and fails with 90102 if it is still
     * false.
     */
    public boolean nativeLibsHooked;

    /**
     * 新的动态so配置项
     **/
    public Map<String, NativeLibEntry> dynamicSos = new HashMap<String, NativeLibEntry>();

    // 所有已校验过的so集合，缓存起来后续不需要多次校验
    public Set<String> checkedSos = SynchronizedSetFactory.create();
    // 所有已忽略校验的so集合，缓存起来后续不需要多次删除
    public Set<String> ignoredSos = SynchronizedSetFactory.create();

    /**
     * Message of the most recent hook failure, set by appendDynamicSoDirToNativeLibraryDirectories
     * and read only for trace logs.
     */
    public String lastError;

    /**
     * Preference holding the version code at the end of the last cleanUpDso run; it reads as 0
     * when never written, so the first run always proceeds.
     */
    public static final String CLEAN_UP_VERSION_KEY = "dso_clean_up_last_version_code"; // 标记上一次清理时的版本


    /**
     * Registers an entry under its key after pointing it at dsoDir; a later entry with the same
     * key replaces the earlier one. When dsoDir is still empty, the first registration also runs
     * initDsoDir and so installs the loader hook.
     */
    public void addDynamicSo(Context context, NativeLibEntry dynamicSo) {
        if (dynamicSo == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(this.dsoDir)) {
            initDsoDir(context);
        }
        dynamicSo.withLibDir(this.dsoDir);
        this.dynamicSos.put(dynamicSo.getKey(), dynamicSo);
    }

    /**
     * Sets dsoDir to the files directory plus dso only while it is empty, taking the Application
     * from ServiceLocator3 when no context is passed. The hook runs on every call even when dsoDir
     * was already set, which gives a retry from checkDsoIsDownloaded a fresh attempt; if dsoDir
     * stays empty the hook records "path is empty" and returns false.
     */
    public void initDsoDir(Context context) {
        if (context == null) {
            context = ServiceLocator3.getInstance().getApplication();
        }

        if (context != null && TextUtils.isEmpty(this.dsoDir)) {
            this.dsoDir = StringUtils.concat(context.getFilesDir().getAbsolutePath(), File.separator, "dso");
        }

        nativeLibsHooked = appendDynamicSoDirToNativeLibraryDirectories(this.dsoDir);

    }

    public String getDsoDirectory() {
        return this.dsoDir;
    }

    /**
     * Answers whether a library can be loaded now. A name typed IGNORE counts as ready and one
     * typed UNAVAILABLE as not ready, with no file check.
     */
    @Override
    public boolean isSoReady(String soName) {
        if (TextUtils.isEmpty(soName)) {
            return false;
        }
        DynamicSoType type = soTypes.get(soName);
        if (type == DynamicSoType.IGNORE) {
            return true;
        }
        if (type == DynamicSoType.UNAVAILABLE) {
            return false;
        }

        // 已校验过的so不再重复校验
        NativeLibEntry dso = findDynamicSo(soName);
        if (dso != null) {
            if (checkedSos.contains(dso.getKey())) {
                return true;
            } else {
                File soFile = new File(dso.getLibPath());
                if (!soFile.exists()) {
                    return false;
                }
                // A match is cached for later calls. A mismatch deletes the file, so the next
                // checkDsoIsDownloaded finds it missing and checkAndDownloadSo downloads it again.
                if (FileTools.verifySha256(soFile, dso.getHash())) {
                    checkedSos.add(dso.getKey());
                    return true;
                } else {
                    soFile.delete();
                    return false;
                }
            }
        }

        return false;
    }

    // ================================ 以下是动态so管理能力的实现 ================================

    /**
     * 通过反射将路径添加到dexPath，将来so的查找可以去新的path里面寻找
     */
    public final boolean appendDynamicSoDirToNativeLibraryDirectories(String path) {
        // An empty path fails before any reflection, with nothing changed.
        if (TextUtils.isEmpty(path)) {
            lastError = "path is empty";
            return false;
        }
        // Reads the pathList of the loader that loaded this class, which must be a
        // BaseDexClassLoader. It then edits two DexPathList fields: nativeLibraryDirectories
        // always, and nativeLibraryPathElements when that field exists. Any reflective failure
        // lands in the catch, stores the exception message in lastError and returns false; true
        // means every edit attempted was written back.
        try {
            ClassLoader pathClassLoader = this.getClass().getClassLoader();
            Class<?> baseDexClassLoaderClass = Class.forName("dalvik.system.BaseDexClassLoader");
            Field pathListField = baseDexClassLoaderClass.getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object pathListObj = pathListField.get(pathClassLoader);
            if (pathListObj == null) {
                lastError = "get pathList fail";
                return false;
            }

            Class<?> libClass = Class.forName("dalvik.system.DexPathList");
            Field nativeLibraryDirectoriesField = libClass.getDeclaredField("nativeLibraryDirectories");
            nativeLibraryDirectoriesField.setAccessible(true);
            Object nativeLibraryDirectoriesElement = nativeLibraryDirectoriesField.get(pathListObj);
            if (nativeLibraryDirectoriesElement == null) {
                lastError = "get nativeLibraryDirectories fail";
                return false;
            }
            // Some platform versions hold the directories as a List and others as a File array. A
            // List is changed in place; an array is replaced by a copy one longer with the folder
            // last.
            if (nativeLibraryDirectoriesElement instanceof List) {
                ((List) nativeLibraryDirectoriesElement).add(new File(path));
            } else if (nativeLibraryDirectoriesElement instanceof File[]) {
                Object[] nativeLibs = insertElement((Object[]) nativeLibraryDirectoriesElement, new File(path), File.class, false);
                nativeLibraryDirectoriesField.set(pathListObj, nativeLibs);
            } else {
                lastError = "nativeLibraryDirectories type invalid";
                return false;
            }

            // nativeLibraryPathElements is optional: when the field is absent only the directory
            // list changes and the method still returns true.
            Field nativeLibraryPathElementsField = null;
            try {
                nativeLibraryPathElementsField = libClass.getDeclaredField("nativeLibraryPathElements");
            } catch (Exception e) {
                // ignore
            }
            if (nativeLibraryPathElementsField != null) {
                nativeLibraryPathElementsField.setAccessible(true);
                Object nativeLibraryPathElementsElement = nativeLibraryPathElementsField.get(pathListObj);
                if (nativeLibraryPathElementsElement == null) {
                    lastError = "get nativeLibraryPathElements fail";
                    return false;
                }

                Class<?> element;
                Object entryObj;
                // From Android O the element type is NativeLibraryElement, built from just the
                // folder. Before that a general Element is built from the folder, a true flag and
                // two nulls for the zip and dex file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    element = Class.forName("dalvik.system.DexPathList$NativeLibraryElement");
                    Constructor constructor = element.getConstructor(File.class);
                    constructor.setAccessible(true);
                    entryObj = constructor.newInstance(new File(path));
                } else {
                    element = Class.forName("dalvik.system.DexPathList$Element");
                    Constructor constructor = element.getConstructor(File.class, boolean.class, File.class, Class.forName("dalvik.system.DexFile"));
                    constructor.setAccessible(true);
                    entryObj = constructor.newInstance(new File(path), true, null, null);
                }

                // Placement of the new element: outside Google Play, isGrayEnabled is always true,
                // so the element goes first. On Google Play it goes just before the first system
                // element, and if that fails it goes to the front or the end depending on
                // isGrayEnabled.
                Object[] elements = (Object[]) nativeLibraryPathElementsElement;
                if (DynamicSoGrayUtils.isNotGooglePlayChannel()) {
                    if (DynamicSoGrayUtils.isGrayEnabled()) {
                        nativeLibraryPathElementsElement = insertElement(elements, entryObj, element, true);
                    } else {
                        nativeLibraryPathElementsElement = insertBeforeSystemElement(elements, entryObj, element);
                        // A null result, which happens when the element class has no path field,
                        // or a result not longer than the input falls back to the plain insert.
                        if (nativeLibraryPathElementsElement == null || ((Object[]) nativeLibraryPathElementsElement).length <= elements.length) {
                            nativeLibraryPathElementsElement = insertElement(elements, entryObj, element, false);
                        }
                    }
                } else {
                    nativeLibraryPathElementsElement = insertBeforeSystemElement(elements, entryObj, element);
                    if (nativeLibraryPathElementsElement == null || ((Object[]) nativeLibraryPathElementsElement).length <= elements.length) {
                        nativeLibraryPathElementsElement = insertElement(elements, entryObj, element, DynamicSoGrayUtils.isGrayEnabled());
                    }
                }

                // Arrays cannot grow, so the field is replaced with the new, longer array.
                nativeLibraryPathElementsField.set(
                    pathListObj,
                    nativeLibraryPathElementsElement
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Returns a new array one longer than the input, typed as clazz when given so it can be stored
     * back into a typed field. elementObj goes to index 0 when first is true and to the end
     * otherwise. For example, [A, B] with first false gives [A, B, X], and a null array gives [X].
     * The input array is not modified.
     */
    public static Object[] insertElement(Object[] array, Object elementObj, Class<?> clazz, boolean first) {
        Object[] newArray;
        if (null == clazz) {
            newArray = new Object[null == array ? 1 : array.length + 1];
        } else {
            newArray = (Object[]) Array.newInstance(clazz,
                    null == array ? 1 : array.length + 1);
        }
        if (null == array) {
            newArray[0] = elementObj;
        } else {
            if (first) {
                System.arraycopy(array, 0, newArray, 1, array.length);
                newArray[0] = elementObj;
            } else {
                System.arraycopy(array, 0, newArray, 0, array.length);
                newArray[array.length] = elementObj;
            }
        }
        return newArray;
    }

    /**
     * Copies the array into one that is one longer and puts elementObj directly before the first
     * element whose path lies under /system/, /product/, /apex/ or /vendor/, or at the end when
     * none does. For example, [app, /system/lib] gives [app, X, /system/lib]. It returns null when
     * clazz has no field named path; with a non-null array and a null clazz the lookup throws, the
     * error is swallowed, and null is returned as well.
     */
    public static Object[] insertBeforeSystemElement(Object[] array, Object elementObj, Class<?> clazz) {
        Object[] newArray;
        if (null == clazz) {
            newArray = new Object[null == array ? 1 : array.length + 1];
        } else {
            newArray = (Object[]) Array.newInstance(clazz,
                    null == array ? 1 : array.length + 1);
        }
        if (null == array) {
            newArray[0] = elementObj;
        } else {
            boolean inserted = false;
            int newIndex = 0;
            Field pathField = null;
            try {
                pathField = clazz.getDeclaredField("path");
            } catch (Throwable ignore) {
            }
            if (pathField == null) {
                return null;
            }
            pathField.setAccessible(true);
            for (Object obj : array) {
                if (!inserted && isSystemPathElement(pathField, obj)) {
                    // The new array is exactly one longer, so these guards never drop an element:
                    // every original element and the inserted one fit.
                    if (newIndex < newArray.length) {
                        newArray[newIndex++] = elementObj;
                        inserted = true;
                    }
                }
                if (newIndex < newArray.length) {
                    newArray[newIndex++] = obj;
                }
            }
            // No system element was found, so the new element takes the last slot.
            if (!inserted && newIndex < newArray.length) {
                newArray[newIndex] = elementObj;
            }
        }
        return newArray;
    }

    /**
     * A failed field read, a value that is not a File, or a null path all count as not system.
     */
    public static boolean isSystemPathElement(Field pathField, Object element) {
        if (pathField == null) {
            return false;
        }
        Object pathObj = null;
        try {
            pathObj = pathField.get(element);
        } catch (Exception ignore) {
        }
        if (!(pathObj instanceof File)) {
            return false;
        }
        String path = ((File) pathObj).getPath();
        if (path == null) {
            return false;
        }
        return path.startsWith("/system/") ||
                path.startsWith("/product/") ||
                path.startsWith("/apex/") ||
                path.startsWith("/vendor/");
    }

    /**
     * Cache for getSupportedAbis, filled on the first call and returned unchanged afterwards.
     */
    public static String[] abis;

    /**
     * The order of the result sets lookup priority in findDynamicSo.
     */
    public static String[] getSupportedAbis() {
        String[] retAbis;

        retAbis = abis;

        if (null == retAbis) {

            // When detect64Bit is true only arm64-v8a is offered. Otherwise armeabi-v7a comes
            // before armeabi, each added only if Build.SUPPORTED_ABIS lists it. A device listing
            // neither gets an empty array, and then no entry is ever found.
            if (AbiUtils.detect64Bit()) {
                retAbis = new String[]{"arm64-v8a"};
                abis = retAbis;
            } else {
                List<String> list = Arrays.asList(Build.SUPPORTED_ABIS);
                ArrayList<String> abiList = new java.util.ArrayList<>();
                if (list.contains("armeabi-v7a")) {
                    abiList.add("armeabi-v7a");
                }
                if (list.contains("armeabi")) {
                    abiList.add("armeabi");
                }
                retAbis = abiList.toArray(new String[abiList.size()]);
                abis = retAbis;
            }

        }

        return retAbis;
    }

    /**
     * Returns the first registered entry among the supported ABIs, so on a 32-bit device an
     * armeabi-v7a entry wins over an armeabi one. Empty names return null, and a miss is logged
     * together with the ABIs tried.
     */
    public NativeLibEntry findDynamicSo(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        String[] abis = getSupportedAbis();
        NativeLibEntry dynamicSo = null;
        for (String abi : abis) {
            if (TextUtils.isEmpty(abi)) {
                continue;
            }
            String key = NativeLibEntry.buildKey(name, abi);
            if (this.dynamicSos.containsKey(key)) {
                dynamicSo = this.dynamicSos.get(key);
                break;
            }
        }
        if (dynamicSo == null) {
            DynamicSoUtils.traceLog(name, ", can't find dynamicSo, abis:", Arrays.toString(abis));
        }
        return dynamicSo;
    }

    /**
     * Binds a batch alias for statistics and starts the sequential walk at index 0. The one-slot
     * boolean array is shared by every step, so the caller's onStart fires at most once for the
     * whole list.
     */
    @Override
    public void checkAndDownloadSoList(@NonNull List<String> soList, final DynamicSoManager.DynamicSoCallback callback) {
        final String[] namesArray = soList.toArray(new String[0]);

        // 批量so一起加载标识
        StatisticsReporter.getInstance().bindAlias2("DynamicUnifySo", DynamicSoUtils.hashOfList(soList), DynamicSoUtils.hashOfArray(namesArray));
        checkDynamicSoDirectly(namesArray, 0, new boolean[]{false}, callback);
    }

    /**
     * Handles one name per call and recurses from the inner onSuccess, so names run strictly in
     * order. A failure reports to both the single and batch tasks, passes the error on, and stops
     * the walk. An empty list or an index past the end ends the batch task and reports success at
     * once.
     */
    public final void checkDynamicSoDirectly(final String[] namesArray, final int index, final boolean[] isStarted, final DynamicSoManager.DynamicSoCallback callback) {
        final String namesHash = DynamicSoUtils.hashOfArray(namesArray);
        if (namesArray == null || namesArray.length == 0 || index >= namesArray.length) {
            StatisticsReporter.getInstance().endTask("DynamicUnifySo", namesHash, "0");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        final String soName = namesArray[index];
        final String soHash = DynamicSoUtils.hashOfString(soName);

        // 单个so加载标识
        StatisticsReporter.getInstance().startTask("DynamicDso", soHash);

        checkAndDownloadSo(soName, new DynamicSoManager.DynamicSoCallback() {
            @Override
            public void onStart() {
                if (isStarted != null && isStarted.length > 0 && !isStarted[0] && callback != null) {
                    callback.onStart();
                    isStarted[0] = true;
                }
            }

            @Override
            public void onProgress(Void nil, int percent) {
                if (callback != null) {
                    // Maps a step's percent into the batch range using integer division: with 4
                    // names, index 2 and 50 percent, 100/4*2 + 50/4 = 50 + 12 = 62.
                    int progress = 100 / namesArray.length * index + percent / namesArray.length;
                    callback.onProgress(nil, progress);
                }
            }

            @Override
            public void onSuccess(Void nil) {
                StatisticsReporter.getInstance().endTask("DynamicDso", soHash, "0");
                DynamicSoUtils.traceLog(soName, ", checkDynamicSoDirectly success");

                // Only the last name finishes the batch; earlier names move on to index + 1.
                if (index == namesArray.length - 1) {
                    StatisticsReporter.getInstance().endTask("DynamicUnifySo", namesHash, "0");
                    if (callback != null) {
                        callback.onSuccess(nil);
                    }
                } else {
                    checkDynamicSoDirectly(namesArray, index + 1, isStarted, callback);
                }
            }

            @Override
            public void onException(String code, String msg) {
                StatisticsReporter.getInstance().reportError("DynamicDso", soHash, "90200", code);
                StatisticsReporter.getInstance().reportError("DynamicUnifySo", namesHash, "90200", code);
                if (callback != null) {
                    callback.onException(code, msg);
                }
            }
        });
    }

    /**
     * 本地是否下载完毕
     */
    public void checkDsoIsDownloaded(final List<String> names, final ResultCallback15<List<String>> callback) {
        // Reports through callback the names that still need a download. The hook is retried once
        // if missing, then each name is sorted as ignored, unregistered, already checked, or
        // needing a hash check.
        DynamicSoUtils.traceLog(DynamicBundleUtils.listToString(names), ", start checkDsoIsDownloaded");

        // reinsert to system path
        if (!nativeLibsHooked) {
            DynamicSoUtils.traceLog(DynamicBundleUtils.listToString(names), ", retry appendDynamicSoDirToNativeLibraryDirectories: ", TextUtils.isEmpty(lastError) ? "unknown error" : lastError);
            initDsoDir(ServiceLocator3.getInstance().getApplication());
        }

        // If the retry also fails, the callback gets 90102 and no name is checked.
        if (!nativeLibsHooked) {
            DynamicSoUtils.traceLog(DynamicBundleUtils.listToString(names), ", ", TextUtils.isEmpty(lastError) ? "unknown error" : lastError);
            if (callback != null) {
                callback.onException("90102", ServiceLocator3.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_hook_system_fail));
            }
            return;
        }

        final List<String> unregisteredSos = new ArrayList<String>();
        final List<NativeLibEntry> ignoristSos = new ArrayList<NativeLibEntry>();

        final List<NativeLibEntry> slowCheckSos = new ArrayList<NativeLibEntry>();

        boolean isNotGooglePlayChannel = DynamicSoGrayUtils.isNotGooglePlayChannel();
        // Empty names are skipped. An unregistered name is reported for download only on the
        // Google Play channel; on other channels it is left out of the result.
        for (String name : names) {
            if (TextUtils.isEmpty(name)) continue;
            NativeLibEntry dynamicSo = findDynamicSo(name);
            DynamicSoType type = soTypes.get(name);
            if (type == DynamicSoType.IGNORE) {
                // An ignored entry's file is queued for deletion only if its key is not yet in
                // ignoredSos, so each one is deleted once per process.
                if (dynamicSo != null && !ignoredSos.contains(dynamicSo.getKey())) {
                    ignoristSos.add(dynamicSo);
                }
                DynamicSoUtils.traceLog("ignore so:", name);
            } else if (dynamicSo == null) {
                DynamicSoUtils.traceLog("not register so:", name);

                if (!isNotGooglePlayChannel)
                    unregisteredSos.add(name);
            } else {
                DynamicSoUtils.traceLog("find dynamicSo:", dynamicSo.toString());

                // 进程本地没有进行过校验的才真正去下载
                if (checkedSos.contains(dynamicSo.getKey())) {
                    DynamicSoUtils.traceLog("fast check match: ", dynamicSo.getName());
                } else {
                    DynamicSoUtils.traceLog("fast check not match: ", dynamicSo.getName());

                    // slow check so
                    slowCheckSos.add(dynamicSo);
                }
            }
        }

        // Hash checks run on a single-thread executor. Files that are missing or fail the check
        // are reported by name, with unregistered names appended after them.
        if (!slowCheckSos.isEmpty()) {
            AndTools.getTaskExecutor(DynamicSoManager.class.getName(), 1).start("checkDso", new Runnable() {

                @Override
                public void run() {
                    final List<String> dsos2 = new ArrayList<String>();
                    final List<NativeLibEntry> validSos = new ArrayList<NativeLibEntry>();
                    for (NativeLibEntry dso : slowCheckSos) {
                        File file = new File(dso.getLibPath());
                        if (file.exists()) {
                            if (FileTools.verifySha256(file, dso.getHash())) {
                                validSos.add(dso);
                                DynamicSoUtils.traceLog("slow check: match: ", dso.getName());
                                continue;
                            } else {
                                file.delete();
                                DynamicSoUtils.traceLog("slow check: hash not match, deleted: ", dso.getName());
                            }
                        } else {
                            DynamicSoUtils.traceLog("slow check: not exists: ", dso.getName());
                        }
                        dsos2.add(dso.getName());
                    }
                    dsos2.addAll(unregisteredSos);

                    deleteIgnoredSos(ignoristSos);

                    // Cache updates and the callback are posted to the main handler, so the sets
                    // change there and the caller gets the result on the main thread.
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            for (NativeLibEntry ignoredSo : ignoristSos) {
                                ignoredSos.add(ignoredSo.getKey());
                            }
                            for (NativeLibEntry validSo : validSos) {
                                checkedSos.add(validSo.getKey());
                            }

                            if (callback != null) {
                                callback.onSuccess(dsos2);
                            }
                        }
                    });
                }

            });
        } else {
            // With nothing to hash, the callback fires on the calling thread before ignored files
            // are deleted in the background.
            if (callback != null) {
                callback.onSuccess(unregisteredSos);
            }

            if (!ignoristSos.isEmpty()) {
                AndTools.getTaskExecutor(DynamicSoManager.class.getName(), 1).start("checkDso", new Runnable() {

                    @Override
                    public void run() {
                        deleteIgnoredSos(ignoristSos);

                        MainHandler.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                for (NativeLibEntry ignoredSo : ignoristSos) {
                                    ignoredSos.add(ignoredSo.getKey());
                                }
                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * Checks a single name and downloads it only when checkDsoIsDownloaded lists it. A null or
     * empty list means success with nothing to do.
     */
    public final void checkAndDownloadSo(String name, final DynamicSoManager.DynamicSoCallback callback) {
        List<String> names = new ArrayList<String>();
        names.add(name);

        checkDsoIsDownloaded(names, new ResultCallback15<List<String>>() {

            @Override
            public void onProgress(List<String> object, int progress) {
            }

            @Override
            public void onSuccess(List<String> dsos) {
                if (dsos != null && dsos.size() > 0) {
                    String name = dsos.get(0);
                    NativeLibEntry dynamicSo = findDynamicSo(name);
                    // A listed name with no entry, or one marked UNAVAILABLE, fails with 90101
                    // instead of downloading.
                    if (dynamicSo == null || soTypes.get(name) == DynamicSoType.UNAVAILABLE) {
                        if (callback != null) {
                            callback.onException("90101", ServiceLocator3.getInstance().getApplication().getString(R.string.dt_dynamic_so_error_msg_cpu_no_support));
                        }
                    } else {
                        downloadDso(dynamicSo, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onException(String errorCode, String message) {
                if (callback != null) {
                    callback.onException(errorCode, message);
                }
            }
        });
    }

    /**
     * Posts a DynamicSoDownloadTask to the main handler, so the download request is made on the
     * main thread after the current message; the callback may be null.
     */
    public final void downloadDso(@NonNull NativeLibEntry libSo, @Nullable DynamicSoManager.DynamicSoCallback callback) {
        MainHandler.getHandler().post(
                new DynamicSoDownloadTask(this, libSo, callback)
        );
    }

    public final long getServerTime() {
        // A non-positive value from LWP.getServerTime() falls back to the device clock.
        long sts = LWP.getServerTime();
        if (sts <= 0) {
            sts = System.currentTimeMillis();
        }
        return sts;
    }

    // ================================ 以下是so fixup能力的实现 ================================
    public void cleanUpDso() {
        // 清理老的so文件，完成之后记录一个版本号
        int lastVersion = PreferenceUtilsV2.getInt(null, CLEAN_UP_VERSION_KEY, 0);
        final int currentVersion = AndTools.getVersionCode(ServiceLocator3.getInstance().getApplication());

        // Google Play builds run the cleanup at most once per version code, while other channels
        // run it on every call. With no known types nothing is scanned and no version is stored,
        // so a later call tries again.
        if (lastVersion >= currentVersion && !DynamicSoGrayUtils.isNotGooglePlayChannel()) {
            return;
        }

        if (soTypes.isEmpty()) {
            return;
        }

        // The scan runs in the background, and every exit path inside it stores the current
        // version code, including an empty or missing folder.
        AndTools.getTaskExecutor(DynamicSoManager.class.getName(), 1).start("cleanUpDso", new Runnable() {
            @Override
            public void run() {
                DynamicSoUtils.traceLog("[DsoCleanUp] start ...");

                // dsoDir must already be set by initDsoDir, because a null path here makes the
                // File constructor throw.
                File dir = new File(dsoDir);
                if (!dir.exists() || !dir.isDirectory()) {
                    PreferenceUtilsV2.putInt(null, CLEAN_UP_VERSION_KEY, currentVersion);
                    DynamicSoUtils.traceLog("[DsoCleanUp] dso directory no exist");
                    return;
                }
                File[] files = dir.listFiles();
                if (files == null || files.length <= 0) {
                    PreferenceUtilsV2.putInt(null, CLEAN_UP_VERSION_KEY, currentVersion);
                    DynamicSoUtils.traceLog("[DsoCleanUp] no dso files");
                    return;
                }

                List<File> needDeleteFiles = new ArrayList<File>();
                for (File file : files) {
                    if (isDynamicSoFile(file)) {
                        needDeleteFiles.add(file);
                    }
                }

                if (needDeleteFiles.isEmpty()) {
                    PreferenceUtilsV2.putInt(null, CLEAN_UP_VERSION_KEY, currentVersion);
                    DynamicSoUtils.traceLog("[DsoCleanUp] no dso files need to delete");
                    return;
                }

                // Each outcome (success, failed or invalid) is sent to DynamicDsoCleanUpStatistics
                // by file name.
                for (File file : needDeleteFiles) {
                    if (file != null && file.exists()) {
                        boolean success = file.delete();
                        if (success) {
                            DynamicDsoCleanUpStatistics.commitResult(file.getName(), "success");
                            DynamicSoUtils.traceLog("[DsoCleanUp] deleted ", file.getName());
                        } else {
                            DynamicDsoCleanUpStatistics.commitResult(file.getName(), "failed");
                            DynamicSoUtils.traceLog("[DsoCleanUp] delete ", file.getName(), " failed");
                        }
                    } else {
                        DynamicDsoCleanUpStatistics.commitResult(file == null ? "" : file.getName(), "invalid");
                        DynamicSoUtils.traceLog("[DsoCleanUp] delete file invalid: ", file == null ? "" : file.getName());
                    }
                }

                PreferenceUtilsV2.putInt(null, CLEAN_UP_VERSION_KEY, currentVersion);
            }
        });
    }

    /**
     * Decides whether a file in the folder should be removed. It must be an existing regular file
     * named lib*.so, and its lookup name comes from StringUtils2.trimEnds(fileName, 3, 3), which
     * matches the three-character lib prefix and .so suffix.
     */
    public final boolean isDynamicSoFile(File file) {
        if (file == null || !file.isFile() || !file.exists()) {
            return false;
        }

        String fileName = file.getName();
        if (!fileName.startsWith("lib") || !fileName.endsWith(".so")) {
            return false;
        }

        String soName = StringUtils2.trimEnds(fileName, 3, 3);
        if (TextUtils.isEmpty(soName)) {
            return false;
        }

        // Ignored and unavailable names are always removable, whatever is registered.
        DynamicSoType type = soTypes.get(soName);
        if (type == DynamicSoType.IGNORE || type == DynamicSoType.UNAVAILABLE) {
            return true;
        }

        // Any other name is removable only when no entry exists for any supported ABI.
        NativeLibEntry dso = findDynamicSo(soName);
        return dso == null;
    }


    /**
     * Deletes each entry's file if present, skipping null entries and empty paths. It is called
     * from the background executor both after the slow check and on its own.
     */
    public final void deleteIgnoredSos(@NonNull List<NativeLibEntry> sos) {
        for (NativeLibEntry nativeLib : sos) {
            if (nativeLib == null || TextUtils.isEmpty(nativeLib.getLibPath())) {
                continue;
            }
            File lib = new File(nativeLib.getLibPath());
            if (lib.exists()) {
                DynamicSoUtils.traceLog("delete ignore so: ", nativeLib.getName());
                lib.delete();
            } else {
                DynamicSoUtils.traceLog("needn't delete ignore so: not exist: ", nativeLib.getName());
            }
        }
    }

    // ----------------------------------------------------------------------------------------------
    // ========================================== internal api ==============================
    // ----------------------------------------------------------------------------------------------

    /**
     * @param soName
     * @return false表示未删除，true表示删除成功
     */
    public boolean deleteSync(String soName) {
        // Returns false for an empty name, and also when the file is registered and usable or is
        // not a removable lib*.so file.
        if (TextUtils.isEmpty(soName)) {
            DynamicSoUtils.traceLog("[deleteSync] so name empty");
            return false;
        }

        // System.mapLibraryName turns foo into libfoo.so on Android. Only names that
        // isDynamicSoFile marks as ignored, unavailable or unregistered are deleted.
        String soPath = StringUtils.concat(dsoDir, File.separator, System.mapLibraryName(soName));
        File dsoFile = new File(soPath);
        if (isDynamicSoFile(dsoFile)) {
            boolean success = dsoFile.delete();
            DynamicSoUtils.traceLog("[deleteSync] delete " + (success ? "success" : "failed"));
            return success;
        } else {
            DynamicSoUtils.traceLog("[deleteSync] needn't delete");
        }

        return false;
    }    
}
