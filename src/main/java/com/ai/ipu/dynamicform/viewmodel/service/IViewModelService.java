/*
 * Contract for finding a view model record by its code.
 */
package com.ai.ipu.dynamicform.viewmodel.service;

import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModel;

public interface IViewModelService {

	ViewModel getViewModelByCode(String code) throws Exception;
}
