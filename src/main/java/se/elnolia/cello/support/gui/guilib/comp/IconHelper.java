package se.elnolia.cello.support.gui.guilib.comp;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Helper class for accessing icons/images often needed in ui.
 * 
 * Provides constants for frequently used icons/images. Provides method
 * createIcon.
 */
public class IconHelper {

    /**
     * This class can only be used with static methods.
     */
    private IconHelper() {
        // do nothing
    }

    /**
     * This map must stay declared above UTRAN_ICON. Static fields are initialised in textual
     * order, and UTRAN_ICON calls createIcon, which reads and writes this map. If the map were
     * declared below it, the map would still be null during that call.
     */
    private static Map myIconMap = new HashMap();

    /**
     * Constant for icon file cut.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String CUT_ICON_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/cut.gif";
    /**
     * Constant for icon file copy.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String COPY_ICON_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/copy.gif";
    /**
     * Constant for icon file paste.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String PASTE_ICON_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/paste.gif";
    /**
     * Constant for icon file approved_black_logo_grey_background.gif. Use
     * createIcon for creating icons related to standard.
     */
    public static final String ERICSSON_ICON_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/approved_black_logo_grey_background.gif";
    /**
     * Constant for icon file blue_logo_256_colors_white_background.gif. Use
     * createIcon for creating icons related to standard.
     */
    public static final String ERICSSON_SPLASH_ICON_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/blue_logo_256_colors_white_background.gif";
    /**
     * Icon created from UTRANmo.gif. Can be replaced with setToolIcon.
     */
    public static Icon UTRAN_ICON = IconHelper.createIcon("se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/UTRANmo.gif");
    /**
     * Constant for icon file activitymanager.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String ACTIVITY_MANAGER_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/activitymanager.gif";
    /**
     * Constant for icon file addlogical.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String ADD_LOGICAL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/addlogical.gif";
    /**
     * Constant for icon file addrbs.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String ADD_RBS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/addrbs.gif";
    /**
     * Constant for icon file addrbswizard.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String ADD_RBS_WIZARD_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/addrbswizard.gif";
    /**
     * Constant for icon file addrnc.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String ADD_RNC_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/addrnc.gif";
    /**
     * Constant for icon file add_termination_point_connector.gif. Use
     * createIcon for creating icons related to standard.
     */
    public static final String ADD_TERMINATION_POINT_CONNECTOR_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/add_termination_point_connector.gif";
    /**
     * Constant for icon file add_virtual_path.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String ADD_VIRTUAL_PATH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/add_virtual_path.gif";
    /**
     * Constant for icon file adjacentcells.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String ADJACENT_CELLS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/adjacentcells.gif";

    /**
     * Constant for icon file alarmlist.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String ALARM_LIST_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/alarmlist.gif";

    /**
     * Constant for icon file area.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String AREA_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/area.gif";

    /**
     * Constant for icon file backup.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String BACKUP_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/backup.gif";

    /**
     * Constant for icon file cascade.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String CASCADE_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/cascade.gif";

    /**
     * Constant for icon file cell.gif. Use createIcon for creating icons related
     * to standard.
     */
    public static final String CELL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/cell.gif";

    /**
     * Constant for icon file cellchannel.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String CELL_CHANNEL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/cellchannel.gif";

    /**
     * Constant for icon file closeall.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String CLOSE_ALL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/closeall.gif";

    /**
     * Constant for icon file connectionstateconnected.gif. Use createIcon for
     * creating icons related to standard.
     */
    public static final String CONNECTION_STATE_CONNECTED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/connectionstateconnected.gif";

    /**
     * Constant for icon file connectionstatedisconnected.gif. Use createIcon
     * for creating icons related to standard.
     */
    public static final String CONNECTION_STATE_DISCONNECTED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/connectionstatedisconnected.gif";

