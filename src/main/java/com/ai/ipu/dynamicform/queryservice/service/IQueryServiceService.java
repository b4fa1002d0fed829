/*
 * Declares query operations keyed by a view model's service code: paged execution of its SQL, plus
 * its input and result field lists.
 */
package com.ai.ipu.dynamicform.queryservice.service;

import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelCha;

import java.util.List;
import java.util.Map;

public interface IQueryServiceService {

	/**
	 * 根据服务编码查询数据
	 */
	List<Map<String, Object>> getQueryResult(String serviceCode, Map<String, Object> param,int pageSize, int pageNumber)throws Exception;

	List<ViewModelCha> getSelectParam(String serviceCode)throws Exception;
	
	List<ViewModelCha> getResultRows(String serviceCode)throws Exception;
}
