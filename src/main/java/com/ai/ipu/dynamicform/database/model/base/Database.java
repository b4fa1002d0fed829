/*
 * Holds the id that MyBatis maps from an ipu_database row.
 */
package com.ai.ipu.dynamicform.database.model.base;

public class Database {

	private Long id;

	public Long getId() {
		return id;
	}
}
