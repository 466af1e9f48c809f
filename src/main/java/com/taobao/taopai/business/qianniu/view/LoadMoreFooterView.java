/*
 * Footer view for a paged list that shows one of three children (loading, error or end) according
 * to a Status value, or hides all three. The constructor inflates the layout into this FrameLayout
 * and looks up the children by id. setStatus stores the status and then calls updateViews to apply
 * it. Clicking the error view calls the retry listener if one is set.
 */
package com.taobao.taopai.business.qianniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.taopai.business.R;

public class LoadMoreFooterView extends FrameLayout {
    public View loadingView;
    public View errorView;
    public View theEndView;
    public Status status;
    public OnRetryListener retryListener;
    
    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here, so every instance inflates the layout and starts in GONE.
     * The lookups are used without null checks, so the layout must contain all three ids.
     */
    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        LayoutInflater.from(context)
        .inflate(R.layout.layout_irecyclerview_load_more_footer_view, this, true);
        
        loadingView = findViewById(R.id.loadingView);
        errorView = findViewById(R.id.errorView);
        theEndView = findViewById(R.id.theEndView);
        
        // The listener field is read at click time, so setOnRetryListener may be called after
        // construction.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(retryListener != null) {
                    retryListener.onRetry(LoadMoreFooterView.this);
                }
            }
        });
        
        setStatus(Status.GONE);
    }
    
    /**
     * True for the two states in which nothing is loading and the end has not been reached.
     */
    public boolean isGoneOrError() {
        return status == Status.GONE || status == Status.ERROR;
    }
    
    /**
     * LOADING, ERROR and THE_END each show exactly one child, while GONE hides all three. The
     * footer's own visibility is never changed here. A null status throws, because switching on an
     * enum dereferences it.
     */
    public final void updateViews() {
        switch(status) {
        case GONE:
            loadingView.setVisibility(GONE);
            errorView.setVisibility(GONE);
            theEndView.setVisibility(GONE);
            break;
            
        case LOADING:
            loadingView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
            theEndView.setVisibility(GONE);
            break;
            
        case ERROR:
            loadingView.setVisibility(GONE);
            errorView.setVisibility(VISIBLE);
            theEndView.setVisibility(GONE);
            break;
            
        case THE_END:
            loadingView.setVisibility(GONE);
            errorView.setVisibility(GONE);
            theEndView.setVisibility(VISIBLE);
            break;
        }
    }

    /**
     * @return the status
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @param retryListener the retryListener to set
     */
    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Status status) {
        // Visibility is re-applied even when the status is unchanged.
        this.status = status;
        updateViews();
    }

    public enum Status {
        GONE, LOADING, ERROR, THE_END;
    }
    
    public interface OnRetryListener {
        public void onRetry(LoadMoreFooterView view);
    }
}
