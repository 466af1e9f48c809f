/*
 * Temporarily turns a shared InputPanelView into a comment editor and later puts it back. The
 * constructor snapshots the panel's face, voice-record and add-app flags, its mode and its hint,
 * while setInputOptions and setPendingHint choose what the comment editor shows. showPanelFor
 * applies those choices, saves the panel's text and loads a per-message draft. restoreInputPanel
 * saves the typed text as that message's draft and re-applies the snapshot. panelShowing guards
 * both paths, and each change to it is reported to the status listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.SpannableString;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.views.comment.DefaultEmotionUtils;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过编辑器输入评论的统一逻辑包装
 */
public class CommentInputPanelManager {

    public Context context;
    public InputPanelView inputPanel;
    /**
     * Called from setPanelShowing only when the showing flag actually changes.
     */
    public OnPanelStatusListener statusListener;
    /** 自己是否已经弹出输入框 */
    public boolean panelShowing;

    /** 预留原来的属性 */
    public boolean savedAddApp;
    
    public boolean savedFace;
    
    public boolean savedVoiceRecord;
    /** 恢复 */
    public int savedMode;
    /** 备份下hint */
    public CharSequence savedHint;
    /** 需要变成的hint */
    public CharSequence pendingHint;
    /** 备份下输入的文字 */
    public String savedText;
    
    public boolean addAppEnabled;
    
    public boolean inputFaceEnabled;

    public boolean voiceRecordEnabled;
    
    public boolean quickParentVisible;
    /** 保存草稿 */
    public Map<Message, String> draftMap = new HashMap<Message, String>();
    
    /** 编辑中的Message */
    public Message editingMessage;

    /**
     * A null panel skips the snapshot and leaves flags false, mode 0 and hint null. The show and
     * restore methods use the panel without a null check, so they need one.
     */
    public CommentInputPanelManager(Context context, InputPanelView inputPanel) {
        super();
        this.context = context;
        this.inputPanel = inputPanel;
        if(this.inputPanel != null){
            savedAddApp = this.inputPanel.getAddApp();
            savedFace = this.inputPanel.getFace();
            savedVoiceRecord = this.inputPanel.getVoiceRecord();
            savedMode = this.inputPanel.getCurrentMode();
            CharSequence hint = this.inputPanel.getSendMessageEditText().getHint();
            // Stored as a plain String, so any styling in the original hint is not kept.
            savedHint = hint != null ? hint.toString() : null;
        }
    }

    public void refreshEmotionPanel(){
        if(this.isPanelShowing()){
            // Refreshes tabs only while the comment editor is up, leaving the normal panel's tabs
            // alone.
            inputPanel.setEmotionTabs2(DefaultEmotionUtils.getRecentEmotionTabs());
        }
    }
    
    public void removeDraft(Message message){
        draftMap.remove(message);
    }
    
    public Message getEditingMessage(){
        return editingMessage;
    }
    
    public String getSavedText() {
        return savedText;
    }
    
    public boolean hasDraft(Message message) {
        return draftMap.containsKey(message);
    }

    public void restoreInputPanel(){
        // Undoes only a session started by showPanelFor. savedText is non-null here because
        // showPanelFor sets it before marking the panel as showing.
        if(!panelShowing){
            return;
        }
        // The panel is marked closed first, so the listener hears the change before the panel is
        // put back.
        setPanelShowing(false);
        // 保存草稿
        if(editingMessage != null){
            // Only a session opened for a message leaves a draft. For example, typing "ok" for
            // message A stores A mapped to "ok".
            draftMap.put(editingMessage, inputPanel.getSendMessageEditText().getText().toString());
        }
        
        editingMessage = null;
        inputPanel.setFace(savedFace);
        inputPanel.setVoiceRecord(savedVoiceRecord);
        inputPanel.setAddApp(savedAddApp);
        inputPanel.getSendMessageEditText().setText(savedText);
        // Places the cursor at the end of the restored text.
        inputPanel.getSendMessageEditText().setSelection(savedText.toString().length());
        inputPanel.getSendMessageEditText().setHint(savedHint);
        inputPanel.setEmotionBottomBarVisible(true);
        inputPanel.setForceShowSend(false);
        inputPanel.showCommentTip(false, null, null);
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
        // The listener fires only on a real change, so calling show again while already showing
        // does not report twice.
        if(this.panelShowing != panelShowing){
            this.panelShowing = panelShowing;
            if(statusListener != null){
                statusListener.onPanelStatusChanged(panelShowing);
            }
        }
    }
    
