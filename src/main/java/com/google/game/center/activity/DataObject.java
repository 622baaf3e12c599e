package com.google.game.center.activity;

import android.util.Log;

public class DataObject{
	public Object object;
	
	/**
	 * Returns null when the conversion throws, because the exception is swallowed.
	 */
	public byte[] serialization(){
         byte[] b = null;
		try {
			b = BytesUtil.toByteArray(object);
		} catch (Exception e) {
			Log.d("","");
		}
        return b;
}


	
}
