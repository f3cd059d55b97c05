/*
 * Stand-in for libRouteTable, the route lookup library that com.ps.routetable.NativeRouteTable
 * loads. It keeps the routes the code hands it (DSL.RouteInfoList / DSL.RouteInfo protobuf bytes:
 * field 1 ip, field 2 mask, both strings) and answers whether an address and mask fall inside one
 * of them.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

struct route {
    int family;
    unsigned char net[16];
    unsigned char mask[16];
};

struct route_table {
    size_t count;
    size_t capacity;
    struct route *routes;
};

static int parse_address(const char *text, size_t length, int *family, unsigned char *out) {
    char buffer[INET6_ADDRSTRLEN + 1];
    if (length >= sizeof(buffer)) {
        return 0;
    }
    memcpy(buffer, text, length);
    buffer[length] = 0;
    memset(out, 0, 16);
    if (inet_pton(AF_INET, buffer, out) == 1) {
        *family = AF_INET;
        return 1;
    }
    if (inet_pton(AF_INET6, buffer, out) == 1) {
        *family = AF_INET6;
        return 1;
    }
    return 0;
}

/* Reads a protobuf varint; returns the bytes used, or 0 when the input ends first. */
static size_t read_varint(const unsigned char *data, size_t length, uint64_t *value) {
    uint64_t result = 0;
    for (size_t i = 0; i < length && i < 10; i++) {
        result |= (uint64_t) (data[i] & 0x7f) << (7 * i);
        if ((data[i] & 0x80) == 0) {
            *value = result;
            return i + 1;
        }
    }
    return 0;
}

/*
 * Walks the fields of one message and calls on_field for each length-delimited one. Returns 0 on
 * malformed input.
 */
static int for_each_bytes_field(const unsigned char *data, size_t length,
                                void (*on_field)(void *, int, const unsigned char *, size_t), void *arg) {
    size_t pos = 0;
    while (pos < length) {
        uint64_t key, value;
        size_t used = read_varint(data + pos, length - pos, &key);
        if (used == 0) {
            return 0;
        }
        pos += used;
        switch (key & 7) {
            case 0:
                used = read_varint(data + pos, length - pos, &value);
                if (used == 0) {
                    return 0;
                }
                pos += used;
                break;
            case 1:
                pos += 8;
                break;
            case 5:
                pos += 4;
                break;
            case 2:
                used = read_varint(data + pos, length - pos, &value);
                if (used == 0 || value > length - pos - used) {
                    return 0;
                }
                pos += used;
                on_field(arg, (int) (key >> 3), data + pos, (size_t) value);
                pos += (size_t) value;
                break;
            default:
                return 0;
        }
    }
    return pos == length;
}

struct route_fields {
    const unsigned char *ip;
    size_t ip_length;
    const unsigned char *mask;
    size_t mask_length;
};

static void on_route_field(void *arg, int number, const unsigned char *data, size_t length) {
    struct route_fields *fields = arg;
    if (number == 1) {
        fields->ip = data;
        fields->ip_length = length;
    } else if (number == 2) {
        fields->mask = data;
        fields->mask_length = length;
    }
}

static void add_route(struct route_table *table, const unsigned char *data, size_t length) {
    struct route_fields fields = {0};
    struct route route;
    int mask_family;
    if (!for_each_bytes_field(data, length, on_route_field, &fields) || fields.ip == NULL || fields.mask == NULL) {
        return;
    }
    if (!parse_address((const char *) fields.ip, fields.ip_length, &route.family, route.net)
        || !parse_address((const char *) fields.mask, fields.mask_length, &mask_family, route.mask)
        || mask_family != route.family) {
        return;
    }
    if (table->count == table->capacity) {
        size_t capacity = table->capacity ? table->capacity * 2 : 16;
        struct route *routes = realloc(table->routes, capacity * sizeof(struct route));
        if (routes == NULL) {
            return;
        }
        table->routes = routes;
        table->capacity = capacity;
    }
    table->routes[table->count++] = route;
}

static void on_list_field(void *arg, int number, const unsigned char *data, size_t length) {
    if (number == 1) {
        add_route(arg, data, length);
    }
}

JNIEXPORT jlong JNICALL
Java_com_ps_routetable_NativeRouteTable_init(JNIEnv *env, jobject thiz, jbyteArray routes) {
    struct route_table *table = calloc(1, sizeof(struct route_table));
    if (table == NULL) {
        return -1;
    }
    if (routes != NULL) {
        jsize length = (*env)->GetArrayLength(env, routes);
        jbyte *bytes = (*env)->GetByteArrayElements(env, routes, NULL);
        for_each_bytes_field((const unsigned char *) bytes, (size_t) length, on_list_field, table);
        (*env)->ReleaseByteArrayElements(env, routes, bytes, JNI_ABORT);
    }
    return (jlong) (intptr_t) table;
}

JNIEXPORT void JNICALL
Java_com_ps_routetable_NativeRouteTable_insertRoutes(JNIEnv *env, jobject thiz, jlong handle, jbyteArray route) {
    struct route_table *table = (struct route_table *) (intptr_t) handle;
    jsize length = (*env)->GetArrayLength(env, route);
    jbyte *bytes = (*env)->GetByteArrayElements(env, route, NULL);
    add_route(table, (const unsigned char *) bytes, (size_t) length);
    (*env)->ReleaseByteArrayElements(env, route, bytes, JNI_ABORT);
}

/*
 * True when ip/mask lies inside a route: the route's mask is no longer than the asked mask and
 * both agree on the route's prefix.
 */
JNIEXPORT jboolean JNICALL
Java_com_ps_routetable_NativeRouteTable_lookup(JNIEnv *env, jobject thiz, jlong handle, jstring ip, jstring mask) {
    struct route_table *table = (struct route_table *) (intptr_t) handle;
    const char *ip_text = (*env)->GetStringUTFChars(env, ip, NULL);
    const char *mask_text = (*env)->GetStringUTFChars(env, mask, NULL);
    unsigned char address[16], netmask[16];
    int family, mask_family;
    int valid = parse_address(ip_text, strlen(ip_text), &family, address)
                && parse_address(mask_text, strlen(mask_text), &mask_family, netmask)
                && family == mask_family;
    (*env)->ReleaseStringUTFChars(env, ip, ip_text);
    (*env)->ReleaseStringUTFChars(env, mask, mask_text);
    if (!valid) {
        return JNI_FALSE;
    }
    size_t width = family == AF_INET ? 4 : 16;
    for (size_t i = 0; i < table->count; i++) {
        const struct route *route = &table->routes[i];
        int inside = route->family == family;
        for (size_t b = 0; inside && b < width; b++) {
            if ((route->mask[b] & ~netmask[b]) != 0
                || (address[b] & route->mask[b]) != (route->net[b] & route->mask[b])) {
                inside = 0;
            }
        }
        if (inside) {
            return JNI_TRUE;
        }
    }
    return JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_ps_routetable_NativeRouteTable_release(JNIEnv *env, jobject thiz, jlong handle) {
    struct route_table *table = (struct route_table *) (intptr_t) handle;
    free(table->routes);
    free(table);
}
