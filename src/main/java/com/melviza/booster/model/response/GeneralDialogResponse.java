/*
 * Server-driven dialog: picture strings with a size, a style, a title, an HTML body and buttons.
 * isValid accepts any reply whose shown flag is false without looking further. For a dialog that
 * shows, it demands a positive size when either picture is set, a style from 0 to 2, one to three
 * valid buttons, and non-empty id and html.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.GeneralDialogButton;

import app.system.DataValidator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class GeneralDialogResponse extends GbNetworkResponse {
    /**
     * Source-retained, so it only groups the int constants; isValid does the range check itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        // 窗口类型，短内容
        int SHORT_CONTENT = 0;
        // 窗口类型，常规内容
        int NORMAL_CONTENT = 1;
        // 窗口类型，长文内容
        int LONG_CONTENT = 2;
    }

    @Expose
    @SerializedName("shown")
    public boolean shown;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("pic")
    public String pic;

    @Expose
    @SerializedName("pic_width")
    public int picWidth;

    @Expose
    @SerializedName("pic_height")
    public int picHeight;

    @Expose
    @SerializedName("pic_dark")
    public String picDark;

    @Expose
    @SerializedName("style")
    public int style;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("html")
    public String html;

    @Expose
    @SerializedName("buttons")
    public ArrayList<GeneralDialogButton> buttons;

    @Expose
    @SerializedName("no_more")
    public boolean noMore;

    @Expose
    @SerializedName("close")
    public boolean close;

    @Override
    public boolean isValid() {
        if (!shown) {
            return true;
        }

        // Either picture alone triggers the size rule; for example, picDark set with picWidth 0
        // fails.
        if (DataValidator.isNotEmpty(pic) || DataValidator.isNotEmpty(picDark)) {
            if (picWidth <= 0 || picHeight <= 0) {
                return false;
            }
        }

        if (style < Style.SHORT_CONTENT || style > Style.LONG_CONTENT) {
            return false;
        }

        if (!DataValidator.allValid(buttons)) {
            return false;
        }

        if (buttons.isEmpty() || buttons.size() > 3) {
            return false;
        }

        // title is not checked, so a dialog can pass with no title.
        return DataValidator.allStringsNotEmpty(id, html);
    }
}
