package app.model;

/**
 * Product record model
 */
public final class ProductRecord extends BaseRecord {
}
