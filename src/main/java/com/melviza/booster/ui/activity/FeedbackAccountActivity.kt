package com.melviza.booster.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.boost.ui2.UserInfoManager
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.utils.AppUtils

/**
 * The native page the help centre's feedback page opens through show_native_page (the feedback
 * client's account config names it): the user picks the game the feedback is about from the games
 * they boost. The answer is the account (the user's id), the game's region and installed version
 * and this device's model, with the page's feedback_parameters handed back; going back cancels.
 */
class FeedbackAccountActivity : GbActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val games = AppDatabase.getInstance().gameDao().boostGames
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, games.map { it.name })
        list.setOnItemClickListener { _, _, position, _ -> choose(games[position]) }
        setContentView(list)
    }

    private fun choose(game: Game) {
        val installed = game.packages.orEmpty().firstOrNull { AppUtils.isPackageInstalled(it) }
        setResult(RESULT_OK, Intent()
            .putExtra("uid", UserInfoManager.getUserInfo()?.userId?.toString())
            .putExtra("region", game.gameRegion)
            .putExtra("device_model", Build.MODEL)
            .putExtra("game_version", installed?.let { packageManager.getPackageInfo(it, 0).versionName })
            .putExtra("feedback_parameters", intent.getStringExtra("feedback_parameters")))
        finish()
    }
}
