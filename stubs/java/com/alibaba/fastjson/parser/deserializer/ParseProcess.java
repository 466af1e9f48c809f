/*
 * Stand-in for fastjson's ParseProcess marker (Alibaba's JSON library); the stand-in parser takes
 * and ignores it.
 */
package com.alibaba.fastjson.parser.deserializer;

public interface ParseProcess {
}
