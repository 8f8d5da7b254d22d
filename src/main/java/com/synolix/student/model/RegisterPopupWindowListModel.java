/*
 * Plain holder for the single string an entry carries.
 */
package com.synolix.student.model;

/**
 * 滚轮中的一项
 */
public class RegisterPopupWindowListModel {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
