/*
 * A two-button bar for like and comment, inflated from one of two layouts and configured from XML
 * attributes before its children exist. A like tap applies an optimistic change at once: it
 * snapshots the current liked state and count, flips both, marks the view busy, and then either
 * plays a scale animation or reports the cancel through CommentListener. The host later calls the
 * restore methods with the key given to setKey to roll back the snapshot or to clear the busy
 * flag. Calls with any other key are ignored, so a view reused for another item keeps its own
 * state.
 */
package com.alibaba.android.dingtalkbase.widgets.views.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;

public class CommentView extends RelativeLayout {

    /**
     * Callbacks to the host. onLikeAnimationEnd fires after a like animation finishes and
     * onLikeCanceled fires right after an unlike, so the host can act from these and answer
     * through the restore methods.
     */
    public interface CommentListener {
        void onCommentClicked();
        void onLikeCanceled();
        void onLikeAnimationEnd();
    }

    /**
     * Values of the mode attribute: 1 hides the comment button and 2 hides the like button, each
     * together with the divider, while any other value shows both.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_HIDE_COMMENT = 1;
    public static final int MODE_HIDE_LIKE_GOOD = 2;

    public boolean directLeftRight = true;
    public boolean showSplit = false;
    public boolean showNumber = false;
    public ColorStateList textColor;

    public RelativeLayout likeGoodLayout;
    public RelativeLayout commentLayout;
    public TextView likeGoodCountView;
    public TextView commentCountView;
    public IconFontTextView likeGoodIcon;
    public IconFontTextView commentIcon;
    public View splitView;

    public long likeGoodCount;
    public long commentCount;

    public String key;

    /**
     * Current liked state. lastLikeGoodSelected and lastLikeGoodCount hold the values from just
     * before the latest like tap, and the restore methods put those back.
     */
    public boolean likeGoodSelected = false;
    public boolean lastLikeGoodSelected = false;
    public long lastLikeGoodCount;

    public int mode = MODE_DEFAULT;
    public boolean likeGoodEnabled = true;
    /**
     * Set on every accepted like tap, after which further taps only show a toast; within this
     * class only restoreLikeGoodBusyByKey assigns it again.
     */
    public boolean likeGoodBusy;

