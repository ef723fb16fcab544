/*
 * One reply of the backend: status "ok", "empty" or "error", its msg, and data kept as JSON text
 * for the callers to parse again.
 */
package com.brirevo.automobile.bean;

public class ResultPacket {
    private String status;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
