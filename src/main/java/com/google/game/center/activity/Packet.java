/*
 * Serializable bag of named values: write stores a value under a key, replacing any earlier one,
 * and getData returns it, or null for an unknown key.
 */
package com.google.game.center.activity;

import java.io.Serializable;
import java.util.HashMap;

public class Packet implements Serializable {

	public Packet() {}
	
	private final static long serialVersionUID = -3039364606806310145L;

	HashMap<String, Object> hash = new HashMap<String, Object>();
	
	public void write(String dataKey, Object _data)
	{
		hash.put(dataKey, _data);
	}
	
	public Object getData(String dataKey)
	{
		return (hash.get(dataKey));
	}
	
}
