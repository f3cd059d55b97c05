package app.model;

/**
 * Base record model
 */
public class BaseRecord {
    /**
     * Both fields are public and stay null until assigned.
     */
    public String text;
    public int[] values;
}
