/*
 * Stand-in for libtraceroute2, the UDP traceroute that com.ps.booster.traceroute.TraceRoute
 * loads. It traces over this machine's own network stack: UDP probes with a rising TTL, the ICMP
 * answers read from the socket's error queue (IP_RECVERR, so no raw socket is needed). Each probe
 * socket is handed to TraceRoute.protect first, as the app's VPN requires. The whole report comes
 * back as one string, one line a hop.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <linux/errqueue.h>
#include <netdb.h>
#include <netinet/in.h>
#include <poll.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define MAX_HOPS 30
#define BASE_PORT 33434
#define WAIT_MS 1000

static double elapsed_ms(const struct timespec *from) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    return (now.tv_sec - from->tv_sec) * 1000.0 + (now.tv_nsec - from->tv_nsec) / 1e6;
}

static void append(char *out, size_t size, const char *format, const char *text, double value, int hop) {
    size_t used = strlen(out);
    if (used < size) {
        snprintf(out + used, size - used, format, hop, text, value);
    }
}

/*
 * Sends one probe with the given TTL and waits for its answer. Returns 1 when a router answered
 * (time exceeded), 2 when the destination answered, 0 on time-out; the answering address goes
 * into from.
 */
static int probe(JNIEnv *env, jclass owner, jmethodID protect, const struct sockaddr_in *target, int ttl,
                 struct sockaddr_in *from, double *rtt) {
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    if (fd < 0) {
        return -1;
    }
    if (protect != NULL) {
        (*env)->CallStaticBooleanMethod(env, owner, protect, fd);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
        }
    }
    int on = 1;
    setsockopt(fd, SOL_IP, IP_TTL, &ttl, sizeof(ttl));
    setsockopt(fd, SOL_IP, IP_RECVERR, &on, sizeof(on));

    struct timespec start;
    clock_gettime(CLOCK_MONOTONIC, &start);
    char payload[32] = "traceroute probe";
    if (sendto(fd, payload, sizeof(payload), 0, (const struct sockaddr *) target, sizeof(*target)) < 0
        && errno != EHOSTUNREACH && errno != ECONNREFUSED) {
        close(fd);
        return -1;
    }

    int result = 0;
    struct pollfd waiter = {fd, POLLIN | POLLERR, 0};
    while (result == 0 && elapsed_ms(&start) < WAIT_MS) {
        int left = WAIT_MS - (int) elapsed_ms(&start);
        if (poll(&waiter, 1, left > 0 ? left : 0) <= 0) {
            break;
        }
        char control[512], data[64];
        struct iovec io = {data, sizeof(data)};
        struct msghdr message = {0};
        message.msg_iov = &io;
        message.msg_iovlen = 1;
        message.msg_control = control;
        message.msg_controllen = sizeof(control);
        if (recvmsg(fd, &message, MSG_ERRQUEUE) < 0) {
            /* Not an error report: a reply from the destination itself. */
            socklen_t length = sizeof(*from);
            if (recvfrom(fd, data, sizeof(data), 0, (struct sockaddr *) from, &length) >= 0) {
                result = 2;
            }
            continue;
        }
        for (struct cmsghdr *c = CMSG_FIRSTHDR(&message); c != NULL; c = CMSG_NXTHDR(&message, c)) {
            if (c->cmsg_level != SOL_IP || c->cmsg_type != IP_RECVERR) {
                continue;
            }
            struct sock_extended_err *error = (struct sock_extended_err *) CMSG_DATA(c);
            if (error->ee_origin != SO_EE_ORIGIN_ICMP && error->ee_origin != SO_EE_ORIGIN_LOCAL) {
                continue;
            }
            memcpy(from, SO_EE_OFFENDER(error), sizeof(*from));
            if (error->ee_origin == SO_EE_ORIGIN_LOCAL) {
                from->sin_addr = target->sin_addr;
            }
            result = error->ee_type == 11 ? 1 : 2;
        }
    }
    *rtt = elapsed_ms(&start);
    close(fd);
    return result;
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
    jmethodID protect = (*env)->GetStaticMethodID(env, owner, "protect", "(I)Z");
    if (protect == NULL) {
        (*env)->ExceptionClear(env);
    }

    for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
        /* A port of 0 or less probes the classic traceroute ports, one a hop. */
        target.sin_port = htons(port > 0 ? port : BASE_PORT + ttl);
        struct sockaddr_in from;
        double rtt = 0;
        int result = probe(env, owner, protect, &target, ttl, &from, &rtt);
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
