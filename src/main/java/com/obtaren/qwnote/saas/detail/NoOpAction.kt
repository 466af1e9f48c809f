/*
 * Zero-argument action whose invoke does nothing; it is private to this file.
 */
package com.obtaren.qwnote.saas.detail

private class NoOpAction : () -> Unit {
    override fun invoke() { }
}
