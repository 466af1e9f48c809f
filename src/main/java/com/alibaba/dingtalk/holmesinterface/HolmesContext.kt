/*
 * Mutable holder that pairs trace parameters with a submit listener; either may be null.
 */
package com.alibaba.dingtalk.holmesinterface

import unnamed.HolmesTraceParams
import unnamed.OnSubmitListener

data class HolmesContext(
    var holmesTraceParams: HolmesTraceParams?,
    var onSubmitListener: OnSubmitListener?,
)