    public AnimatorSet likeAnimator;
    /**
     * Tension 4 makes the scale overshoot past each target before settling, so the icon bounces.
     */
    public final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.f);

    public CommentListener listener;

    public void setCommentViewListener(CommentListener listener) {
        this.listener = listener;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initViews because the choice of layout, the text color and
        // the hiding of buttons there depend on directLeftRight, textColor and mode.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentView);
        if (ta != null) {
            directLeftRight = ta.getBoolean(R.styleable.CommentView_directLeftRight, true);
            showSplit = ta.getBoolean(R.styleable.CommentView_showSplit, false);
            showNumber = ta.getBoolean(R.styleable.CommentView_showNumber, false);
            textColor = ta.getColorStateList(R.styleable.CommentView_textColor);
            mode = ta.getInteger(R.styleable.CommentView_mode, MODE_DEFAULT);
            ta.recycle();
        }
        initViews(context);
    }

    public boolean isLikeGoodEnabled() {
        return likeGoodEnabled;
    }

    public boolean isLikeBusy() {
        return likeGoodBusy;
    }

    public void setLikeGoodEnable(boolean newEnable) {
        likeGoodEnabled = newEnable;
    }

    public void setCommentCount(long newCount) {
        // Equal counts return early without touching the text.
        if (commentCount == newCount) {
            return;
        }
        commentCount = newCount;
        // Zero or negative counts show the bare label; for 12 the label gets "(12)" appended
        // through concat2.
        if (commentCount <= 0) {
            commentCountView.setText(getContext().getString(R.string.dt_reaction_icon_comment));
        } else {
            commentCountView.setText(StringUtils.concat2(getContext().getString(R.string.dt_reaction_icon_comment), "(", String.valueOf(commentCount), ")"));
        }
    }

    public void setLikeGoodCount(long newCount) {
        if (likeGoodCount == newCount) {
            return;
        }

        likeGoodCount = newCount;
        // Same rule as the comment count, so unliking from 0 to -1 still shows just the label.
        if (likeGoodCount <= 0) {
            likeGoodCountView.setText(getContext().getString(R.string.dt_chat_quick_message_praise));
        } else {
            likeGoodCountView.setText(StringUtils.concat2(getContext().getString(R.string.dt_chat_quick_message_praise), "(", String.valueOf(likeGoodCount), ")"));
        }
    }

    /**
     * Only swaps the icon glyph between filled and outline and records the flag; the count is left
     * alone.
     */
    public void setLikeGoodSelected(boolean liked) {
        this.likeGoodSelected = liked;
        if (liked) {
            this.likeGoodIcon.setText(getContext().getString(R.string.icon_likegood_fill));
        } else {
            this.likeGoodIcon.setText(getContext().getString(R.string.icon_likegood));
        }
    }

    public final void playLikeAnimation() {
        // The set is built once and reused, so its listeners are registered once no matter how
        // many likes are played.
        if (likeAnimator == null) {
            likeAnimator = new AnimatorSet();
            // Each axis scales 1 → 1.8 → 1 over 300 ms, and both axes are started together by the
            // set below.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(likeGoodIcon, "scaleX", 1.f, 1.8f, 1.0f);
            scaleXAnimator.setDuration(300);
            scaleXAnimator.setInterpolator(overshootInterpolator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(likeGoodIcon, "scaleY", 1.f, 1.8f, 1.0f);
            scaleYAnimator.setDuration(300);
            scaleYAnimator.setInterpolator(overshootInterpolator);
            // The filled glyph is set when the animation starts rather than when it ends, so the
            // icon grows already filled.
            scaleYAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setLikeGoodSelected(true);
                }
            });
            likeAnimator.play(scaleXAnimator).with(scaleYAnimator);
            likeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onLikeAnimationEnd();
                    }
                }
            });
        }
        likeAnimator.setDuration(300);
        likeAnimator.start();
    }

    /**
     * Rolls back to the snapshot taken at the last like tap; count and icon can be restored
     * separately, and the busy flag is left as it is.
     */
    public void restoreLikeGoodByKey(String targetKey, boolean restoreCount, boolean restoreLiked) {
        if (TextUtils.equals(targetKey, key)) {
            if (restoreCount) {
                setLikeGoodCount(lastLikeGoodCount);
            }
            if (restoreLiked) {
                setLikeGoodSelected(lastLikeGoodSelected);
            }
        }
    }

    /**
     * Sets the busy flag for the matching key. Unless force is true it also puts back the snapshot
     * count and liked state, so a non-forced call both unlocks and rolls back.
     */
    public void restoreLikeGoodBusyByKey(String targetKey, boolean likeBusy, boolean force) {
        if (TextUtils.equals(targetKey, key)) {
            this.likeGoodBusy = likeBusy;
            if (!force) {
                setLikeGoodCount(lastLikeGoodCount);
                setLikeGoodSelected(lastLikeGoodSelected);
            }
        }
    }

    public final void initViews(Context context) {
        // directLeftRight picks between two layouts; both must contain every id looked up below.
        View view = LayoutInflater.from(context).inflate(directLeftRight ? R.layout.layout_comment_view : R.layout.layout_comment_direct_undown, null);
        likeGoodLayout = view.findViewById(R.id.rl_like_good);
        commentLayout = view.findViewById(R.id.rl_comment);
        likeGoodCountView = view.findViewById(R.id.tv_like_good);
        commentCountView = view.findViewById(R.id.tv_comment);
        likeGoodIcon = view.findViewById(R.id.iv_like_good);
        commentIcon = view.findViewById(R.id.iv_comment);
        splitView = view.findViewById(R.id.view_split);
        // The text color applies only to the comment label and icon; the like views keep the
        // colors from the layout.
        if (textColor != null) {
            commentCountView.setTextColor(textColor);
            commentIcon.setTextColor(textColor);
        }
        if (mode == MODE_HIDE_COMMENT) {
            commentLayout.setVisibility(GONE);
            splitView.setVisibility(GONE);
        } else if (mode == MODE_HIDE_LIKE_GOOD) {
            likeGoodLayout.setVisibility(GONE);
            splitView.setVisibility(GONE);
        }
        addView(view);
        likeGoodLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled taps are dropped silently, while busy taps show a toast.
                if (!likeGoodEnabled) {
                    return;
                }
                if (likeGoodBusy) {
                    AndTools.showToast(R.string.dt_base_click_too_frequently);
                    return;
                }
                likeGoodBusy = true;
                // The snapshot is taken before anything changes so the restore methods can return
                // to it: liked with 5 becomes unliked with 4, and a rollback restores liked with
                // 5.
                lastLikeGoodSelected = likeGoodSelected;
                lastLikeGoodCount = likeGoodCount;
                likeGoodSelected = !likeGoodSelected;
                // Liking raises the count and animates, with the listener told when the animation
                // ends; unliking lowers the count and tells the listener at once.
                if (likeGoodSelected) {
                    setLikeGoodCount(likeGoodCount + 1);
                    setLikeGoodSelected(true);
                    playLikeAnimation();
                } else {
                    setLikeGoodCount(likeGoodCount - 1);
                    setLikeGoodSelected(false);
                    if (listener != null) {
                        listener.onLikeCanceled();
                    }
                }
            }
        });
        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment taps only forward to the listener and keep no state.
                if (listener != null) {
                    listener.onCommentClicked();
                }
            }
        });
    }

}
