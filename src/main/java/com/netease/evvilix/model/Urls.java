package com.netease.evvilix.model;

/**
 * Paths on the circle server, relative to the base CircleHttpRequest puts in front.
 */
public enum Urls {
    /** Multipart image upload (the avatar), answered with an UpLoadImageJson. */
    UPLOAD_IMAGE("circle_upLoadImage");

    private final String relativeUrl;

    Urls(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }
}
