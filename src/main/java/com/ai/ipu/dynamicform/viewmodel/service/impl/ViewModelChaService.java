/*
 * Spring service that lists a view model's field rows by passing the id and flag unchanged to the
 * MyBatis mapper, which orders them by id; no matching rows give an empty list.
 */
package com.ai.ipu.dynamicform.viewmodel.service.impl;

import com.ai.ipu.dynamicform.viewmodel.mapper.ViewModelMapper;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelCha;
import com.ai.ipu.dynamicform.viewmodel.service.IViewModelChaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ViewModelChaService implements IViewModelChaService {

	@Autowired
	ViewModelMapper mapper;

	@Override
	public List<ViewModelCha> getViewModelChasByViewModelIdAndIsResult(Long viewModelId, boolean isResult) throws Exception {
		return mapper.getViewModelChasByViewModelIdAndIsResult(viewModelId, isResult);
	}
}
