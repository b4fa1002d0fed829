/*
 * Holds the id of a view model row, the key the other mapper queries take.
 */
package com.ai.ipu.dynamicform.viewmodel.model.base;

public class ViewModel {

	private Long id;

	public Long getId() {
		return id;
	}
}
