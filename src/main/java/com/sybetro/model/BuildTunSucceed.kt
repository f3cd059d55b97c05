package com.sybetro.model

import android.os.ParcelFileDescriptor

/**
 * The tun interface was established; pfd is its descriptor.
 */
class BuildTunSucceed(val pfd: ParcelFileDescriptor) : BoostSucceed()
