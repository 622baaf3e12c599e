/*
 * Numbers the in-app items; fromValue scans every constant for a matching number and returns null
 * when none has it.
 */
package com.google.inapp;

public enum GoogleInapp {

	
	test1InappId(0),
	test2InappId(1),;

	private int value;

	private GoogleInapp(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	public static GoogleInapp fromValue(int value) {

		for (GoogleInapp inapp : GoogleInapp.values()) {
			if (inapp.value == value) {
				return inapp;
			}
		}
		return null;
	}
	
	
}
