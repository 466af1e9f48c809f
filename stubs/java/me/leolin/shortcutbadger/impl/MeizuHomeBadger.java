package me.leolin.shortcutbadger.impl;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the forked ShortcutBadger's Meizu badger, which the served ShortcutBadger 1.1.22
 * does not have (LauncherBadgerMonitor expects it on Meizu devices): the Flyme launcher, sending
 * the count by the generic badge broadcast that DefaultBadger sends.
 */
public class MeizuHomeBadger extends DefaultBadger {

    @Override
    public List<String> getSupportLaunchers() {
        return Collections.singletonList("com.meizu.flyme.launcher");
    }
}
