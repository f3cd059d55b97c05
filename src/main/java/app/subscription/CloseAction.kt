package app.subscription

/**
 * The close step an offer page hands to its close control, such as the activity's closePage.
 */
typealias CloseAction = () -> Unit
