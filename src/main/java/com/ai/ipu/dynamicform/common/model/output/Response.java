/*
 * Wraps a reply as data plus an optional total: the one-argument factory leaves total null, the
 * two-argument one boxes the count given.
 */
package com.ai.ipu.dynamicform.common.model.output;

public class Response {

	private final Object data;

	private final Long total;

	private Response(Object data, Long total) {
		this.data = data;
		this.total = total;
	}

	public static Response success(Object data) {
		return new Response(data, null);
	}

	public static Response success(Object data, long total) {
		return new Response(data, total);
	}

	public Object getData() {
		return data;
	}

	public Long getTotal() {
		return total;
	}
}
