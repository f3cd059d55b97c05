package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.melviza.booster.R;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.response.ConfigResponse;
import com.melviza.booster.ui.activity.ReferralRewardActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ps.network.webview.ProxyWebView;

import validation.Validatable;
import common.DebugDump;
import app.net.NameValuePair;

import app.system.ActivityLauncher;
import app.system.DataValidator;

import app.net2.ApiRequest;
import app.net2.ApiBridgeRequest;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.MoreActionDialog;

import app.boost.ui.WebViewFragment;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.BoostManager;
import app.boost.ui2.AppUtils2;
import app.boost.ui2.DeviceInfo;
import app.boost.ui2.UserInfoManager;
import app.boost.ui2.ToastUtils;
import app.boost.ui2.HuaweiUtils;
import app.boost.ui2.VivoComponents;
import app.boost.ui2.FeedbackReporter;
import app.boost.ui2.InviteLinkResponder;
import app.boost.ui2.AppInfoProvider;
import app.boost.ui2.LocaleUtils;
import app.boost.ui2.ComponentNames;

import api.ApiUrls;

import app.net.options.FeedbackResponseListener;

import listener.ViewClickListener;

/**
 * 网页端发起的Action指令
 *
 */
public class Jumper implements Validatable {
    public static class Method {
        public static final String SHOW_MORE_ENTRANCE = "show_more_entrance";
        public static final String HIDE_MORE_ENTRANCE = "hide_more_entrance";
        public static final String PICK_IMAGE_URL = "pick_image_url";
        public static final String VIEW_MEDIA_IMAGES = "view_media_images";
        public static final String VIEW_IMAGES = "view_images";
        static final String WIKI_ATTITUDE = "wiki_attitude";
        static final String SHOW_MESSAGE = "show_message";
        static final String OPEN_VIVO_I_MANAGER = "open_i_mananger";
        static final String OPEN_DOWNLOAD_APP = "open_download_app";
        static final String OPEN_POWER_HIDE_MODE = "open_power_hide_mode";
        static final String OPEN_VIVO_POWER_MANAGER = "open_vivo_power_manager";
        static final String OPEN_HUAWEI_PERMISSION_MANAGER = "open_huawei_permission_manager";
        static final String API_BRIDGE_REQUEST = "api_bridge_request";
        static final String GET_APP_INFO = "get_app_info";
        static final String CLOSE_WEBVIEW = "close_webview";
        public static final String CHECK_APP_INSTALLED = "check_app_installed";
        static final String GET_BOOSTED_GAMES = "get_boosted_games";
        public static final String REQUEST_EXTERNAL_ANDROID_DIR_PERMISSION = "request_external_android_dir_permission";
        public static final String SELECT_FEEDBACK_TYPE = "select_feedback_type";
        public static final String CHECK_OVERSEA_GAMES_INSTALLED = "check_oversea_games_installed";
        public static final String REDEEM_REWARDS_SUCCESS = "redeem_rewards_success";
        public static final String SHOW_INVITER_SHARE_SHEET = "show_inviter_share_sheet";
    }

    private static final Set<String> SUPPORTED_METHOD = new HashSet<String>() {
        {
            add(Method.OPEN_VIVO_I_MANAGER);
            add(Method.OPEN_DOWNLOAD_APP);
            add(Method.OPEN_POWER_HIDE_MODE);
            add(Method.OPEN_VIVO_POWER_MANAGER);
            add(Method.OPEN_HUAWEI_PERMISSION_MANAGER);
            add(Method.WIKI_ATTITUDE);
            add(Method.PICK_IMAGE_URL);
            add(Method.VIEW_IMAGES);
            add(Method.VIEW_MEDIA_IMAGES);
            add(Method.SHOW_MESSAGE);
            add(Method.API_BRIDGE_REQUEST);
            add(Method.GET_APP_INFO);
            add(Method.CLOSE_WEBVIEW);
            add(Method.CHECK_APP_INSTALLED);
            add(Method.GET_BOOSTED_GAMES);
            add(Method.HIDE_MORE_ENTRANCE);
            add(Method.SHOW_MORE_ENTRANCE);
            add(Method.REQUEST_EXTERNAL_ANDROID_DIR_PERMISSION);
            add(Method.SELECT_FEEDBACK_TYPE);
            add(Method.CHECK_OVERSEA_GAMES_INSTALLED);
            add(Method.REDEEM_REWARDS_SUCCESS);
            add(Method.SHOW_INVITER_SHARE_SHEET);
        }
    };

