package api;

/**
 * API record model
 */
public final class ApiRecord extends ApiDomain {
}
