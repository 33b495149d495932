package com.netease.evvilix.model;

/**
 * The newcomer guide banner: its image and the link a tap opens.
 */
public class NewerGuide {
    private String imageUrl;
    private String funcUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFuncUrl() {
        return funcUrl;
    }

    public void setFuncUrl(String funcUrl) {
        this.funcUrl = funcUrl;
    }
}
