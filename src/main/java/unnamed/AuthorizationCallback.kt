package unnamed

import com.alibaba.dalrinia.core.AuthorizationBrowserConverter

/**
 * What the scheduled task workspace's connector picker authorizes connectors through
 * (Destroyable.connectorPickerWithAuthorization): the app's authorization browser, handed to the core
 * by the AuthorizationBrowser handle converter.
 */
typealias AuthorizationCallback = AuthorizationBrowser

typealias AuthorizationCallbackConverter = AuthorizationBrowserConverter
