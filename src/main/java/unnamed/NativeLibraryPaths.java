/*
 * Reaches into the Android class loader's internal path list by reflection to read, replace or
 * extend the directories searched for native libraries. Each method first reads the loader's
 * pathList field as declared on BaseDexClassLoader, then works on that DexPathList object.
 * getNativeLibraryDirectories and setNativeLibraryDirectories read and write the raw
 * nativeLibraryDirectories field, so a value read by the first can be written back by the second.
 * addNativeLibraryPaths builds new path elements and puts them in front of
 * nativeLibraryPathElements.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeLibraryPaths {
  /**
   * These strings must match platform-internal names exactly, and they are resolved only at call
   * time.
   */
  public static final String BASE_DEX_CLASS_LOADER = "dalvik.system.BaseDexClassLoader";
  public static final String PATH_LIST_FIELD = "pathList";
  public static final String DEX_PATH_LIST = "dalvik.system.DexPathList";
  public static final String NATIVE_LIBRARY_ELEMENT = "dalvik.system.DexPathList$NativeLibraryElement";
  public static final String NATIVE_LIBRARY_DIRECTORIES_FIELD = "nativeLibraryDirectories";
  public static final String NATIVE_LIBRARY_PATH_ELEMENTS_FIELD = "nativeLibraryPathElements";
  public static final String MAKE_PATH_ELEMENTS_METHOD = "makePathElements";

  public static Object getNativeLibraryDirectories(ClassLoader mClassLoader) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
    Object pathList =
            new ReflectionHelper(BASE_DEX_CLASS_LOADER).getField(mClassLoader, PATH_LIST_FIELD);
    return new ReflectionHelper(pathList.getClass())
            .getField(pathList, NATIVE_LIBRARY_DIRECTORIES_FIELD);
  }

  public static void addNativeLibraryPaths(ClassLoader mClassLoader, Collection<String> paths) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Object pathList =
            new ReflectionHelper(BASE_DEX_CLASS_LOADER).getField(mClassLoader, PATH_LIST_FIELD);
    ReflectionHelper dexPathListRef = new ReflectionHelper(DEX_PATH_LIST);
    final List<File> pathFiles = new ArrayList<>(paths.size());
    for (String path : paths) {
      pathFiles.add(new File(path));
    }
    // makePathElements receives the List of File objects and returns element objects of the
    // platform's own type for the new directories.
    Object[] newNativeLibraryPathElements = (Object[]) dexPathListRef
            .invokeMethod(MAKE_PATH_ELEMENTS_METHOD, new Class[]{List.class}, pathList, new Object[]{pathFiles});
    Object[] oldNativeLibraryPathElements = (Object[]) dexPathListRef
            .getField(pathList, NATIVE_LIBRARY_PATH_ELEMENTS_FIELD);

    // New elements go first so the added directories are searched before the existing ones.
    CopyOnWriteArrayList elements = new CopyOnWriteArrayList();
    Collections.addAll(elements, newNativeLibraryPathElements);
    Collections.addAll(elements, oldNativeLibraryPathElements);
    // The target array is given NativeLibraryElement as its component type and sized to the
    // combined count (2 new plus 3 old gives 5), so toArray fills that array in place rather than
    // returning a plain Object[].
    Object finalArray = elements.toArray(new ReflectionHelper(NATIVE_LIBRARY_ELEMENT).newArray(newNativeLibraryPathElements.length + oldNativeLibraryPathElements.length));
    // The field receives a whole new array; the old array object is not modified.
    dexPathListRef.setField(pathList, NATIVE_LIBRARY_PATH_ELEMENTS_FIELD, finalArray);
  }

  public static void setNativeLibraryDirectories(ClassLoader mClassLoader, Object directories) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
    Object pathList =
            new ReflectionHelper(BASE_DEX_CLASS_LOADER).getField(mClassLoader, PATH_LIST_FIELD);
    new ReflectionHelper(pathList.getClass())
            .setField(pathList, NATIVE_LIBRARY_DIRECTORIES_FIELD, directories);
  }
}
