/*
 * Handles the server's boost-list reply for a set of installed package names. An empty list is
 * only logged, with the names joined by commas. Otherwise, each online game that matches one of
 * the names is set to state 0, recorded as played, synced and announced in a toast. Errors are
 * ignored, and handleFailure returns false.
 */
package app.boost.ui2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.response.BoostListResponse;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.model.response.GbNetworkResponse;

import java.util.Iterator;
import java.util.List;

import database.NewGameDatabase;
import games.GameSyncHelper;
import http.RequestError;
import app.log.Logger2;
import app.net.options.GbResponseHandler;
import app.system.AppContextHolder;

public final class InstalledAppBoostCallback extends GbResponseHandler {
    /**
     * A raw list whose elements are cast to CharSequence and String below, so it must hold only
     * strings.
     */
    public final List packageNames;
    public final Context context;
    
    public InstalledAppBoostCallback(List list, Context context) {
        super();
        this.packageNames = list;
        this.context = context;
    }
    
    @Override
    public void handleError(@NonNull RequestError error) {
    }
    
    @Override
    public boolean handleFailure(@NonNull FailureResponse failureResponse) {
        return false;
    }
    
    @Override
    public void handleSuccess(@NonNull GbNetworkResponse gbNetworkResponse) {
        // The response must be a BoostListResponse; any other subtype throws ClassCastException.
        BoostListResponse response = (BoostListResponse) gbNetworkResponse;
        if (response.list.isEmpty()) {
            String str2 = "The installed app does not support boost:";
            StringBuilder stringBuilder = new StringBuilder();
            String str = ",";
            
            List list = this.packageNames;
            Iterator it = list.iterator();
            // Joins the names with commas and no trailing comma: [a, b] logs "a,b", and an empty
            // name list logs nothing after the colon.
            if (it.hasNext()) {
                while (true) {
                    stringBuilder.append((CharSequence) it.next());
                    if (!it.hasNext()) {
                        break;
                    }
                    stringBuilder.append((CharSequence) str);
                }
            }
            
            String str3 = stringBuilder.toString();
            Logger2.info("APK", str2 + str3);
        } else {
            for (Game realGame : response.list) {
                // Games that are not online are skipped even if a package name matches.
                if (!realGame.online) {
                    continue;
                }
                
                // There is no break after a match, so a game matching two package names is
                // recorded, synced and toasted twice.
                for (String str4 : (List<String>) this.packageNames) {
                    if (realGame.match(str4)) {
                        realGame.state = 0;
                        NewGameDatabase.getInstance().recordPlay(realGame.gid);
                        GameSyncHelper.syncGame(realGame);
                        
                        // install_success is formatted with the game name and the gearup string as
                        // its two arguments.
                        Object[] args = new Object[]{realGame.name, this.context.getString(R.string.gearup)};
                        ToastUtils.showText(AppContextHolder.getContext().getString(R.string.install_success, args), true);
                    }
                }
            }
        }
    }
}
