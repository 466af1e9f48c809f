package cn.dalrinia.mobile.android.biz.expertsuite

import android.content.Context
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi

/** What the page's expert suite is opened with from the context: the use language of its locale. */
fun expertSuiteStore(context: Context): ExpertSuiteUseLanguageFfi = ExpertSuiteUtils.getUseLanguageFfi(context)
