/*
 * Stand-in for fastjson's SerializeFilter marker (Alibaba's JSON library); the stand-in writer
 * takes filters and applies none.
 */
package com.alibaba.fastjson.serializer;

public interface SerializeFilter {
}
