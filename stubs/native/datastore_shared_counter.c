/*
 * Stand-in for libdatastore_shared_counter, the native counter that AndroidX DataStore's
 * multi-process store (androidx.datastore.core.NativeSharedCounter) loads. The library in the
 * DataStore AAR is built for Android only; this one is built for this machine by the build and
 * does the same work: a 32-bit counter in a file mapped shared, so that every process that maps
 * the file sees one value.
 */
#include <jni.h>
#include <stdint.h>
#include <sys/mman.h>
#include <unistd.h>

JNIEXPORT jint JNICALL
Java_androidx_datastore_core_NativeSharedCounter_nativeTruncateFile(JNIEnv *env, jobject thiz, jint fd) {
    /* The file only ever holds the counter. */
    return ftruncate(fd, sizeof(uint32_t)) == 0 ? 0 : -1;
}

JNIEXPORT jlong JNICALL
Java_androidx_datastore_core_NativeSharedCounter_nativeCreateSharedCounter(JNIEnv *env, jobject thiz, jint fd) {
    void *address = mmap(NULL, sizeof(uint32_t), PROT_READ | PROT_WRITE, MAP_SHARED, fd, 0);
    if (address == MAP_FAILED) {
        return -1;
    }
    return (jlong) (intptr_t) address;
}

JNIEXPORT jint JNICALL
Java_androidx_datastore_core_NativeSharedCounter_nativeGetCounterValue(JNIEnv *env, jobject thiz, jlong address) {
    return (jint) __atomic_load_n((uint32_t *) (intptr_t) address, __ATOMIC_SEQ_CST);
}

JNIEXPORT jint JNICALL
Java_androidx_datastore_core_NativeSharedCounter_nativeIncrementAndGetCounterValue(JNIEnv *env, jobject thiz, jlong address) {
    return (jint) __atomic_add_fetch((uint32_t *) (intptr_t) address, 1, __ATOMIC_SEQ_CST);
}
