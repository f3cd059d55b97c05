/*
 * Stand-in for libtraceroute.so, the traceroute executable that com.ps.booster.traceroute.TraceRoute
 * (version 1, through ModeProcessRunner and PortProcessRunner) runs from the app's native library
 * folder. `-I <host>` traces with ICMP echo probes (a raw socket), `-U <host> [-p <port>]` and
 * `<host> [-p <port>]` with UDP probes, over this machine's own network stack; one line a hop goes
 * to standard output. Each probe socket is first handed to the app over the local socket
 * "<package>.traceroute" (FdReceiverHolder), which protects it from the app's VPN, when the app
 * listens there. build.sh builds this file as an executable, not a library.
 */
#include <arpa/inet.h>
#include <errno.h>
#include <netdb.h>
#include <netinet/in.h>
#include <netinet/ip.h>
#include <netinet/ip_icmp.h>
#include <poll.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <time.h>
#include <unistd.h>

#include "udp_probe.h"

#define RECEIVER "com.melviza.booster.traceroute"

/* Hands fd to the app's receiver and waits for its one-byte answer; nothing when no receiver listens. */
static void protect(int fd, void *unused) {
    int link = socket(AF_UNIX, SOCK_STREAM, 0);
    if (link < 0) {
        return;
    }
    struct sockaddr_un address = {0};
    address.sun_family = AF_UNIX;
    /* An Android local socket name lives in the abstract namespace: a leading zero byte. */
    memcpy(address.sun_path + 1, RECEIVER, strlen(RECEIVER));
    socklen_t length = (socklen_t) (offsetof(struct sockaddr_un, sun_path) + 1 + strlen(RECEIVER));
    if (connect(link, (struct sockaddr *) &address, length) == 0) {
        char byte = 1, control[CMSG_SPACE(sizeof(int))] = {0};
        struct iovec io = {&byte, 1};
        struct msghdr message = {0};
        message.msg_iov = &io;
        message.msg_iovlen = 1;
        message.msg_control = control;
        message.msg_controllen = sizeof(control);
        struct cmsghdr *c = CMSG_FIRSTHDR(&message);
        c->cmsg_level = SOL_SOCKET;
        c->cmsg_type = SCM_RIGHTS;
        c->cmsg_len = CMSG_LEN(sizeof(int));
        memcpy(CMSG_DATA(c), &fd, sizeof(int));
        if (sendmsg(link, &message, 0) == 1) {
            read(link, &byte, 1);
        }
    }
    close(link);
}

static unsigned short checksum(const void *data, size_t length) {
    const unsigned short *words = data;
    unsigned long sum = 0;
    for (; length > 1; length -= 2) {
        sum += *words++;
    }
    if (length == 1) {
        sum += *(const unsigned char *) words;
    }
    sum = (sum >> 16) + (sum & 0xffff);
    sum += sum >> 16;
    return (unsigned short) ~sum;
}

