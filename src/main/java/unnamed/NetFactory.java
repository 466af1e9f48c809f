/*
 * Factory contract that builds an AliNNKitBaseNet subtype from a model file.
 */
package unnamed;

import com.taobao.android.alinnkit.net.AliNNKitBaseNet;

import java.io.File;

public interface NetFactory<T extends AliNNKitBaseNet> {

    /**
     * 需要被创建的mnn解释器
     *
     * @param modelPath 模型文件
     */
    T createNet(File modelPath);
}
