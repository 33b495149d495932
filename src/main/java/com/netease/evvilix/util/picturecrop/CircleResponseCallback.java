package com.netease.evvilix.util.picturecrop;

import com.netease.evvilix.model.CircleResponse;

/**
 * The upload callback under the name the crop screen implements: an upload's answer arrives as
 * onResponse.
 */
public interface CircleResponseCallback extends UploadImageCallback {
    void onResponse(CircleResponse response);

    @Override
    default void onResult(CircleResponse response) {
        onResponse(response);
    }
}
