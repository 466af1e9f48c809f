/*
 * Stand-in for the amap map SDK's image cache (the maker's SDK, not on the registries; its shipped
 * name is kept because unnamed/ResourceBitmapLoader and the image worker w name it): the worker's
 * memory cache, which the decoders are handed and do not use.
 */
package com.amap.api.mapcore.util;

public class t {
}
