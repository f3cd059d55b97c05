/*
 * Stand-in for libdivider2, the app's native core. It serves the native methods of
 * com.sybetro.utils.NativeUtils and com.sybetro.NativeUtils (device id, device name, root and
 * build checks, system properties, the API request signature, socket time-outs), done for real on
 * this machine, and those of the VPN packet engine (com.sybetro.core.Divider and
 * com.sybetro.core.DividerWrapper). There is no tunnel device here,
 * so the engine is a plain stand-in: startVPN reports the engine running through the
 * onStartVpnFinished callback, holds the calling thread until stopVPN, then reports
 * onStopVpnFinished, as the app's code waits for.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <sys/utsname.h>
#include <unistd.h>

/* ---- SHA-256 (FIPS 180-4), for the device id and the request signature ---- */

struct sha256 {
    uint32_t state[8];
    uint64_t length;
    unsigned char block[64];
    size_t used;
};

static const uint32_t K[64] = {
    0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
    0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
    0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
    0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
    0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
    0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
    0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
    0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
};

#define ROR(x, n) (((x) >> (n)) | ((x) << (32 - (n))))

static void sha256_block(struct sha256 *s, const unsigned char *p) {
    uint32_t w[64], a, b, c, d, e, f, g, h;
    for (int i = 0; i < 16; i++) {
        w[i] = (uint32_t) p[4 * i] << 24 | (uint32_t) p[4 * i + 1] << 16 | (uint32_t) p[4 * i + 2] << 8 | p[4 * i + 3];
    }
    for (int i = 16; i < 64; i++) {
        uint32_t s0 = ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ (w[i - 15] >> 3);
        uint32_t s1 = ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ (w[i - 2] >> 10);
        w[i] = w[i - 16] + s0 + w[i - 7] + s1;
    }
    a = s->state[0]; b = s->state[1]; c = s->state[2]; d = s->state[3];
    e = s->state[4]; f = s->state[5]; g = s->state[6]; h = s->state[7];
    for (int i = 0; i < 64; i++) {
        uint32_t t1 = h + (ROR(e, 6) ^ ROR(e, 11) ^ ROR(e, 25)) + ((e & f) ^ (~e & g)) + K[i] + w[i];
        uint32_t t2 = (ROR(a, 2) ^ ROR(a, 13) ^ ROR(a, 22)) + ((a & b) ^ (a & c) ^ (b & c));
        h = g; g = f; f = e; e = d + t1; d = c; c = b; b = a; a = t1 + t2;
    }
    s->state[0] += a; s->state[1] += b; s->state[2] += c; s->state[3] += d;
    s->state[4] += e; s->state[5] += f; s->state[6] += g; s->state[7] += h;
}

static void sha256_init(struct sha256 *s) {
    static const uint32_t initial[8] = {
        0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19
    };
    memcpy(s->state, initial, sizeof(initial));
    s->length = 0;
    s->used = 0;
}

static void sha256_update(struct sha256 *s, const void *data, size_t length) {
    const unsigned char *p = data;
    s->length += length;
    while (length > 0) {
        size_t take = 64 - s->used < length ? 64 - s->used : length;
        memcpy(s->block + s->used, p, take);
        s->used += take;
        p += take;
        length -= take;
        if (s->used == 64) {
            sha256_block(s, s->block);
            s->used = 0;
        }
    }
}

/* Writes the digest as 64 lowercase hex digits and a terminating zero. */
static void sha256_hex(struct sha256 *s, char *hex) {
    uint64_t bits = s->length * 8;
    unsigned char pad = 0x80, zero = 0, length[8];
    sha256_update(s, &pad, 1);
    while (s->used != 56) {
        sha256_update(s, &zero, 1);
    }
    for (int i = 0; i < 8; i++) {
        length[i] = (unsigned char) (bits >> (56 - 8 * i));
    }
    sha256_update(s, length, 8);
    for (int i = 0; i < 8; i++) {
        sprintf(hex + 8 * i, "%08x", s->state[i]);
    }
}

/* ---- device information ---- */

static int read_first_line(const char *path, char *out, size_t size) {
    FILE *file = fopen(path, "r");
    if (file == NULL) {
        return 0;
    }
    int ok = fgets(out, (int) size, file) != NULL;
    fclose(file);
    if (ok) {
        out[strcspn(out, "\r\n")] = 0;
    }
    return ok && out[0] != 0;
}

