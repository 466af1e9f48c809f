/*
 * When an animation ends, calls settle on the paging view only if its current page still equals
 * the target index given at construction, so an animation whose target is no longer current does
 * not settle it.
 */
package cn.dalrinia.mobile.android.base.designsystem.navigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndListener(
                private val targetIndex: Int,
                private val pagingView: QWCatalogPagingView,
            ) : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (targetIndex == pagingView.currentPage) pagingView.settle()
                }
            }
