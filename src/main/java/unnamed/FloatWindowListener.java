/*
 * Receives a float window show object through one callback for showing and one for hiding.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.unifyfloatwindow.DDUnifyFloatWindowShowObject;

public interface FloatWindowListener {
    void onHide(DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject);

    void onShow(DDUnifyFloatWindowShowObject dDUnifyFloatWindowShowObject);
}
