/*
 * Holds, as one nested object, the SQL that a view model's data source joins to.
 */
package com.ai.ipu.dynamicform.viewmodel.model.base;

import com.ai.ipu.dynamicform.sql.model.base.Sql;

public class ViewModelDataSource {

	private Sql sql;

	public Sql getSql() {
		return sql;
	}
}
