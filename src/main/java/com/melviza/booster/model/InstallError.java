/*
 * Integer codes 0 through 8 for install failure causes, with UNKNOWN as 0; the annotation is
 * retained at source level only.
 */
package com.melviza.booster.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InstallError {
    int UNKNOWN = 0;
    int FILE_CORRUPTED = 1;
    int NETWORK_ERROR = 2;
    int INSTALL_FAILED = 3;
    int INSUFFICIENT_STORAGE = 4;
    int STORAGE_UNAVAILABLE = 5;
    int USER_REJECTED = 6;
    int SPLIT_APK_FAILED = 7;
    int PERMISSION_MISSING = 8;
}
