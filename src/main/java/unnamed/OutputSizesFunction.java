/*
 * Function over a camera StreamConfigurationMap: apply treats its input as a Class and returns the
 * map's output sizes for that class.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;

/**
 * 拍摄尺寸获取的，
 * Camera相关的代码
 */
public final class OutputSizesFunction implements UnaryFunction {

	public final StreamConfigurationMap configMap;

	public OutputSizesFunction(StreamConfigurationMap configMap) {
		this.configMap = configMap;
	}

  /**
   * 为给定的配置创建获取输出尺寸的函数
   */
	public static UnaryFunction of(StreamConfigurationMap configMap) {
		return new OutputSizesFunction(configMap);
	}

	@Override
	public Object apply(Object input) {
		// A non-Class input throws ClassCastException.
		return configMap.getOutputSizes((Class) input);
	}
}
