/*
 * Turns a shared InputPanelView into a reply editor tied to a supplied view and later restores it.
 * The constructor snapshots the face, voice-record and add-app flags, the mode and the hint, while
 * setInputOptions and setPendingHint choose what the reply editor shows. All showPanel overloads
 * end in showPanelInternal. It applies those choices, saves the current text, stores the
 * ResponseContext, attaches the response view and opens the keyboard either at once or after 100
 * ms. restoreInputPanel drops the context and re-applies the snapshot. panelShowing guards both
 * paths, and its changes go to the status listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.views.comment.DefaultEmotionUtils;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.wukong.im.Message;

import unnamed.MainHandler3;
import android.annotation.Nullable;

/**
 * 通用回复的统一逻辑包装
 */
public class CommonResponsePanelManager {

    public Context context;
    public InputPanelView inputPanel;
    /**
     * Called from setPanelShowing only when the showing flag actually changes.
     */
    public OnResponsePanelStatusListener statusListener;
    /** 自己是否已经弹出输入框 */
    public boolean panelShowing;
    
    /** 恢复 */
    public int savedMode;
    /** 上下文数据 */
    public ResponseContext responseContext;
    /** 备份下hint */
    @Nullable
    public CharSequence savedHint;
    /** 需要变成的hint */
    public CharSequence pendingHint;
    /** 备份下输入的文字 */
    public String savedText;
    
    public boolean faceEnabled;
    
    public boolean addAppEnabled;

    public boolean voiceRecordEnabled;
    
    public boolean quickPraiseVisible;

    public boolean savedFace;
    
    public boolean savedVoiceRecord;

    public boolean savedAddApp;
    

    public CommonResponsePanelManager(Context context, InputPanelView inputPanel) {
        super();
        this.context = context;
        this.inputPanel = inputPanel;
        if(this.inputPanel != null){
            savedAddApp = this.inputPanel.getAddApp();
            savedFace = this.inputPanel.getFace();
            savedVoiceRecord = this.inputPanel.getVoiceRecord();
            savedMode = this.inputPanel.getCurrentMode();
            TextView sendMsgEt = this.inputPanel.getSendMessageEditText();
            // A null edit text skips the hint snapshot and leaves savedHint null.
            // showPanelInternal recaptures the hint from a closed panel anyway.
            if(sendMsgEt != null){
                savedHint = StringUtils.nullToEmpty(sendMsgEt.getHint());
            }
        }
    }
    
    public void refreshEmotionPanel(){
        if(this.isPanelShowing()){
            inputPanel.setEmotionTabs2(DefaultEmotionUtils.getRecentEmotionTabs());
        }
    }
    
    public String getSavedText() {
        return savedText;
    }
    
    public ResponseContext getResponseContext(){
        return responseContext;
    }

    public void restoreInputPanel(){
        // savedText is set here because panelShowing becomes true only after showPanelInternal has
        // saved it.
        if(!panelShowing || this.inputPanel == null){
            return;
        }
        setPanelShowing(false);
        // Cleared first, so getResponseContext returns null once the reply editor is closed.
        responseContext = null;
        inputPanel.setFace(savedFace);
        inputPanel.setVoiceRecord(savedVoiceRecord);
        inputPanel.setAddApp(savedAddApp);
        inputPanel.getSendMessageEditText().setText(savedText);
        inputPanel.getSendMessageEditText().setSelection(savedText.toString().length());
        inputPanel.getSendMessageEditText().setHint(StringUtils.nullToEmpty(savedHint));
        inputPanel.setEmotionBottomBarVisible(true);
        inputPanel.setForceShowSend(false);
        inputPanel.clearResponseContainer();
        inputPanel.switchMode(savedMode);
        // 关闭输入法
        AndTools.hideSoftKeyboard(context, inputPanel.getSendMessageEditText());
    }
    
    /**
     * 是否自己已经主动弹出输入框了
     */
    public boolean isPanelShowing(){
        return panelShowing;
    }
    
    public final void setPanelShowing(boolean panelShowing){
        // The listener fires only on a real change, so a repeated show reports once.
        if(this.panelShowing != panelShowing){
            this.panelShowing = panelShowing;
            if(statusListener != null){
                statusListener.onResponsePanelStatusChanged(panelShowing);
            }
        }
    }
    
    /**
     * 设置编辑器的状态改变监听实现
     */
    public void setStatusListener(AbsCommonResponsePanelListener statusListener) {
        this.statusListener = statusListener;
    }
    
    /**
     * 设置InputPanel的一些基本多功能入口
     */
    public void setInputOptions(boolean addAppEnabled, boolean faceEnabled, boolean voiceEnabled, boolean quickPraiseVisible){
        // These values are only stored; they take effect at the next showPanelInternal.
        this.addAppEnabled = addAppEnabled;
        this.faceEnabled = faceEnabled;
        this.voiceRecordEnabled = voiceEnabled;
        this.quickPraiseVisible = quickPraiseVisible;
    }

