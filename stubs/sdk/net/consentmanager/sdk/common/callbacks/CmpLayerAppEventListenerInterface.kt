package net.consentmanager.sdk.common.callbacks

/**
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * Receives the consent layer's page events; the app names the type only to hand a listener on.
 */
interface CmpLayerAppEventListenerInterface
