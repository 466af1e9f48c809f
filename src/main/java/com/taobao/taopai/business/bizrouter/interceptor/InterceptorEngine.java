/*
 * Maps route keys built from a source and a target endpoint to Interceptor instances, and runs the
 * matching ones when navigation happens. Interceptors are registered through their TargetRoute
 * annotation, and the constructor registers only PreviewInterceptor. intercept tries the exact key
 * first, then the key with a wildcard source, then the key with a wildcard target. It stops at the
 * first result marked consumed.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.taopai.business.bizrouter.dsl.WorkflowParser;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.InterceptResult;
import unnamed.Interceptor;
import unnamed.StringUtils4;
import unnamed.TargetRoute;

/**
 * 拦截器引擎，按(from,to)注册拦截器，并按精确、左通配、右通配的顺序查找。
 */
public class InterceptorEngine {
    /**
     * 按路由键注册的拦截器。
     */
    public HashMap<String, Interceptor> interceptors = new HashMap<>(0x08);
    /**
     * Stands for any endpoint on one side of a route key.
     */
    public static final String WILDCARD = "?";
    /**
     * 拦截器所属活动。
     */
    public Activity activity;

    public InterceptorEngine(){

        registerDefaults();
    }

    /**
     * 拼接(from,to)的路由键。
     */
    static public String routeKey(String from, String to){
        return StringUtils4.join(from, to);
    }

    /**
     * endpoint既不是通配符，也没有登记url时返回true。
     */
    static public boolean isPlainEndpoint(String endpoint){
        // For example "record" has a URL entry, so it is not plain and an interceptor on it can be
        // registered; an unmapped name such as "foo" is plain, so register drops the interceptor.
        if(WILDCARD.equals(endpoint)){
            return false;
        }
        String fullEdge = WorkflowParser.lookupUrl(endpoint);
        if (!TextUtils.isEmpty(fullEdge)) {
            return false;
        }
        return true;
    }

    /**
     * 启动拦截器进行实际拦截。
     */
    public boolean intercept(Activity activity, Bundle params, String from, String to){
        // 拦截input匹配的任何拦截器。
        ArrayList<String> matchedKeys = new ArrayList<>();
        String key = routeKey(from, to);
        matchedKeys.add(key);   //优先精确匹配拦截器
        key = routeKey(WILDCARD, to);
        matchedKeys.add(key);   //从最左边通配的拦截器
        key = routeKey(from, WILDCARD);
        matchedKeys.add(key);   //从最右边通配的拦截器
        boolean ret = false;
        // Keys run from most to least specific. The intercepted flags are ORed, so any matched
        // interceptor can make the result true, while a consumed result stops the remaining keys
        // from running.
        for(String matchedKey : matchedKeys){
            if(interceptors.containsKey(matchedKey)){
                InterceptResult dispatched = interceptors.get(matchedKey).intercept(activity, params);
                ret |= dispatched.intercepted;
                if(dispatched.consumed){
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 清除已注册的拦截器。
     */
    public void clear(){
        interceptors.clear();
    }

    /**
     * 拦截器注册
     */
    public final void registerDefaults(){
        register(new PreviewInterceptor());
    }

    /**
     * <p> 根据拦截器类的@TargetRoute注解，注册到拦截器引擎。  </p>
     */
    public void register(Interceptor interceptor){
        if (interceptor == null){
            return;
        }

        Class clz = interceptor.getClass();
        // Interceptor classes without TargetRoute are ignored.
        if (clz.isAnnotationPresent(TargetRoute.class)) {
            TargetRoute route = (TargetRoute) clz.getAnnotation(TargetRoute.class);
            String from = route.from();
            String to = route.to();
            // Each endpoint must be WILDCARD or a mapped name; a later interceptor with the same
            // route replaces the earlier one.
            if (!isPlainEndpoint(from) && !isPlainEndpoint(to)){
                this.interceptors.put(routeKey(from, to), interceptor);
            }
        }
    }
}
