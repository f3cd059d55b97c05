/*
 * Stand-in for libtraceroute2, the UDP traceroute that com.ps.booster.traceroute.TraceRoute
 * loads. It traces over this machine's own network stack: UDP probes with a rising TTL, the ICMP
 * answers read from the socket's error queue (IP_RECVERR, so no raw socket is needed). Each probe
 * socket is handed to TraceRoute.protect first, as the app's VPN requires. The whole report comes
 * back as one string, one line a hop.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>

#include "udp_probe.h"

/* What protect_by_java needs to call TraceRoute.protect(int). */
struct java_protect {
    JNIEnv *env;
    jclass owner;
    jmethodID protect;
};

static void protect_by_java(int fd, void *context) {
    struct java_protect *java = context;
    if (java->protect != NULL) {
        (*java->env)->CallStaticBooleanMethod(java->env, java->owner, java->protect, fd);
        if ((*java->env)->ExceptionCheck(java->env)) {
            (*java->env)->ExceptionClear(java->env);
        }
    }
}

static void append(char *out, size_t size, const char *format, const char *text, double value, int hop) {
    size_t used = strlen(out);
    if (used < size) {
        snprintf(out + used, size - used, format, hop, text, value);
    }
}

JNIEXPORT jstring JNICALL
Java_com_ps_booster_traceroute_TraceRoute_traceroute(JNIEnv *env, jobject thiz, jstring host, jint port) {
    char out[8192] = "";
    const char *name = (*env)->GetStringUTFChars(env, host, NULL);
    struct addrinfo hints = {0}, *found = NULL;
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_DGRAM;
    int status = getaddrinfo(name, NULL, &hints, &found);
    if (status != 0) {
        snprintf(out, sizeof(out), "traceroute: unknown host %s: %s\n", name, gai_strerror(status));
        (*env)->ReleaseStringUTFChars(env, host, name);
        return (*env)->NewStringUTF(env, out);
    }
    struct sockaddr_in target;
    memcpy(&target, found->ai_addr, sizeof(target));
    freeaddrinfo(found);

    char address[INET_ADDRSTRLEN];
    inet_ntop(AF_INET, &target.sin_addr, address, sizeof(address));
    snprintf(out, sizeof(out), "traceroute to %s (%s), %d hops max\n", name, address, MAX_HOPS);
    (*env)->ReleaseStringUTFChars(env, host, name);

    jclass owner = (*env)->GetObjectClass(env, thiz);
    struct java_protect java = {env, owner, (*env)->GetStaticMethodID(env, owner, "protect", "(I)Z")};
    if (java.protect == NULL) {
        (*env)->ExceptionClear(env);
    }

    for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
        /* A port of 0 or less probes the classic traceroute ports, one a hop. */
        target.sin_port = htons(port > 0 ? port : BASE_PORT + ttl);
        struct sockaddr_in from;
        struct timespec start;
        clock_gettime(CLOCK_MONOTONIC, &start);
        int result = udp_probe(&target, ttl, &from, protect_by_java, &java);
        double rtt = elapsed_ms(&start);
        if (result < 0) {
            append(out, sizeof(out), "%2d  %s\n", strerror(errno), 0, ttl);
            break;
        }
        if (result == 0) {
            append(out, sizeof(out), "%2d  %s\n", "*", 0, ttl);
            continue;
        }
        inet_ntop(AF_INET, &from.sin_addr, address, sizeof(address));
        append(out, sizeof(out), "%2d  %s  %.3f ms\n", address, rtt, ttl);
        if (result == 2) {
            break;
        }
    }
    return (*env)->NewStringUTF(env, out);
}
