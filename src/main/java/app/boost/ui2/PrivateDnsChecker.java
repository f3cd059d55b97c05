/*
 * Reports whether private DNS is active on the network that matches the currently active one.
 * Below Android 9 it always returns false, because the LinkProperties private DNS getters it
 * relies on exist only from that level.
 */
package app.boost.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import app.system.AppContextHolder;
import java.util.Objects;

/**
 * android 9.0 及以上版本，可以通过 ConnectivityManager.getLinkProperties(network) 得到LinkProperties，再通过对应的属性方法判断是不是Private DNS
 * 注意：只检测当前连接上的网络的 private dns 状态
 * */
public final class PrivateDnsChecker {

    /**
     * 是否打开了 private dns
     * @param isNot911 为 true 时，未设置 private dns 服务器名视为未打开
     * */
    @SuppressLint("MissingPermission")
    public static boolean isPrivateDnsActive(boolean isNot911) {
        // A missing connectivity service is treated as private DNS being off.
        ConnectivityManager cm = (ConnectivityManager)AppContextHolder.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //检测是否连上网络
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            //检测所有网络，一部手机可以有多网同连
            for(Network network : cm.getAllNetworks()){
                // With no active network the loop stops at once and the method returns false;
                // because the check sits inside the loop, it is never reached when no networks are
                // listed.
                if(networkInfo == null){
                    break;
                }
                NetworkInfo ni = cm.getNetworkInfo(network);
                if(ni != null){
                    // The active network is found by comparing every NetworkInfo field with the
                    // active one. The first network that matches on all of them and has
                    // LinkProperties decides the result; a match whose LinkProperties is null is
                    // skipped and the search goes on.
                    if(ni.isConnected() == networkInfo.isConnected()
                            && ni.isAvailable() == networkInfo.isAvailable()
                            && ni.isConnectedOrConnecting() == networkInfo.isConnectedOrConnecting()
                            && ni.isFailover() == networkInfo.isFailover()
                            && ni.isRoaming() == networkInfo.isRoaming()
                            && ni.getType() == networkInfo.getType()
                            && ni.getSubtype() == networkInfo.getSubtype()
                            && ni.getState() == networkInfo.getState()
                            && ni.getDetailedState() == networkInfo.getDetailedState()
                            && Objects.equals(ni.getExtraInfo(), networkInfo.getExtraInfo())
                            && Objects.equals(ni.getReason(), networkInfo.getReason())
                            && Objects.equals(ni.getTypeName(), networkInfo.getTypeName())
                            && Objects.equals(ni.getSubtypeName(), networkInfo.getSubtypeName())){
                        LinkProperties linkProperties = cm.getLinkProperties(network);
                        if(linkProperties != null){
                            //工作状态取决于系统网络
                            if(isNot911){
                                // The server name is non-null only in strict mode with a
                                // configured hostname, so with isNot911 true the automatic mode
                                // counts as off; with it false, any active private DNS counts.
                                return linkProperties.getPrivateDnsServerName() != null
                                        && linkProperties.isPrivateDnsActive();
                            } else {
                                return linkProperties.isPrivateDnsActive();
                            }
                        }
                    }
                }
            }
        }
        // Reached on older releases, with no active network, or when no listed network matched.
        return false;
    }
}
