package com.google.game.center.activity;

import android.util.Log;

public class DataObject{
	public Object object;
	
	/**
	 * Returns null when the conversion throws; the exception is logged.
	 */
	public byte[] serialization(){
         byte[] b = null;
		try {
			b = BytesUtil.toByteArray(object);
		} catch (Exception e) {
			Log.e("DataObject", "serialization failed", e);
		}
        return b;
}


	
}
