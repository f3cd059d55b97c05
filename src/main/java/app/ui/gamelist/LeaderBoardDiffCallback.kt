/*
 * Tells DiffUtil that two leaderboards are the same entry when their ids match, and unchanged only
 * when they are equal.
 */
package app.ui.gamelist

import androidx.recyclerview.widget.DiffUtil
import com.melviza.booster.model.gamepage.LeaderBoard

class LeaderBoardDiffCallback: DiffUtil.ItemCallback<LeaderBoard>() {
    override fun areItemsTheSame(lb1: LeaderBoard, lb2: LeaderBoard): Boolean {
        return lb1.id == lb2.id
    }

    override fun areContentsTheSame(lb1: LeaderBoard, lb2: LeaderBoard): Boolean {
        return lb1 == lb2
    }

}
