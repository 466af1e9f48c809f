package com.obtaren.qwnote.saas.detail

import androidx.fragment.app.Fragment
import com.obtaren.qwnote.saas.detail.transcript.MinutesTranscriptViewModel

/*
 * The detail page's child fragments (title, original, transcript, notes, audio, summary) reach the
 * page's MinutesDetailFragment through their parent chain and share its view models. Callers use
 * both the receiver form (requireMinutesDetailViewModel()) and the argument form
 * (requireMinutesDetailViewModel(this)).
 */

/** The MinutesDetailFragment this fragment sits in (itself or its nearest parent). */
fun Fragment.requireMinutesDetailFragment(): MinutesDetailFragment {
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is MinutesDetailFragment) return fragment
        fragment = fragment.parentFragment
    }
    error("$this is not inside a MinutesDetailFragment")
}

fun Fragment.requireMinutesDetailViewModel(): MinutesDetailViewModel =
    requireMinutesDetailFragment().detailViewModel

@JvmName("requireMinutesDetailViewModelOf")
fun requireMinutesDetailViewModel(fragment: Fragment): MinutesDetailViewModel =
    fragment.requireMinutesDetailViewModel()

fun Fragment.requireMinutesDetailChildViewModelFactory(): MinutesDetailChildViewModelFactory =
    requireMinutesDetailFragment().createChildViewModelFactory()

@JvmName("requireMinutesDetailChildViewModelFactoryOf")
fun requireMinutesDetailChildViewModelFactory(fragment: Fragment): MinutesDetailChildViewModelFactory =
    fragment.requireMinutesDetailChildViewModelFactory()

fun Fragment.requireMinutesTranscriptViewModel(): MinutesTranscriptViewModel =
    requireMinutesDetailFragment().requireTranscriptViewModel()
