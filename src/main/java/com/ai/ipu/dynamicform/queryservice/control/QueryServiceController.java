/*
 * Exposes three POST endpoints under /query, each resolving a view model by its service code
 * through the query service. Two return the model's field definitions (input fields or result
 * fields). The third runs the model's configured SQL with paging and returns the rows together
 * with a total count.
 */
package com.ai.ipu.dynamicform.queryservice.control;

import com.ai.ipu.dynamicform.common.model.output.Response;
import com.ai.ipu.dynamicform.queryservice.model.input.QueryServiceBusinessRequest;
import com.ai.ipu.dynamicform.queryservice.service.IQueryServiceService;
import com.ai.ipu.dynamicform.viewmodel.service.IViewModelService;
import com.github.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/query")
public class QueryServiceController {
	
	@Autowired
	IViewModelService viewModelService;
	
	@Autowired
	IQueryServiceService queryService;

	@ResponseBody
	@RequestMapping(value = "/getSelectParam", method = RequestMethod.POST)
	public Response getSelectParam(@RequestParam String serviceCode) throws Exception {
		return Response.success(queryService.getSelectParam(serviceCode));
	}
	
	@ResponseBody
	@RequestMapping(value = "/getResultRows", method = RequestMethod.POST)
	public Response getResultRows(@RequestParam String serviceCode) throws Exception {
		return Response.success(queryService.getResultRows(serviceCode)); 
	}
	
	@ResponseBody
	@RequestMapping(value = "/getQueryResult", method = RequestMethod.POST)
	public Response getQueryResult(@RequestBody QueryServiceBusinessRequest request) throws Exception {
		// Page size and number are passed through unchanged to the DAO's paged select.
		List<Map<String, Object>> result = queryService.getQueryResult(request.getServiceCode(),request.getParam(), request.getPageSize(), request.getPageNumber());
			// The cast succeeds because QueryServiceDao.transform always builds a Page. Its total
			// is copied only when the executed select itself returned a Page.
			return Response.success(result, ((Page)result).getTotal());
	}
	
}
