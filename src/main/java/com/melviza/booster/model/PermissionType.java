package com.melviza.booster.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常见权限类型
 */

@StringDef({PermissionType.PERMISSION_OVERLAYS, PermissionType.PERMISSION_STORAGE, PermissionType.PERMISSION_STARTUP, PermissionType.PERMISSION_MANAGE_UNKNOWN_APP_SOURCES, PermissionType.PERMISSION_FLOATING_WINDOW})
@Retention(RetentionPolicy.SOURCE)
public @interface PermissionType {
    // 开机自启动权限
    String PERMISSION_STARTUP = "startup";
    // 叠加权限
    String PERMISSION_OVERLAYS = "overlays";
    // 存储权限
    String PERMISSION_STORAGE = "storage";
    // 允许安装未知来源应用的权限
    String PERMISSION_MANAGE_UNKNOWN_APP_SOURCES = "manage_unknown_app_sources";
    // 浮动窗权限
    String PERMISSION_FLOATING_WINDOW = "floating_window";
}
