/*
 * Check box that shows a selection number, implementing the album adapter's IndexedCheckState.
 * checkAt shows the number over a circle image, uncheck restores the plain image, and the number
 * text is also the stored state that isChecked reads.
 */
package com.alibaba.selrovel.photokit.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.wukong.photokit.R;

public class IndexedCheckBox extends FrameLayout implements AlbumAdapter.SelectListener.IndexedCheckState {

    public ImageView checkImage;
    public TextView numberText;

    public IndexedCheckBox(Context context) {
        super(context);
        initView();
    }

    public IndexedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void checkAt(int index) {
        checkImage.setImageResource(R.drawable.num_circle);
        numberText.setText(String.valueOf(index));
        if (null != getContext()) {
            setContentDescription(getContext().getString(R.string.dt_accessibility_selected));
        }
    }

    @Override
    public void uncheck() {
        checkImage.setImageResource(R.drawable.checkbox_album_normal);
        numberText.setText("");
        if (null != getContext()) {
            setContentDescription(getContext().getString(R.string.dt_accessibility_unselected));
        }
    }

    /**
     * Called from both constructors, so checkImage and numberText exist before checkAt, uncheck or
     * isChecked can run.
     */
    public final void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.num_checkbox_layout, this);
        checkImage = (ImageView) findViewById(R.id.checkbox);
        numberText = (TextView) findViewById(R.id.check_num);
    }

    /**
     * State lives only in numberText. checkAt always writes a non-empty number and uncheck writes
     * "", so text set by any other code would change this result.
     */
    @Override
    public boolean isChecked() {
        return !"".equals(numberText.getText().toString());
    }
}
