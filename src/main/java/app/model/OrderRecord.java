package app.model;

/**
 * Order record model
 */
public final class OrderRecord extends BaseRecord {
}
