/*
 * Part of the native-library stand-ins (see traceroute.c and traceroute2.c): the one UDP
 * traceroute probe both use, over this machine's own network stack. The ICMP answers are read
 * from the socket's error queue (IP_RECVERR), so no raw socket is needed.
 */
#include <errno.h>
#include <linux/errqueue.h>
#include <netinet/in.h>
#include <netinet/ip_icmp.h>
#include <poll.h>
#include <string.h>
#include <sys/socket.h>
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

/*
 * One UDP probe with the given TTL; the socket goes to protect(fd, context) before it sends, as
 * the app's VPN requires. Returns 1 when a router answered (time exceeded), 2 when the
 * destination did, 0 on time-out, -1 on error; the answering address goes into from.
 */
static int udp_probe(const struct sockaddr_in *target, int ttl, struct sockaddr_in *from,
                     void (*protect)(int fd, void *context), void *context) {
    int fd = socket(AF_INET, SOCK_DGRAM, 0);
    if (fd < 0) {
        return -1;
    }
    protect(fd, context);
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
            result = error->ee_type == ICMP_TIME_EXCEEDED ? 1 : 2;
        }
    }
    close(fd);
    return result;
}
