/*
 * Constants for the "Fan" type: its tag, attribute names as strings, and Integer defaults with MIN
 * and MAX bounds. There are no methods, and nothing here checks a value against its bounds.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class Fan
{
	public final static String MOTYPE_TAG = "Fan";
	public final static String ACTIVESWALLOCATION_NAME = "activeSwAllocation";
	public final static String ADMINISTRATIVESTATE_NAME = "administrativeState";
	public final static String ALARMLIMITSSUPPORTED_NAME = "alarmLimitsSupported";
	public final static String CONNECTEDTOSCU_NAME = "connectedToScu";
	public final static String CRITICALAIRTEMPALARMLIMIT_NAME = "criticalAirTempAlarmLimit";
	/**
	 * The default 57 sits inside the 35 to 65 span below, and the HIGHAIRTEMPALARMLIMIT default 47
	 * likewise sits inside its 25 to 55 span.
	 */
	public final static Integer CRITICALAIRTEMPALARMLIMIT_DEFAULT = new Integer(57);
	public final static Integer CRITICALAIRTEMPALARMLIMIT_MIN = new Integer(35);
	public final static Integer CRITICALAIRTEMPALARMLIMIT_MAX = new Integer(65);
	public final static String FANID_NAME = "FanId";
	public final static String FANNUMBER_NAME = "fanNumber";
	/**
	 * Each default here lies within its own bounds: fanNumber 1 within 1 to 10, and hdlcAddress 7
	 * within 1 to 255.
	 */
	public final static Integer FANNUMBER_DEFAULT = new Integer(1);
	public final static Integer FANNUMBER_MIN = new Integer(1);
	public final static Integer FANNUMBER_MAX = new Integer(10);
	public final static String FANPOSITION_NAME = "fanPosition";
	public final static String HDLCADDRESS_NAME = "hdlcAddress";
	public final static Integer HDLCADDRESS_DEFAULT = new Integer(7);
	public final static Integer HDLCADDRESS_MIN = new Integer(1);
	public final static Integer HDLCADDRESS_MAX = new Integer(255);
	/**
	 * The high and critical spans overlap (25 to 55 against 35 to 65), so these constants alone do
	 * not keep the high limit below the critical one.
	 */
	public final static String HIGHAIRTEMPALARMLIMIT_NAME = "highAirTempAlarmLimit";
	public final static Integer HIGHAIRTEMPALARMLIMIT_DEFAULT = new Integer(47);
	public final static Integer HIGHAIRTEMPALARMLIMIT_MIN = new Integer(25);
	public final static Integer HIGHAIRTEMPALARMLIMIT_MAX = new Integer(55);
	public final static String OPERATIONALPRODUCTDATA_NAME = "operationalProductData";
	public final static String OPERATIONALSTATE_NAME = "operationalState";
	public final static String PIUTYPE_NAME = "piuType";
	public final static String RESERVEDBY_NAME = "reservedBy";
	public final static String USERLABEL_NAME = "userLabel";
	public final static String GUINAME_NAME = "guiName";
	public final static String USERLABEL_DEFAULT = "";
	public final static String YELLOWLED_NAME = "yellowLed";
	/**
	 * Unlike most names above, this one has no matching default or bounds.
	 */
	public final static String RESTARTFAN_NAME = "restartFan";
}
