/*
 * Binds a socket file descriptor to the network selected by NetworkType through
 * NetworkController.bindNetwork, passing 1 for WIFI, 2 for MOBILE and 3 for VPN. A returned 1 maps
 * to true, 0 to false and any other value to null; NONE and every other type return null without a
 * call.
 */
package app.install

import app.network.NetworkType
import com.sybetro.utils.NetworkController
import java.io.FileDescriptor

object BindNetworkFunction : Function2<NetworkType, FileDescriptor, Boolean?> {
    override fun invoke(networkType: NetworkType, fileDescriptor: FileDescriptor): Boolean? {
        return when(networkType) {
            NetworkType.NONE -> null
            NetworkType.WIFI -> when (NetworkController.bindNetwork(1, fileDescriptor)){
                0 -> false
                1 -> true
                else -> null
            }
            NetworkType.MOBILE ->  when (NetworkController.bindNetwork(2, fileDescriptor)){
                0 -> false
                1 -> true
                else -> null
            }
            NetworkType.VPN -> when (NetworkController.bindNetwork(3, fileDescriptor)){
                0 -> false
                1 -> true
                else -> null
            }
            else -> null
        }
    }
}
