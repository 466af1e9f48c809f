/*
 * Base for a dialog that shows an optional banner image, an optional title, an up-arrow and a list
 * whose adapter a subclass supplies through createAdapter. Callers set the public fields through
 * the setters before the dialog is created, because onCreate reads them once: it inflates the
 * layout, sizes and places the window, then fills in the banner, title, arrow and list in that
 * order. applyWindowLayout may fill in dialogWidth, which loadBanner then uses to size the banner,
 * so that order matters. Clicks on list items and on the banner go to listeners held in fields.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

public abstract class ArrowListDialog extends DDDialog {
    public Activity activity;
    public AdapterView.OnItemClickListener itemClickListener;
    public int arrowGravity;
    public int arrowX;
    public int arrowMarginEnd;
    public String bannerMediaId;
    public View.OnClickListener bannerClickListener;
    public String title;
    /**
     * Image loader fetched from Doraemon.getArtifact under the key IMAGE when the instance is
     * built; loadBanner uses it to load the banner into its ImageView.
     */
    public ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    /**
     * Zero means unset: applyWindowLayout then replaces it with the display width minus 32dp, and
     * loadBanner sizes the banner from the result.
     */
    public int dialogWidth;
    public int dialogHeight;
    /**
     * Window gravity, TOP | CENTER_HORIZONTAL unless changed; offsetX and offsetY become the
     * window's x and y, which the window manager measures from the edges this gravity picks.
     */
    public int gravity;
    public int offsetX;
    public int offsetY;

    public abstract BaseAdapter createAdapter();

    public ArrowListDialog(Activity context) {
        super(context);
        arrowGravity = Gravity.CENTER;
        arrowX = 0;
        arrowMarginEnd = 0;
        gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        offsetX = 0;
        offsetY = 0;
        dialogWidth = 0;
        dialogHeight = 0;
        this.activity = context;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * align becomes the arrow's LinearLayout gravity; pos is the x of the arrow's centre and
     * marginEnd is extra right margin, and layoutArrow turns both into margins.
     */
    public void setArrowPosition(int align, int pos, int marginEnd) {
        this.arrowGravity = align;
        this.arrowX = pos;
        this.arrowMarginEnd = marginEnd;
    }

    public void setBannerMediaId(String bannerMediaId) {
        this.bannerMediaId = bannerMediaId;
    }

    public void setBannerClickListener(View.OnClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setTitle2(String title) {
        this.title = title;
    }

    public void setDialogWidth(int width) {
        this.dialogWidth = width;
    }

    public void setDialogHeight(int height) {
        this.dialogHeight = height;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Value 1 is Window.FEATURE_NO_TITLE. Window features must be requested before any content
        // is set, so this call comes ahead of super.onCreate and inflateContent.
        requestWindowFeature(1);

        super.onCreate(savedInstanceState);

        // The content must be in place before the steps below look up their views by id.
        inflateContent();

        // Runs before loadBanner because it may compute dialogWidth, which the banner width is
        // derived from.
        applyWindowLayout();

        loadBanner();

        setupTitle();

        layoutArrow();

        setupList();
    }

    public final void setupList() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at click time, so the listener may be set or replaced after
                // the dialog is shown; with none set, clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public final void setupTitle() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        // A null or empty title hides the TextView with GONE, so it takes no space.
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    public final void layoutArrow() {
        View arrowView = findViewById(R.id.iv_up_arrow);
        // The cast requires the arrow's parent to be a LinearLayout; missing params are replaced
        // with WRAP_CONTENT params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = arrowGravity;
        // Before the first layout pass the view has no measured width, so it is measured without
        // limits to get its natural size for the margin maths.
        if (arrowView.getMeasuredWidth() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            arrowView.measure(unspecified, unspecified);
        }
        // The margins centre the arrow on arrowX. With arrowX 200, a measured width of 40 and
        // arrowMarginEnd 10, the left margin is 180 and the right margin is 30.
        params.setMargins(arrowX - arrowView.getMeasuredWidth()/2, 0, arrowMarginEnd + arrowView.getMeasuredWidth()/2, 0);
        arrowView.setLayoutParams(params);
    }

    public final void loadBanner() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_banner);
        // The banner is hidden whenever a step fails: empty id, parse or decode error, empty path,
        // zero width or an unusable aspect ratio.
        if(TextUtils.isEmpty(bannerMediaId)){
            imageView.setVisibility(View.GONE);
            return;
        }
        String originalPath = null;
        MediaIdInfo info = null;
        try {
            info = MediaIdManager.parseMediaId(bannerMediaId);
            originalPath = MediaIdManager.decodeWithOptions(bannerMediaId,null,false);
        } catch (MediaIdEncodingException e) {
            e.printStackTrace();
        }

        if(info == null){
            imageView.setVisibility(View.GONE);
            return;
        }
        if(TextUtils.isEmpty(originalPath)){
            imageView.setVisibility(View.GONE);
            return;
        }
        float w = info.getWidth();
        float h = info.getHeight();
        if (w == 0) {
            imageView.setVisibility(View.GONE);
            return;
        }

        // Height-to-width ratio; banners more than twice as tall as they are wide, or with a
        // negative ratio, are not shown.
        float adjustRatio = h / w;
        if (adjustRatio > 2 || adjustRatio < 0) {
            imageView.setVisibility(View.GONE);
            return;
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Example: dialogWidth 984px minus 10dp at density 3 (30px) gives a width of 954; a
        // 600x300 banner has ratio 0.5, so its height is 477.
        params.width = dialogWidth - AndTools.dp2px(activity, 10F);
        params.height = (int) (params.width * adjustRatio);
        imageView.setVisibility(View.VISIBLE);

        if (bannerClickListener != null) {
            imageView.setOnClickListener(bannerClickListener);
        }
        imageMagician.setImageDrawable(imageView,originalPath,null);
    }

    private void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                Display d = activity.getWindowManager().getDefaultDisplay();
                // A preset dialogWidth wins. Otherwise the width is the display width minus 32dp,
                // for example 1080px minus 96px at density 3 gives 984, and that value is written
                // back to the field.
                if (dialogWidth != 0) {
                    params.width = dialogWidth;
                } else {
                    dialogWidth = d.getWidth() - AndTools.dp2px(activity, 32F);
                    params.width = dialogWidth;
                }
                // A zero height leaves the window's existing height unchanged.
                if (dialogHeight != 0) {
                    params.height = dialogHeight;
                }
                params.x = offsetX;
                params.y = offsetY;
                window.setAttributes(params);
            }
            // The window background is transparent, so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.uidic_global_color_transparent)));
            window.setGravity(gravity);
        }

        // Touching outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    public final void inflateContent() {
        // When the context is an Activity, the layout is inflated with the activity's inflater and
        // no parent; otherwise setContentView inflates it by id.
        if(getContext5() instanceof Activity){
            LayoutInflater localLayoutInflater = activity.getLayoutInflater();
            setContentView(localLayoutInflater.inflate(R.layout.layout_arrow_list_dialog, null));
        }else{
            setContentView(R.layout.layout_arrow_list_dialog);
        }
    }
}
