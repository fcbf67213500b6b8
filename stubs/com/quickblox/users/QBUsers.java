// Stand-in for the QuickBlox SDK (com.quickblox.users.QBUsers), which is not served: a small working
// replacement keeping the signed-up users in memory.
package com.quickblox.users;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-up of QuickBlox users. A taken login answers HTTP 422.
 */
public class QBUsers {
    private static final Map<String, QBUser> users = new HashMap<>();
    private static int lastId = 1000;

    public static Performer<QBUser> signUp(QBUser user) {
        return new Performer<QBUser>() {
            @Override
            protected QBUser perform() throws QBResponseException {
                if (users.containsKey(user.getLogin())) {
                    throw new QBResponseException(422, "login has already been taken");
                }
                QBUser stored = new QBUser();
                stored.setId(++lastId);
                stored.setLogin(user.getLogin());
                stored.setPassword(user.getPassword());
                stored.setFullName(user.getFullName());
                users.put(stored.getLogin(), stored);
                return stored;
            }
        };
    }

    /**
     * The signed-up user with this login and password, or null (used by the chat login).
     */
    public static QBUser findUser(String login, String password) {
        QBUser user = users.get(login);
        return user != null && user.getPassword().equals(password) ? user : null;
    }

    /**
     * Forgets every user (tests only).
     */
    public static void reset() {
        users.clear();
    }
}
