/*
 * Shared static lookup tables: a set of whitelisted URIs and two maps between request paths and
 * integer codes, filled by loadFrom from an Extension and queried by path. Nothing here removes
 * entries, so each load adds to what is already present.
 */
package com.selrovel.protocol.core;

import com.selrovel.protocol.android.Extension;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UriCache {

    public static Set<String> uriWhitelist = new HashSet<String>();
    public static Map<String,Integer> nameCodes = new HashMap<String, Integer>();
    public static Map<Integer,String> codeNames = new HashMap<Integer, String>();

    public static Set<String> getWhitelist(){return uriWhitelist;}

    public static void loadFrom(Extension extension){
        // The built-in URIs are added on every call, even with a null extension; the set ignores
        // the repeats.
        initWhitelist();
        if(extension != null){
            addWhitelist(extension.getUriWhitelist());
            addNameCodes(extension.getRequestCodes());
            addCodeNames(extension.getCommandPaths());
        }
    }

    public static void addWhitelist(List<String> whitelist){
        if(whitelist != null){
            uriWhitelist.addAll(whitelist);
        }
    }

    public static void addNameCodes(Map<String,Integer> map){
        if(map != null){
            // For a key already present, the incoming map's value replaces the old one.
            nameCodes.putAll(map);
        }
    }

    public static void addCodeNames(Map<Integer,String> map){
        if(map != null){
            codeNames.putAll(map);
        }
    }

    public static void initWhitelist(){
        uriWhitelist.add("/!");
        uriWhitelist.add("/reg");
        uriWhitelist.add("/auth");
        uriWhitelist.add("/subscribe");
        uriWhitelist.add("/r/LwpLog");
    }

    public static boolean isWhitelisted(String uri){
        return uriWhitelist.contains(uri);
    }

    public static boolean hasNameCode(String path){
        return !nameCodes.isEmpty() && nameCodes.containsKey(path);
    }

    public static Set<String> getCodeNames(){
        if(codeNames.isEmpty()){
            // Returns null rather than an empty set when no code names are loaded; otherwise a new
            // set of the distinct names, so changing it leaves the map alone.
            return null;
        }
        Collection<String> commandPaths = codeNames.values();
        return new HashSet<String>(commandPaths);
    }

    public static boolean hasCodeName(String commandPath){
        return !codeNames.isEmpty() && codeNames.values().contains(commandPath);
    }
}