    /**
     * Constant for icon file contents.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String CONTENTS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/contents.gif";

    /**
     * Constant for icon file customizetoolbar.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String CUSTOMIZE_TOOLBAR_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/customizetoolbar.gif";

    /**
     * Constant for icon file delete.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String DELETE_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/delete.gif";

    /**
     * Constant for icon file delete_logical_link.gif. Use createIcon for
     * creating icons related to standard.
     */
    public static final String DELETE_LOGICAL_LINK_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/delete_logical_link.gif";

    /**
     * Constant for icon file delete_termination_point_connector.gif. Use
     * createIcon for creating icons related to standard.
     */
    public static final String DELETE_TERMINATION_POINT_CONNECTOR_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/delete_termination_point_connector.gif";

    /**
     * Constant for icon file delete_virtual_path.gif. Use createIcon for
     * creating icons related to standard.
     */
    public static final String DELETE_VIRTUAL_PATH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/delete_virtual_path.gif";

    /**
     * Constant for icon file deltas.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String DELTAS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/deltas.gif";

    /**
     * Constant for icon file elementmanager.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String ELEMENT_MANAGER_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/elementmanager.gif";

    /**
     * Constant for icon file empty.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String EMPTY_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/empty.gif";

    /**
     * Constant for icon file english.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String ENGLISH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/english.gif";

    /**
     * Constant for icon file exportnelogs.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String EXPORT_NE_LOGS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/exportnelogs.gif";

    /**
     * Constant for icon file export.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String EXPORT_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/export.gif";

    /**
     * Constant for icon file find.gif. Use createIcon for creating icons related
     * to standard.
     */
    public static final String FIND_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/find.gif";

    /**
     * Constant for icon file framesynch.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String FRAMESYNCH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/framesynch.gif";

    /**
     * Constant for icon file howto.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String HOW_TO_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/howto.gif";

    /**
     * Constant for icon file import.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String IMPORT_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/import.gif";

    /**
     * Constant for icon file introduction.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String INTRODUCTION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/introduction.gif";

    /**
     * Constant for icon file japanese.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String JAPANESE_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/japanese.gif";

    /**
     * Constant for icon file locationarea.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String LOCATION_AREA_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/locationarea.gif";

    /**
     * Constant for icon file lock.gif. Use createIcon for creating icons related
     * to standard.
     */
    public static final String LOCK_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/lock.gif";

    /**
     * Constant for icon file logicallink.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String LOGICAL_LINK_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/logicallink.gif";

    /**
     * Constant for icon file looptest.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String LOOPTEST_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/looptest.gif";

    /**
     * Constant for icon file modify_logical_link.gif. Use createIcon for
     * creating icons related to standard.
     */
    public static final String MODIFY_LOGICAL_LINK_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/modify_logical_link.gif";

    /**
     * Constant for icon file modify_termination_point_connector.gif. Use
     * createIcon for creating icons related to standard.
     */
    public static final String MODIFY_TERMINATION_POINT_CONNECTOR_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/modify_termination_point_connector.gif";

    /**
     * Constant for icon file modify_virtual_path.gif. Use createIcon for
     * creating icons related to standard.
     */
    public static final String MODIFY_VIRTUAL_PATH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/modify_virtual_path.gif";

    /**
     * Constant for icon file moverbsgroup.gif. Use createIcon for
     * creating icons related to standard.
     */
    public static final String MOVER_BS_GROUP_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/moverbsgroup.gif";

    /**
     * Constant for icon file nbapcommon.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String NBAP_COMMON_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/nbapcommon.gif";

    /**
     * Constant for icon file nbapdedicated.gif. Use createIcon for creating
     * icons related to standard.
     */
    public static final String NBAP_DEDICATED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/nbapdedicated.gif";

    /**
     * Constant for icon file newwindow.gif. Use createIcon for creating icons
     * related to standard.
     */
    public static final String NEW_WINDOW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/newwindow.gif";

