/*
 * Supplies a cleaner on demand by calling createCleaner with CleanerFacade.COMPANION.
 */
package com.alibaba.dalrinia.core

internal object CleanerLazyInitializer : () -> CleanerFacade { override fun invoke(): CleanerFacade = createCleaner(CleanerFacade.COMPANION) }
