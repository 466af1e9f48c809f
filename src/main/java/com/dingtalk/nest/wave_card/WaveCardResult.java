/*
 * Holds the outcome of fetching cards: a list of WaveCardModel, a success flag and an error.
 * success defaults to true and error to null, but the full constructor stores whatever it is
 * given, so nothing here keeps the flag and the error consistent.
 */
package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

import java.util.ArrayList;

/**
 * 获取card的结果，包含model的集合，以及成功或者失败
 *
 */
public final class WaveCardResult
{

    /**
     * property definitions
     * <pre>
     * listModel
     * isSuccess
     * error
     * </pre>
     */


    public ArrayList<WaveCardModel> listModel;
    //默认：True
    public boolean success= true;
    //默认：null
    public NestError error;


    public WaveCardResult(ArrayList<WaveCardModel> listModel, boolean success, NestError error) {
        this.listModel = listModel;
        this.success = success;
        this.error = error;
    }

    public NestError getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<WaveCardModel> getListModel() {
        return listModel;
    }

    @Override
    public String toString() {
        return "WaveCardResult{" +
                "listModel=" + listModel +
                ",isSuccess=" + success +
                ",error=" + error +
                "}";
    }

    /**
     * Gives success true and leaves listModel and error null.
     */
    public WaveCardResult() {
    }
}
