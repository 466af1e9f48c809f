package cn.dalrinia.mobile.android.biz.expertsuite

/**
 * The language expert suite texts are picked in; a "zh" locale tag gives CHINESE, any other
 * ENGLISH (see ExpertSuiteModelsKt.parseLanguage).
 */
enum class ExpertSuiteLanguage {
    CHINESE,
    ENGLISH,
}