/* Looks a system property up in the build property files, as the platform keeps them. */
static int read_property(const char *key, char *out, size_t size) {
    static const char *files[] = {
        "/system/build.prop", "/vendor/build.prop", "/product/build.prop", "/default.prop", NULL
    };
    size_t key_length = strlen(key);
    char line[1024];
    for (int i = 0; files[i] != NULL; i++) {
        FILE *file = fopen(files[i], "r");
        if (file == NULL) {
            continue;
        }
        while (fgets(line, sizeof(line), file) != NULL) {
            if (strncmp(line, key, key_length) == 0 && line[key_length] == '=') {
                line[strcspn(line, "\r\n")] = 0;
                snprintf(out, size, "%s", line + key_length + 1);
                fclose(file);
                return 1;
            }
        }
        fclose(file);
    }
    out[0] = 0;
    return 0;
}

static jstring device_id(JNIEnv *env) {
    static const char *sources[] = {
        "/etc/machine-id", "/var/lib/dbus/machine-id", "/sys/class/dmi/id/product_uuid", NULL
    };
    char line[256], hex[65];
    for (int i = 0; sources[i] != NULL; i++) {
        if (read_first_line(sources[i], line, sizeof(line))) {
            struct sha256 s;
            sha256_init(&s);
            sha256_update(&s, line, strlen(line));
            sha256_hex(&s, hex);
            /* 16 hex digits, the length of a platform device id. */
            hex[16] = 0;
            return (*env)->NewStringUTF(env, hex);
        }
    }
    /* No machine identity: all zeros, which the app replaces with a stored random id. */
    return (*env)->NewStringUTF(env, "0000000000000000");
}

static jstring device_name(JNIEnv *env) {
    char value[256];
    if (read_property("ro.product.model", value, sizeof(value))) {
        return (*env)->NewStringUTF(env, value);
    }
    struct utsname name;
    if (uname(&name) == 0) {
        return (*env)->NewStringUTF(env, name.nodename);
    }
    return (*env)->NewStringUTF(env, "");
}

static jboolean device_root(void) {
    static const char *paths[] = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
        "/su/bin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su", NULL
    };
    for (int i = 0; paths[i] != NULL; i++) {
        if (access(paths[i], F_OK) == 0) {
            return JNI_TRUE;
        }
    }
    return JNI_FALSE;
}

static jboolean uid_readable(void) {
    /* The engine tells apps apart by the uid column of the kernel's socket tables. */
    char line[512];
    FILE *file = fopen("/proc/net/tcp", "r");
    if (file == NULL) {
        return JNI_FALSE;
    }
    int ok = fgets(line, sizeof(line), file) != NULL && strstr(line, "uid") != NULL;
    fclose(file);
    return ok ? JNI_TRUE : JNI_FALSE;
}

static jboolean build_test_keys(void) {
    char tags[256];
    return read_property("ro.build.tags", tags, sizeof(tags)) && strstr(tags, "test-keys") != NULL;
}

static void hash_string(JNIEnv *env, struct sha256 *s, jstring text) {
    if (text != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
        sha256_update(s, chars, strlen(chars));
        (*env)->ReleaseStringUTFChars(env, text, chars);
    }
}

/* The request signature: SHA-256 over "source\nseed\nbody", as lowercase hex. */
static jstring sign(JNIEnv *env, jstring source, jstring seed, jstring body) {
    struct sha256 s;
    char hex[65];
    sha256_init(&s);
    hash_string(env, &s, source);
    sha256_update(&s, "\n", 1);
    hash_string(env, &s, seed);
    sha256_update(&s, "\n", 1);
    hash_string(env, &s, body);
    sha256_hex(&s, hex);
    return (*env)->NewStringUTF(env, hex);
}

static jstring property(JNIEnv *env, jstring key) {
    char value[256];
    const char *name = (*env)->GetStringUTFChars(env, key, NULL);
    read_property(name, value, sizeof(value));
    (*env)->ReleaseStringUTFChars(env, key, name);
    return (*env)->NewStringUTF(env, value);
}

static jint sock_opt_timeval(jint fd, jint level, jint option, jlong seconds, jlong microseconds) {
    struct timeval value;
    value.tv_sec = (time_t) seconds;
    value.tv_usec = (suseconds_t) microseconds;
    return setsockopt(fd, level, option, &value, sizeof(value));
}

