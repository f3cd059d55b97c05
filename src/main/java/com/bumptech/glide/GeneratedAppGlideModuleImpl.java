package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melviza.booster.glide.MyGlideModule;

/**
 * Registers the app's Glide module. Glide looks this class up by name at its first use; Glide's
 * annotation processor would write it, and the build runs none, so it is written here: it hands
 * Glide the options of MyGlideModule.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }
}
