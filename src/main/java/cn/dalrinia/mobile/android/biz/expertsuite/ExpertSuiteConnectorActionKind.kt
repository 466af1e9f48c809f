package cn.dalrinia.mobile.android.biz.expertsuite

/** The action a connector row of an expert suite offers. */
enum class ExpertSuiteConnectorActionKind {
    CONNECT,
    DISCONNECT,
}