    /**
     * Constant for icon file nodesynch.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String NODE_SYNCH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/nodesynch.gif";

    /**
     * Constant for icon file not_operational.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String NOT_OPERATIONAL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/not_operational.gif";

    /**
     * Constant for icon file openvalid.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String OPEN_VALID_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/openvalid.gif";

    /**
     * Constant for icon file options.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String OPTIONS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/options.gif";

    /**
     * Constant for icon file operational.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String OPERATIONAL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/operational.gif";

    /**
     * Constant for icon file performancemanager.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PERFORMANCE_MANAGER_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/performancemanager.gif";

    /**
     * Constant for icon file physical_link.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PHYSICAL_LINK_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/physical_link.gif";

    /**
     * Constant for icon file plannedconfigurationactivate.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PLANNED_CONFIG_ACTIVATE_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/plannedconfigurationactivate.gif";

    /**
     * Constant for icon file plannedconfigurationdelete.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PLANNED_CONFIG_DELETE_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/plannedconfigurationdelete.gif";

    /**
     * Constant for icon file plannedconfigurationnew.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PLANNED_CONFIG_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/plannedconfigurationnew.gif";

    /**
     * Constant for icon file plannedconfigurationopen.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PLANNED_CONFIG_OPEN_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/plannedconfigurationopen.gif";

    /**
     * Constant for icon file print.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PRINT_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/print.gif";

    /**
     * Constant for icon file printwindow.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PRINT_WINDOW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/printwindow.gif";

    /**
     * Constant for icon file productinventory.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PRODUCT_INVENTORY_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/productinventory.gif";

    /**
     * Constant for icon file properties.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String PROPERTIES_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/properties.gif";

    /**
     * Constant for icon file ranoslogs.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String RANOS_LOGS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/ranoslogs.gif";

    /**
     * Constant for icon file rbsgroup.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String RBS_GROUP_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/rbsgroup.gif";

    /**
     * Constant for icon file redo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String REDO_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/redo.gif";

    /**
     * Constant for icon file refresh.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String REFRESH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/refresh.gif";

    /**
     * Constant for icon file refreshmib.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String REFRESH_MIB_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/refreshmib.gif";

    /**
     * Constant for icon file reset.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String RESET_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/reset.gif";

    /**
     * Constant for icon file restart.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String RESTART_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/restart.gif";

    /**
     * Constant for icon file restore.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String RESTORE_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/restore.gif";

    /**
     * Constant for icon file routingarea.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String ROUTING_AREA_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/routingarea.gif";

    /**
     * Constant for icon file runscript.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String RUN_SCRIPT_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/runscript.gif";

    /**
     * Constant for icon file searchinhelp.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String SEARCH_IN_HELP_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/searchinhelp.gif";

    /**
     * Constant for icon file servicearea.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String SERVICE_AREA_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/servicearea.gif";

    /**
     * Constant for icon file swinstall.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String SWINSTALL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/swinstall.gif";

    /**
     * Constant for icon file swmanager.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String SW_MANAGER_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/swmanager.gif";

    /**
     * Constant for icon file swupgrade.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String SW_UPGRADE_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/swupgrade.gif";

    /**
     * Constant for icon file synchronizemib.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String SYNCHRONIZE_MIB_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/synchronizemib.gif";

    /**
     * Constant for icon file systemlibrary.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String SYS_LIBRARY_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/systemlibrary.gif";

    /**
     * Constant for icon file time.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String TIME_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/time.gif";

    /**
     * Constant for icon file transferup.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String TRANSFERUP_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/transferup.gif";

    /**
     * Constant for icon file undo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String UNDO_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/undo.gif";

    /**
     * Constant for icon file uniSaal.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String UNISAAL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/uniSaal.gif";

    /**
     * Constant for icon file unlock.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String UNLOCK_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/unlock.gif";

    /**
     * Constant for icon file viewvalid.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String VIEW_VALID_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/viewvalid.gif";

    /**
     * Constant for icon file virtual_path.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String VIRTUAL_PATH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/virtual_path.gif";

    /**
     * Constant for icon file whatsthis.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String WHATS_THIS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/whatsthis.gif";

    /**
     * Constant for icon file windowdescription.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String WINDOW_DESCRIPTION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/windowdescription.gif";

    /**
     * Constant for icon file aal0mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0mo.gif";

    /**
     * Constant for icon file aal0changedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0changedmo.gif";

    /**
     * Constant for icon file aal0deletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0deletionmo.gif";

    /**
     * Constant for icon file aal0newmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0newmo.gif";

    /**
     * Constant for icon file aal0plannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0plannedmo.gif";

    /**
     * Constant for icon file aal0plannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0plannedchangedmo.gif";

    /**
     * Constant for icon file aal0planneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0planneddeletionmo.gif";

    /**
     * Constant for icon file aal0plannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL0_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal0plannednewmo.gif";

    /**
     * Constant for icon file aal1changedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1changedmo.gif";

    /**
     * Constant for icon file aal1deletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1deletionmo.gif";

    /**
     * Constant for icon file aal1mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1mo.gif";

    /**
     * Constant for icon file aal1newmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1newmo.gif";

    /**
     * Constant for icon file aal1plannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1plannedmo.gif";

    /**
     * Constant for icon file aal1plannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1plannedchangedmo.gif";

    /**
     * Constant for icon file aal1planneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1planneddeletionmo.gif";

    /**
     * Constant for icon file aal1plannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL1_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal1plannednewmo.gif";

    /**
     * Constant for icon file aal2mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2mo.gif";

    /**
     * Constant for icon file aal2changedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2changedmo.gif";

    /**
     * Constant for icon file aal2deletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2deletionmo.gif";

    /**
     * Constant for icon file aal2newmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2newmo.gif";

    /**
     * Constant for icon file aal2plannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2plannedmo.gif";

    /**
     * Constant for icon file aal2plannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2plannedchangedmo.gif";

    /**
     * Constant for icon file aal2planneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2planneddeletionmo.gif";

    /**
     * Constant for icon file aal2plannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_AAL2_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/aal2plannednewmo.gif";

    /**
     * Constant for icon file cabinet_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CABINET_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cabinet_mo.gif";

    /**
     * Constant for icon file cellmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellmo.gif";

    /**
     * Constant for icon file cellchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellchangedmo.gif";

    /**
     * Constant for icon file celldeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/celldeletionmo.gif";

    /**
     * Constant for icon file cellnewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellnewmo.gif";

    /**
     * Constant for icon file cellplannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellplannedmo.gif";

    /**
     * Constant for icon file cellplanneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellplanneddeletionmo.gif";

    /**
     * Constant for icon file cellplannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellplannednewmo.gif";

    /**
     * Constant for icon file cellplannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellplannedchangedmo.gif";

    /**
     * Constant for icon file cellrelationchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationchangedmo.gif";

    /**
     * Constant for icon file cellrelationnewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationnewmo.gif";

    /**
     * Constant for icon file cellrelationplannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationplannedmo.gif";

    /**
     * Constant for icon file cellrelationplanneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationplanneddeletionmo.gif";

    /**
     * Constant for icon file cellrelationplannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationplannednewmo.gif";

    /**
     * Constant for icon file cellrelationplannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationplannedchangedmo.gif";

    /**
     * Constant for icon file cellrelationvalidmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_VALID_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationvalidmo.gif";

    /**
     * Constant for icon file cellrelationvaliddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_VALID_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationvaliddeletionmo.gif";

    /**
     * Constant for icon file cellrelationvalidchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_CELL_RELATION_VALID_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/cellrelationvalidchangedmo.gif";

    /**
     * Constant for icon file FACHdeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHdeletionmo.gif";

    /**
     * Constant for icon file FACHnew1mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHnew1mo.gif";

    /**
     * Constant for icon file FACHplanneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHplanneddeletionmo.gif";

    /**
     * Constant for icon file FACHplannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHplannednewmo.gif";

    /**
     * Constant for icon file FACHplannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHplannedchangedmo.gif";

    /**
     * Constant for icon file FACHmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHmo.gif";

    /**
     * Constant for icon file FACHchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHchangedmo.gif";

    /**
     * Constant for icon file FACHplannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_FACH_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/FACHplannedmo.gif";

    /**
     * Constant for icon file locationareamo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_LOCATION_AREA_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/locationareamo.gif";

    /**
     * Constant for icon file logical_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_LOGICAL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/logical_mo.gif";
    public static final String MO_LOGICAL_CHANGED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/logicalchanged_mo.gif";
    public static final String MO_LOGICAL_DELETED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/logicaldeleted_mo.gif";
    public static final String MO_LOGICAL_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/logicalnew_mo.gif";
    /**
     * Constant for icon file PCHdeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHdeletionmo.gif";

    /**
     * Constant for icon file PCHnewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHnewmo.gif";

    /**
     * Constant for icon file PCHplanneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHplanneddeletionmo.gif";

    /**
     * Constant for icon file PCHplannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHplannednewmo.gif";

    /**
     * Constant for icon file PCHplannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHplannedchangedmo.gif";

    /**
     * Constant for icon file PCHplannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHplannedmo.gif";

    /**
     * Constant for icon file PCHchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHchangedmo.gif";

    /**
     * Constant for icon file PCHmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PCH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/PCHmo.gif";

    /**
     * Constant for icon file physical_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PHYSICAL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/physical_mo.gif";

    /**
     * Constant for icon file physicallinkplannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PHYSICAL_LINK_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/physicallinkplannednewmo.gif";

    /**
     * Constant for icon file portmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_PORT_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/portmo.gif";

    /**
     * Constant for icon file RACHdeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHdeletionmo.gif";

    /**
     * Constant for icon file RACHnew_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHnew_mo.gif";

    /**
     * Constant for icon file RACHplanneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHplanneddeletionmo.gif";

    /**
     * Constant for icon file RACHplannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHplannednewmo.gif";

    /**
     * Constant for icon file RACHplannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_PLANNED_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHplannedchangedmo.gif";

    /**
     * Constant for icon file RACHplannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHplannedmo.gif";

    /**
     * Constant for icon file RACHchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_RECONFIGURATION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHchangedmo.gif";

    /**
     * Constant for icon file RACHmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RACH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/RACHmo.gif";

    /**
     * Constant for icon file rbsmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RBS_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rbsmo.gif";

    /**
     * Constant for icon file rbs_wrongmimversion_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RBS_WRONGMIMVERSION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rbs_wrongmimversion_mo.gif";

    /**
     * Constant for icon file rbsdisconnected_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RBS_DISCONNECTED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rbsdisconnected_mo.gif";

    /**
     * Constant for icon file rbsplannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RBS_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rbsplannedmo.gif";

    /**
     * Constant for icon file rbsplannedewnmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RBS_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rbsplannedewnmo.gif";

    /**
     * Constant for icon file rncmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RNC_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rncmo.gif";

    /**
     * Constant for icon file rnc_wrongmimversion_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RNC_WRONGMIMVERSION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rnc_wrongmimversion_mo.gif";

    /**
     * Constant for icon file rncdisconnected_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_RNC_DISCONNECTED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/rncdisconnected_mo.gif";

    /**
     * Constant for icon file routingareamo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_ROUTING_AREA_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/routingareamo.gif";

    /**
     * Constant for icon file serviceareamo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_SERVICE_AREA_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/serviceareamo.gif";

    /**
     * Constant for icon file slotmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_SLOT_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/slotmo.gif";

    /**
     * Constant for icon file subrack_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_SUBRACK_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/subrack_mo.gif";

    /**
     * Constant for icon file tpconnector.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String TPCONNECTOR_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/tpconnector.gif";

    /**
     * Constant for icon file tpconnector_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_TPCONNECTOR_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/tpconnector_mo.gif";
    public static final String MO_TPCONNECTOR_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/tpconnector_newmo.gif";
    public static final String MO_TPCONNECTOR_CHANGED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/tpconnectorchangedmo.gif";
    public static final String MO_TPCONNECTOR_DELETED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/tpconnectordeletedmo.gif";

    /**
     * Constant for icon file uniSaalmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaalmo.gif";

    /**
     * Constant for icon file uniSaalchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_CHANGED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaalchangedmo.gif";

    /**
     * Constant for icon file uniSaaldeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaaldeletionmo.gif";

    /**
     * Constant for icon file uniSaalnewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaalnewmo.gif";

    /**
     * Constant for icon file uniSaalplannedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_PLANNED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaalplannedmo.gif";

    /**
     * Constant for icon file uniSaalplannedchangedmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_PLANNED_CHANGED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaalplannedchangedmo.gif";

    /**
     * Constant for icon file uniSaalplanneddeletionmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_PLANNED_DELETION_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaalplanneddeletionmo.gif";

    /**
     * Constant for icon file uniSaalplannednewmo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_UNISAAL_PLANNED_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/uniSaalplannednewmo.gif";

    /**
     * Constant for icon file virtualpath_mo.gif.
     * 
     * Use createIcon for creating icons related to standard.
     */
    public static final String MO_VIRTUALPATH_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/virtualpath_mo.gif";
    public static final String MO_VIRTUALPATH_CHANGED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/virtualpathchanged_mo.gif";
    public static final String MO_VIRTUALPATH_DELETED_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/virtualpathdeleted_mo.gif";
    public static final String MO_VIRTUALPATH_NEW_KEY = "se/elnolia/cello/support/gui/guilib/infra/resources/images/mosymbols/virtualpathnew_mo.gif";