    /**
     * 设置所需 hint 文字
     * EditText.setHint(CharSequence) 本质调用了 TextView.setHint(CharSequence) 故 CharSequence 也可以
     *
     * @see android.widget.EditText
     */
    public void setPendingHint(CharSequence pendingHint) {
        this.pendingHint = pendingHint;
    }
    
    /**
     * Defaults: the keyboard shows at once, custom emotion tabs are used and the editor text is
     * cleared.
     */
    public void showPanel(View dstView, ResponseContext con){
        showPanelWithFocus(dstView, con, false);
    }
    
    /**
     * forceFocus selects the delayed keyboard path when the context is an Activity.
     */
    public void showPanelWithFocus(View dstView, ResponseContext con, boolean forceFocus){
        showPanelWithEmoji(dstView, con, forceFocus, false);
    }

    /**
     * recentEmoji selects recent emotion tabs instead of custom ones.
     */
    public void showPanelWithEmoji(View dstView, ResponseContext con, boolean forceFocus, boolean recentEmoji){
        showPanelInternal(dstView, con, forceFocus, recentEmoji, false);
    }

    public void showPanelInternal(View dstView, ResponseContext con, boolean forceFocus, boolean recentEmoji, boolean keepText){
        // dstView must be non-null and not yet attached to a parent, because setResponseView
        // receives it below. A view that already has a parent makes the whole call a no-op and
        // leaves the panel state unchanged.
        if (dstView == null || dstView.getParent() != null) {
            return;
        }
        if (inputPanel == null) {
            return;
        }

        final EmojiconEditText ed = inputPanel.getSendMessageEditText();
        if (ed == null) {
            return;
        }

        // Mode and hint are recaptured on each show from a closed panel; face, voice and add-app
        // keep their constructor values. Calling again while showing keeps the earlier captured
        // state, so a restore returns to the original state.
        if (!panelShowing) {
            savedMode = inputPanel.getCurrentMode();
            savedHint = StringUtils.nullToEmpty(ed.getHint());
        }
        // These are applied on every call, also while already showing, so options and hint can
        // change in place.
        inputPanel.setFace(faceEnabled);
        inputPanel.setVoiceRecord(voiceRecordEnabled);
        inputPanel.setAddApp(addAppEnabled);
        inputPanel.setQuickPraiseVisible(quickPraiseVisible);
        ed.setHint(pendingHint);
        inputPanel.setEmotionBottomBarVisible(false);
        inputPanel.setForceShowSend(true);
        inputPanel.setEmotionTabs2(recentEmoji ? DefaultEmotionUtils.getRecentEmotionTabs() : DefaultEmotionUtils.getCustomEmotionTabs());
        if (!panelShowing) {
            // Saved only from a closed panel, so restore returns the text from before the first
            // show.
            savedText = ed.getText().toString();
        }
        // With keepText the current text stays in the editor. It was still saved above, so restore
        // brings back that same text.
        if (!keepText) {
            ed.setText("");
        }
        // Replaced on each call. getResponseContext returns it while the editor is up.
        responseContext = con;
        inputPanel.requestInputFocus();
        inputPanel.setMessageEditCursorVisible(true);
        inputPanel.setResponseView(dstView);
        // The panel is marked showing after the response view is set, so the listener sees the
        // finished editor.
        setPanelShowing(true);
        Context topActivity = this.context;
        // The delayed path runs only when forceFocus is set and the context is an Activity. The
        // Runnable is passed with that activity through DoraemonTools.wrapWithActivity and posted
        // on MainHandler3 with a 100 ms delay. Every other case shows the keyboard immediately.
        if(forceFocus && topActivity instanceof Activity){
            final Activity finalTopActivity = (Activity)topActivity;
            final EditText finalEd = ed;
            MainHandler3.getInstance().postDelayed(
                    DoraemonTools.wrapWithActivity(
                            new Runnable(){
                                @Override
                                public void run() {
                                    // Uses the manager's context field, which is the same activity
                                    // checked above.
                                    AndTools.showSoftKeyboard(context, finalEd);
                                }
                            },
                            Runnable.class,
                            finalTopActivity), 100);
        }else{
            AndTools.showSoftKeyboard(topActivity, ed);
        }
    }

    public static abstract class AbsCommonResponsePanelListener implements OnResponsePanelStatusListener{
        /**
         * 面板状态改变
         */
        public void onResponsePanelStatusChanged(boolean showing){
            
        }
    }
    
    public static interface OnResponsePanelStatusListener{
        /**
         * 面板状态改变
         */
        public void onResponsePanelStatusChanged(boolean showing);
    }
    
    /**
     * Holder for the message being replied to and an int type. The manager stores it as given and
     * drops its reference on restore, without reading the fields itself.
     */
    public static class ResponseContext{
        public Message message;
        public int type;
        
        public Message getMessage(){
            return message;
        }
        
        public int getType(){
            return type;
        }

        public void setMessage(Message m){
            message = m;
        }
        
        public void setType(int type){
            this.type = type;
        }
    }

}
