/*
 * Mutable pair of strings, status and msg, both starting empty, with setters that store values
 * unchecked and a toString that prints both.
 */
package com.dratetor.router.model;

/**
 * 实名认证状态
 */
public class AuthStatus {

    /**
     * Kept as a string, and no set of valid values is defined here.
     */
    private String status = "";
    private String msg = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AuthStatus{" + "status=" + status + ", " + "msg=" + msg + "}";
    }
}