    /**
     * Constant for standard icon cut. Use createIcon for creating icons related
     * to standard.
     */
    public static final Icon CUT = null;
    /**
     * Constant for standard icon copy.
     */
    public static final Icon COPY = null;
    /**
     * Constant for standard icon paste.
     */
    public static final Icon PASTE = null;
    /**
     * Constant for standard icon cascade.
     */
    public static final Icon CASCADE = null;
    /**
     * Constant for standard icon closeall.
     */
    public static final Icon CLOSE_ALL = null;
    /**
     * Constant for standard icon contents.
     */
    public static final Icon CONTENTS = null;

    /**
     * Constant for standard icon empty.
     */
    public static final Icon EMPTY = null;
    /**
     * Constant for standard icon howto.
     */
    public static final Icon HOW_TO = null;
    /**
     * Constant for standard icon introduction.
     */
    public static final Icon INTRODUCTION = null;
    /**
     * Constant for standard icon options.
     */
    public static final Icon OPTIONS = null;
    /**
     * Constant for standard icon searchinhelp.
     */
    public static final Icon SEARCH_IN_HELP = null;
    /**
     * Constant for standard icon syslibrary.
     */
    public static final Icon SYS_LIBRARY = null;
    /**
     * Constant for standard icon windowdescription.
     */
    public static final Icon WINDOW_DESCRIPTION = null;

