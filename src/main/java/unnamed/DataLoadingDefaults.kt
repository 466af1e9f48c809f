package unnamed

import com.alibaba.dalrinia.core.DataLoadingPolicy
import com.alibaba.dalrinia.core.applicationDataLoadingPolicy

/** The data loading policy sessions open with: the one the native library sets for the application. */
object DataLoadingDefaults {
    val policy: DataLoadingPolicy
        get() = applicationDataLoadingPolicy()
}