    /**
     * 设置编辑器的状态改变监听实现
     */
    public void setStatusListener(AbsCommentInputPanelListener statusListener) {
        // The parameter is the abstract adapter type, so callers override only the callback they
        // need.
        this.statusListener = statusListener;
    }
    
    /**
     * 设置InputPanel的一些基本多功能入口
     */
    public void setInputOptions(boolean addApp, boolean inputFace, boolean inputVoice, boolean quickParent){
        // These values are only stored; they take effect at the next showPanelFor.
        addAppEnabled = addApp;
        inputFaceEnabled = inputFace;
        voiceRecordEnabled = inputVoice;
        quickParentVisible = quickParent;
    }

    /**
     * 设置hint文字
     */
    public void setPendingHint(CharSequence hint){
        // Applied to the editor at the next showPanelFor; the constructor snapshot is what restore
        // puts back.
        pendingHint = hint;
    }
    
    /**
     * 设置hint文字
     */
    public void setPendingHintText(String hint){
        pendingHint = hint;
    }
    
    
    /**
     * 显示输入面板
     */
    public void showPanel(){
        // With no message, the editor opens empty and restore keeps no draft.
        showPanelFor(null);
    }

    /**
     * 显示输入面板,为某条信息
     */
    public void showPanelFor(Message message){
        // Only the mode is recaptured on each open from a closed panel. Face, voice, add-app and
        // hint keep the values captured in the constructor.
        if (!panelShowing) {
            savedMode = inputPanel.getCurrentMode();
        }
        
        // These are applied on every call, including a call while already showing, so options and
        // hint can change in place.
        inputPanel.setFace(inputFaceEnabled);
        inputPanel.setVoiceRecord(voiceRecordEnabled);
        inputPanel.setAddApp(addAppEnabled);
        inputPanel.setQuickParentVisible(quickParentVisible);
        inputPanel.getSendMessageEditText().setHint(pendingHint);
        inputPanel.setEmotionBottomBarVisible(false);
        inputPanel.setForceShowSend(true);

        inputPanel.setEmotionTabs2(DefaultEmotionUtils.getRecentEmotionTabs());


        if (!panelShowing) {
            // Saved only from a closed panel. Opening for a second message while showing keeps the
            // text from before the first open.
            savedText = inputPanel.getSendMessageEditText().getText().toString();
        }
        // Opens empty unless a draft exists for this message. With A mapped to "ok",
        // showPanelFor(A) restores "ok" with the cursor at position 2.
        if(message == null || !draftMap.containsKey(message)){
            inputPanel.getSendMessageEditText().setText("");
        }else{
            inputPanel.getSendMessageEditText().setText(draftMap.get(message));
            inputPanel.getSendMessageEditText().setSelection(draftMap.get(message).length());
        }
        
        // Replacing this while showing means restore stores a draft only for the latest message.
        editingMessage = message;
        inputPanel.requestInputFocus();
        inputPanel.setMessageEditCursorVisible(true);
        // The panel is marked showing after content and focus are set, so a reacting listener sees
        // the finished editor.
        setPanelShowing(true);
        AndTools.showSoftKeyboard(context, inputPanel.getSendMessageEditText());
    }
    
    /**
     * 让inputPanel显示一段提示信息,只有文字
     */
    public void showSimpleHint(String linkHint, String detail){
        // Passes a null format to showHintWithDetail.
        showHintWithDetail(linkHint, null, detail);
    }
    
    /**
     *  让inputPanel显示一段提示信息
     */
    public void showHintWithDetail(String linkHint, String format, String detail){
        inputPanel.showCommentTipText(true, linkHint, format, detail);
    }
    
    /**
     *  让inputPanel显示一段提示信息,内容为SpannableString
     */
    public void showSpannableHint(String linkHint, String face, SpannableString detailSpan){
        inputPanel.showCommentView(true, linkHint, face, detailSpan);
    }

    /**
     * No-op adapter, so subclasses need not implement the callback.
     */
    public static abstract class AbsCommentInputPanelListener implements OnPanelStatusListener{
        /**
         * 面板状态改变
         */
        public void onPanelStatusChanged(boolean showing){
            
        }
    }
    
    public static interface OnPanelStatusListener{
        /**
         * 面板状态改变
         */
        public void onPanelStatusChanged(boolean showing);
    }
    

}
