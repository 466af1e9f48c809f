/*
 * Converts the Unit outcome of a void future by doing nothing.
 */
package com.alibaba.dalrinia.core

private object SessionCompleteAppleLogin6 : (Unit) -> Unit {
    override fun invoke(value: Unit) {}
}
