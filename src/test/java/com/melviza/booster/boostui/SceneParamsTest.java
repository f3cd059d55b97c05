/*
 * Checks AppPreferences.appendSceneParams on four URLs. It trims outer spaces, then adds scene and
 * then op_id, starting the query with "?" or extending one with "&". A parameter the URL already
 * has is left as it is and not added again.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.boost.ui2.AppPreferences;

/**
 * Splash, marquee and banner taps open their jump URL with the scene and operation id added.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneParamsTest {

    @Test
    public void sceneAndOperationAreAppended() {
        assertEquals("https://h.example/p?scene=100018&op_id=s1",
                AppPreferences.appendSceneParams(100018, " https://h.example/p ", "s1"));
        assertEquals("https://h.example/p?a=1&scene=100020&op_id=m2",
                AppPreferences.appendSceneParams(100020, "https://h.example/p?a=1", "m2"));
    }

    @Test
    public void parametersTheLinkAlreadyHasAreKept() {
        // SCENE in capitals still counts as scene, so only op_id is added.
        assertEquals("https://h.example/p?SCENE=7&op_id=b3",
                AppPreferences.appendSceneParams(100022, "https://h.example/p?SCENE=7", "b3"));
        // The existing op_id=x keeps its value and "b4" is dropped, while scene is still added.
        assertEquals("https://h.example/p?op_id=x&scene=100019",
                AppPreferences.appendSceneParams(100019, "https://h.example/p?op_id=x", "b4"));
    }
}
