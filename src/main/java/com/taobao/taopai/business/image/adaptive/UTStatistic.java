/*
 * Forwards each event-logger call to TBS as a button click, passing the page name, id and
 * key-value strings unchanged.
 */
package com.taobao.taopai.business.image.adaptive;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import unnamed.EventLogger2;

public class UTStatistic implements EventLogger2 {

    @Override
    public void log(String pageName, String uniqueId, String... kvs) {
        TBS.Adv.ctrlClicked(pageName, CT.Button, uniqueId, kvs);
    }
}
