// Stand-in for the QuickBlox SDK (com.quickblox.auth.session.QBSession), which is not served.
package com.quickblox.auth.session;

/**
 * An application session at QuickBlox.
 */
public class QBSession {
}