/* One ICMP echo probe with the given TTL on a raw socket; the same answers as udp_probe (udp_probe.h). */
static int icmp_probe(const struct sockaddr_in *target, int ttl, int sequence, struct sockaddr_in *from) {
    int fd = socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
    if (fd < 0) {
        return -1;
    }
    protect(fd, NULL);
    setsockopt(fd, SOL_IP, IP_TTL, &ttl, sizeof(ttl));
    struct icmphdr echo = {0};
    echo.type = ICMP_ECHO;
    echo.un.echo.id = htons((unsigned short) getpid());
    echo.un.echo.sequence = htons((unsigned short) sequence);
    echo.checksum = checksum(&echo, sizeof(echo));
    struct timespec start;
    clock_gettime(CLOCK_MONOTONIC, &start);
    if (sendto(fd, &echo, sizeof(echo), 0, (const struct sockaddr *) target, sizeof(*target)) < 0) {
        close(fd);
        return -1;
    }
    int result = 0;
    struct pollfd waiter = {fd, POLLIN, 0};
    while (result == 0 && elapsed_ms(&start) < WAIT_MS) {
        int left = WAIT_MS - (int) elapsed_ms(&start);
        if (poll(&waiter, 1, left > 0 ? left : 0) <= 0) {
            break;
        }
        unsigned char packet[1500];
        socklen_t length = sizeof(*from);
        ssize_t size = recvfrom(fd, packet, sizeof(packet), 0, (struct sockaddr *) from, &length);
        struct iphdr *ip = (struct iphdr *) packet;
        if (size < (ssize_t) sizeof(*ip) || size < ip->ihl * 4 + (ssize_t) sizeof(struct icmphdr)) {
            continue;
        }
        struct icmphdr *answer = (struct icmphdr *) (packet + ip->ihl * 4);
        const struct icmphdr *asked = answer;
        if (answer->type == ICMP_TIME_EXCEEDED || answer->type == ICMP_DEST_UNREACH) {
            /* The router quotes the probe: its IP header, then the echo we sent. */
            struct iphdr *quoted = (struct iphdr *) (answer + 1);
            if ((unsigned char *) (quoted + 1) > packet + size
                || (unsigned char *) quoted + quoted->ihl * 4 + sizeof(struct icmphdr) > packet + size) {
                continue;
            }
            asked = (struct icmphdr *) ((unsigned char *) quoted + quoted->ihl * 4);
        } else if (answer->type != ICMP_ECHOREPLY) {
            continue;
        }
        if (asked->un.echo.id != echo.un.echo.id || asked->un.echo.sequence != echo.un.echo.sequence) {
            continue;
        }
        result = answer->type == ICMP_TIME_EXCEEDED ? 1 : 2;
    }
    close(fd);
    return result;
}

int main(int argc, char **argv) {
    int icmp = 0, port = 0;
    const char *host = NULL;
    for (int i = 1; i < argc; i++) {
        if (strcmp(argv[i], "-I") == 0) {
            icmp = 1;
        } else if (strcmp(argv[i], "-U") == 0) {
            icmp = 0;
        } else if (strcmp(argv[i], "-p") == 0 && i + 1 < argc) {
            port = atoi(argv[++i]);
        } else {
            host = argv[i];
        }
    }
    if (host == NULL) {
        fprintf(stderr, "usage: %s [-I | -U] host [-p port]\n", argv[0]);
        return 2;
    }
    setvbuf(stdout, NULL, _IOLBF, 0);
    struct addrinfo hints = {0}, *found = NULL;
    hints.ai_family = AF_INET;
    int status = getaddrinfo(host, NULL, &hints, &found);
    if (status != 0) {
        printf("traceroute: unknown host %s: %s\n", host, gai_strerror(status));
        return 1;
    }
    struct sockaddr_in target;
    memcpy(&target, found->ai_addr, sizeof(target));
    freeaddrinfo(found);
    char address[INET_ADDRSTRLEN];
    inet_ntop(AF_INET, &target.sin_addr, address, sizeof(address));
    printf("traceroute to %s (%s), %d hops max\n", host, address, MAX_HOPS);
    for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
        /* Without a port, UDP probes go to the classic traceroute ports, one a hop. */
        target.sin_port = htons(port > 0 ? port : BASE_PORT + ttl);
        struct sockaddr_in from;
        struct timespec start;
        clock_gettime(CLOCK_MONOTONIC, &start);
        int result = icmp ? icmp_probe(&target, ttl, ttl, &from) : udp_probe(&target, ttl, &from, protect, NULL);
        double rtt = elapsed_ms(&start);
        if (result < 0) {
            printf("%2d  %s\n", ttl, strerror(errno));
            return 1;
        }
        if (result == 0) {
            printf("%2d  *\n", ttl);
            continue;
        }
        inet_ntop(AF_INET, &from.sin_addr, address, sizeof(address));
        printf("%2d  %s  %.3f ms\n", ttl, address, rtt);
        if (result == 2) {
            break;
        }
    }
    return 0;
}
