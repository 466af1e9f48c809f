package unnamed

import com.alibaba.dalrinia.core.ScheduledConnectorPickerResult

/** What the scheduled task workspace's connector picker hands back (Destroyable.connectorPickerWithAuthorization): the picker or a failure. */
typealias ConnectorPickerResult = ScheduledConnectorPickerResult
