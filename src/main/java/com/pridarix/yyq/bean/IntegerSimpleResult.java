/*
 * Plain holder that pairs an int sc and a msg string with one int results value, read and written
 * only through getters and setters.
 */
package com.pridarix.yyq.bean;

public class IntegerSimpleResult {
    private int sc;
    private String msg;
    private int results;

    public String getMsg() {
        return msg;
    }

    public int getResults() {
        return results;
    }

    public int getSc() {
        return sc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResults(int results) {
        this.results = results;
    }

    public void setSc(int sc) {
        this.sc = sc;
    }
}
