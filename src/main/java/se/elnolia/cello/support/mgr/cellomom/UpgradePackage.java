package se.elnolia.cello.support.mgr.cellomom;

/**
 * Holds the attribute and action names for the UpgradePackage managed object type. Several action
 * names repeat names found elsewhere, such as update, upgrade and rebootNodeUpgrade, so any
 * dispatch must take the owning type into account. Where bounds are given they are inclusive:
 * maxTimeBetweenUpgradeEvents runs from 1 to 60 and defaults to 1. progressCount and progressTotal
 * both start at 0. progressTotal can change between phases, so a progress ratio must be recomputed
 * each time rather than cached. For example, 5 of 10 gives 50%, but after the total is reset to 20
 * the same count gives 25%. The FTP user and password both default to "anonymous".
 */
public class UpgradePackage {
    public static final String MOTYPE_TAG = "UpgradePackage";

   /**
    * The result of the upgrade action, for details concerning the upgrade it is necessary to
    * view the log file.
    */
   public static final String ACTIONRESULT_NAME = "actionResult";

   /**
    * Type of UP at current level.
    *
    * Actual value is obtained by reading DMX attribute onBoardUpgradePackageType.
    *
    */
   public static final String ACTUALTYPEOFUP_NAME = "actualTypeOfUP";

   /** This attribute is used for recording FTP access information. */
   public static final String ADMINISTRATIVEDATA_NAME = "administrativeData";

   /**
    * Any sequence of one or more UPs is valid if at least one of the UPs in the sequence is
    * forcibly installed.
    */
   public static final String BASEDONUPGRADEPACKAGES_NAME = "basedOnUpgradePackages";

   /**
    * A timer for the maximum time allowed between the upgrade event and the confirmation
    * (measured in minutes). This attribute is valid only if upgradePackageState is set to
    * awaitingConfirmation. When the time limit is exceeded, then rollback shall be done.
    */
   public static final String CONFIRMATIONDEADLINE_NAME = "confirmationDeadline";

   /** The default value for confirmationDeadline. */
   public static final String CONFIRMATIONDEADLINE_DEFAULT = "";


   /**
    * The cppUpVersion attribute contains the CPP Version of the UP combination on the Simulated
    * Cabinet. Format is CPPTTOS-CPPROAR, e.g. CPP1.2.1-R1B08
    */
   public static final String CPPUPVERSION_NAME = "cppUpVersion";


   /**
    * A list containing the UPs stopping this UP from being deleted, and other reference
    * information.
    */
   public static final String DELETEPREVENTINGCVS_NAME = "deletePreventingCVs";


   /** A list of upgrade packages that are defined for deletion. */
   public static final String DELETEPREVENTINGUPS_NAME = "deletePreventingUPs";


   /** The IP-address of the FTP-Server. */
   public static final String FTPSERVERIPADDRESS_NAME = "ftpServerIpAddress";


   /** Indicates if the UP is defined to be deleted. */
   public static final String ISDELETABLE_NAME = "isDeletable";

   /** The default value for isDeletable. */
   public static final Boolean ISDELETABLE_DEFAULT = Boolean.valueOf("false");


   /**
    * SEQUENCE (SIZE (0..MAX)) OF The attribute contains a list of load module names and
    * corresponding versions which the upgrade package contains.
    */
   public static final String LOADMODULELIST_NAME = "loadModuleList";


   /** Defines the maximum allowed time between configuration version corresponding events. */
   public static final String MAXTIMEBETWEENUPGRADEEVENTS_NAME = "maxTimeBetweenUpgradeEvents";

   /** The default value for maxTimeBetweenUpgradeEvents. */
   public static final Integer MAXTIMEBETWEENUPGRADEEVENTS_DEFAULT = new Integer(1);

   /** The minimum value for maxTimeBetweenUpgradeEvents. */
   public static final Integer MAXTIMEBETWEENUPGRADEEVENTS_MIN = new Integer(1);

   /** The maximum value for maxTimeBetweenUpgradeEvents. */
   public static final Integer MAXTIMEBETWEENUPGRADEEVENTS_MAX = new Integer(60);


   /** A list of other CVs referencing this UP. */
   public static final String OTHERREFERRINGCVS_NAME = "otherReferringCVs";


   /** The password used together with user name for access to a FTP server. */
   public static final String PASSWORD_NAME = "password";

   /** The default value for password. */
   public static final String PASSWORD_DEFAULT = "anonymous";


   /**
    * After specifying the new Cabinet Version, the Network Element performs installing,
    * loading, verifying etc. This attribute only contains information on Additional progression
    * and in whenever the network element contains more than one phase.
    */
   public static final String PROGRESSCOUNT_NAME = "progressCount";

   /** The default value for progressCount. */
   public static final Integer PROGRESSCOUNT_DEFAULT = new Integer(0);