    /**
     * Creates an icon with given file name.
     * 
     * The file is looked up with the class loader of this class, falling back
     * to the system class loader. Created icons are cached.
     * 
     * @param fileName
     *            resource path of the icon file
     * @return the icon, or null if it can not be created
     */

    public static Icon createIcon(final String fileName) {
        // A null name is reported as a notification rather than an error, and it returns null
        // without touching the cache.
        if (null == fileName) {
            Log.logNotify("createIcon called without image file name");
            return null;
        }
        Icon icon = null;
        // The name is trimmed before the cache lookup and the resource lookup, so " a.gif" and
        // "a.gif" share one cache entry and one load.
        String trimmedFileName = fileName.trim();
        try {
            // A name that is empty after trimming skips the lookup and falls through to the put
            // below. It then stores a null icon under the empty key and returns null.
            if (trimmedFileName != null && !trimmedFileName.equals("")) {
                // A hit returns the same Icon instance to every caller, so callers share it and
                // should not change it.
                icon = (Icon) myIconMap.get(trimmedFileName);
                if (icon != null) {
                    return icon;
                }

                // The class loader of this class is tried first, and the system class loader only
                // if that one does not find the path. The same path on both is therefore served
                // from this class's loader.
                ClassLoader cl = IconHelper.class.getClassLoader();
                // The resource is looked up twice, once to test and once to build the icon. Both
                // lookups go through the same loader with the same name.
                if (null != cl.getResource(trimmedFileName)) {
                    // ImageIcon loads the image when it is constructed. A corrupt file still gives
                    // a non-null icon, and that icon is cached.
                    icon = new ImageIcon((cl.getResource(trimmedFileName)));
                } else if (null != ClassLoader
                        .getSystemResource(trimmedFileName)) {
                    icon = new ImageIcon(ClassLoader
                            .getSystemResource(trimmedFileName));
                } else {
                    // A path that neither loader finds is logged as an error and returns null.
                    // Nothing is cached for it, so a later call with the same name tries the
                    // loaders again.
                    Log.logError("Icon named: " + trimmedFileName
                            + " can not be created");
                    return null;
                }
            }
        } catch (Exception e) {
            // Any exception during lookup or loading also yields null without a cache entry. For
            // example, getClassLoader can return null when the class is loaded by the bootstrap
            // loader.
            Log.logError("Icon named: " + trimmedFileName
                    + " can not be created", e);
            return null;
        }
        // Only reached after a successful load or a blank name. Misses and failures return
        // earlier, so they are never cached.
        myIconMap.put(trimmedFileName, icon);
        return icon;
    }

