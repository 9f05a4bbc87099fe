/*
 * Holds the string keys, default values and limits used to read or write attributes of a
 * ManagedElementData managed object. Callers refer to each key through a constant instead of
 * repeating the literal. Each *_NAME is a key; a matching *_DEFAULT, *_MIN or *_MAX, where
 * present, gives that attribute's initial value or bounds. The class has only public static final
 * fields, so it keeps no state and needs no calls in any order. The NTP settings come in three
 * parallel sets, Primary, Secondary and Third, and each set has the same defaults and limits.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class ManagedElementData
{
	public static final String MOTYPE_TAG = "ManagedElementData";
	public static final String AUTOCONFIGURATIONALLOWED_NAME = "autoConfigurationAllowed";
	/**
	 * Boolean.valueOf(String) compares its text with "true" ignoring case, so this is
	 * Boolean.TRUE. Any other text, including "false" below, gives Boolean.FALSE.
	 */
	public static final Boolean AUTOCONFIGURATIONALLOWED_DEFAULT = Boolean.valueOf("true");
	public static final String AUTOCONFIGURATIONSTATUS_NAME = "autoConfigurationStatus";
	public static final String DAYLIGHTSAVINGTIME_NAME = "daylightSavingTime";
	public static final Boolean DAYLIGHTSAVINGTIME_DEFAULT = Boolean.valueOf("false");
	public static final String DOCLIBSYSTEMDEFINED_NAME = "docLibSystemDefined";
	public static final String DOCLIBUSERDEFINED_NAME = "docLibUserDefined";
	public static final String DOCLIBUSERDEFINED_DEFAULT = "";
	public static final String DOCUMENTSERVERADDRESS_NAME = "documentServerAddress";
	public static final String DOCUMENTSERVERADDRESS_DEFAULT = "";
	/**
	 * The four hdVolumeC size and free-space keys have no default or limits here, unlike
	 * minimumHdVolumeCFreespace further down.
	 */
	public static final String HDVOLUMECFREESPACE_NAME = "hdVolumeCFreespace";
	public static final String HDVOLUMECFREESPACEEXT_NAME = "hdVolumeCFreespaceExt";
	public static final String HDVOLUMECSIZE_NAME = "hdVolumeCSize";
	public static final String HDVOLUMECSIZEEXT_NAME = "hdVolumeCSizeExt";
	public static final String LOGONSERVERADDRESS_NAME = "logonServerAddress";
	public static final String LOGONSERVERADDRESS_DEFAULT = "";
	/**
	 * This identifier key starts with an upper-case letter, unlike the other keys, so any
	 * case-sensitive lookup must use the constant exactly as written.
	 */
	public static final String MANAGEDELEMENTDATAID_NAME = "ManagedElementDataId";
	public static final String MINIMUMHDVOLUMECFREESPACE_NAME = "minimumHdVolumeCFreespace";
	/**
	 * new Integer creates a separate object each time. The DEFAULT and MIN here both hold 0 but
	 * are different references, so compare them with equals or intValue, never with ==.
	 */
	public static final Integer MINIMUMHDVOLUMECFREESPACE_DEFAULT = new Integer (0);
	public static final Integer MINIMUMHDVOLUMECFREESPACE_MIN = new Integer (0);
	/**
	 * With a minimum of 0 and a maximum of 999, the default of 0 sits exactly on the lower limit.
	 * A range check that rejected the minimum itself would also reject the default.
	 */
	public static final Integer MINIMUMHDVOLUMECFREESPACE_MAX = new Integer (999);
	public static final String NODELOCALTIMEZONE_NAME = "nodeLocalTimeZone";
	public static final String NODELOCALTIMEZONE_DEFAULT = "";
	public static final String NODEUNIQUEID_NAME = "nodeUniqueID";
	public static final String NODEUNIQUEID_DEFAULT = "";
	public static final String NODEUTCTIME_NAME = "nodeUTCTime";
	/**
	 * This default is a Long, and Long.equals never matches an Integer of the same number, so
	 * comparisons with it must use a Long.
	 */
	public static final Long NODEUTCTIME_DEFAULT = new Long (0);
	public static final String NTPBURSTFLAGPRIMARY_NAME = "ntpBurstFlagPrimary";
	public static final Boolean NTPBURSTFLAGPRIMARY_DEFAULT = Boolean.valueOf("false");
	public static final String NTPBURSTFLAGSECONDARY_NAME = "ntpBurstFlagSecondary";
	public static final Boolean NTPBURSTFLAGSECONDARY_DEFAULT = Boolean.valueOf("false");
	public static final String NTPBURSTFLAGTHIRD_NAME = "ntpBurstFlagThird";
	public static final Boolean NTPBURSTFLAGTHIRD_DEFAULT = Boolean.valueOf("false");
	public static final String NTPMAXPOLLPRIMARY_NAME = "ntpMaxPollPrimary";
	/**
	 * The max-poll default of 1024 lies inside the 16 to 131072 range. The Secondary and Third
	 * entries below repeat these three numbers exactly.
	 */
	public static final Integer NTPMAXPOLLPRIMARY_DEFAULT = new Integer (1024);
	public static final Integer NTPMAXPOLLPRIMARY_MIN = new Integer (16);
	public static final Integer NTPMAXPOLLPRIMARY_MAX = new Integer (131072);
	public static final String NTPMAXPOLLSECONDARY_NAME = "ntpMaxPollSecondary";
	public static final Integer NTPMAXPOLLSECONDARY_DEFAULT = new Integer (1024);
	public static final Integer NTPMAXPOLLSECONDARY_MIN = new Integer (16);
	public static final Integer NTPMAXPOLLSECONDARY_MAX = new Integer (131072);
	public static final String NTPMAXPOLLTHIRD_NAME = "ntpMaxPollThird";
	public static final Integer NTPMAXPOLLTHIRD_DEFAULT = new Integer (1024);
	public static final Integer NTPMAXPOLLTHIRD_MIN = new Integer (16);
	public static final Integer NTPMAXPOLLTHIRD_MAX = new Integer (131072);
	public static final String NTPMINPOLLPRIMARY_NAME = "ntpMinPollPrimary";
	/**
	 * The min-poll default of 64 is below the max-poll default of 1024 for the same server, so the
	 * untouched defaults keep min below max. Nothing in this class enforces that relation once
	 * either value is changed.
	 */
	public static final Integer NTPMINPOLLPRIMARY_DEFAULT = new Integer (64);
	public static final Integer NTPMINPOLLPRIMARY_MIN = new Integer (16);
	public static final Integer NTPMINPOLLPRIMARY_MAX = new Integer (131072);
	public static final String NTPMINPOLLSECONDARY_NAME = "ntpMinPollSecondary";
	public static final Integer NTPMINPOLLSECONDARY_DEFAULT = new Integer (64);
	public static final Integer NTPMINPOLLSECONDARY_MIN = new Integer (16);
	public static final Integer NTPMINPOLLSECONDARY_MAX = new Integer (131072);
	public static final String NTPMINPOLLTHIRD_NAME = "ntpMinPollThird";
	public static final Integer NTPMINPOLLTHIRD_DEFAULT = new Integer (64);
	public static final Integer NTPMINPOLLTHIRD_MIN = new Integer (16);
	public static final Integer NTPMINPOLLTHIRD_MAX = new Integer (131072);
	public static final String NTPSERVERADDRESSPRIMARY_NAME = "ntpServerAddressPrimary";
	/**
	 * All three server addresses default to the empty string.
	 */
	public static final String NTPSERVERADDRESSPRIMARY_DEFAULT = "";
	public static final String NTPSERVERADDRESSSECONDARY_NAME = "ntpServerAddressSecondary";
	public static final String NTPSERVERADDRESSSECONDARY_DEFAULT = "";
	public static final String NTPSERVERADDRESSTHIRD_NAME = "ntpServerAddressThird";
	public static final String NTPSERVERADDRESSTHIRD_DEFAULT = "";
	public static final String NTPSERVICEACTIVEPRIMARY_NAME = "ntpServiceActivePrimary";
	/**
	 * All three service-active flags default to false, and so do the three burst flags above.
	 */
	public static final Boolean NTPSERVICEACTIVEPRIMARY_DEFAULT = Boolean.valueOf("false");
	public static final String NTPSERVICEACTIVESECONDARY_NAME = "ntpServiceActiveSecondary";
	public static final Boolean NTPSERVICEACTIVESECONDARY_DEFAULT = Boolean.valueOf("false");
	public static final String NTPSERVICEACTIVETHIRD_NAME = "ntpServiceActiveThird";
	public static final Boolean NTPSERVICEACTIVETHIRD_DEFAULT = Boolean.valueOf("false");
	public static final String PIUGROUPESCALATIONTYPE_NAME = "piuGroupEscalationType";
	public static final String SWSERVERURLLIST_NAME = "swServerUrlList";
	public static final String SWSERVERURLLIST_DEFAULT = "";
	/**
	 * The remaining keys have no default or limits. There is one create key and one delete key for
	 * each of the three NTP sets, followed by setNodeUniqueId.
	 */
	public static final String CREATENTPPRIMARY_NAME = "createNtpPrimary";
	public static final String CREATENTPSECONDARY_NAME = "createNtpSecondary";
	public static final String CREATENTPTHIRD_NAME = "createNtpThird";
	public static final String DELETENTPPRIMARY_NAME = "deleteNtpPrimary";
	public static final String DELETENTPSECONDARY_NAME = "deleteNtpSecondary";
	public static final String DELETENTPTHIRD_NAME = "deleteNtpThird";
	public static final String SETNODEUNIQUEID_NAME = "setNodeUniqueId";

}
