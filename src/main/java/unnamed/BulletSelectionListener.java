/*
 * Callback that receives the non-null BulletData once a bullet is selected.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;

public interface BulletSelectionListener {
    void onBulletSelected(@NonNull BulletData bulletData);
}
