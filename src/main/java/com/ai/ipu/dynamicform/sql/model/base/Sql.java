/*
 * Holds a SQL text and the code of the database it belongs to.
 */
package com.ai.ipu.dynamicform.sql.model.base;

public class Sql {

	private String sql;

	private String databaseCode;

	public String getSql() {
		return sql;
	}

	public String getDatabaseCode() {
		return databaseCode;
	}
}
