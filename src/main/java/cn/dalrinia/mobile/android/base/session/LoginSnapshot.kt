package cn.dalrinia.mobile.android.base.session

import unnamed.LoginSession2

/** The login flow state the login screens read: the record the login session hands out. */
typealias LoginSnapshot = LoginSession2
