package com.netease.evvilix.util.picturecrop;

import com.netease.evvilix.model.CircleResponse;

/**
 * Receives the answer of an image upload from ImageUploadService: the parsed UpLoadImageJson and
 * the request's extra parameters, on success and on failure alike.
 */
public interface UploadImageCallback {
    void onResult(CircleResponse response);
}
