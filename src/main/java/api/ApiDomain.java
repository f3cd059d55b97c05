package api;

/**
 * Base of the API record. The scopes name the server groups that ApiUrls maps to hosts.
 */
public class ApiDomain {

    public enum EndpointScope {
        /** The main API server. */
        CORE,
        /** Event reports; served by the main API host. */
        EVENTS,
        /** Log uploads. */
        LOG,
        /** The analytics collector. */
        SC
    }
}
