package com.netease.evvilix.model;

/**
 * The upload server's answer: result 100 means success, with the new image URL; locally -100 and
 * -1000 mark a failed compression or a request that got no answer.
 */
public class UpLoadImageJson {
    private int result;
    private String resultDesc;
    private String imageUrl;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
