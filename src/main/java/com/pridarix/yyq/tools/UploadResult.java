/*
 * Holds what ImageUploader.parseResponse reads from an upload reply: image id, timestamp, error
 * message and code. Fields missing from the reply keep their defaults, which are null, or 0 for
 * code.
 */
package com.pridarix.yyq.tools;

public class UploadResult {
    private String imageId;
    private String timestamp;
    private String errMsg;
    private int code;

    public String getImageId() {
        return imageId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getCode() {
        return code;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