    /**
     * Replaces UTRAN_ICON with the image in the given file.
     * 
     * If the file does not exist, the default icon is kept.
     */
    public static void setToolIcon(String iconFile) {
        // A non-null path that does not exist on the file system leaves UTRAN_ICON unchanged and
        // only logs a notification.
        if (null != iconFile) {
            File f = new File(iconFile);
            if (false == f.exists()) {
                Log.logNotify("The icon does not exist. Use default instead.");
                return;
            }
        }
        // A null path also leaves UTRAN_ICON unchanged, but without any log message.
        if (null == iconFile) {
            return;
        }
        // Open image
        Image i = null;
        // From here on, iconFile is a non-null path to an existing file.
        File in = new File(iconFile);

        if (in != null) {
            try {
                // The whole file is read into memory and then handed to the Toolkit as bytes. The
                // image is decoded from that copy, not from the path.
                FileInputStream fis = new FileInputStream(in);
                BufferedInputStream bufin = new BufferedInputStream(fis);

                ByteArrayOutputStream bytearraystream = new ByteArrayOutputStream();

                int item;
                // This reads one byte per call. The BufferedInputStream keeps each call from going
                // to the file.
                while ((item = bufin.read()) != -1) {
                    bytearraystream.write(item);
                }
                // createImage does not decode the data straight away. Bytes that are not a valid
                // image still give a non-null Image, and that image replaces the current icon.
                i = Toolkit.getDefaultToolkit().createImage(
                        bytearraystream.toByteArray());
            } catch (Exception e) {
                // Fall back to loading the image as a system resource
                i = Toolkit.getDefaultToolkit().getImage(
                        ClassLoader.getSystemResource(iconFile));
                // The fallback treats the path as a resource name for the system class loader. If
                // that loader does not find it either, UTRAN_ICON is left unchanged.
                if (null == i) {
                    return;
                }
            }
        }
        // UTRAN_ICON is replaced only when an Image was obtained. Code that read the field before
        // this call keeps the icon it got earlier.
        if (null != i) {
            // This assigns the field that CUT_ICON_KEY and the other constants do not touch. Only
            // later reads of UTRAN_ICON see the new icon, and the cache in myIconMap is not
            // updated.
            UTRAN_ICON = new ImageIcon(i);
        }
    }
}
