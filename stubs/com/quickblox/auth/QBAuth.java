// Stand-in for the QuickBlox SDK (com.quickblox.auth.QBAuth), which is not served.
package com.quickblox.auth;

import com.quickblox.auth.session.QBSession;
import com.quickblox.core.server.Performer;

/**
 * Application sessions; creating one always succeeds.
 */
public class QBAuth {

    public static Performer<QBSession> createSession() {
        return new Performer<QBSession>() {
            @Override
            protected QBSession perform() {
                return new QBSession();
            }
        };
    }
}
