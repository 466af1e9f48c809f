/*
 * A fragment that only inflates the pending-transcript layout. It passes attachToRoot as false so
 * the fragment system adds the returned view itself, and it holds no state or other logic.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obtaren.qwnote.saas.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 转写界面的待处理状态 Fragment。
 * 该类负责创建并展示待处理状态的视图布局。
 */
public final class MinutesTranscriptPendingFragment extends Fragment {
   @Override
   @NonNull
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_minutes_transcript_pending, container, false);
   }
}
