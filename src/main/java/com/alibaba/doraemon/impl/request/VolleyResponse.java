package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.impl.request.model.IExtraInfo;

import java.util.Map;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
public class VolleyResponse<T> {

	/**
	 * Set only through setExtraInfo; neither factory fills it.
	 */
	IExtraInfo extraInfo;

	public interface Listener<T> {
		/** Callback method that an Request has processed */
		public void onResponse(int code, T response, long length,
				Map<String, String> headers);

		public void onProgressChange(long total, long progress);
	}

	public interface ListenerExt {
		public void onResponseReceived(int statusCode, IExtraInfo extraInfo);

		public void onProgressChange(byte[] bytes, long progress);

		public void onError(int code, String errorMsg);

		public void onFinish();
	}

	/**
	 * Callback interface for delivering error responses.
	 */
	public interface ErrorListener {
		/**
		 * Callback method that an error has occurred.
		 */
		public void onErrorResponse(VolleyError error);
	}

	/** Returns a successful response containing the parsed result. */
	public static <T> VolleyResponse<T> success(int code, T result, long length,
			Map<String, String> headers) {
		return new VolleyResponse<T>(code, result, length, headers);
	}

	/**
	 * Returns a failed response containing the given error.
	 */
	public static <T> VolleyResponse<T> error(VolleyError error) {
		return new VolleyResponse<T>(error);
	}

	/** Parsed response, or null in the case of error. */
	public final T result;

	/** Detailed error information, or null if the response succeeded. */
	public final VolleyError error;

	public boolean intermediate = false;

	Map<String,String> headers;

	/**
	 * Stays 200 for an error without a network response, so check isSuccess rather than the code.
	 */
	int statusCode = 200;

	public long length;

	/** Returns whether this response is considered successful. */
	public boolean isSuccess() {
		// Success depends only on error being null; a successful result may itself be null.
		return error == null;
	}


	private VolleyResponse(int code, T result, long length,
			Map<String, String> headers) {
		this.result = result;
		this.error = null;
		this.headers = headers;
		this.statusCode = code;
		this.length = length;
	}

	/**
	 * error must not be null, because its networkResponse is read here. headers stay null and
	 * length stays 0 on this path.
	 */
	private VolleyResponse(VolleyError error) {
		this.result = null;
		this.error = error;
		if (error.networkResponse != null) {
			statusCode = error.networkResponse.statusCode;
		}
	}


	public void setExtraInfo( IExtraInfo extraInfo ) {
		this.extraInfo = extraInfo;
	}
}
