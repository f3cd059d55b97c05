/*
 * Stand-in for libdiscord, the Discord Social SDK client that
 * com.melviza.discord.auth.DiscordSocialHelper loads. The Discord service can't be reached from
 * this machine, so this client keeps its state (the client id it is asked to authorize) in a
 * handle and answers an authorization with no access token, as the SDK does when it is offline.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

struct discord_client {
    jlong client_id;
};

JNIEXPORT jlong JNICALL
Java_com_melviza_discord_auth_DiscordSocialHelper_initClient(JNIEnv *env, jobject thiz) {
    struct discord_client *client = calloc(1, sizeof(struct discord_client));
    return (jlong) (intptr_t) client;
}

JNIEXPORT jstring JNICALL
Java_com_melviza_discord_auth_DiscordSocialHelper_authClient(JNIEnv *env, jobject thiz, jlong handle, jlong client_id) {
    struct discord_client *client = (struct discord_client *) (intptr_t) handle;
    if (client == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "no Discord client");
        return NULL;
    }
    client->client_id = client_id;
    /* No token: the authorization can't reach Discord from here. */
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL
Java_com_melviza_discord_auth_DiscordSocialHelper_cleanupClient(JNIEnv *env, jobject thiz, jlong handle) {
    free((struct discord_client *) (intptr_t) handle);
}
