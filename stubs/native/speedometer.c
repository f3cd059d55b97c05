/*
 * Stand-in for libspeedometer, whose sendto com.ps.speedometer.utils.NativeUtilsAndroid5 calls on
 * Android 5.1 and older to send a speed-test probe on a raw socket descriptor. It sends the bytes
 * with this machine's sendto to the IPv4 or IPv6 address given as text.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <string.h>
#include <sys/socket.h>

JNIEXPORT jint JNICALL Java_com_ps_speedometer_utils_NativeUtilsAndroid5_sendto(
        JNIEnv *env, jclass clazz, jint fd, jbyteArray buffer, jint offset, jint length,
        jint flags, jstring host, jint port) {
    struct sockaddr_storage target;
    socklen_t target_len;
    memset(&target, 0, sizeof(target));
    const char *address = (*env)->GetStringUTFChars(env, host, NULL);
    if (address == NULL) {
        return -1;
    }
    struct sockaddr_in *v4 = (struct sockaddr_in *) &target;
    struct sockaddr_in6 *v6 = (struct sockaddr_in6 *) &target;
    if (inet_pton(AF_INET, address, &v4->sin_addr) == 1) {
        v4->sin_family = AF_INET;
        v4->sin_port = htons((unsigned short) port);
        target_len = sizeof(*v4);
    } else if (inet_pton(AF_INET6, address, &v6->sin6_addr) == 1) {
        v6->sin6_family = AF_INET6;
        v6->sin6_port = htons((unsigned short) port);
        target_len = sizeof(*v6);
    } else {
        (*env)->ReleaseStringUTFChars(env, host, address);
        return -1;
    }
    (*env)->ReleaseStringUTFChars(env, host, address);
    jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
    if (bytes == NULL) {
        return -1;
    }
    ssize_t sent = sendto(fd, bytes + offset, (size_t) length, flags,
                          (struct sockaddr *) &target, target_len);
    (*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);
    return (jint) sent;
}
