package com.selrovel.idl.service;

/**
 * The error a remote call answers with: a code, a reason and optional extra details. Filled in by
 * the JSON and reflection readers as well as by hand, so its fields are public and it has a
 * no-argument constructor.
 */
public class ResultError {
    public String code;
    public String reason;
    public String moreInfo;

    public ResultError() {
    }

    public ResultError(String code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ResultError{code=" + code + ", reason=" + reason + ", moreInfo=" + moreInfo + '}';
    }
}
