/*
 * Uploads one local image. uploadImage compresses the file named by extraParams "path", attaches
 * the result to the multipart params as "uploadfile", and posts it to the image-upload URL. An
 * UploadResponseHandler parses the reply into UpLoadImageJson. Every outcome reaches the caller as
 * a CircleResponse that carries the same extraParams map, so a result can be matched to its
 * request. The compressed path is written into that map as "dele_file_path", and the handler reads
 * it back after the callback to delete the temporary file. Each method first offers the call to
 * the static $ledeIncementalChange hook and runs its own body only when the hook is null or
 * declines.
 */
package com.netease.evvilix.service;

import android.text.TextUtils;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.model.CircleResponse;
import com.netease.evvilix.model.UpLoadImageJson;
import com.netease.evvilix.model.Urls;
import com.netease.evvilix.service.http.CircleHttpRequest;
import com.netease.evvilix.util.ImageCompressor;
import com.netease.evvilix.util.picturecrop.UploadImageCallback;
import com.netease.pluginbasiclib.common.json.JsonSerializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

public class ImageUploadService {
	/**
	 * Shared by every instance; while it is null, each method below runs its own body. When it is
	 * set and isNeedPatch returns true for a method's id, accessDispatch receives the same
	 * arguments and the local body is skipped.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	private final static String logTag = ImageUploadService.class.getName();

	public void uploadImage(UploadImageCallback callback, RequestParams params,
			Map<String, Object> extraParams) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 1709038009, new Object[] { callback, params, extraParams })) {
			$ledeIncementalChange.accessDispatch(this, 1709038009, callback, params, extraParams);
		}else {
			// Any failure in this block becomes an immediate callback instead of a request. That
			// includes a missing or non-String "path" and a null extraParams, whose
			// NullPointerException is caught below.
			try {
				String uploadfilePath=ImageCompressor.compressImage((String)extraParams.get("path"));
				File uploadfile =new File(uploadfilePath);
				// The compressed copy is sent, not the original file.
				params.put("uploadfile", uploadfile);
				// Recorded so that deleteTempFiles removes the compressed copy once the server
				// answers; the file at "path" is never deleted by this class.
				extraParams.put("dele_file_path", uploadfilePath);
			} catch (Exception  e) {
				CircleResponse response = new CircleResponse();
				UpLoadImageJson json = new UpLoadImageJson();
				// -100 is the same code handleFailure uses when a reply was parsed but gave no
				// error object, so a local compression failure reaches callers with that code.
				json.setResult(-100);
				response.setExtraParams(extraParams);
				response.setResponseJson(json);
				if (callback != null)
					callback.onResult(response);
				// Returning here means no request and no handler, so deleteTempFiles is not called
				// on this path.
				return;
			}
			CircleHttpRequest request = new CircleHttpRequest(
					Urls.UPLOAD_IMAGE.getRelativeUrl());
			// The handler keeps the callback and this same extraParams instance, including the
			// "dele_file_path" entry added above.
			request.requestByPost(params, new UploadResponseHandler(callback, extraParams));
		}
	}

	/**
	 * A non-empty "dele_file_path" wins; the list under "dele_file_paths" is read only when that
	 * key is absent or holds an empty string. Example: {dele_file_path="", dele_file_paths=[a, b]}
	 * deletes a and b, while {dele_file_path="c", dele_file_paths=[a]} deletes only c.
	 */
	private void deleteTempFiles(Map<String, Object> map) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -138859374, new Object[] { map })) {
			$ledeIncementalChange.accessDispatch(this, -138859374, map);
		}else if (map.containsKey("dele_file_path") && !TextUtils.isEmpty((String) map.get("dele_file_path"))) {
			deleteFile((String) map.get("dele_file_path"));
		} else if (map.containsKey("dele_file_paths")) {
			ArrayList<String> list = (ArrayList<String>) map.get("dele_file_paths");
			if (list != null && list.size() > 0) {
				for (String path : list) {
					deleteFile(path);
				}
			}
		}
	}

	/**
	 * A missing file is skipped, and any exception while deleting is caught here, so cleanup never
	 * throws back into the handler after the callback has run.
	 */
	private void deleteFile(String path) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, -367936232, new Object[] { path })) {
			$ledeIncementalChange.accessDispatch(this, -367936232, path);
		}else {
			try {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Non-static so it can call the enclosing service's deleteTempFiles. Because networkError is
	 * per instance, each upload needs its own handler.
	 */
	class UploadResponseHandler extends
			BaseJsonHttpResponseHandler {
		static LedeIncementalChange $ledeIncementalChange;
		UploadImageCallback callback;
		Map<String, Object> extraParams;
		// stays true until a response body has been parsed
		boolean networkError = true;

		public UploadResponseHandler(UploadImageCallback callback,
				Map<String, Object> extraParams) {
			this.callback = callback;
			this.extraParams = extraParams;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJsonData,
				Object errorResponse) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1927967750,
					new Object[] { new Integer(statusCode), headers, throwable, rawJsonData, errorResponse })) {
				$ledeIncementalChange.accessDispatch(this, 1927967750, new Integer(statusCode), headers, throwable, rawJsonData, errorResponse);
			}else {
				// The cast holds because parseResponse returns the UpLoadImageJson built by
				// parseJson.
				handleFailure(statusCode, headers, throwable, rawJsonData, (UpLoadImageJson) errorResponse);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, Object response) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -820527340,
					new Object[] { new Integer(statusCode), headers, rawJsonResponse, response })) {
				$ledeIncementalChange.accessDispatch(this, -820527340, new Integer(statusCode), headers, rawJsonResponse, response);
			}else {
				handleSuccess(statusCode, headers, rawJsonResponse, (UpLoadImageJson) response);
			}
		}

		/**
		 * An error object from the server is passed through unchanged. Without one, a synthetic
		 * UpLoadImageJson carries -1000 when parseJson never ran for this handler and -100 when it
		 * did. Example: a timeout with no body leaves networkError true and gives -1000, while a
		 * body that deserialized to null gives -100.
		 */
		public void handleFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJsonData,
				UpLoadImageJson errorResponse) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 947464873,
					new Object[] { new Integer(statusCode), headers, throwable, rawJsonData, errorResponse })) {
				$ledeIncementalChange.accessDispatch(this, 947464873, new Integer(statusCode), headers, throwable, rawJsonData, errorResponse);
			}else {
				CircleResponse response = new CircleResponse();
				if (errorResponse == null) {
					UpLoadImageJson json = new UpLoadImageJson();
					if (networkError) {
						json.setResult(-1000);
					} else {
						json.setResult(-100);
					}
					// An empty description rather than null, so callers reading resultDesc get a
					// string.
					json.setResultDesc("");
					response.setExtraParams(extraParams);
					response.setResponseJson(json);
				} else {
					response.setExtraParams(extraParams);
					response.setResponseJson(errorResponse);
				}
				// The callback runs before the temp files are deleted, so the compressed file
				// still exists while the callback runs.
				if (callback != null)
					callback.onResult(response);
				deleteTempFiles(extraParams);
			}
		}

		/**
		 * Library hook for both success and failure bodies; whatever parseJson returns arrives as
		 * the response object in onSuccess or onFailure.
		 */
		@Override
		protected Object parseResponse(String rawJsonData,
				boolean isFailure) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -522286269,
					new Object[] { rawJsonData, new Boolean(isFailure) })) {
				return (Object) $ledeIncementalChange.accessDispatch(this, -522286269, rawJsonData, new Boolean(isFailure));
			}else {
				return parseJson(rawJsonData, isFailure);
			}
		}

		public void handleSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, UpLoadImageJson response) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2128194487,
					new Object[] { new Integer(statusCode), headers, rawJsonResponse, response })) {
				$ledeIncementalChange.accessDispatch(this, 2128194487, new Integer(statusCode), headers, rawJsonResponse, response);
			}else {
				CircleResponse circleResponse = new CircleResponse();
				// The parsed object is forwarded as is, without any check of its result code.
				circleResponse.setResponseJson(response);
				circleResponse.setExtraParams(extraParams);
				if (callback != null)
					callback.onResult(circleResponse);
				deleteTempFiles(extraParams);
			}
		}

		protected UpLoadImageJson parseJson(String rawJsonData,
				boolean isFailure) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -802107226,
					new Object[] { rawJsonData, new Boolean(isFailure) })) {
				return (UpLoadImageJson) $ledeIncementalChange.accessDispatch(this, -802107226, rawJsonData, new Boolean(isFailure));
			}else {
				// Cleared before deserializing, so even if deserialize throws, the flag already
				// records that a body arrived.
				networkError = false;
				return JsonSerializer.getInstance().deserialize(rawJsonData,
						UpLoadImageJson.class);
			}
		}
	}
}
