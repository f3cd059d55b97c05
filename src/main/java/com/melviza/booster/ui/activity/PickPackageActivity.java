/*
 * Shows a searchable list of games. onCreate checks that every required child view exists, builds
 * the binding and sets the starting visibility of the panels. On a fresh start it queues a
 * game-filter request whose reply goes to a NetworkResponseCallback. After recreation it restores
 * the saved filter and calls observeGameFilters directly, which loads the installed apps and
 * subscribes to the view model's game list. Each edit to the search box runs the adapter's filter
 * and shows or hides the clear icon.
 */
package com.melviza.booster.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.android.volley.Request;
import com.melviza.booster.R;
import com.melviza.booster.model.response.GameFilterResponse;

import java.util.ArrayList;

import api.ApiDomain;
import api.ApiUrls;
import app.subscription.NetworkResponseCallback;
import app.subscription.PackageListObserver;
import app.binding.RelativeListBinding;
import app.ui.gamelist.GameFilterAdapter;
import listener.ViewClickListener;
import network.NetworkHolder;
import app.network.request.GameFilterRequest;
import app.boost.ui2.AppInfoProvider;
import app.boost.list.GameListViewModel;

public class PickPackageActivity extends GbActivity implements TextWatcher {
    // 列表
    public ArrayList packages = null;
    public RelativeListBinding binding;
    /**
     * Stays null until it is assigned outside this class. Until then, afterTextChanged skips
     * filtering.
     */
    public GameFilterAdapter adapter = null;
    /**
     * Written to the instance state in onSaveInstanceState and read back in onCreate, so a
     * recreated activity skips the network request.
     */
    public GameFilterResponse filter = null;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_pick_package, null, false);
        // id always names the view being looked up, so the exception at the end reports the first
        // one missing. For example, if clear is found but edit is not, id is R.id.edit when the
        // throw runs.
        int id = R.id.clear;
        ImageView clear = ViewBindings.findChildViewById(view, R.id.clear);
        if (clear != null) {
            id = R.id.edit;
            EditText edit = ViewBindings.findChildViewById(view, R.id.edit);
            if (edit != null) {
                id = R.id.empty;
                TextView empty = ViewBindings.findChildViewById(view, R.id.empty);
                if (empty != null) {
                    id = R.id.game_not_found;
                    LinearLayout gameNotFound = ViewBindings.findChildViewById(view, R.id.game_not_found);
                    if (gameNotFound != null) {
                        id = R.id.game_not_found_title;
                        // This view is only checked for presence and is not passed to the binding.
                        if (ViewBindings.findChildViewById(view, R.id.game_not_found_title) != null) {
                            id = R.id.list;
                            ListView list = ViewBindings.findChildViewById(view, R.id.list);
                            if (list != null) {
                                id = R.id.loading;
                                LinearLayout loading = ViewBindings.findChildViewById(view, R.id.loading);
                                if (loading != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // Assumes the inflated layout's root is a RelativeLayout;
                                        // any other root type fails this cast.
                                        RelativeLayout root = (RelativeLayout) view;
                                        binding = new RelativeListBinding(root, clear, edit, empty, gameNotFound,
                                                list, loading, toolbar);
                                        setContentView(root);
                                        setupToolbar(binding.toolbar);

                                        // The activity is its own TextWatcher; only
                                        // afterTextChanged does any work.
                                        binding.editSearch.addTextChangedListener(this);
                                        binding.imageIcon.setOnClickListener(new ViewClickListener() {
                                            @Override
                                            public void onViewClick(View v) {
                                                // Setting empty text fires afterTextChanged, which
                                                // filters with an empty query and hides this icon
                                                // again.
                                                binding.editSearch.setText("");
                                            }
                                        });

                                        // Starting state: linearB is visible while the list and
                                        // linearA stay invisible until something else changes
                                        // them.
                                        binding.linearB.setVisibility(View.VISIBLE);
                                        binding.listView.setVisibility(View.INVISIBLE);
                                        binding.linearA.setVisibility(View.INVISIBLE);

                                        // The saved state is present only on recreation; then the
                                        // stored filter is reused and no request is sent.
                                        if (savedInstanceState != null) {
                                            filter = savedInstanceState.getParcelable("filter");
                                            observeGameFilters();
                                        } else {
                                            NetworkResponseCallback callback = new NetworkResponseCallback(this, 1);
                                            String host = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE)
                                                    + ApiUrls.getApiVersionPath(false);
                                            String url = host + "/feedback/game_filter";
                                            // The reply, or a failure, is handed to the
                                            // NetworkResponseCallback built above.
                                            Request<?> request = new GameFilterRequest(0, url, null, null, callback);
                                            // Tagging with the activity lets Volley cancel all
                                            // requests that carry this tag.
                                            request.setTag(this);
                                            NetworkHolder.getInstance(this).add(request);
                                        }

                                        // post defers the keyboard request until the current
                                        // layout pass is done and the EditText is attached. A
                                        // showSoftInput call made earlier can be ignored.
                                        binding.editSearch.post(() -> {
                                            InputMethodManager imm = (InputMethodManager) binding.editSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            if (imm != null) {
                                                imm.showSoftInput(binding.editSearch, InputMethodManager.SHOW_IMPLICIT);
                                            }
                                        });
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // filter may still be null here if the request has not answered; putParcelable stores a
        // null value as is.
        outState.putParcelable("filter", filter);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public final void afterTextChanged(Editable s) {
        // search
        if (adapter != null) {
            // Each keystroke builds a new instance of the adapter's inner filter and runs it on
            // the current text.
            adapter.new GameFilterFilter().filter(s);
        }

        // The clear icon shows only while there is text. For example, deleting the last character
        // hides it.
        binding.imageIcon.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public final void observeGameFilters() {
        // Must run before observing, since the observer may read packages.
        packages = AppInfoProvider.getInstance().getInstalledApps();
        GameListViewModel gameListViewModel = new ViewModelProvider(this).get(GameListViewModel.class);
        // The observation is bound to this activity's lifecycle, so updates stop once it is
        // destroyed.
        gameListViewModel.games.observe(this, new PackageListObserver(this));
    }
}
