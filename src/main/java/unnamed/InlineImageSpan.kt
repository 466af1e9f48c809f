package unnamed

import com.alibaba.dalrinia.core.LocationSource

/**
 * Marks the range of formatted markdown text an inline image stands in for (its alternate text
 * until loaded). InlineImageResource finds these spans and loads the image from [location]; an
 * empty location gets no resource.
 */
class InlineImageSpan(@JvmField val location: LocationSource)
