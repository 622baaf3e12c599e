package com.pelvitix.app;

/**
 * One app of the more-apps catalog; the catalog's JSON keys are these field names.
 */
public class MoreAppObject {
	public int ID;
	public String Name;
	public float Rate;
	public int RateCount;
	public String Icon;
	public String BanerImageUrl;
	public String PackageName;
}
