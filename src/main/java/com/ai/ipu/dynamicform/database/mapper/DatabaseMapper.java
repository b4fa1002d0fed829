/*
 * Reads the ipu_database row with a given code through MyBatis; no match gives null, several
 * matches an error.
 */
package com.ai.ipu.dynamicform.database.mapper;

import com.ai.ipu.dynamicform.database.model.base.Database;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface DatabaseMapper {

	@Select("select * from ipu_database where code = #{code}")
	Database getDatabaseByCode(String code);
}
