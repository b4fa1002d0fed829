/*
 * Spring service that finds a view model by code through the injected mapper, with no checks of
 * its own; an unknown code gives null rather than an error.
 */
package com.ai.ipu.dynamicform.viewmodel.service.impl;

import com.ai.ipu.dynamicform.viewmodel.mapper.ViewModelMapper;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModel;
import com.ai.ipu.dynamicform.viewmodel.service.IViewModelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ViewModelService implements IViewModelService {

	@Autowired
	ViewModelMapper mapper;

	@Override
	public ViewModel getViewModelByCode(String code) throws Exception {
		return mapper.getViewModelByCode(code);
	}
}
