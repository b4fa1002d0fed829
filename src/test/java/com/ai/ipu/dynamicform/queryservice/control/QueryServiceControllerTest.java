/*
 * Starts the whole application with its configured database and drives the /query endpoints
 * through MockMvc, checking the field lists of the person service, one page of query results with
 * its total, and the error code each bad request raises.
 */
package com.ai.ipu.dynamicform.queryservice.control;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class QueryServiceControllerTest {

	@Autowired
	MockMvc mvc;

	@Test
	void getSelectParamReturnsTheConditionFields() throws Exception {
		// The service code goes as a form parameter, and contains demands exactly these fields in
		// this order.
		mvc.perform(post("/query/getSelectParam").param("serviceCode", "person"))
				.andExpect(jsonPath("$.data[*].mappingField", contains("name", "cities", "dates")));
	}

	@Test
	void getResultRowsReturnsTheResultFields() throws Exception {
		mvc.perform(post("/query/getResultRows").param("serviceCode", "person"))
				.andExpect(jsonPath("$.data[*].mappingField", contains("ID", "NAME", "BIRTHDAY")));
	}

	@Test
	void getQueryResultRunsTheTransformedConditionsOnePage() throws Exception {
		// The helper always asks for page 1 of size 1, so total counts both matching rows while
		// data holds only the row with ID 1.
		query("person", "{\"name\": \"o\", \"cities\": [\"Paris\", \"Rome\"], \"dates\": [\"1980-01-01\", \"\"]}")
				.andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.data[*].ID", contains(1)))
				.andExpect(jsonPath("$.data[0].BIRTHDAY").value("1990-05-01"))
				.andExpect(jsonPath("$.data[0].CREATED").value("2020-01-02 03:04:05"));
		// name and dates[0] empty: their conditions go; dates[last] is bound
		query("person", "{\"cities\": [\"Paris\", \"Rome\", \"Oslo\"], \"dates\": [\"\", \"2000-01-01\"]}")
				.andExpect(jsonPath("$.total").value(3));
		// a ${} value is bound, not spliced into the SQL
		query("person", "{\"name\": \"O'Neil\", \"cities\": [\"Paris\"], \"dates\": [\"\"]}")
				.andExpect(jsonPath("$.total").value(0));
	}

	@Test
	void getQueryResultReportsEachErrorByItsCode() {
		// An empty cities list and an absent one both fail with PARAM_004 naming cities; each
		// error is expected to come out of perform as an exception carrying the code in its
		// message.
		assertThatThrownBy(() -> query("person", "{\"cities\": [], \"dates\": [\"\"]}")).hasMessageContaining("PARAM_004: cities");
		assertThatThrownBy(() -> query("person", "{\"dates\": [\"\"]}")).hasMessageContaining("PARAM_004: cities");
		assertThatThrownBy(() -> query("nosource", "{}")).hasMessageContaining("PARAM_002: 2");
		assertThatThrownBy(() -> query("unknown", "{}")).hasMessageContaining("PARAM_005: city");
		assertThatThrownBy(() -> query("broken", "{}")).hasMessageContaining("PARAM_007");
	}

	/**
	 * Builds the JSON body by concatenation, so param must already be JSON text and serviceCode
	 * must hold no quote.
	 */
	private ResultActions query(String serviceCode, String param) throws Exception {
		return mvc.perform(post("/query/getQueryResult").contentType(MediaType.APPLICATION_JSON).content(
				"{\"serviceCode\": \"" + serviceCode + "\", \"param\": " + param + ", \"pageSize\": 1, \"pageNumber\": 1}"));
	}
}
