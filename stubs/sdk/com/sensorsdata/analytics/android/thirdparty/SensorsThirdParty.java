package com.sensorsdata.analytics.android.thirdparty;

import com.appsflyer.AppsFlyerLib;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.thirdparty.bean.SAThirdPartyName;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SensorsData third-party module (not served by any registry): share() hands
 * the Sensors anonymous id to the partner SDK, so that its events can be matched with the
 * app's analytics events.
 */
public final class SensorsThirdParty {
    private SensorsThirdParty() {
    }

    public static void share(SAThirdPartyName partner) {
        String anonymousId = SensorsDataAPI.sharedInstance().getAnonymousId();
        if (partner == SAThirdPartyName.APPSFLYER) {
            Map<String, Object> data = new HashMap<>();
            data.put("sensors_anonymous_id", anonymousId);
            AppsFlyerLib.getInstance().setAdditionalData(data);
        }
    }
}