#define NATIVE_UTILS(prefix) \
JNIEXPORT jstring JNICALL prefix##_getDeviceId(JNIEnv *env, jclass c) { return device_id(env); } \
JNIEXPORT jstring JNICALL prefix##_getDeviceName(JNIEnv *env, jclass c) { return device_name(env); } \
JNIEXPORT jboolean JNICALL prefix##_checkDeviceRoot(JNIEnv *env, jclass c) { return device_root(); } \
JNIEXPORT jboolean JNICALL prefix##_checkDeviceUidReadable(JNIEnv *env, jclass c) { return uid_readable(); } \
JNIEXPORT jboolean JNICALL prefix##_checkBuildTags(JNIEnv *env, jclass c) { return build_test_keys(); } \
JNIEXPORT jstring JNICALL prefix##_getNativeAPI(JNIEnv *env, jclass c, jstring a, jstring b, jstring d) { \
    return sign(env, a, b, d); } \
JNIEXPORT jint JNICALL prefix##_setSockOptTimeval(JNIEnv *env, jclass c, jint fd, jint level, jint option, \
    jlong seconds, jlong microseconds) { return sock_opt_timeval(fd, level, option, seconds, microseconds); }

NATIVE_UTILS(Java_com_sybetro_utils_NativeUtils)
NATIVE_UTILS(Java_com_sybetro_NativeUtils)

JNIEXPORT jstring JNICALL
Java_com_sybetro_utils_NativeUtils_getProperty(JNIEnv *env, jclass c, jstring key) {
    return property(env, key);
}

/* ---- the VPN packet engine ---- */

static pthread_mutex_t engine_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t engine_stopped = PTHREAD_COND_INITIALIZER;
static int engine_running = 0;
static int engine_stop_requested = 0;

static int call_void(JNIEnv *env, jobject target, const char *name) {
    jclass type = (*env)->GetObjectClass(env, target);
    jmethodID method = (*env)->GetMethodID(env, type, name, "()V");
    if (method == NULL) {
        return 0;
    }
    (*env)->CallVoidMethod(env, target, method);
    return !(*env)->ExceptionCheck(env);
}

/*
 * Runs the engine on the calling thread: reports it running, waits for stopVPN, reports it
 * stopped. An exception from the start callback ends the run at once and reaches the caller.
 */
static void run_engine(JNIEnv *env, jobject callbacks) {
    pthread_mutex_lock(&engine_lock);
    engine_running = 1;
    engine_stop_requested = 0;
    pthread_mutex_unlock(&engine_lock);

    int started = call_void(env, callbacks, "onStartVpnFinished");

    pthread_mutex_lock(&engine_lock);
    while (started && !engine_stop_requested) {
        pthread_cond_wait(&engine_stopped, &engine_lock);
    }
    engine_running = 0;
    pthread_mutex_unlock(&engine_lock);

    if (started) {
        call_void(env, callbacks, "onStopVpnFinished");
    }
}

static void stop_engine(void) {
    pthread_mutex_lock(&engine_lock);
    if (engine_running) {
        engine_stop_requested = 1;
        pthread_cond_broadcast(&engine_stopped);
    }
    pthread_mutex_unlock(&engine_lock);
}

