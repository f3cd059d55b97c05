/*
 * Models one game entry filled by Gson through its @Expose/@SerializedName fields, whose grade
 * makes it independent, an area game inside a merge game, or a merge game that holds its area
 * games in subs. Area games look up their merge game in AppDatabase, first by parentGid and then
 * by scanning every stored game, and take the icon and free status from it. isValid both checks
 * the parsed data and rewrites some fields in place, so it should run before the object is used.
 * The same fields travel through Parcel in a fixed order, which clone also uses to build a deep
 * copy.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sybetro.model.GameId;
import com.melviza.booster.R;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.gamepage.GameTag;

import common.DebugDump;
import validation.Validatable;

import app.system.AppContextHolder;
import app.system.DataValidator;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.AppUtils2;

public class Game implements Validatable, Parcelable, Cloneable {

    /**
     * Rebuilds a Game through the Parcel constructor; clone and the nested subs list in that
     * constructor both rely on it.
     */
    public static final Parcelable.Creator<Game> CREATOR = new Parcelable.Creator<Game>() {
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    /**
     * GameId built lazily from gid by getGameId and then cached; it is not rebuilt if gid changes
     * later.
     */
    private GameId gameId = null;
    /**
     * Status code read by the state helpers: 0 or 8 count as installed, 1 through 8 as new, and 8
     * alone as upgrade. It starts at 1, is carried by Parcel and has no Gson mapping.
     */
    public int state = 1;

    @Expose
    @SerializedName("short_name")
    public String shortName;

    @Expose
    @SerializedName("gid")
    @NonNull
    public String gid = "";

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("subname")
    public String subname;

    @Expose
    @SerializedName("prefix")
    public String prefix;

    @Expose
    @SerializedName("grade")
    public int grade;  // 1：分区游戏 2：合服游戏 0：默认为独立游戏

    @Expose
    @SerializedName("as_sub_name")
    public String asSubName;

    /**
     * Area games of a merge game; isMergeGame and isValid both need this list to be non-empty for
     * a MERGE grade.
     */
    @Expose
    @SerializedName("subs")
    public ArrayList<Game> subs;

    /**
     * gid of the merge game this area game belongs to; getParentMergeGame tries it before falling
     * back to a full scan.
     */
    @Expose
    @SerializedName("super")
    public String parentGid;

    /**
     * Exact package names checked by match; isValid rejects the game unless
     * DataValidator.allNotEmpty accepts this list.
     */
    @Expose
    @SerializedName("package")
    public ArrayList<String> packages;

    @Expose
    @SerializedName("package_prefix")
    public ArrayList<String> packagePrefix;  // 两个字段都是查探包名用的

    @Expose
    @SerializedName("icon_url")
    public String iconUrl;

    @Expose
    @SerializedName("seq")
    public int seq;

    @Expose
    @SerializedName("dual_channel")
    public boolean dualChannel;

    @Expose
    @SerializedName("online")
    public boolean online = true;

    @Expose
    @SerializedName("ignore_install")
    public boolean ignoreInstall;

    @Expose
    @SerializedName("online_timestamp")
    public long onlineTimestamp;

    @Expose
    @SerializedName("launch_uri")
    public String launchUri;

    @Expose
    @SerializedName("boostable")
    public boolean boostable;

    @Expose
    @SerializedName("unboostable_reason")
    public String unboostableReason;

    @Expose
    @SerializedName("is_single_line")
    public boolean isSingleLine = true;

    @Expose
    @SerializedName("show_boost_effect")
    public boolean showBoostEffect;

    @Expose
    @SerializedName("oversea")
    public boolean oversea = false;

    @Expose
    @SerializedName("corner_badge")
    public String cornerBadge;

    @Expose
    @SerializedName("game_extra")
    public GameExtra gameExtra;

    @Expose
    @SerializedName("dialog")
    public ArrayList<GeneralDialogInfo> dialog;

    @Expose
    @SerializedName("dev_options_config")
    public int devOptionsConfig;  // 1 << 0: needCheckDevOptions, 1 << 1: needCheckUSBDebugging

    @Expose
    @SerializedName("single_boost")
    public boolean singleBoost;

    @Expose
    @SerializedName("google_play_url")
    public String googlePlayUrl;

    @Expose
    @SerializedName("tags")
    public List<GameTag> tags;

    @Expose
    @SerializedName("auto_select")
    public boolean autoSelect;

    @Expose
    @SerializedName("show_lock_region_ui")
    public boolean lockRegionUI = false;

    @Expose
    @SerializedName("game_region")
    public String gameRegion = "";

    @Expose
    @SerializedName("game_ping")
    public List<GamePing> gamePings = new ArrayList<>();

    /**
     * isValid folds any value other than Free.FREE back to Free.NONE.
     */
    @Expose
    @SerializedName("free_type")
    @Free
    public int freeType = Free.NONE;   // 限免类型，0 默认无限免，1 免费游戏

    /**
     * For an area game, getFreeIcon reads this from the parent merge game; only COLLAB selects a
     * different drawable.
     */
    @Expose
    @SerializedName("free_icon_type")
    @FreeIconType
    public int freeIconType = FreeIconType.FREE;  // 免费游戏icon样式，1 免费限免  2 合作限免

    public Game() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read onto the wrong bytes. A null gid is turned into "" so that
     * equals, hashCode and getAreaGame can call methods on gid without a null check.
     */
    public Game(Parcel in) {
        gid = in.readString();
        if (gid == null) {
            gid = "";
        }
        name = in.readString();
        subname = in.readString();
        prefix = in.readString();
        grade = in.readInt();
        asSubName = in.readString();
        subs = in.createTypedArrayList(Game.CREATOR);
        parentGid = in.readString();
        packages = in.createStringArrayList();
        packagePrefix = in.createStringArrayList();
        iconUrl = in.readString();
        seq = in.readInt();
        state = in.readInt();
        dualChannel = in.readByte() != 0;
        online = in.readByte() != 0;
        ignoreInstall = in.readByte() != 0;
        onlineTimestamp = in.readLong();
        launchUri = in.readString();
        boostable = in.readByte() != 0;
        unboostableReason = in.readString();
        showBoostEffect = in.readByte() != 0;
        oversea = in.readByte() != 0;
        cornerBadge = in.readString();
        gameExtra = in.readParcelable(GameExtra.class.getClassLoader());
        dialog = in.createTypedArrayList(GeneralDialogInfo.CREATOR);
        devOptionsConfig = in.readInt();
        singleBoost = in.readByte() != 0;
        googlePlayUrl = in.readString();
        tags = in.createTypedArrayList(GameTag.CREATOR);
        autoSelect = in.readByte() != 0;
        freeType = in.readInt();
        freeIconType = in.readInt();
    }

    /**
     * Logs the whole object through DebugDump and then the failing rule, both at debug level under
     * the DATA tag; isValid calls it before each false return.
     */
    private void printInvalid(String cause) {
        Logger2
                .d("DATA", "Game data is illegal:" + new DebugDump().dump(this));
        Logger2
                .d("DATA", "Reasons why game data is illegal:" + cause);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares field by field and returns at the first mismatch. Nested subs, dialog, tags,
     * gameExtra and gamePings are compared through their own equals via Objects.equals. gid is
     * compared with gid.equals, which relies on gid never being null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;
        Game game = (Game) o;
        if (this.seq != game.seq)
            return false;

        if (this.dualChannel != game.dualChannel)
            return false;

        if (this.online != game.online)
            return false;

        if (this.ignoreInstall != game.ignoreInstall)
            return false;

        if (this.onlineTimestamp != game.onlineTimestamp)
            return false;

        if (this.boostable != game.boostable)
            return false;

        if (this.state != game.state)
            return false;

        if (this.showBoostEffect != game.showBoostEffect)
            return false;

        if (this.isSingleLine != game.isSingleLine)
            return false;

        if (!this.gid.equals(game.gid))
            return false;

        if (!Objects.equals(this.name, game.name))
            return false;

        if (!Objects.equals(this.subname, game.subname))
            return false;

        if (!Objects.equals(this.prefix, game.prefix))
            return false;

        if (!Objects.equals(this.packages, game.packages))
            return false;

        if (!Objects.equals(this.packagePrefix, game.packagePrefix))
            return false;

        if (!Objects.equals(this.iconUrl, game.iconUrl))
            return false;

        if (!Objects.equals(this.launchUri, game.launchUri))
            return false;

        if (!Objects.equals(this.unboostableReason, game.unboostableReason))
            return false;

        if (!Objects.equals(this.cornerBadge, game.cornerBadge))
            return false;

        if (!Objects.equals(this.asSubName, game.asSubName))
            return false;

        if (!Objects.equals(this.subs, game.subs))
            return false;

        if (!Objects.equals(this.dialog, game.dialog))
            return false;

        if (this.grade != game.grade)
            return false;

        if (!Objects.equals(this.gameExtra, game.gameExtra))
            return false;

        if (this.devOptionsConfig != game.devOptionsConfig)
            return false;

        if (this.singleBoost != game.singleBoost)
            return false;

        if (!Objects.equals(this.googlePlayUrl, game.googlePlayUrl))
            return false;

        if (!Objects.equals(this.tags, game.tags))
            return false;

        if (this.autoSelect != game.autoSelect)
            return false;

        if (this.lockRegionUI != game.lockRegionUI)
            return false;

        if (!Objects.equals(this.gameRegion, game.gameRegion))
            return false;

        if (!Objects.equals(this.gamePings, game.gamePings))
            return false;

        if (this.freeType != game.freeType)
            return false;

        if (this.freeIconType != game.freeIconType)
            return false;

        return this.oversea == game.oversea;

    }

    /**
     * Deep-copies the object by writing it to a fresh Parcel, rewinding it and reading it back
     * through CREATOR, so subs and the other parcelable members become new instances. The Parcel
     * is recycled only after the read.
     */
    @Override
    @NonNull
    public Game clone(){
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        writeToParcel(parcel, 0);
        // Without rewinding to 0, createFromParcel would start reading after the data just
        // written.
        parcel.setDataPosition(0);
        Game game = CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return game;
    }

    /**
     * Returns the entry in subs whose gid equals the argument. It returns null for a game that is
     * not a merge game, for a null subs list, or when no gid matches.
     */
    public Game getAreaGame(@NonNull String gid) {
        if (isMergeGame() && subs != null) {
            for (Game g : subs) {
                if (g.gid.equals(gid)) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * Finds the merge game of an area game in two steps: a direct gameDao lookup by parentGid, and
     * if that yields nothing, a scan of all stored games for a merge game whose subs contain this
     * gid. It returns null for games that are not area games, or when neither step finds one.
     * Nothing is cached, so every call queries gameDao again.
     */
    public Game getParentMergeGame() {
        if (isAreaGame()) {
            if (parentGid != null && !parentGid.isEmpty()) {
                Game mergeGame = AppDatabase
                        .getInstance()
                        .gameDao()
                        .getGame(parentGid);
                if (mergeGame != null) {
                    return mergeGame;
                }
            }

            ArrayList<Game> games = (ArrayList<Game>) AppDatabase
                    .getInstance()
                    .gameDao()
                    .getAllGames();
            // isMergeGame already ensures subs is non-null and non-empty, so the inner loop needs
            // no null check.
            for (Game game : games) {
                if (game.isMergeGame()){
                    for (Game subGame : game.subs){
                        if (gid.equals(subGame.gid)){
                            return game;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * An area game uses its parent merge game's freeIconType; when there is no parent, or the game
     * is not an area game, its own value is used. Only FreeIconType.COLLAB yields the collab
     * drawable; every other value, including FREE, yields the limited-free drawable.
     */
    public int getFreeIcon() {
        Game parent = isAreaGame() ? getParentMergeGame() : null;
        if (parent == null) {
            parent = this;
        }

        if (parent.freeIconType == FreeIconType.COLLAB) {
            return R.drawable.tag_collab_limited;
        }else {
            return R.drawable.tag_free_limited;
        }
    }

    /**
     * Area games show the parent merge game's iconUrl, which is why isValid lets them omit their
     * own. An area game with no parent found gets "" rather than null, while other grades return
     * their own field.
     */
    public String getIconUrl() {
        if (isAreaGame()) {
            Game mergeGame = getParentMergeGame();
            if (mergeGame != null) {
                return mergeGame.iconUrl;
            } else {
                return "";
            }
        } else {
            return iconUrl;
        }
    }

    public GameId getGameId() {
        if (gameId == null) {
            gameId = new GameId(gid);
        }

        return gameId;
    }

    /**
     * Returns the first dialog entry whose when equals the argument, or null when the list is
     * null, empty or has no match.
     */
    public GeneralDialogInfo getGeneralDialogInfo(int when) {
        if (dialog != null && !dialog.isEmpty()) {
            for (GeneralDialogInfo info : dialog) {
                if (info.when == when) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Picks the URL the same way getIconUrl does, then passes it with the requested size and the
     * application context to AppUtils2.buildResizedImageUrl. An area game with no parent found
     * still gets "".
     */
    public String getScaledIconUrl(int width, int height) {
        if (isAreaGame()) {
            Game mergeGame = getParentMergeGame();
            if (mergeGame != null) {
                return AppUtils2.buildResizedImageUrl(AppContextHolder.getContext(), width, height, mergeGame.iconUrl);
            } else {
                return "";
            }
        } else {
            return AppUtils2.buildResizedImageUrl(AppContextHolder.getContext(), width, height, iconUrl);
        }
    }

    /**
     * Reads the gid that AppSessionStore holds as the selected area of this merge game and returns
     * the matching entry in subs. It returns null when this is not a merge game, when nothing is
     * stored, or when the stored gid is no longer in subs.
     */
    public Game getSelectedAreaGameOfMergeGame() {
        if (isMergeGame()) {
            String gameId = AppSessionStore.getMergeSelectedForGame(Game.this);
            if (!TextUtils.isEmpty(gameId) && subs != null) {
                for (Game g : subs) {
                    if (g.gid.equals(gameId)) {
                        return g;
                    }
                }
            }
        }
        return null;
    }

    public boolean hasExtraTags(){
        return gameExtra != null && gameExtra.tags != null && !gameExtra.tags.isEmpty();
    }

    public boolean hasExtraTitle(){
        return gameExtra != null && gameExtra.titles != null && !gameExtra.titles.isEmpty();
    }

    /**
     * Combines the fields with the usual multiply-by-31 pattern, using 0 for null references and 1
     * or 0 for booleans. onlineTimestamp is folded to an int by XOR of its high and low 32 bits;
     * for example, 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        int result = gid.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (subname != null ? subname.hashCode() : 0);
        result = 31 * result + (prefix != null ? prefix.hashCode() : 0);
        result = 31 * result + grade;
        result = 31 * result + (asSubName != null ? asSubName.hashCode() : 0);
        result = 31 * result + (subs != null ? subs.hashCode() : 0);
        result = 31 * result + (packages != null ? packages.hashCode() : 0);
        result = 31 * result + (packagePrefix != null ? packagePrefix.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + seq;
        result = 31 * result + (dualChannel ? 1 : 0);
        result = 31 * result + (online ? 1 : 0);
        result = 31 * result + (ignoreInstall ? 1 : 0);
        result = 31 * result + (launchUri != null ? launchUri.hashCode() : 0);
        result = 31 * result + (int) (onlineTimestamp ^ (onlineTimestamp >>> 32));
        result = 31 * result + (boostable ? 1 : 0);
        result = 31 * result + (unboostableReason != null ? unboostableReason.hashCode() : 0);
        result = 31 * result + state;
        result = 31 * result + (showBoostEffect ? 1 : 0);
        result = 31 * result + (isSingleLine ? 1 : 0);
        result = 31 * result + (oversea ? 1 : 0);
        result = 31 * result + (cornerBadge != null ? cornerBadge.hashCode() : 0);
        result = 31 * result + (gameExtra != null ? gameExtra.hashCode() : 0);
        result = 31 * result + (dialog != null ? dialog.hashCode() : 0);
        result = 31 * result + (devOptionsConfig);
        result = 31 * result + (singleBoost ? 1 : 0);
        result = 31 * result + (googlePlayUrl != null ? googlePlayUrl.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (autoSelect ? 1 : 0);
        result = 31 * result + (lockRegionUI ? 1 : 0);
        result = 31 * result + (gameRegion != null ? gameRegion.hashCode() : 0);
        result = 31 * result * Objects.hashCode(gamePings);
        result = 31 * result + freeType;
        result = 31 * result + freeIconType;
        return result;
    }

    public boolean isAreaGame() {
        return grade == Game.Grade.AREA;
    }

    /**
     * An area game reports its parent merge game's result when a parent is found, so all areas of
     * one merge game agree with it. Otherwise this game's own freeType decides.
     */
    public boolean isFree() {
        if (isAreaGame()) {
            Game mergeGame = getParentMergeGame();
            if (mergeGame != null) {
                return mergeGame.isFree();
            }
        }
        return freeType == Free.FREE;
    }

    /**
     * A merge game counts as installed as soon as any area game in subs does, checked recursively.
     * If none does, or for other grades, ignoreInstall or a state of 0 or 8 marks the game
     * installed.
     */
    public boolean isInstalled() {
        if (isMergeGame()){
            for (Game game : subs){
                if (game.isInstalled()){
                    return true;
                }
            }
        }
        return ignoreInstall || state == 0 || state == 8;
    }

    /**
     * Grade alone is not enough: a MERGE grade with a null or empty subs list is treated as not
     * merged, which keeps every loop over subs behind this check from failing.
     */
    public boolean isMergeGame() {
        return grade == Game.Grade.MERGE && subs != null && !subs.isEmpty();
    }

    public boolean isNewState() {
        return state >= 1 && state <= 8;
    }

    public boolean isUpgradeState() {
        return state == 8;
    }

    /**
     * Checks the parsed data and also repairs it in place: null subname and prefix become "", an
     * offline game is made unboostable, tags are filtered through DataValidator.filterValid, and
     * freeType is clamped to NONE or FREE. Each rejection is logged through printInvalid. Because
     * of these writes, equals and hashCode can give different results before and after the call.
     */
    @Override
    public boolean isValid() {
        if (!DataValidator
                .allStringsNotEmpty(gid, name)) {
            printInvalid("!ValidateUtils.isValid(gid, name)");
            return false;
        }

        if (subname == null) {
            subname = "";
        }

        if (prefix == null) {
            prefix = "";
        }

        if (!DataValidator
                .allNotEmpty(packages) || !DataValidator
                .allNotEmpty(packagePrefix)) {
            printInvalid("!ValidateUtils.isValid(packages) || !ValidateUtils.isValid(packagePrefix)");
            return false;
        }

        if (seq < 0) {
            printInvalid("seq < 0");
            return false;
        }

        if (!boostable && !DataValidator
                .isNotEmpty(unboostableReason)) {
            printInvalid("!boostable && !ValidateUtils.isValid(unboostableReason)");
            return false;
        }

        // After validation an offline game is never boostable, whatever the data said.
        if (!online) {
            boostable = false;
        }

        if (grade == Grade.MERGE && (subs == null || subs.isEmpty())) {
            printInvalid("grade == Grade.MERGE && (subs == null || subs.isEmpty())");
            return false;
        }

        // Area games may lack iconUrl, since getIconUrl and getScaledIconUrl read the parent's
        // instead.
        if (grade != Grade.AREA && !DataValidator
                .isNotEmpty(iconUrl)) {
            printInvalid("grade != Grade.AREA && !ValidateUtils.isValid(iconUrl)");
            return false;
        }

        if (ignoreInstall && !DataValidator
                .isNotEmpty(launchUri)) {
            printInvalid("ignoreInstall && !ValidateUtils.isValid(launchUri)");
            return false;
        }

        // Replaces tags with the filtered result, so callers holding the old list no longer see
        // the stored one.
        tags = DataValidator.filterValid("Remove invalid tags: ", tags);
        if (freeType != Free.FREE) {
            freeType = Free.NONE;
        }
        return true;
    }

    /**
     * Returns true when packageName is listed exactly in packages or starts with any entry of
     * packagePrefix. For example, the prefix "a.b." matches "a.b.c" but not "a.bc". Both lists are
     * used here without null checks.
     */
    public boolean match(@NonNull String packageName) {
        if (packages.contains(packageName)) {
            return true;
        }

        for (String prefix : packagePrefix) {
            if (packageName.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Tests bit 0 of devOptionsConfig; a value of 2 makes this false while needCheckUSBDebugging
     * is true.
     */
    public boolean needCheckDevOptions(){
        return (devOptionsConfig & 1) == 1;
    }

    /**
     * Shifts bit 1 down and masks it: 3 >> 1 = 1 gives true, and 1 >> 1 = 0 gives false.
     */
    public boolean needCheckUSBDebugging(){
        return ((devOptionsConfig >> 1) & 1) == 1;
    }

    @NonNull
    @Override
    public String toString() {
        return new DebugDump().dump(this);
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, so the two must change
     * together. shortName, isSingleLine, lockRegionUI, gameRegion and gamePings are not written,
     * so parceled and cloned copies carry their initial values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(name);
        dest.writeString(subname);
        dest.writeString(prefix);
        dest.writeInt(grade);
        dest.writeString(asSubName);
        dest.writeTypedList(subs);
        dest.writeString(parentGid);
        dest.writeStringList(packages);
        dest.writeStringList(packagePrefix);
        dest.writeString(iconUrl);
        dest.writeInt(seq);
        dest.writeInt(state);
        dest.writeByte((byte) (dualChannel ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (ignoreInstall ? 1 : 0));
        dest.writeLong(onlineTimestamp);
        dest.writeString(launchUri);
        dest.writeByte((byte) (boostable ? 1 : 0));
        dest.writeString(unboostableReason);
        dest.writeByte((byte) (showBoostEffect ? 1 : 0));
        dest.writeByte((byte) (oversea ? 1 : 0));
        dest.writeString(cornerBadge);
        dest.writeParcelable(gameExtra, flags);
        dest.writeTypedList(dialog);
        dest.writeInt(devOptionsConfig);
        dest.writeByte((byte) (singleBoost ? 1 : 0));
        dest.writeString(googlePlayUrl);
        dest.writeTypedList(tags);
        dest.writeByte((byte) (autoSelect ? 1 : 0));
        dest.writeInt(freeType);
        dest.writeInt(freeIconType);
    }

    /**
     * This annotation type and the ones below act as holders for the int and String constants used
     * by the annotated fields.
     */
    public @interface Free {
        int NONE = 0;
        int FREE = 1;
    }

    public @interface FreeIconType {
        int FREE = 1;    // free 游戏
        int COLLAB = 2;  // 合作限免
    }

    /**
     * isAreaGame and isMergeGame compare grade against these values; isValid also requires subs
     * for MERGE and iconUrl for every grade except AREA.
     */
    public @interface Grade {
        int INDEPENDENT = 0;
        int AREA = 1;
        int MERGE = 2;
    }

    public @interface ExtraState {
        String NONE = "NONE";
        String OPEN = "OPEN";
        String CLOSED = "CLOSED";
    }
}
