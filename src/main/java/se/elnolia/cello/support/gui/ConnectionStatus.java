package se.elnolia.cello.support.gui;

public class ConnectionStatus extends Enumeration {

    /**
     * Predefined values are numbered in declaration order starting at 3: UNKNOWN is 3 and
     * RECONNECT_IMPOSSIBLE is 9. Reordering the constants changes their values.
     */
    private static int nextEnumValue = 3; // Next EnumerationValue for user
                                            // defined values

    //
    // Predefined additional error sources.
    //

    /**
     * Connection to node is unknown, e.g. not set up.
     */
    final static ConnectionStatus UNKNOWN = new ConnectionStatus("Unknown connection state to Node.");

    /**
     * Waiting for IP connection.
     */
    final static ConnectionStatus WAITING_FOR_IP = new ConnectionStatus(
            "No network connection to Node.");

    /**
     * Waiting for HTTP connection.
     */
    final static ConnectionStatus WAITING_FOR_HTTP = new ConnectionStatus(
            "No HTTP connection to Node.");

    /**
     * Waiting for ORB connection.
     */
    final static ConnectionStatus WAITING_FOR_ORB = new ConnectionStatus(
            "No ORB available on Node.");

    /**
     * Transient loss of connection. Discard previous data.
     */
    public final static ConnectionStatus TRANSIENT_LOSS = new ConnectionStatus(
            "Connection lost ,client trying to reconnect to server");

    /**
     * Connection is OK.
     */
    final static ConnectionStatus CONNECTION_UP = new ConnectionStatus("Connection to node is OK.");

    /**
     * An reconnect to node is impossible because of different EMAS versions.
     */
    final static ConnectionStatus RECONNECT_IMPOSSIBLE = new ConnectionStatus(
            "(Re)connection to node impossible: different EMAS version");

    /**
     * Constructor with an explicit enumeration value.
     */
    private ConnectionStatus(int aValue, String aName) {
        super(aValue, aName);
    }

    /**
     * Constructor used to create the predefined values with consecutive enumeration values.
     */
    private ConnectionStatus(String aName) {
        // Relies on the static initialization order: nextEnumValue is declared and initialized
        // before the constants above it in this code run.
        super(nextEnumValue++, aName);
    }

}