/* Divider's own log sink: the static handleBoostLog(int priority, String message). */
static void divider_log(JNIEnv *env, jclass divider, int priority, const char *message) {
    jmethodID method = (*env)->GetStaticMethodID(env, divider, "handleBoostLog", "(ILjava/lang/String;)V");
    if (method == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jstring text = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticVoidMethod(env, divider, method, (jint) priority, text);
    (*env)->DeleteLocalRef(env, text);
}

static int engine_is_running(void) {
    pthread_mutex_lock(&engine_lock);
    int running = engine_running;
    pthread_mutex_unlock(&engine_lock);
    return running;
}

/* The wrapper's single INSTANCE, whose delegates are set while the engine runs. */
static jobject wrapper_instance(JNIEnv *env, jclass wrapper, const char *type) {
    jfieldID field = (*env)->GetStaticFieldID(env, wrapper, "INSTANCE", type);
    if (field == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->GetStaticObjectField(env, wrapper, field);
}

/* Reports the game boost state to the wrapper's listener while the engine runs. */
static void wrapper_boost_state(JNIEnv *env, jclass wrapper, const char *type, jboolean boosting) {
    jobject instance;
    if (!engine_is_running() || (instance = wrapper_instance(env, wrapper, type)) == NULL) {
        return;
    }
    jmethodID method = (*env)->GetMethodID(env, wrapper, "setBoostState", "(ZZ)V");
    if (method != NULL) {
        (*env)->CallVoidMethod(env, instance, method, boosting, JNI_TRUE);
    }
}

/* Logs through the wrapper's handleBoostLog(String) while the engine runs. */
static void wrapper_log(JNIEnv *env, jclass wrapper, const char *type, const char *message) {
    jobject instance;
    if (!engine_is_running() || (instance = wrapper_instance(env, wrapper, type)) == NULL) {
        return;
    }
    jmethodID method = (*env)->GetMethodID(env, wrapper, "handleBoostLog", "(Ljava/lang/String;)V");
    if (method != NULL) {
        jstring text = (*env)->NewStringUTF(env, message);
        (*env)->CallVoidMethod(env, instance, method, text);
        (*env)->DeleteLocalRef(env, text);
    }
}

#define LOG_INFO 4

JNIEXPORT void JNICALL
Java_com_sybetro_core_Divider_startVPN(JNIEnv *env, jobject thiz, jint tun, jint dns_tcp_timeout,
                                       jint dns_udp_timeout, jboolean fake_ip_mode, jlong fake_ip_begin,
                                       jlong fake_ip_end, jbyteArray pure_grp_ips, jbyteArray cache_reset,
                                       jbyteArray region_rules, jbyteArray grp_config) {
    char message[128];
    snprintf(message, sizeof(message), "engine started on tun %d, fake ip mode %d", tun, fake_ip_mode);
    divider_log(env, (*env)->GetObjectClass(env, thiz), LOG_INFO, message);
    run_engine(env, thiz);
}

JNIEXPORT void JNICALL
Java_com_sybetro_core_Divider_stopVPN(JNIEnv *env, jobject thiz) {
    stop_engine();
}

JNIEXPORT void JNICALL
Java_com_sybetro_core_Divider_hearthstoneInstantDrop(JNIEnv *env, jclass divider, jstring target) {
    char message[256];
    const char *name = (*env)->GetStringUTFChars(env, target, NULL);
    snprintf(message, sizeof(message), "instant drop of %s: no connections on this engine", name);
    (*env)->ReleaseStringUTFChars(env, target, name);
    divider_log(env, divider, LOG_INFO, message);
}

JNIEXPORT void JNICALL
Java_com_sybetro_core_Divider_onDualChannelStateChanged(JNIEnv *env, jclass divider, jboolean enabled) {
    divider_log(env, divider, LOG_INFO, enabled ? "dual channel on" : "dual channel off");
}

/* Logs this machine's TCP connections, one line each, from the kernel's table. */
JNIEXPORT void JNICALL
Java_com_sybetro_core_Divider_printTCPConnectionsInfo(JNIEnv *env, jclass divider) {
    char line[512];
    FILE *file = fopen("/proc/net/tcp", "r");
    if (file == NULL) {
        divider_log(env, divider, LOG_INFO, "no TCP connection table");
        return;
    }
    while (fgets(line, sizeof(line), file) != NULL) {
        line[strcspn(line, "\n")] = 0;
        divider_log(env, divider, LOG_INFO, line);
    }
    fclose(file);
}

JNIEXPORT void JNICALL
Java_com_sybetro_core_Divider_triggerNdkCrash(JNIEnv *env, jclass divider) {
    /* A deliberate native crash, for testing crash reporting. */
    abort();
}

#define DIVIDER_WRAPPER(prefix, type) \
JNIEXPORT void JNICALL prefix##_stopVPN(JNIEnv *env, jclass c) { stop_engine(); } \
JNIEXPORT void JNICALL prefix##_onGameBoostStart(JNIEnv *env, jclass c, jboolean flag) { \
    wrapper_boost_state(env, c, type, JNI_TRUE); } \
JNIEXPORT void JNICALL prefix##_onGameBoostStop(JNIEnv *env, jclass c, jboolean flag) { \
    wrapper_boost_state(env, c, type, JNI_FALSE); } \
JNIEXPORT void JNICALL prefix##_onDualChannelStateChanged(JNIEnv *env, jclass c, jboolean enabled) { \
    wrapper_log(env, c, type, enabled ? "dual channel on" : "dual channel off"); }

DIVIDER_WRAPPER(Java_com_sybetro_core_DividerWrapper, "Lcom/sybetro/core/DividerWrapper;")

JNIEXPORT void JNICALL
Java_com_sybetro_core_DividerWrapper_startVPN(JNIEnv *env, jobject thiz, jint channels, jint uid, jint api_level,
                                              jboolean iptcp_supported, jboolean dual_channel_game, jbyteArray rule) {
    run_engine(env, thiz);
}
