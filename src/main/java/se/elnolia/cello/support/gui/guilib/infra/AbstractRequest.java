/*
 * Base for asynchronous requests. A subclass does its work in invoke and reacts in
 * handleSuccesful, with optional invokeFinally, handleCancelled and handleException hooks. Each
 * request also carries how it blocks the user interface, whether it shows a progress dialog, and
 * the resource keys and arguments for that dialog's message and title.
 */
package se.elnolia.cello.support.gui.guilib.infra;

/**
 *
 * Superclass for all asynchronous requests.
 */
public abstract class AbstractRequest {

    /**
     * The private constructor limits instances to the constants below, so modes are compared by
     * identity.
     */
    public static class BlockMode {
        private BlockMode() {
        }
    }


    /**
     * Same closed set pattern: only the three ProgressMode constants can exist.
     */
    public static class ProgressMode {
        private ProgressMode() {
        }
    }

    public static final BlockMode BLOCK_NOTHING = new BlockMode();
    public static final BlockMode BLOCK_THIS_APPLICATION = new BlockMode();

    public static final ProgressMode NO_PROGRESS = new ProgressMode();
    public static final ProgressMode PROGRESS_DIALOG = new ProgressMode();
    public static final ProgressMode PROGRESS_WITH_CANCEL_DIALOG = new ProgressMode();

    /**
     * By default a request blocks this application and shows a progress dialog without cancel.
     */
    private BlockMode blockMode = BLOCK_THIS_APPLICATION;
    private ProgressMode progressMode = PROGRESS_DIALOG;

    /**
     * The default resource key stays in effect unless setDialogMessage replaces it; messageArgs
     * starts null.
     */
    private String messageKey = "GSL_PROGRESS_DIALOG_MESSAGE";
    private Object[] messageArgs;

    /**
     * The default title key stays in effect unless setDialogTitle replaces it; titleArgs starts
     * null.
     */
    private String titleKey = "GSL_PROGRESS_DIALOG_TITLE";
    private Object[] titleArgs;

    /**
     * Set through the package-private setController and exposed read-only to subclasses through
     * getController.
     */
    private AbstractController controller;

/**
 * 
 * @param controller AbstractController
 */
    void setController(AbstractController controller) {
        this.controller = controller;
    }

/**
 * 
 * @return AbstractController
 */
    public final AbstractController getController() {
        return controller;
    }

/**
 * 
 * @return BlockMode
 */
    public final BlockMode getBlockMode() {
        return blockMode;
    }

/**
 * 
 * @param blockMode BlockMode
 */
    public final void setBlockMode(BlockMode blockMode) {
        this.blockMode = blockMode;
    }

/**
 * 
 * @return ProgressMode
 */
    public final ProgressMode getProgressMode() {
        return progressMode;
    }

/**
 * 
 * @param progressMode ProgressMode
 */
    public final void setProgressMode(ProgressMode progressMode) {
        this.progressMode = progressMode;
    }

/**
 * 
 * @param messageKey String
 * @param messageArgs Object[]
 */
    public final void setDialogMessage(String messageKey, Object[] messageArgs) {
        this.messageKey = messageKey;
        this.messageArgs = messageArgs;
    }

/**
 * 
 * @param titleKey String
 * @param titleArgs Object[]
 */
    public final void setDialogTitle(String titleKey, Object[] titleArgs) {
        this.titleKey = titleKey;
        this.titleArgs = titleArgs;
    }

/**
 * 
 * @exception Exception
 */
    protected abstract void invoke() throws Exception;


/**
 * 
 * @exception Exception
 */
    protected void invokeFinally() throws Exception {
    }


    protected abstract void handleSuccesful();

    protected void handleCancelled() {
    }

/**
 * 
 * @param exception Exception
 */
    protected void handleException(Exception exception) {
    }


/**
 * 
 * @return String
 */
    String getDialogMessageKey() {
        return messageKey;
    }

/**
 * 
 * @return Object[]
 */
    Object[] getDialogMessageArgs() {
        return messageArgs;
    }

/**
 * 
 * @return String
 */
    String getDialogTitleKey() {
        return titleKey;
    }

/**
 * 
 * @return Object[]
 */
    Object[] getDialogTitleArgs() {
        return titleArgs;
    }
}
