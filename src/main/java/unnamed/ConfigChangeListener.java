/*
 * Stateless callback that passes all three change arguments unchanged to ConfigCenter.w; the int
 * constructor ignores its argument.
 */
package unnamed;

import com.taobao.android.tiga.TigaChanging;
import com.taobao.android.tiga.TigaOnChangingEventCallback;
import com.taobao.orange.ConfigCenter;

public final class ConfigChangeListener implements TigaOnChangingEventCallback {
    public ConfigChangeListener() {}

    @Override
    public final void a(String str, int i, TigaChanging tigaChanging) {
        ConfigCenter.w(str, i, tigaChanging);
    }

    public ConfigChangeListener(int i) {}
}
