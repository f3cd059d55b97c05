/*
 * Routes bottom-navigation clicks to pages of a MainTabsFragment's view pager and logs tab events.
 * A click on the item that is already selected goes only to the reselected listener. Otherwise the
 * selected listener is taken as the fragment, the item id is matched to a page by its menu
 * position, and that tab's branch moves the pager and updates fragment state such as
 * allGameCategoryRequested and the red dot.
 */
package com.google.android.material.navigation

import android.annotation.SuppressLint
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.melviza.booster.R
import com.melviza.booster.model.log.ClickAllGameTabLog
import com.melviza.booster.model.log.ClickBoostListTabLog
import com.melviza.booster.model.log.ClickMyTabLog
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.log.EventLogger
import app.log.Logger
import app.support.SubsManager
import app.support.VipTrialFloatingCheck
import app.boost.ui.MainTabsFragment

@SuppressLint("RestrictedApi")
class a_2(val navigationView: BottomNavigationView) : MenuBuilder.Callback {

    /**
     * Returns true when the reselected listener took the click or the id matches none of the three
     * tabs. Every other path returns false, including the tab branches and a missing selected
     * listener.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        if (navigationView.reselectedListener != null && item.itemId == navigationView.selectedItemId) {
            navigationView.reselectedListener!!.onNavigationItemReselected(item)
            return true
        }

        val listener = navigationView.selectedListener
        if (listener != null) {
            // The selected listener must be a MainTabsFragment; any other type throws
            // ClassCastException here.
            val self = listener as MainTabsFragment
            val id = item.itemId
            // Page of the tab among the first three menu items, the second one if none matches
            var index = 0
            // Example: an id equal to getItem(2)'s id stops the loop at index 2. An id that
            // matches none runs index up to 3, which resets it to 1.
            while (true) {
                if (index >= 3) {
                    index = 1
                    break
                }
                if (id == self.binding.bottomNavigation.menu.getItem(index).itemId) {
                    break
                }
                index++
            }

            when (id) {
                R.id.home_frame -> {
                    Logger.log("UI", "Show all the game Tab")
                    self.binding.viewPager.setCurrentItem(index, false)
                    // The flag suppresses the click log once: when it is set, this selection skips
                    // the event and the flag is cleared for the next one.
                    if (!self.allGameCategoryRequested) {
                        EventLogger.logEvent(ClickAllGameTabLog())
                    }
                    self.allGameCategoryRequested = false
                    VipTrialFloatingCheck.bindFloatingButton(self.binding)
                }
                R.id.settings_frame -> {
                    Logger.log("UI", "Show help Tab")
                    EventLogger.logEvent(ClickMyTabLog())
                    self.updateRedDot(null, false)
                    self.binding.viewPager.setCurrentItem(index, false)
                    (self.getMineFragment())?.let {
                        SubsManager.instance.updateSubsView(it.binding.subsView)
                    }
                    self.binding.redDot.root.isVisible = false
                }
                R.id.booster_fragment -> {
                    Logger.log("UI", "Display boost Tab")
                    // The boost tab click is logged only while the fragment is at least RESUMED. A
                    // selection before that still moves the pager but logs nothing.
                    if (self.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                        EventLogger.logEvent(ClickBoostListTabLog())
                    }
                    self.binding.viewPager.setCurrentItem(index, false)
                    VipTrialFloatingCheck.bindFloatingButton(self.binding)
                }
                else -> return true
            }
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

}
