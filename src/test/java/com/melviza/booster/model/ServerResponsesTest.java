/*
 * Parses server answers with DebugDump.parseType and checks each response's isValid along with
 * what the response keeps. Notices and followed games tolerate a missing list, and bad notices are
 * filtered out. Categories, followed ids and user info reject the whole answer over one bad or
 * missing part. The application context is registered before each test.
 */
package com.melviza.booster.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melviza.booster.model.response.CategoryListResponse;
import com.melviza.booster.model.response.FollowedResponse;
import com.melviza.booster.model.response.NoticeResponse;
import com.melviza.booster.model.response.UserInfoResponse;

import app.system.AppContextHolder;
import common.DebugDump;

/**
 * Server JSON read the way the request layer reads it (DebugDump.parseType), then checked by the
 * response's own isValid, as the response handler does before it hands the data on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerResponsesTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static <T> T parse(String json, Class<T> type) {
        return type.cast(DebugDump.parseType(json, type));
    }

    @Test
    public void noticeTimelineKeepsOnlyValidNoticesInOrder() {
        // Notice 2 has an empty title, notice 3 has a time of 0, and the fourth entry is null, so
        // only notices 1 and 4 remain, in their original order.
        NoticeResponse response = parse("{\"status\":\"ok\",\"timeline\":["
                + "{\"id\":\"1\",\"title\":\"a\",\"summary\":\"s\",\"url\":\"u\",\"time\":5},"
                + "{\"id\":\"2\",\"title\":\"\",\"summary\":\"s\",\"url\":\"u\",\"time\":5},"
                + "{\"id\":\"3\",\"title\":\"c\",\"summary\":\"s\",\"url\":\"u\",\"time\":0},"
                + "null,"
                + "{\"id\":\"4\",\"title\":\"d\",\"summary\":\"s\",\"url\":\"u\",\"time\":7}]}",
                NoticeResponse.class);
        assertTrue(response.isValid());
        assertEquals(2, response.timeline.size());
        assertEquals("1", response.timeline.get(0).id);
        assertEquals("4", response.timeline.get(1).id);

        // A missing timeline reads as an empty list, and the answer stays valid.
        NoticeResponse empty = parse("{\"status\":\"ok\"}", NoticeResponse.class);
        assertTrue(empty.isValid());
        assertTrue(empty.timeline.isEmpty());
    }

    @Test
    public void oneBadEntryRejectsListsThatMustBeWhole() {
        assertTrue(parse("{\"categories\":[{\"id\":0,\"name\":\"Action\"}]}",
                CategoryListResponse.class).isValid());
        // One category with id -1 invalidates the whole list, and so does a missing categories
        // field.
        assertFalse(parse("{\"categories\":[{\"id\":0,\"name\":\"Action\"},{\"id\":-1,\"name\":\"x\"}]}",
                CategoryListResponse.class).isValid());
        assertFalse(parse("{}", CategoryListResponse.class).isValid());

        // Unlike categories, a missing followed list is valid and empty, but an empty id among the
        // ids makes the answer invalid.
        FollowedResponse followed = parse("{}", FollowedResponse.class);
        assertTrue(followed.isValid());
        assertTrue(followed.followed.isEmpty());
        assertFalse(parse("{\"followed\":[\"g1\",\"\"]}", FollowedResponse.class).isValid());
    }

    @Test
    public void userInfoNeedsIdAndUuidAndReadsOnlyExposedFields() {
        // expire_time is set to an hour after now, which makes the user a VIP.
        UserInfoResponse response = parse("{\"status\":\"ok\",\"user_info\":{\"user_id\":42,\"uuid\":\"u-1\","
                + "\"expire_time\":" + (System.currentTimeMillis() + 3_600_000L) + "}}", UserInfoResponse.class);
        assertTrue(response.isValid());
        assertEquals(42L, response.getUserInfo().getUserId());
        assertTrue(response.getUserInfo().isVipUser());

        // A user without a uuid is invalid, and so is an answer with no user_info. fromJson on an
        // empty string returns null.
        assertFalse(parse("{\"user_info\":{\"user_id\":42}}", UserInfoResponse.class).isValid());
        assertFalse(parse("{}", UserInfoResponse.class).isValid());
        assertNull(DebugDump.Companion.fromJson(NoticeResponse.class, ""));
    }
}
