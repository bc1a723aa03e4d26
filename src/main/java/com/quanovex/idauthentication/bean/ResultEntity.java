/*
 * Two flags, Result and Success, each false until set, so an unset object reads false for both.
 */
package com.quanovex.idauthentication.bean;

public class ResultEntity {

    private boolean Result;
    private boolean Success;

    public boolean isResult() {
        return Result;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }
}
