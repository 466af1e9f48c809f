package com.alibaba.android.rimet.realm.strategy;

/**
 * What a realm strategy decided for a scene and hook (RealmInterface.getStrategyAction, none by default).
 */
public class StrategyAction {
}
