/*
 * A vertical LinearLayout that inflates boost_info_layout, collects its four TextViews into a
 * binding, and fills them either with live boost figures or with "- -" placeholders. Every
 * constructor ends in initView, which either sets binding or throws, so a built instance always
 * has one. Callers use initBoostedUI once, then updateBoostedUI to refresh the figures, or
 * initNonBoostedUI to reset to placeholders.
 */
package com.melviza.booster.ui.widget;

import androidx.viewbinding.ViewBindings;

import app.binding.BoostInfoLayoutBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybetro.process.model.BoostData;
import com.melviza.booster.R;
import com.melviza.booster.model.BoostAuthListLayout;
import com.melviza.booster.ui.activity.WebViewActivity;

import app.boost.ui2.BoostUtils;

import listener.ViewClickListener;

public class BoostInfoLayout extends LinearLayout {

    public BoostInfoLayout(Context context) {
        this(context, null);
    }

    public BoostInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoostInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public BoostInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Public and assigned only in initView, after all four child views are found.
     */
    public BoostInfoLayoutBinding binding;

    /**
     * Views are looked up in a fixed order: improve_amplitude, loss_amplitude, ping,
     * ping_amplitude.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.boost_info_layout, this);
        // Tracks which view id was being looked up, for the error message below
        int missingId = R.id.improve_amplitude;
        TextView improveAmplitude = (TextView) ViewBindings.findChildViewById(this, R.id.improve_amplitude);
        if (improveAmplitude != null) {
            // Each found view advances missingId to the next id before that lookup, so if ping is
            // absent the exception names ping rather than an earlier view.
            missingId = R.id.loss_amplitude;
            TextView lossAmplitude = (TextView) ViewBindings.findChildViewById(this, R.id.loss_amplitude);
            if (lossAmplitude != null) {
                missingId = R.id.ping;
                TextView ping = (TextView) ViewBindings.findChildViewById(this, R.id.ping);
                if (ping != null) {
                    missingId = R.id.ping_amplitude;
                    TextView pingAmplitude = (TextView) ViewBindings.findChildViewById(this, R.id.ping_amplitude);
                    if (pingAmplitude != null) {
                        binding = new BoostInfoLayoutBinding(improveAmplitude, lossAmplitude, ping, pingAmplitude);
                        return;
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name, which makes the message
        // identify the exact view.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets the up and down arrow icons and the ping click handler once, then hands the text to
     * updateBoostedUI, so later refreshes only touch text.
     */
    public void initBoostedUI(BoostData boostData) {
        binding.lossAmplitude.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
        binding.improveAmplitude.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_arrow_up, 0, 0, 0);

        binding.ping.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The title is empty and the page is a bundled asset opened through its fragment
                // anchor.
                WebViewActivity.launchWithTitle(v.getContext(), "", "file:///android_asset/buildin/index.html#buildin/delay_explanation");
            }
        });
        updateBoostedUI(boostData);
    }

    /**
     * Passing 0 as each drawable id removes the arrows, and the null listener stops ping from
     * opening the explanation page; the ping label's own text is left as is.
     */
    public void initNonBoostedUI() {
        getContext();
        binding.lossAmplitude.setText(BoostUtils.buildHighlightedText("- -", " %"));
        binding.lossAmplitude.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        getContext();
        binding.improveAmplitude.setText(BoostUtils.buildHighlightedText("- -", " %"));
        binding.improveAmplitude.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        getContext();
        binding.pingAmplitude.setText(BoostUtils.buildHighlightedText("- -", " ms"));
        binding.ping.setOnClickListener(null);
    }

    /**
     * boostData must be non-null; each value is turned into a string and passed with its unit to
     * BoostUtils.buildHighlightedText.
     */
    public void updateBoostedUI(BoostData boostData) {
        getContext();
        binding.lossAmplitude.setText(BoostUtils.buildHighlightedText(String.valueOf(boostData.getLossRate()), " % "));
        getContext();
        binding.pingAmplitude.setText(BoostUtils.buildHighlightedText(String.valueOf(boostData.getPing()), " ms"));
        getContext();
        int accPercent = boostData.getAccPercent();
        // The improvement shown is the total speed-up plus accPercent, e.g. 10 and 5 give "15".
        binding.improveAmplitude.setText(BoostUtils.buildHighlightedText(String.valueOf(BoostAuthListLayout.Companion.getTotalSpeedUp() + accPercent), " % "));
    }
}
