package com.alibaba.dalrinia.core

/** The connector picker's result pair (connectors bridge + authorization bridge) under the name the scheduled tasks code uses. */
typealias ChatPairRecord = ConnectorsWithAuthorization
