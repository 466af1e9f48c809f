/*
 * Function object that sets each key and value it is given as a request property on the wrapped
 * HttpURLConnection.
 */
package com.obtaren.qwnote.dinger.file

import java.net.HttpURLConnection

internal class RequestPropertySetter(
        private val connection: HttpURLConnection
) : Function2<String, String, Unit> {
    override fun invoke(key: String, value: String) =
        connection.setRequestProperty(key, value)
}
