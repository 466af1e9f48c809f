/*
 * Keeps a shared list of NavigationTargets, reached through getInstance(), each pairing a
 * container name with a request code and a class. The list starts with two default targets
 * registered with request code 100, and callers add more through addContainer. getContainers
 * returns the live list itself, so changes made through it are seen by every holder of it.
 */
package com.taobao.taopai.container.base;

import com.taobao.taopai.business.unipublish.goodselect.GoodSelectContainer4Record;
import com.taobao.taopai.business.unipublish.guide.FreshGuideContainer4Record;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavigationTarget;

/**
 * 类Container注册类
 */

public class ContainerManager {

    public List<NavigationTarget> containers = new ArrayList<>();

    /**
     * INSTANCE is created when InstanceHolder is first initialized, which the first getInstance
     * call triggers.
     */
    public static class InstanceHolder {
        public static ContainerManager INSTANCE = new ContainerManager();
    }

    public ContainerManager() {
        // The name constants are compile-time constants, so they already hold their values here
        // even though they are declared below.
        addDefaultContainer(GOODS_CONTAINER, GoodSelectContainer4Record.class);
        addDefaultContainer(ONION_GUIDE_CONTAINER, FreshGuideContainer4Record.class);
    }

    public static ContainerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addContainer(String container, int requestCode, Class<?> clazz){
        // Adds no duplicate check, so registering the same name twice yields two entries.
        containers.add(new NavigationTarget(container, requestCode, clazz));
    }

    public void addDefaultContainer(String container, Class<?> clazz){
        addContainer(container, 100, clazz);
    }

    public List<NavigationTarget> getContainers(){
        return containers;
    }

    public static final String GOODS_CONTAINER = "goods_weex";
    public static final String ONION_GUIDE_CONTAINER = "onion_guide_weex";
}
