/*
 * Checks the text work of SqlRemoveParamUtil on sample queries: dropping a condition with its
 * joining and, dropping a where left empty, tolerating case and spaces in a placeholder, and
 * cutting one branch inside brackets.
 */
package com.ai.ipu.dynamicform.common.util;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class SqlRemoveParamUtilTest {

	private static final String TWO = "select * from person where name = #{name} and city = #{city}";

	@Test
	void removesTheConditionWithItsJoinAndTheEmptyWhere() {
		assertThat(squeeze(SqlRemoveParamUtil.removePreparedParam(TWO, "name")))
				.isEqualTo("select * from person where city = #{city}");
		assertThat(squeeze(SqlRemoveParamUtil.removePreparedParam(TWO, "city")))
				.isEqualTo("select * from person where name = #{name}");
		assertThat(squeeze(SqlRemoveParamUtil.removeWhere(SqlRemoveParamUtil.removePreparedParam(
				"select * from person WHERE name LIKE #{ name } order by id", "name"))))
				.isEqualTo("select * from person order by id");
		assertThat(squeeze(SqlRemoveParamUtil.removeParam(
				"select * from person where city in (${cities}) and name = #{name}", "cities")))
				.isEqualTo("select * from person where name = #{name}");
		// The key is a regex, so its brackets are escaped; the first branch goes with its or,
		// while the opening bracket stays, followed by one space.
		assertThat(squeeze(SqlRemoveParamUtil.removePreparedParam(
				"select * from person where (birthday >= #{dates[0]} or upper(city) = #{city}) and id > 1", "dates\\[0\\]")))
				.isEqualTo("select * from person where ( upper(city) = #{city}) and id > 1");
	}

	/**
	 * Folds whitespace runs into one space, so the checks ignore spacing left by removal.
	 */
	private static String squeeze(String sql) {
		return sql.trim().replaceAll("\\s+", " ");
	}
}