   /**
    * After specifying the new Cabinet Version, the Network Element performs installing,
    * loading, verifying etc. This attribute contains information on current action which in
    * turn pertains to a SUPPORTEDUPGRADETYPES enumerated value specified in a previous action.
    */
   public static final String PROGRESSHEADER_NAME = "progressHeader";


   /**
    * This attribute holds flags for boards with upgrade pending. The boards are numbered
    * according to DMX scheme. For the basic cabinet
    * unit this is CU0 (DMX number 258) or CU1 (DMX number 259), for a X7 Rack there are RP1 (DMX
    * number 0) up to 21 (DMX number 21).
    */
   public static final String PROGRESSHEADERADDINFO_NAME = "progressHeaderAddInfo";


   /**
    * Sets the total number of steps needed for doing the current task at hand.
    * Note that this number changes during different phases of an upgrade
    */
   public static final String PROGRESSTOTAL_NAME = "progressTotal";

   /** The default value for progressTotal. */
   public static final Integer PROGRESSTOTAL_DEFAULT = new Integer(0);


   /**
    * The value indicates the type of UP requested by IMS specifying the requested type of UP.
    * After the Cabinet Version has been updated the requestedTypeOfUP gives the type of UP that
    * has been upgraded. The values are defined by RPM as follows: 253 - Minor Upgrade 254 -
    * Upgrade 255 - Update The requestedTypeOfUP is not supported in DMX Value range: [253..255]
    * Please note that the value 0 is used internally by CELLO as UNDEF when no option has been
    * set.
    */
   public static final String REQUESTEDTYPEOFUP_NAME = "requestedTypeOfUP";


   /**
    * Defaults to false, so no events are sent unless the flag is set explicitly.
    */
   public static final String SENDEVENTS_NAME = "sendEvents";

   /** The default value for sendEvents. */
   public static final Boolean SENDEVENTS_DEFAULT = Boolean.valueOf("false");


   /**
    * The value of this attribute maps onto UpgradePackageState, which is looked up by its integer
    * code or by its name string.
    */
   public static final String STATE_NAME = "state";


   /**
    * Describes the current step when installing, loading, verifying etc. This only contain
    * information on Additional progression and in whenever the network element contains more than
    * one phase.
    */
   public static final String STEPLABEL_NAME = "stepLabel";

   /** The default value for stepLabel. */
   public static final String STEPLABEL_DEFAULT = "";


   /** Type of UP at next level. */
   public static final String TYPEOFUP_NAME = "typeOfUP";


   /**
    * The multiple upgrade compatibility matrix index. This index value is used only for multiple
    * upgrade validity check.
    */
   public static final String UPCOMPATIBILITYINDEX_NAME = "upCompatibilityIndex";

   /** The default value for upCompatibilityIndex. */
   public static final String UPCOMPATIBILITYINDEX_DEFAULT = "";


   /** The UP file path on the FTP server in Internet Style (Unix Style). */
   public static final String UPFILEPATHONFTPSERVER_NAME = "upFilePathOnFtpServer";


   /** The UPGRADE control file path in CONTROL document. */
   public static final String UPGRADECONTROLFILEPATH_NAME = "upgradeControlFilePath";

   /** The default value for upgradeControlFilePath. */
   public static final String UPGRADECONTROLFILEPATH_DEFAULT = "";


   /**
    * The documentID of the upgrade package document, used for Fault Management and accounting
    * information within, but not limited to, the Cabinet Version data set in TARA. If not given
    * during operation by the operator, a default string value is given automatically by the DMX
    * cabinet manager. With the automatic default string value, this attribute will be set to:
    * <UP Name>.<UP Version>.
    */
   public static final String UPGRADEPACKAGEDOCUMENTID_NAME = "upgradePackageDocumentId";

   /** The default value for upgradePackageDocumentId. */
   public static final String UPGRADEPACKAGEDOCUMENTID_DEFAULT = "";


   /**
    * The UpgradePackageId attribute for a UpgradePackage Managed Object is interpreted as Id.
    */
   public static final String UPGRADEPACKAGEID_NAME = "UpgradePackageId";


   /** The user name used for access to FTP servers. */
   public static final String USER_NAME = "user";

   /** The default value for user. */
   public static final String USER_DEFAULT = "anonymous";


   /**
    * A string that shall be specified by the operator for human readable identification. Valid
    * characters are [a-z | A-Z | 0-9]. Other characters are administration-defined. Length is
    * administration-defined.
    */
   public static final String USERLABEL_NAME = "userLabel";

   /** Name to be used in operator GUIs (English). */
   public static final String GUINAME_NAME = "guiName";


   /** Default value for userLabel. */
   public static final String USERLABEL_DEFAULT = "";


   /** Cancel a previous unsuccesful install or update. */
   public static final String CANCELINSTALL_NAME = "cancelInstall";

