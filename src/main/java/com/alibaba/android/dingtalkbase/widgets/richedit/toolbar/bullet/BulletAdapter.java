/*
 * Feeds a RecyclerView with a list of BulletData choices and marks the selected one. Each item's
 * view type is the ordinal of its BulletTypeEnum, and onCreateViewHolder turns that ordinal back
 * into the matching bullet view. Emotion items get their own holder, and their view also receives
 * the emotion handler. The click and emotion handlers are read when a holder is created, so they
 * must be set before the list is shown. Binding passes each item along with whether it equals
 * selectedBullet.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view.BaseBulletView;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view.EmotionBulletView;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view.ListBulletView;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view.NoneBulletView;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.view.NumberBulletView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import unnamed.BulletSelectionListener;
import unnamed.BulletViewHolder;
import unnamed.EmotionBulletViewHolder;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RichTextSpanProvider;

/**
 * 控制RecyclerView展示Bullet列表的适配器
 */
public final class BulletAdapter extends RecyclerView.Adapter<BulletViewHolder> {

    /**
     * Assigning this public field directly skips the refresh that setSelectedBullet performs.
     */
    @Nullable
    public BulletData selectedBullet;

    @Nullable
    public BulletSelectionListener clickHandler;

    @Nullable
    public RichTextSpanProvider emotionHandler;

    /**
     * Owned by the adapter: replaceBullets copies items into it rather than keeping the caller's
     * list.
     */
    @NonNull
    public List<BulletData> bullets = new ArrayList<>();

    @NonNull
    @Override
    public BulletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseBulletView baseView;
        // getItemViewType returns the ordinal, so this chain must cover every BulletTypeEnum value
        // that can appear in bullets.
        if (viewType == BulletTypeEnum.NONE.ordinal()) {
            baseView = new NoneBulletView(Objects.requireNonNull(parent.getContext()));
        } else if (viewType == BulletTypeEnum.NUMBER.ordinal()) {
            baseView = new NumberBulletView(Objects.requireNonNull(parent.getContext()));
        } else if (viewType == BulletTypeEnum.LIST.ordinal()) {
            baseView = new ListBulletView(Objects.requireNonNull(parent.getContext()));
        } else if (viewType == BulletTypeEnum.EMOTION.ordinal()) {
            final EmotionBulletView emotionBulletView = new EmotionBulletView(Objects.requireNonNull(parent.getContext()));
            // 设置表情点击Handler
            emotionBulletView.setEmotionHandler(emotionHandler);
            // The handlers are read now, so later changes to them affect only holders created
            // afterwards.
            return new EmotionBulletViewHolder(emotionBulletView, clickHandler);
        } else {
            ExceptionHelper3.fail("not support bullet type");
            return null;
        }
        return new BulletViewHolder(baseView, clickHandler);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void replaceBullets(@Nullable List<BulletData> bullets) {
        // 先重置
        this.bullets.clear();

        // 再添加所有
        if (bullets != null) {
            // addAll copies the elements, so later edits to the argument list do not reach the
            // adapter; a null argument leaves the list empty.
            this.bullets.addAll((Collection) bullets);
        }

        // 通知刷新所有
        notifyDataSetChanged();
    }

    public final void setEmotionHandler(@Nullable RichTextSpanProvider emotionHandler) {
        this.emotionHandler = emotionHandler;
    }

    public final void setClickHandler(@Nullable BulletSelectionListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectedBullet(@Nullable BulletData selectedBullet) {
        this.selectedBullet = selectedBullet;
        // Every item rebinds, so both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bullets.size();
    }

    @Override
    public int getItemViewType(int position) {
        return bullets.get(position).getType().ordinal();
    }

    @Nullable
    public final BulletData getSelectedBullet() {
        return this.selectedBullet;
    }

    @Override
    public void onBindViewHolder(@NonNull BulletViewHolder holder, int position) {
        // Intrinsics.areEqual compares with equals and handles null, so a null selection matches
        // nothing unless the list holds a null item.
        final boolean isSelected = Intrinsics.areEqual(bullets.get(position), selectedBullet);
        holder.bind(bullets.get(position), isSelected);
    }
}
