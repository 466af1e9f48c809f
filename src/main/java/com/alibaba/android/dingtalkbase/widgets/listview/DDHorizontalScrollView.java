/*
 * Shows one child view per adapter item inside the scroll view's first inflated child (the
 * container). setAdapter registers a data observer and builds the children; each later
 * notifyDataSetChanged removes and re-creates all of them through rebuildViews. insertAdapterView
 * and removeViewAt change a single child later via post(), and insertAdapterView can animate it.
 * Every method needs both an adapter and a ViewGroup container, and returns early otherwise.
 */
package com.alibaba.android.dingtalkbase.widgets.listview;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.ServiceLocator3;

public class DDHorizontalScrollView extends HorizontalScrollView
{ 
    /**
     * Set only in onFinishInflate. When the view is built in code with no child, it stays null and
     * the instanceof checks stop all work.
     */
    public View container;
	public BaseAdapter adapter;
    /**
     * Read only by setObjectAnimator. setLayoutAnimationEnabled sets it only below API 11.
     */
    public boolean        animationsEnabled = false;

	/**
	 * onChanged rebuilds every child; invalidation is ignored, so existing children stay until the
	 * next change.
	 */
	public DataSetObserver dataObserver     = new DataSetObserver()
                                             {
                                        	    @Override
                                                 public void onChanged()
                                        	    {
                                                 	DDHorizontalScrollView.this.rebuildViews();
                                                 	DDHorizontalScrollView.this.invalidate();
                                                 }
                                    
                                        	    @Override
                                                 public void onInvalidated()
                                                 {
                                                 }
                                             };

    public DDHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public DDHorizontalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DDHorizontalScrollView(Context context)
    {
        super(context);
    }

	private void setObjectAnimator(View view)
    {
        if (!this.animationsEnabled) {
            return;
        }
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet
               .playSequentially(
                       ObjectAnimator.ofFloat(view, "scaleX",
                                   new float[] { 0.0f, 0.0f, 1.0f }),
                       ObjectAnimator.ofFloat(view, "alpha",
                                   new float[] { 0.0f, 1.0f }));
        // AnimatorSet.setDuration applies to each child animator, so scaleX runs 800 ms and alpha
        // a further 800 ms, 1600 ms in all. Holding scaleX at 0 for its first half keeps the view
        // collapsed at first.
        animatorSet.setDuration(800).start();
    }

    public final void rebuildViews()
    {
        if (this.adapter == null)
        {
            return;
        }
        if (container instanceof ViewGroup)
        {
            ((ViewGroup)container).removeAllViews();
            
            for (int i = 0; i < this.adapter.getCount(); i++)
            {
                // A null convertView makes the adapter create a fresh view for each position,
                // since all old children were removed.
                View v = adapter.getView(i, null, ((ViewGroup) container));
                ((ViewGroup)container).addView(v);
            }
        }
    }

	public void insertAdapterView(int index)
    {
        if (adapter == null)
        {
            return;
        }

        if (this.container instanceof ViewGroup == false)
        {
            return;
        }
        
        if (index < 0) {
            index = 0;
        }
        // The view is created at once but added in a posted Runnable, so getItemView may not see
        // it yet. Only negative indexes are clamped.
        final View vg = adapter.getView(index, null, (ViewGroup) container);

        final int position = index;
        this.post(new Runnable()
        {

            @Override
            public void run()
            {
                ((ViewGroup) container).addView(vg, position);

                DDHorizontalScrollView.this.setObjectAnimator(vg);
            }
        });
    }

    @TargetApi(11)
	public void setLayoutAnimationEnabled(boolean enabled)
    {
        // Below API 11 fall back to per-view ObjectAnimator animation
        if (!AndTools.isSdkVersionAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            animationsEnabled = enabled;
            return;
        }
        
        if (this.container instanceof ViewGroup == false) {
            return;
        }
        try
        {
            // The transition is built, then either installed or cleared with null. Any exception
            // is printed and the container keeps its previous transition.
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(800);
            transition.setAnimator(1, null);
            transition.setAnimator(3, null);
            transition.setStartDelay(2, 600);
            if (enabled)
            {   
                ((ViewGroup)this.container).setLayoutTransition(transition);
            } else
            {
                ((ViewGroup)this.container).setLayoutTransition(null);
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public View getItemView(int index)
    {
        if (this.adapter == null)
        {
            return null;
        }

        if (this.container instanceof ViewGroup == false)
        {
            return null;
        }
        
        // Bounds come from the adapter count while the child comes from the container. A pending
        // posted insert or removal makes them differ, and getChildAt then returns null or a
        // neighbouring child.
        if (index >= 0 && index < this.adapter.getCount())
        {
            return ((ViewGroup) this.container).getChildAt(index);
        } else
        {
            return null;
        }
    }
    
    public void scrollToItem(int index)
    {
        if (this.adapter == null)
        {
            return;
        }
        if (this.container instanceof ViewGroup == false)
        {
            return;
        }
        
        // With an empty adapter the index ends at -1, getChildAt returns null and nothing scrolls.
        if (index < 0) {
            index = 0;
        }
        
        if (index >= this.adapter.getCount()) {
            index = this.adapter.getCount() - 1;
        }
        
        View view = ((ViewGroup) this.container).getChildAt(index);
        if (view != null) {
            int viewLeft = view.getLeft();
            int viewRight = view.getRight();
            // Uses the screen width as the visible width. With width 1080 and scrollX 200, a view
            // whose left edge is 100 scrolls to 100; one whose right edge is 1500 scrolls to 1500
            // - 1080 = 420.
            int screenWidth = AndTools.getScreenWidth(
                   ServiceLocator3.getInstance().getApplication());
            int scrollViewX1 = this.getScrollX();
            int scrollViewX2 = scrollViewX1 + screenWidth;

            if (viewLeft < scrollViewX1) {
                this.scrollTo(viewLeft, 0);
                return;
            }
            
            if (viewRight > scrollViewX2) {
                this.scrollTo(viewRight - screenWidth, 0);
            }
        }
    }

    @Override
    public void onFinishInflate()
    {
        // The container is taken before super.onFinishInflate, so it is ready for any setAdapter
        // call after inflation.
        if (this.getChildCount() > 0)
        {
            this.container = this.getChildAt(0);
        }
        super.onFinishInflate();
    }

    /**
     * Overrides the scroll view's own removeViewAt but removes from the container instead, so the
     * scroll view's own child is never removed this way. The index is checked against the adapter
     * count at call time, and the removal runs later on the UI thread.
     */
    @Override
    public void removeViewAt(final int index)
    {
        if (this.adapter == null)
        {
            return;
        }
        
        if (this.container instanceof ViewGroup == false) {
            return;
        }
        
        if (index < 0 || index >= this.adapter.getCount()) {
            return;
        }
        
        this.post(new Runnable()
        {
            
            @Override
            public void run()
            {
                ((ViewGroup)container).removeViewAt(index);
            }
        });

    }

	public void setAdapter(BaseAdapter adapter)
    {
        if (this.adapter != null)
        {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        // Registers the observer before rebuilding, so a data change after this call rebuilds the
        // children too.
        this.adapter.registerDataSetObserver(this.dataObserver);
        this.rebuildViews();
    }
}
