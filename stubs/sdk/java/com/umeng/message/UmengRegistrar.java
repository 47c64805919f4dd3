// Stand-in for the Umeng push SDK's UmengRegistrar: hands out the token that PushAgent registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        String id = PushAgent.getInstance(context).registrationId;
        return id == null ? "" : id;
    }
}
