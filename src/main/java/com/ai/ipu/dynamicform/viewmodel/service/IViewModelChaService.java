/*
 * Contract for listing a view model's field rows, split by whether they are result fields.
 */
package com.ai.ipu.dynamicform.viewmodel.service;

import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelCha;

import java.util.List;

public interface IViewModelChaService {

	List<ViewModelCha> getViewModelChasByViewModelIdAndIsResult(Long viewModelId, boolean isResult) throws Exception;
}
