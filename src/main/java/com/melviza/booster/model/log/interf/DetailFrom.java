/*
 * A source-retained annotation that holds a fixed set of lowercase string constants, from
 * game_detail and wiki through search, discovery and boost_list, and can be referenced as
 * DetailFrom.WIKI and so on.
 */
package com.melviza.booster.model.log.interf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from compiled classes. The constants are still
 * compile-time String constants, copied into any code that reads them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DetailFrom {

    public static final String GAME_DETAIL = "game_detail";

    public static final String WIKI = "wiki";

    public static final String LEADERBOARD = "leaderboard";

    public static final String COMMUNITY = "community";

    public static final String FEEDBACK = "feedback";

    public static final String RECOMMEND = "recommend";

    public static final String PUSH = "push";

    public static final String BANNER = "banner";

    public static final String SEARCH = "search";

    public static final String NOTICE = "notice";

    public static final String UZONE_DISPLAY_LIST = "uzone_display_list";

    public static final String ALBUM = "album";

    public static final String OTHERS = "others";

    public static final String DISCOVERY = "discovery";

    /**
     * These two values differ only in their suffix, _from_boost versus _from_download.
     */
    public static final String ENSURE_GMS_FROM_BOOST = "ensure_gms_from_boost";

    public static final String ENSURE_GMS_FROM_DOWNLOAD = "ensure_gms_from_download";

    public static final String BOOST_LIST = "boost_list";
}
