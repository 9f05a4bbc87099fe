/*
 * Collects the string names used for the ConfigurationVersion managed object type, together with
 * default values and minimum and maximum bounds for some of them. The class holds only constants,
 * with no methods or state. Each _DEFAULT, _MIN or _MAX constant belongs to the _NAME constant
 * that shares its prefix.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class ConfigurationVersion
{

    /**
     * This type tag is separate from the names below and equals the class's simple name.
     */
    public static final String MOTYPE_TAG = "ConfigurationVersion";

    public static final String ACTIONRESULT_NAME = "actionResult";
    public static final String ADDITIONALACTIONRESULTDATA_NAME = "additionalActionResultData";
    public static final String AUTOCREATEDCVISTURNEDON_NAME = "autoCreatedCVIsTurnedOn";
    /**
     * Boolean.valueOf("true") returns the shared Boolean.TRUE instance, and the parse ignores
     * case. The other Boolean defaults here are built the same way.
     */
    public static final Boolean AUTOCREATEDCVISTURNEDON_DEFAULT = Boolean.valueOf("true");
    public static final String CONFIGADMCOUNTDOWN_NAME = "configAdmCountdown";
    /**
     * Each Integer made with new is a separate object, so compare these defaults and bounds with
     * equals or intValue, never ==. The default 900 lies inside the range 300 to 86400 set by the
     * next two constants.
     */
    public static final Integer CONFIGADMCOUNTDOWN_DEFAULT = new Integer(900);
    public static final Integer CONFIGADMCOUNTDOWN_MIN = new Integer(300);
    public static final Integer CONFIGADMCOUNTDOWN_MAX = new Integer(86400);
    public static final String CONFIGCOUNTDOWNACTIVATED_NAME = "configCountdownActivated";
    public static final Boolean CONFIGCOUNTDOWNACTIVATED_DEFAULT = Boolean.valueOf("false");
    public static final String CONFIGOPCOUNTDOWN_NAME = "configOpCountdown";
    /**
     * configOpCountdown has bounds 0 to 86400 but no default, whereas configAdmCountdown's minimum
     * is 300.
     */
    public static final Integer CONFIGOPCOUNTDOWN_MIN = new Integer(0);
    public static final Integer CONFIGOPCOUNTDOWN_MAX = new Integer(86400);
    /**
     * Unlike every other name here, this one starts with a capital letter, so it must be matched
     * exactly as written.
     */
    public static final String CONFIGURATIONVERSIONID_NAME = "ConfigurationVersionId";
    public static final String CORRUPTEDUPGRADEPACKAGES_NAME = "corruptedUpgradePackages";
    public static final String CURRENTDETAILEDACTIVITY_NAME = "currentDetailedActivity";
    public static final String CURRENTLOADEDCONFIGURATIONVERSION_NAME = "currentLoadedConfigurationVersion";
    /**
     * This empty-string default is a real object, not null, as are the defaults for executingCv,
     * lastCreatedCv, restoreConfirmationDeadline, startableConfigurationVersion and userLabel. A
     * null check alone does not detect them.
     */
    public static final String CURRENTLOADEDCONFIGURATIONVERSION_DEFAULT = "";
    public static final String CURRENTMAINACTIVITY_NAME = "currentMainActivity";
    public static final String CURRENTUPGRADEPACKAGE_NAME = "currentUpgradePackage";
    public static final String EXECUTINGCV_NAME = "executingCv";
    public static final String EXECUTINGCV_DEFAULT = "";
    public static final String LASTCREATEDCV_NAME = "lastCreatedCv";
    public static final String LASTCREATEDCV_DEFAULT = "";
    public static final String LISTOFHTMLRESULTFILES_NAME = "listOfHtmlResultFiles";
    public static final String MISSINGUPGRADEPACKAGES_NAME = "missingUpgradePackages";
    public static final String RESTORECONFIRMATIONDEADLINE_NAME = "restoreConfirmationDeadline";
    public static final String RESTORECONFIRMATIONDEADLINE_DEFAULT = "";
    public static final String ROLLBACKINITCOUNTERVALUE_NAME = "rollbackInitCounterValue";
    /**
     * The default 5 lies within 1 to 10000. rollbackInitTimerValue below uses the same bounds with
     * default 30.
     */
    public static final Integer ROLLBACKINITCOUNTERVALUE_DEFAULT = new Integer(5);
    public static final Integer ROLLBACKINITCOUNTERVALUE_MIN = new Integer(1);
    public static final Integer ROLLBACKINITCOUNTERVALUE_MAX = new Integer(10000);
    public static final String ROLLBACKINITTIMERVALUE_NAME = "rollbackInitTimerValue";
    public static final Integer ROLLBACKINITTIMERVALUE_DEFAULT = new Integer(30);
    public static final Integer ROLLBACKINITTIMERVALUE_MIN = new Integer(1);
    public static final Integer ROLLBACKINITTIMERVALUE_MAX = new Integer(10000);
    public static final String ROLLBACKLIST_NAME = "rollbackList";
    public static final String ROLLBACKON_NAME = "rollbackOn";
    public static final Boolean ROLLBACKON_DEFAULT = Boolean.valueOf("true");
    public static final String STARTABLECONFIGURATIONVERSION_NAME = "startableConfigurationVersion";
    public static final String STARTABLECONFIGURATIONVERSION_DEFAULT = "";
    public static final String STOREDCONFIGURATIONVERSIONS_NAME = "storedConfigurationVersions";
    public static final String TIMEFORAUTOCREATEDCV_NAME = "timeForAutoCreatedCV";
    /**
     * The only non-empty String default, held as hours:minutes text rather than a number, so it
     * needs parsing before any time arithmetic.
     */
    public static final String TIMEFORAUTOCREATEDCV_DEFAULT = "04:00";
    public static final String USERLABEL_NAME = "userLabel";
    /**
     * guiName sits between userLabel and its default and has no default of its own;
     * USERLABEL_DEFAULT belongs to userLabel.
     */
    public static final String GUINAME_NAME = "guiName";
    public static final String USERLABEL_DEFAULT = "";
    /**
     * From here to the end, no name has a default or bounds constant.
     */
    public static final String CANCELRESTORE_NAME = "cancelRestore";
    public static final String CHANGERESTORECONFIRMATIONDEADLINE_NAME = "changeRestoreConfirmationDeadline";
    public static final String CONFIRMRESTORE_NAME = "confirmRestore";
    public static final String CREATE_NAME = "create";
    public static final String DELETE_NAME = "delete";
    public static final String FORCEDRESTORE_NAME = "forcedRestore";
    public static final String GETFROMFTPSERVER_NAME = "getFromFtpServer";
    public static final String PUTTOFTPSERVER_NAME = "putToFtpServer";
    public static final String REMOVEFROMROLLBACKLIST_NAME = "removeFromRollbackList";
    public static final String RESTORE_NAME = "restore";
    public static final String SETFIRSTROLLBACKLIST_NAME = "setFirstRollbackList";
    public static final String SETSTARTABLE_NAME = "setStartable";
    public static final String VERIFYRESTORE_NAME = "verifyRestore";

}
