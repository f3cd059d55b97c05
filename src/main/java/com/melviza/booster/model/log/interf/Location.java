/*
 * String constants naming screen locations. SOURCE retention drops the annotation after
 * compilation, but the constants stay usable.
 */
package com.melviza.booster.model.log.interf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Location {
    String GAMES = "games";
    String BOOST_DETAIL = "boost_detail";
    String BOOST_LIST = "boost_list";
    String SEARCH = "search";
    String OTHERS = "others";
    String GEARUP_MOBILE = "gearup_mobile";
}
