/*
 * Deep-copies a Serializable object by writing it into an in-memory byte array with Java
 * serialization and reading it back. The result shares no references with the input.
 */
package com.taobao.taopai.container.edit.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CloneUtils {

    /**
     * 序列化实现深拷贝
     *
     * @param obj 需要拷贝的对象
     * @param <T> 拷贝对象实现的接口类型
     * @return 深拷贝出的对象
     */
    public static <T extends Serializable> T  deepCopy(T obj) {
        // Starts as null, so any failure before readObject returns null.
        T copyObj = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing flushes the stream's buffered data into bos, and this must happen before
            // toByteArray reads it; if the order is swapped, the copy can be incomplete.
            oos.close();
            ByteArrayInputStream bais = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // An unchecked cast. The object read back has the same runtime class as obj, and a
            // null obj comes back as null.
            copyObj = (T)ois.readObject();
            ois.close();
            return copyObj;
        } catch (Exception e) {
            e.printStackTrace();
            return copyObj;
        }
    }
}
