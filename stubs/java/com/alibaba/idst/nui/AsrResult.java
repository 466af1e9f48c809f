/* Stand-in for the speech recognition SDK: one recognition result. */
package com.alibaba.idst.nui;

public class AsrResult {
    public boolean finish;
    public int resultCode;
    public String asrResult;
    public String allResponse;
}
