/*
 * Three string constants (none, optional, force), available only at source level because of the
 * retention policy.
 */
package com.melviza.booster.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GoogleLoginOption {
    String NONE = "none";
    String OPTIONAL = "optional";
    String FORCE = "force";
}
