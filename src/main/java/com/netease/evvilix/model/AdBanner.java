package com.netease.evvilix.model;

/**
 * One home-page banner: the image to show and the link a tap opens.
 */
public class AdBanner {
    private String uri;
    private String imageURI;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getImageURI() {
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }
}
