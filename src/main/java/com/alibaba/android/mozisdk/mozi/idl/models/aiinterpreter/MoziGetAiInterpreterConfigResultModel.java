/*
 * Result of the interpreter configuration request: a status code and cause, the supported
 * languages with their voices, and a config version string. decode sets each field from indexes 1
 * to 4 and skips unknown indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetAiInterpreterConfigResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;
    @FieldIndex(3)
    public List<AiInterpreterLanguage> supportedLanguages;
    @FieldIndex(4)
    public String configVersion;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                // The code is boxed, so it stays null until index 1 is decoded; unboxing it before
                // then throws NullPointerException.
                code = (Integer) obj;
                break;
            }
            case 2: {
                cause = (String) obj;
                break;
            }
            case 3: {
                supportedLanguages = (List<AiInterpreterLanguage>) obj;
                break;
            }
            case 4: {
                configVersion = (String) obj;
                break;
            }
        }
    }
}
