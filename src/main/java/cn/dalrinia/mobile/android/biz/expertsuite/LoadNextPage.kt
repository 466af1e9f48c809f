/*
 * Stateless action that asks a controller to load its next page.
 */
package cn.dalrinia.mobile.android.biz.expertsuite

import unnamed.ExpertSuiteController

private class LoadNextPage {
    suspend operator fun ExpertSuiteController.invoke() {
        this.loadNextPage()
    }
}
