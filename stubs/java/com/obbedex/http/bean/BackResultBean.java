// Stand-in for the maker's HTTP helper library over OkHttp (com.obbedex.http): the server's common answer
// {code, msg, obj}; obj is kept as JSON text.
package com.obbedex.http.bean;

public class BackResultBean {
    private int code;
    private String msg;
    private String obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
