package app.install

import com.sybetro.utils.NetworkController
import java.io.FileDescriptor

/**
 * Adapts NetworkController.protect to the Function1 shape that NetworkTypeProvider.init takes:
 * true when the socket is kept out of the VPN.
 */
object ProtectHook : Function1<FileDescriptor, Boolean> {
    override fun invoke(fileDescriptor: FileDescriptor): Boolean {
        return NetworkController.protect(fileDescriptor)
    }
}
