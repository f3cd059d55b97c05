package feature

import store.ViewBindings

/**
 * Whether the subscription page offers a redeem code in place of the products: so it is when the
 * store that sells the subscriptions is not on this device.
 */
fun isRedeemSupported(): Boolean = !ViewBindings.isAppStoreAvailable()
