package unnamed;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.project.SimpleFaceInfo;

/**
 * What the recorder's effect panels (filter, beauty, face shaping) apply through: the recorder
 * model writes each into the project.
 */
public interface RecorderEffectHost {

    void applyFaceInfo(SimpleFaceInfo info);

    int getRecorderFilterIndex();

    void applyRecorderFilter(FilterRes1 filter);

    void applyBeauty(BeautyData beautyData);
}
