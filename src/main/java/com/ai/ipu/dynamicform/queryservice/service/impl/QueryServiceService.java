/*
 * Resolves a service code to a view model, then either returns that model's input or result
 * fields, or runs its data-source SQL. For a query, the SQL's database code selects a DAO bound to
 * the connection "business_" plus the database id. The model's input fields drive parameter
 * pretreatment and the DAO's removal of empty conditions.
 */
package com.ai.ipu.dynamicform.queryservice.service.impl;

import com.ai.ipu.basic.util.IpuUtility;
import com.ai.ipu.database.dao.IpuDaoManager;
import com.ai.ipu.dynamicform.database.model.base.Database;
import com.ai.ipu.dynamicform.database.service.IDatabaseService;
import com.ai.ipu.dynamicform.queryservice.dao.QueryServiceDao;
import com.ai.ipu.dynamicform.queryservice.service.IQueryServiceService;
import com.ai.ipu.dynamicform.queryservice.util.ParamPretreatmentUtil;
import com.ai.ipu.dynamicform.sql.model.base.Sql;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModel;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelCha;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelDataSource;
import com.ai.ipu.dynamicform.viewmodel.service.IViewModelChaService;
import com.ai.ipu.dynamicform.viewmodel.service.IViewModelDataSourceService;
import com.ai.ipu.dynamicform.viewmodel.service.IViewModelService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryServiceService implements IQueryServiceService {

	@Autowired
	IDatabaseService databaseService;

	@Autowired
	IViewModelDataSourceService viewModelDataSourceService;

	@Autowired
	IViewModelService viewModelService;

	@Autowired
	IViewModelChaService viewModelChaService;

	private QueryServiceDao getDao(Database database) throws Exception {
		// The connection name is built from the database id, not its code. Example: id 7 gives
		// "business_7".
		return IpuDaoManager.takeDao(QueryServiceDao.class, "business_" + database.getId());
	}

	@Override
	public List<Map<String, Object>> getQueryResult(String serviceCode, Map<String, Object> param, int pageSize,
			int pageNumber) throws Exception {
		ViewModel viewModel = viewModelService.getViewModelByCode(serviceCode);
		Long queryId = viewModel.getId();
		// The view model's id is also the lookup key for its data source.
		ViewModelDataSource viewModelDataSource = viewModelDataSourceService.getViewModelDataSourceById(queryId);
		if (viewModelDataSource == null) {
			// PARAM_002 is reported with the id that found no data source.
			IpuUtility.errorCode("PARAM_002", new String[] { String.valueOf(queryId) });
		}
		Sql sql = viewModelDataSource.getSql();
		Database database = databaseService.getDatabaseByCode(sql.getDatabaseCode());
		QueryServiceDao queryDao = getDao(database);
		// Result flag false selects the input fields. The same list drives pretreatment and the
		// DAO's criteria-rule checks.
		List<ViewModelCha> viewModelChas = viewModelChaService.getViewModelChasByViewModelIdAndIsResult(queryId, false);
		Map<String, Object> input = ParamPretreatmentUtil.pretreat(param, viewModelChas);

		// The DAO receives the pretreated map, not the raw request parameters.
		return queryDao.formSelect(sql.getSql(), viewModelChas, input, pageSize, pageNumber);
	}

	@Override
	public List<ViewModelCha> getSelectParam(String serviceCode) throws Exception {
		ViewModel viewModel = viewModelService.getViewModelByCode(serviceCode);
		return viewModelChaService.getViewModelChasByViewModelIdAndIsResult(viewModel.getId(),false);
	}
	
	@Override
	public List<ViewModelCha> getResultRows(String serviceCode) throws Exception {
		ViewModel viewModel = viewModelService.getViewModelByCode(serviceCode);
		return viewModelChaService.getViewModelChasByViewModelIdAndIsResult(viewModel.getId(),true);
	}
}
