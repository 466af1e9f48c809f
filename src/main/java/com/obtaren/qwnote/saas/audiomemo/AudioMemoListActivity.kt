package com.obtaren.qwnote.saas.audiomemo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obtaren.qwnote.base.ui.QNBaseActivity
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.ui.insets.enableTopEdgeToEdge

/**
 * The audio memo list on its own screen (the home list's "more" entry): AudioMemoListFragment
 * without the home embedding.
 */
class AudioMemoListActivity : QNBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTopEdgeToEdge()
        val container = FrameLayout(this).apply {
            id = R.id.audio_memo_list_container
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            setBackgroundColor(context.getColor(R.color.qwennote_bg_surface_base))
        }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.audio_memo_list_container, AudioMemoListFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, AudioMemoListActivity::class.java)
    }
}
