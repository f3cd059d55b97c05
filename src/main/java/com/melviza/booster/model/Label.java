/*
 * Label models a tag read from JSON, with a numeric category, a category title, an id and a name,
 * and it can travel through a Parcel. It is valid only when all three strings are non-empty and
 * the category is known. equals compares the same four fields, and the Parcel constructor reads
 * them in the order writeToParcel writes them.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import validation.Validatable;
import common.DebugDump;

import app.system.DataValidator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * 标签数据结构
 */
public class Label implements Validatable, Parcelable {
    /**
     * 标签的分类
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            Category.MANUFACTURE,
            Category.GAME_TYPE,
            Category.GAME_SERVER_REGION,
            Category.PLAY_TYPE,
            Category.OTHER,
            Category.FREE_TYPE,
            Category.UNKNOWN
    })
    public @interface Category {
        int MANUFACTURE = 0; // 厂商
        int GAME_TYPE = 1; // 游戏类别
        int GAME_SERVER_REGION = 2; // 游戏跨区，服务器
        int PLAY_TYPE = 3; // 玩法类别
        int OTHER = 4; // 其他
        int FREE_TYPE = 5; // 免费类游戏
        int UNKNOWN = -1; // 无法识别
    }

    /**
     * 分类标识
     */
    @Expose
    @SerializedName("category")
    public @Category int category = Category.UNKNOWN;

    /**
     * 分类标题
     */
    @Expose
    @SerializedName("category_name")
    public String categoryName = "";

    /**
     * 标签唯一标识
     */
    @Expose
    @SerializedName("id")
    public String id;

    /**
     * 标签名称
     */
    @Expose
    @SerializedName("name")
    public String name;

    public Label() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them (category, categoryName,
     * id, name); reordering either side scrambles the fields.
     */
    public Label(Parcel in) {
        category = in.readInt();
        categoryName = in.readString();
        id = in.readString();
        name = in.readString();
    }

    /**
     * Lets Android rebuild Labels from a Parcel and size arrays when lists of them are unparceled.
     */
    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two labels can match only if both are valid or both invalid. Valid pairs compare the
        // fields with equals directly, while invalid pairs go through Objects.equals so that null
        // fields match each other.
        if(obj instanceof  Label){
            Label other = (Label)obj;
            if(other.isValid()&&!this.isValid())
                return false;
            if(!other.isValid()&&this.isValid())
                return false;
            if(other.isValid()&&this.isValid()){
                return this.id.equals(other.id) &&
                        this.name.equals(other.name) &&
                        this.categoryName.equals(other.categoryName) &&
                        this.category == other.category;
            }
            return Objects.equals(id, other.id)&&
                    Objects.equals(name, other.name)&&
                    Objects.equals(categoryName, other.categoryName)&&
                    category == other.category;
        }
        else
            return false;
    }

    @Override
    public boolean isValid() {
        // A label left at the default UNKNOWN category is invalid even when id, name and title are
        // set, as with a JSON object lacking "category".
        return DataValidator.allStringsNotEmpty(id, name, categoryName) && category != Category.UNKNOWN;
    }

    @Override
    public @NonNull String toString() {
        return new DebugDump().dump(this);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeString(categoryName);
        dest.writeString(id);
        dest.writeString(name);
    }
}
