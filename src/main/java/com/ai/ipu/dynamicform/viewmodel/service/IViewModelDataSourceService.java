/*
 * Contract for fetching the SQL behind a view model's data source, by the model's id.
 */
package com.ai.ipu.dynamicform.viewmodel.service;

import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelDataSource;

public interface IViewModelDataSourceService {

	ViewModelDataSource getViewModelDataSourceById(Long viewModelId) throws Exception;
}
