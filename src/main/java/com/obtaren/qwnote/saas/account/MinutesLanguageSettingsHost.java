/*
 * Declares one callback an implementing host supplies for closing language settings.
 */
package com.obtaren.qwnote.saas.account;

public interface MinutesLanguageSettingsHost {
    void closeLanguageSettings();
}
