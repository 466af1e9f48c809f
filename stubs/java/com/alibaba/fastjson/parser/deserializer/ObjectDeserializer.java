/*
 * Stand-in for fastjson's ObjectDeserializer (Alibaba's JSON library): a custom reader registered
 * in a ParserConfig for one type; the stand-in codec hands it the value being read.
 */
package com.alibaba.fastjson.parser.deserializer;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public interface ObjectDeserializer {
    <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName);
}
