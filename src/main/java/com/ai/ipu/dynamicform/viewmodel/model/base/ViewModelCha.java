package com.ai.ipu.dynamicform.viewmodel.model.base;

/**
 * One field of a view model: a query condition, or with is_result a result column.
 */
public class ViewModelCha {

	/**
	 * Matches the param key or result column name.
	 */
	private String mappingField;

	/** "0": the value may not be empty. */
	private String mandatory;

	/** "1": the condition is removed when the value is empty. */
	private String criteriaRule;

	/** JavaScript that transforms the value, given as the variable input. */
	private String criteriaScript;

	public String getMappingField() {
		return mappingField;
	}

	public String getMandatory() {
		return mandatory;
	}

	public String getCriteriaRule() {
		return criteriaRule;
	}

	public String getCriteriaScript() {
		return criteriaScript;
	}
}
