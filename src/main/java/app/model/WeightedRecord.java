/*
 * Record that adds a fixed float weight; the constructor leaves values null.
 */
package app.model;

/**
 * Weighted record model
 */
public final class WeightedRecord extends BaseRecord {
    public final float weight;
    public WeightedRecord(float weight, String text) {
        this.text = text;
        this.weight = weight;
    }
}
