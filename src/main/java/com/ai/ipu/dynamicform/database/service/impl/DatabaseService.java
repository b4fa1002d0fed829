/*
 * Spring service that answers a lookup by handing the code straight to the injected MyBatis
 * mapper, adding no checks; a code with no row returns null.
 */
package com.ai.ipu.dynamicform.database.service.impl;

import com.ai.ipu.dynamicform.database.mapper.DatabaseMapper;
import com.ai.ipu.dynamicform.database.model.base.Database;
import com.ai.ipu.dynamicform.database.service.IDatabaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DatabaseService implements IDatabaseService {

	@Autowired
	DatabaseMapper mapper;

	@Override
	public Database getDatabaseByCode(String code) throws Exception {
		return mapper.getDatabaseByCode(code);
	}
}
