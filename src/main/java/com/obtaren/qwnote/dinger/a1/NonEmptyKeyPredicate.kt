/*
 * Predicate object that accepts only non-empty strings; whitespace-only strings still pass.
 */
package com.obtaren.qwnote.dinger.a1

internal object NonEmptyKeyPredicate : (String) -> Boolean {
    override fun invoke(value: String): Boolean = value.isNotEmpty()
}
