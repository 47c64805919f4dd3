// Stand-in for the Umeng push SDK's PushAgent (the push service is outside this app and no registry serves the SDK).
// Enabling registers the device under a local token; aliases are kept in memory.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    String registrationId;
    final Map<String, String> aliases = new HashMap<String, String>();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public boolean isRegistered() {
        return registrationId != null;
    }

    public boolean addAlias(String alias, String aliasType) throws Exception {
        if (!isRegistered()) {
            return false;
        }
        aliases.put(aliasType, alias);
        return true;
    }

    public void onAppStart() {
    }
}