    @Expose
    @SerializedName("method")
    public String method;

    @Expose
    @SerializedName("data")
    public JsonElement data;


    public Jumper(){}

    private JsonObject getParam(String key) {
        return getParam(data, key);
    }

    private boolean isRequestWithBody(String method) {
        if(!DataValidator.isNotEmpty(method)) {
            method = "GET";
        }
        boolean hasBody;
        switch (method) {
            case "PUT":
            case "POST":
            case "PATCH":
                hasBody = true;
                break;
            default:
                hasBody = false;
        }
        return hasBody;
    }

    private static String jsName(String jsName, @NonNull String defaultName) {
        return DataValidator.isNotEmpty(jsName) ? jsName : defaultName;
    }

    public static Jumper from(String json) {
        return new DebugDump().fromJson(Jumper.class, json);
    }

    private void showCommonMoreDialog(WebViewFragment webViewFragment) {
        JsonArray eachItem = getParamArray(data, "list");
        if (eachItem == null) {
            ToastUtils.showToast(R.string.param_error);
            return;
        }
        List<JsonElement> list = eachItem.asList();
        if (list.size() == 0) {
            ToastUtils.showToast(R.string.param_error);
            return;
        }
        if(webViewFragment.getActivity() == null) {
            ToastUtils.showToast(R.string.param_error);
            return;
        }
        MoreActionDialog dialog = new MoreActionDialog(webViewFragment.getActivity());
        boolean noData = true;
        for (JsonElement result : list) {
            String itemName = getParamString(result, "item_name");
            String clickMethod = getParamString(result, "click_method");
            String textColor = getParamString(result, "text_color");
            if (DataValidator.allStringsNotEmpty(itemName, clickMethod)) {
                noData = false;
                dialog.addItem(itemName, parseColor(webViewFragment.getActivity(), textColor),
                        false, new ViewClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                if (webViewFragment.getBinding().webView != null) {
                                    webViewFragment.callJavascript(clickMethod, null);
                                } else {
                                    ToastUtils.showToast(R.string.param_error);
                                }
                            }
                        });
            }
        }
        if (noData) {
            ToastUtils.showToast(R.string.param_error);
        } else {
            dialog.show();
        }
    }

    // 获取参数中的 Array
    public JsonArray getParamArray(JsonElement result, String key){
        JsonArray array = null;
        try{
            JsonElement value = result.getAsJsonObject().get(key);
            if (value != null) {
                if (!(value instanceof JsonArray)) {
                    throw new IllegalStateException(
                            "Not a JSON Array: " + value
                    );
                }
                array = (JsonArray) value;
            }
        } catch (IllegalStateException | UnsupportedOperationException e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
        }
        return array;
    }

    private JsonObject getParam(JsonElement result, String key) {
        JsonObject obj = null;
        try {
            JsonElement value = result.getAsJsonObject().get(key);
            if (value != null) {
                if (!(value instanceof JsonNull)) {
                    obj = value.getAsJsonObject();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
        }
        return obj;
    }

    public boolean getParamBoolean(JsonElement result, String key) {
        boolean bool = false;
        try {
            JsonElement value = result.getAsJsonObject().get(key);
            if (value != null) {
                if (!(value instanceof JsonNull)) {
                    bool = value.getAsBoolean();
                }
            }
        } catch (IllegalStateException | UnsupportedOperationException e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
        }
        return bool;
    }

    public boolean getParamBoolean(String key) {
        return getParamBoolean(data, key);
    }

    public int getParamInt(JsonElement result, String key) {
        int intValue = -1;
        try {
            JsonElement value = result.getAsJsonObject().get(key);
            if (value != null) {
                if (!(value instanceof JsonNull)) {
                    intValue = value.getAsInt();
                }
            }
        } catch (IllegalStateException | UnsupportedOperationException e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
        }
        return intValue;
    }

    public int getParamInt(String key) {
        return getParamInt(data, key);
    }

    public String getParamString(JsonElement result, String key) {
        String stringValue = null;
        try {
            JsonElement value = result.getAsJsonObject().get(key);
            if (value != null) {
                if (!(value instanceof JsonNull)) {
                    stringValue = value.getAsString();
                }
            }
        } catch (IllegalStateException | UnsupportedOperationException e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
        }
        return stringValue;
    }

    public String getParamString(String key) {
        return getParamString(data, key);
    }

    @Override
    public boolean isValid() {
        if (!DataValidator.isNotEmpty(method)) {
            return false;
        }
        if (data == null || data instanceof JsonNull || !DataValidator.isNotEmpty(data.toString())) {
            return false;
        }
        return SUPPORTED_METHOD.contains(method);
    }

    private static int parseColor(Context context, String color) {
        int result = ContextCompat.getColor(context, R.color.brand_1_normal);
        if ("negative".equals(color)) {
            result = ContextCompat.getColor(context, R.color.text_secondary_light);
        } else if (color != null) {
            try {
                result = Color.parseColor(color);
            } catch (IllegalArgumentException ignore) {
            }
        }
        return result;
    }

    public void jump(final WebViewFragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        switch (method) {
            case Method.SHOW_MORE_ENTRANCE:
                showCommonMoreDialog(fragment);
                break;
            case Method.SHOW_MESSAGE:
                String msg = getParamString("msg");
                if (DataValidator.isNotEmpty(msg)) {
                    ToastUtils.showText(msg, true);
                }
                break;
            case Method.OPEN_POWER_HIDE_MODE:
                if (!ActivityLauncher.startActivitySafely(fragment.requireContext(),
                        new Intent().setComponent(ComponentNames.powerHideComponent))) {
                    ToastUtils.showText("Please enter the hidden mode manually", true);
                }
                break;
            case Method.OPEN_VIVO_I_MANAGER:
                Context context = fragment.requireContext();
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
                if(intent != null){
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.open_i_manager_manually);
                }
                break;
            case Method.OPEN_VIVO_POWER_MANAGER:
                Context context1 = fragment.requireContext();
                Intent intent1 = new Intent();
                intent1.setComponent(VivoComponents.vivoExcessivePowerComponent);
                if (!ActivityLauncher.startActivitySafely(context1, intent1)) {
                    intent1.setComponent(VivoComponents.vivoAbeuiComponent);
                    if(!ActivityLauncher.startActivitySafely(context1, intent1)){
                        ToastUtils.showToast(R.string.open_vivo_power_manager_manually);
                    }
                }
                break;
            case Method.OPEN_HUAWEI_PERMISSION_MANAGER:
                if (!ActivityLauncher.startActivitySafely(fragment.requireContext(), new Intent().setComponent(HuaweiUtils.huaweiSettingsComponent))) {
                    ToastUtils.showToast(R.string.open_huawei_permission_manager_manually);
                }
                AppInfoProvider.getInstance().clean();
                break;
            case Method.OPEN_DOWNLOAD_APP:
                Context context2 = fragment.requireContext();
                PackageManager packageManager2 = context2.getPackageManager();
                Intent intent2 = packageManager2.getLaunchIntentForPackage("com.android.providers.downloads.ui");
                if(intent2 == null || !ActivityLauncher.startActivitySafely(context2, intent2)) {
                    ToastUtils.showText("Please open the download app manually", true);
                }
                break;
            case Method.GET_APP_INFO: // { "method" : "get_app_info", "data": {"callback": "name", "callback_id": "dfg45yrt43t"}}
                String appInfoCallbackJs = getParamString("callback");
                String appInfoCallbackId = getParamString("callback_id");
                ProxyWebView webview = fragment.getBinding().webView;
                try {
                    JSONObject callbackJson = new JSONObject();
                    callbackJson.put("callback_id", appInfoCallbackId);
                    JSONObject result = new JSONObject();
                    HashMap<String, String> map = ApiRequest.commonParams(fragment.requireContext(), true);
                    map.put("DeviceId", DeviceInfo.getDeviceId());
                    for (String key : map.keySet()) {
                        result.put(key, map.get(key));
                    }
                    result.put("v4_api_enable", ApiUrls.isV4ApiEnabled());
                    result.put("v4_locale", LocaleUtils.getLanguageCode());
                    String mccMNC = AppUtils2.getSimOperator();
                    result.put("v4_operator", mccMNC.length() >= 3 ? mccMNC.substring(0, 3) : mccMNC);
                    callbackJson.put("app_info", result);
                    fragment.callJavascript(jsName(appInfoCallbackJs, "return_app_info"), callbackJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case Method.API_BRIDGE_REQUEST: // { "method": "api_bridge_request", "data": { "method": "POST", "path": "/api/someaction", "params": { "name": "someone", "hello": "world" }, "callback": "jsCallbackMethodName", "callback_id" : "eyJhSkKIx=.eyKJSFkAI" }}
                String path = getParamString("path");
                String requestURI = fragment.getBinding().webView.getUrl();
                String requestCallback = getParamString("callback");
                String requestCallbackId = getParamString("callback_id");
                String requestMethod = getParamString("method");
                JsonObject requestParams = getParam("params");
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                String postBody = null;
                if(isRequestWithBody(requestMethod)) {
                    postBody = requestParams != null ? requestParams.toString() : null;
                } else {
                    if(requestParams != null) {
                        for (String key : requestParams.keySet()) {
                            try {
                                JsonElement value = requestParams.get(key);
                                if(!(value instanceof JsonNull)) {
                                    nameValuePairs.add(new NameValuePair(key, value.getAsString()));
                                }
                            } catch (IllegalStateException | UnsupportedOperationException e) {
                                e.printStackTrace();
                                Logger2.i("DATA", "api_bridge_request parameters error:" + key + ", " + requestParams);
                            }
                        }
                    }
                }
                ApiBridgeRequest request = new ApiBridgeRequest(requestMethod, path,
                        requestURI, nameValuePairs.toArray(new NameValuePair[0]), postBody, new FeedbackResponseListener() {
                    @Override
                    public void onError(@NonNull VolleyError error) {
                        if (fragment.getBinding().webView != null) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("callback_id", requestCallbackId);
                                JSONObject e = new JSONObject();
                                e.put("status", "bad network");
                                e.put("message", fragment.getString(R.string.network_sucks));
                                jsonObject.put("response", e);
                                fragment.callJavascript(jsName(requestCallback, "api_bridge_response"), jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull String payload) {
                        if (fragment.getBinding().webView != null) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("callback_id", requestCallbackId);
                                jsonObject.put("response", payload);
                                fragment.callJavascript(jsName(requestCallback, "api_bridge_response"), jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                fragment.sendBridgeRequest(request);
                break;
            case Method.CLOSE_WEBVIEW: // { "method": "close_webview", "data": "" }
                fragment.requireActivity().finish();
                break;
            case Method.CHECK_APP_INSTALLED: // { "method": "check_app_installed", "data": { "app": "com.vkontakte.android", "callback": "dostuff", "callback_id": "1245"  }}
                String checkCallback = getParamString("callback");
                String checkCallbackId = getParamString("callback_id");
                String appParam = getParamString("app");
                AppInfoProvider appInfoProvider = AppInfoProvider.getInstance();
                List<String> apps = Collections.singletonList(appParam);
                ArrayList<String> installedApps = appInfoProvider.getInstalledPackages(false);
                boolean installed = false;
                for (String app : apps) {
                    if (installedApps.contains(app)) {
                        installed = true;
                        break;
                    }
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("callback_id", checkCallbackId);
                    JSONObject checkResult = new JSONObject();
                    checkResult.put("app", appParam);
                    checkResult.put("installed", installed);
                    result.put("result", checkResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProxyWebView webView = fragment.getBinding().webView;
                fragment.callJavascript(jsName(checkCallback, "return_check_app_installed"), result.toString());
                break;
            case Method.GET_BOOSTED_GAMES: // { "method": "get_boosted_games", "data": { "callback": "return_get_boosted_games", "callback_id": "123456" } }
                String listGameCallback = getParamString("callback");
                String listGameCallbackId = getParamString("callback_id");
                JsonArray appDtoArray = new JsonArray();
                Game game = BoostManager.getCurrentGame();
                if (game != null) {
                    appDtoArray.add(game.gid);
                }
                JsonObject parent = new JsonObject();
                parent.add("gids", appDtoArray);
                parent.addProperty("callback_id", listGameCallbackId);
                ProxyWebView webView2 = fragment.getBinding().webView;
                fragment.callJavascript(jsName(listGameCallback, "return_boosted_games"), parent.toString());
                break;
            case Method.CHECK_OVERSEA_GAMES_INSTALLED:
                String oversea_callback = getParamString("callback");
                String callback_id = getParamString("callback_id");
                ArrayList<Game> games = AppDatabase.getInstance().gameDao().getAllGames();
                boolean isInstalled = false;
                for (Game oneGame : games) {
                    if (oneGame.oversea) {
                        isInstalled = true;
                        break;
                    }
                }
                JsonObject result_params = new JsonObject();
                result_params.addProperty("installed", isInstalled);
                result_params.addProperty("callback_id", callback_id);
                ProxyWebView webView3 = fragment.getBinding().webView;
                fragment.callJavascript(jsName(oversea_callback, "return_oversea_games_installed"), result_params.toString());
                break;
            case Method.VIEW_IMAGES:
            case Method.VIEW_MEDIA_IMAGES:
            case Method.PICK_IMAGE_URL:
            case Method.WIKI_ATTITUDE:
            case Method.REQUEST_EXTERNAL_ANDROID_DIR_PERMISSION:
            case Method.SELECT_FEEDBACK_TYPE:
                break;
            case Method.REDEEM_REWARDS_SUCCESS:
                FragmentActivity activity = fragment.getActivity();
                UserInfoManager.INSTANCE.fetchUserInfo(null, result -> {
                    if (activity instanceof ReferralRewardActivity) {
                        ((ReferralRewardActivity) activity).refreshRewardsPageView();
                    }
                });
                break;
            case Method.SHOW_INVITER_SHARE_SHEET: // 展示推荐链接分享框
                FragmentActivity tFA = fragment.getActivity();
                if (tFA != null && !tFA.isDestroyed() && !tFA.isFinishing()) {
                    AppSessionStore.loadConfig();
                    ConfigResponse configResponse = AppSessionStore.configResponse;
                    OneLinkConfig oneLinkConfig = configResponse != null ? configResponse.oneLinkConfig : null;

                    if (oneLinkConfig == null) {
                        Logger2.i("OTHERS", "Invite generate invite link config is null");
                        return;
                    }

                    UserInfo userInfo = UserInfoManager.getUserInfo();
                    String userId = userInfo != null ? String.valueOf(userInfo.getUserId()) : "";
                    if (userId.length() == 0) {
                        Logger2.i("OTHERS", "Invite generate invite link user id is null");
                        return;
                    }

                    final String templateId = oneLinkConfig.templateId;
                    AppsFlyerLib.getInstance().setAppInviteOneLink(templateId);

                    final String channel = "ReferralEvent"; // 渠道参数
                    final String campaign = "EventStage_1"; // 事件活动名

                    android.app.Application application = tFA.getApplication();
                    LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(application);
                    linkGenerator.addParameter("deep_link_value", oneLinkConfig.deepLinkValue); // 唤起后的目标页面标识
                    linkGenerator.addParameter("deep_link_sub1", userId); // 记录邀请者标识
                    linkGenerator.setCampaign(campaign);
                    linkGenerator.setChannel(channel);

                    linkGenerator.generateLink(application, new InviteLinkResponder(tFA, oneLinkConfig));
                }
                break;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString() + new DebugDump().dump(this);
    }

}
