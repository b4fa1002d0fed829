/*
 * Contract for finding an ipu_database record by its code.
 */
package com.ai.ipu.dynamicform.database.service;

import com.ai.ipu.dynamicform.database.model.base.Database;

public interface IDatabaseService {

	Database getDatabaseByCode(String code) throws Exception;
}
