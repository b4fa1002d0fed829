/*
 * Carries one query request: a service code, condition values keyed by name, and the page size and
 * number, which stay 0 when absent.
 */
package com.ai.ipu.dynamicform.queryservice.model.input;

import java.util.Map;

public class QueryServiceBusinessRequest {

	private String serviceCode;

	private Map<String, Object> param;

	private int pageSize;

	private int pageNumber;

	public String getServiceCode() {
		return serviceCode;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageNumber() {
		return pageNumber;
	}
}
