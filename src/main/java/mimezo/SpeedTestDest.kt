/*
 * Holds a Gson-mapped host and port and resolves them to an InetAddress. When asked to save the
 * result, it registers a domain with DomainRegistry for the duration of the lookup and caches the
 * resolved address. Equality uses host, port and tag only.
 */
package mimezo

import app.dns.DomainRegistry
import validation.Validatable
import androidx.core.util.PatternsCompat
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.net.InetAddress

class SpeedTestDest(
  @Expose @SerializedName("host") var host: String,
  @Expose @SerializedName("port") var port: Int
) : Validatable {
  /**
   * Computed once at construction, so a later change to host does not update it.
   */
  var addressFamily = if (host.contains(":")) AddressFamily.IPV6 else AddressFamily.IPV4
  var resolvedAddress: String? = null
  var tag: Any? = null

  /**
   * A cached address is used first and IP literals resolve directly. A domain is unregistered in
   * finally even if the lookup throws, and the address is cached only when saveResult is true.
   */
  fun resolve(saveResult: Boolean): InetAddress {
    if (resolvedAddress != null) {
      return InetAddress.getByName(resolvedAddress)
    }

    if (!isDomainName()){
      return InetAddress.getByName(host)
    }

    if (saveResult) {
      DomainRegistry.addDomain(host)
    }
    // resolvedAddress is null at this point, because a non-null value returned earlier, so the
    // lookup always uses host.
    val target = if (isDomainName()) resolvedAddress else null
    val addr = try {
      InetAddress.getByName(target ?: host)
    } finally {
      if (saveResult) DomainRegistry.removeDomain(host)
    }
    if (saveResult) {
      resolvedAddress = addr.hostAddress
    }
    return addr
  }

  fun isDomainName(): Boolean {

    //先排除 ipv6
    if (host.contains(":")) return false;

    if (PatternsCompat.IP_ADDRESS.matcher(host).find()) return false;
    return true;
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SpeedTestDest

    if (host != other.host) return false
    if (port != other.port) return false
    if (tag != other.tag) return false

    return true
  }

  override fun hashCode(): Int {
    var result = host.hashCode()
    result = 31 * result + port
    result = 31 * result + (tag?.hashCode() ?: 0)
    return result
  }

  override fun isValid(): Boolean {
    // Port 0 passes, and there is no upper bound.
    return host.isNotEmpty() && port >= 0
  }

  override fun toString(): String {
    return "domain: $host, port: $port"
  }
}
