package com.alibaba.doraemon.impl.request.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** A response's headers, in order, with repeated names kept (RequestHeaders). */
public interface IHeaders {
    int size();

    String name(int index);

    String value(int index);

    Set<String> names();

    List<String> values(String name);

    Map<String, List<String>> toMultimap();
}
