/*
 * Supplies a factory that builds the implementation by wrapping an existing list service and
 * binding the given Dinger's queryFileListRemote as its device file-query step.
 */
package com.obtaren.qwnote.dinger.minutes

import com.obtaren.qwnote.dinger.Dinger
import com.obtaren.qwnote.paas.home.MinutesListService

interface DingerMinutesListService : MinutesListService {
    companion object {
        fun create(
            dinger: Dinger,
            service: MinutesListService,
        ): DingerMinutesListService {
            return DingerMinutesListServiceImpl(
                cloudService = service,
                queryFileListRemote = dinger::queryFileListRemote,
            )
        }
    }
}
