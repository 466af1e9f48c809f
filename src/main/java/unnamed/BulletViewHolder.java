package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view.BaseBulletView;

/**
 * A row of the bullet picker: its bullet view shows the style, the row is marked when it is the
 * selected bullet, and a click hands the bound bullet to the selection listener.
 */
public class BulletViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final BaseBulletView bulletView;
    @Nullable
    public final BulletSelectionListener listener;
    @Nullable
    public BulletData item;

    public BulletViewHolder(@NonNull BaseBulletView bulletView, @Nullable BulletSelectionListener listener) {
        super(bulletView);
        this.bulletView = bulletView;
        this.listener = listener;
        bulletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BulletSelectionListener l = getSelectionListener();
                if (l != null && item != null) {
                    l.onBulletSelected(item);
                }
            }
        });
    }

    public void bind(@NonNull BulletData item, boolean isSelected) {
        this.item = item;
        bulletView.setSelected(isSelected);
    }

    @Nullable
    public BulletSelectionListener getSelectionListener() {
        return listener;
    }
}
