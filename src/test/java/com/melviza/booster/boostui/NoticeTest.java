package com.melviza.booster.boostui;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melviza.booster.R;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.ui.activity.MessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import app.boost.ui.NoticeMessageFragment;

/**
 * The message centre's notice page fetches the server's notices, stores them and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {


    @Test
    public void noticesAreFetchedStoredAndListed() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.user();
            MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
            assertTrue(Returning.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof NoticeMessageFragment)));
            Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof NoticeMessageFragment).findFirst().get();
            assertTrue(Returning.await(() -> AppDatabase.getInstance().noticeDao().getUnreadCount() > 0));
            RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
            assertTrue(Returning.await(() -> ((NoticeMessageFragment) page).adapter.getItemCount() > 0));
            assertTrue(list.getAdapter().getItemCount() > 1);
        } finally {
            server.stop();
        }
    }
}
