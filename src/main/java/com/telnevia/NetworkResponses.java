/*
 * Maps download outcomes to integer codes carried in DownloadManager's result strings.
 */
package com.telnevia;

public enum NetworkResponses {
	Success(200),writeFileException(2), failConnection(3);
	   private int value;
	   private NetworkResponses (int v){this.value = v;}
	   public int getValue() {
	        return this.value;
	    }
	   /**
	    * Linear search; a code with no matching constant, such as 404, returns null.
	    */
	   public static NetworkResponses fromValue(int value) {
	        for (NetworkResponses t : values()) {
	           if (t.value == value)
	                    return t;
	        }
	        return null;
	    }
}
