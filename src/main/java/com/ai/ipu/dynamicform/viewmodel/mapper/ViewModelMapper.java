/*
 * MyBatis mapper over the view model tables: it finds a model by code, lists the model's field
 * rows of one is_result kind in id order, and joins its data source to the SQL text and database
 * code.
 */
package com.ai.ipu.dynamicform.viewmodel.mapper;

import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModel;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelCha;
import com.ai.ipu.dynamicform.viewmodel.model.base.ViewModelDataSource;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface ViewModelMapper {

	@Select("select * from ipu_view_model where code = #{code}")
	ViewModel getViewModelByCode(String code);

	@Select("select * from ipu_view_model_cha where view_model_id = #{viewModelId} and is_result = #{isResult} order by id")
	List<ViewModelCha> getViewModelChasByViewModelIdAndIsResult(Long viewModelId, boolean isResult);

	/**
	 * The dotted aliases name the fields of the nested sql object.
	 */
	@Select("select s.sql_text as \"sql.sql\", s.database_code as \"sql.databaseCode\" from ipu_view_model_data_source d"
			+ " join ipu_sql s on s.id = d.sql_id where d.view_model_id = #{viewModelId}")
	ViewModelDataSource getViewModelDataSourceById(Long viewModelId);
}