   /**
    * This action is not supported in CELLO, reason: no SUGC limits This action is added on a
    * condition that the UP is installed or partially installed. The CancelUpgrade causes the rollback
    * mechanism to be started and cancels the Preparing phase, that is, UPG will not start the loading
    * of data again. If the data load phase is completed and active, the rollback mechanism will be
    * started. The CancelUpgrade is activated when the execution error occurs during the preparing
    * phase or when some of NEs returns an error during the activating phase. NOTE: The CancelUpgrade is
    * a blocking action.
    */
   public static final String CANCELUPGRADE_NAME = "cancelUpgrade";

   /** Clear the file UpgradeLogFile. */
   public static final String CLEARUPGRADELOGFILE_NAME = "clearUpgradeLogFile";

   /**
    * Relates to the awaitingConfirmation state and the confirmationDeadline attribute. If the
    * deadline passes without this action, a rollback is done.
    */
   public static final String CONFIRMUPGRADE_NAME = "confirmUpgrade";

   /**
    * This action is not supported in CELLO, reason: no SUGC limits This action is added on a
    * condition that the UP is installed. The ForcedInstall causes the rollback mechanism and CSP
    * switchover (if needed) to be suppressed after the installing phase. The install executed with
    * this command, leaves the NE without redundancy, if no previous UPs have forced install attribute
    * set. The auto rollback cannot be initiated if the new set of UPs is failing to pass the
    * confirmation period. It must be manually started. NOTE: The ForcedInstall action is a blocking
    * action.
    */
   public static final String FORCEDINSTALL_NAME = "forcedInstall";

   /**
    * This action is not supported in CELLO, reason: no SUGC limits This action is added on the
    * condition that DMX attribute actualTypeOfUP is set to PRODAPP or not installed. This action is
    * not supported in DMX used by SMS.
    */
   public static final String INSTALL_NAME = "install";

   /** Non-blocking forced install of an UP. */
   public static final String NONBLOCKINGFORCEDINSTALL_NAME = "nonBlockingForcedInstall";

   /** Non-blocking install of an UP. */
   public static final String NONBLOCKINGINSTALL_NAME = "nonBlockingInstall";

   /** Non-blocking selective forced install of an UP. */
   public static final String NONBLOCKINGSELECTIVEFORCEDINSTALL_NAME = "nonBlockingSelectiveForcedInstall";

   /** Non-blocking selective install of an UP. */
   public static final String NONBLOCKINGSELECTIVEINSTALL_NAME = "nonBlockingSelectiveInstall";

   /**
    * This action is not supported in CELLO, reason: no SUGC limits This action is not supported in
    * DMX used by SMS.
    */
   public static final String PIUTYPEFORCEDINSTALL_NAME = "piuTypeForcedInstall";

   /**
    * This action is not supported in SMS. This action is not supported in CELLO, reason: no SUGC
    * Limits This action is added on a condition that DMX attribute actualTypeOfUP is set to PRODAPP
    * or NotInstalled
    */
   public static final String PIUTYPEINSTALL_NAME = "piuTypeInstall";

   /** Find out identity and number of CV's detained by this CV. */
   public static final String READREFERRINGCVINFORMATION_NAME = "readReferringCvInformation";

   /**
    * This action is not supported in SMS. This action is added on a condition that the UP is
    * installed.
    */
   public static final String READSUPPORTEDUPGRADETYPESSTATUS_NAME = "readSupportedUpgradeTypesStatus";

   /** This action is not needed in CELLO, reason: CPP handles this diff */
   public static final String REBOOTNODEUPGRADE_NAME = "rebootNodeUpgrade";

   /**
    * This action is not supported in SMS. This action is added on a condition that the UP is not
    * installed. This command is used as a preparation for install.
    */
   public static final String SETREQUESTEDTYPEOFUP_NAME = "setRequestedTypeOfUP";

   /**
    * Logs information about UPs which will possibly be removed. Equivalent to cabinetVersion
    * action shrink on upgrade package managed object.
    */
   public static final String SHRINK_NAME = "shrink";

   /**
    * This action is added on a condition that DMX attribute actualTypeOfUP is NotInstalled
    * This action is not supported in DMX used by SMS.
    */
   public static final String UPDATE_NAME = "update";

   /** This action is not supported in CELLO, reason: irrelevant for SMS */
   public static final String UPDATEFTPSERVERDATA_NAME = "updateFTPServerData";

   /**
    * This action is added on a condition that DMX attribute actualTypeOfUP is
    * Update or NotInstalled This action is not supported in DMX used by SMS.
    */
   public static final String UPGRADE_NAME = "upgrade";

   /**
    * The verifyUpgrade action will find out if the upgrade package specified by the
    * _Upgrade Package ID_ is able to be installed in the MO. It will also return a Forced Install
    * Flag for the highest commissioned UP if the specified UP has not been commissioned.
    */
   public static final String VERIFYUPGRADE_NAME = "verifyUpgrade";

}
