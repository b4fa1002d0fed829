/*
 * Spring service that fetches a view model's data source through the mapper's join with ipu_sql;
 * no row gives null, and several rows make MyBatis throw, since one object is returned.
 */
package com.ai.ipu.dynamicform.viewmodel.service.impl;

import com.ai.ipu.dynamicform.viewmodel.mapper.ViewModelMapper;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelDataSource;
import com.ai.ipu.dynamicform.viewmodel.service.IViewModelDataSourceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ViewModelDataSourceService implements IViewModelDataSourceService {

	@Autowired
	ViewModelMapper mapper;

	@Override
	public ViewModelDataSource getViewModelDataSourceById(Long viewModelId) throws Exception {
		return mapper.getViewModelDataSourceById(viewModelId);
	}
}
