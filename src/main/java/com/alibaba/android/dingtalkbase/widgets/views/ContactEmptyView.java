/*
 * Vertical, centered empty-state layout with an image, a main text, a description and an extended
 * description. Every constructor calls initView, which inflates getLayoutId into this view.
 * Setters that take a resource id show their view for a positive id and hide it otherwise. The
 * string setter for the description also makes that view visible, while the other text setters
 * leave visibility unchanged.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

public class ContactEmptyView extends LinearLayout{
    public ImageView imageView;
    public TextView emptyTextView;
    public TextView emptyDescriptionView;

    public TextView extendedDescriptionView;
    
    public void initView(Context context, AttributeSet attrs){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // getLayoutId is overridable and runs from the constructor, so an override must not read
        // subclass fields, which are not yet initialized. The layout it names must contain all
        // four ids, or the lookups below return null.
        inflate(context, getLayoutId(), this);
        imageView = (ImageView) findViewById(R.id.image1);
        emptyTextView = (TextView) findViewById(R.id.tv_empty);
        emptyDescriptionView = (TextView) findViewById(R.id.tv_empty_description);
        extendedDescriptionView = (TextView) findViewById(R.id.tv_extended_description);
    }
    
    public int getLayoutId(){
        return R.layout.view_rimet_contact_empty;
    }
    
    public TextView getExtendedTextView(){
        return extendedDescriptionView;
    }

    public void setEmptyImageResource(int emptyImageResource){
        if(emptyImageResource > 0){
            imageView.setImageResource(emptyImageResource);
            imageView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the image's space, while the text setters use GONE and collapse
            // theirs.
            imageView.setVisibility(View.INVISIBLE);
        }

    }
    
    public void setEmptyDescription(int descId){
        if(descId > 0){
            emptyDescriptionView.setText(descId);
            emptyDescriptionView.setVisibility(View.VISIBLE);
        }else{
            // Clears the text as well as hiding the view, so making it visible again shows nothing
            // left over.
            emptyDescriptionView.setText("");
            emptyDescriptionView.setVisibility(View.GONE);
        }
    }
    
	public void setEmptyDescription(String description){
	    // Always shows the view, even for null or empty text.
	    emptyDescriptionView.setText(description);
	    emptyDescriptionView.setVisibility(View.VISIBLE);
	}
	
	public void setEmptyTextContent(int emptyTextContentId){
        if(emptyTextContentId > 0){
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(emptyTextContentId);
        }else{
            emptyTextView.setVisibility(View.GONE);
            emptyTextView.setText("");
        }
    }
	
	public void setEmptyTextContentSpanStringBuilder(SpannableStringBuilder spanStringBuilder){
        // Leaves visibility as it is. After setEmptyTextContent(0) has hidden the view, text set
        // here stays hidden.
        emptyTextView.setText(spanStringBuilder);
    }
	
	public void setEmptyTextContentString(String text){
	    // Like the spannable setter, this sets text only; visibility is controlled by
	    // setEmptyTextContent.
	    emptyTextView.setText(text);
    }
	

	
	public void setExtendedDescription(int resId){
	    if(resId > 0){
	        extendedDescriptionView.setVisibility(View.VISIBLE);
	        extendedDescriptionView.setText(resId);
	    }else{
	        // Hides without clearing the text, unlike the other id setters, so the old text
	        // returns if the view is made visible again.
	        extendedDescriptionView.setVisibility(View.GONE);
	    }
	}

	public ContactEmptyView(Context context){
		super(context);
		initView(context, null);
	}

	public ContactEmptyView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context, attrs);
	}

	public ContactEmptyView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

}
