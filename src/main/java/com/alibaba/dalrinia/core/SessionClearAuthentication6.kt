/*
 * Maps the Unit result of a void future to Unit and does nothing else.
 */
package com.alibaba.dalrinia.core

private object SessionClearAuthentication6 : (Unit) -> Unit {
    override fun invoke(value: Unit) {}
}
