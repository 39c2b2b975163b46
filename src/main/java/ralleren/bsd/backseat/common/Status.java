package ralleren.bsd.backseat.common;

/**
 * Status values a server reply carries in its "status" field, compared by name.
 */
public enum Status {
    OK
}
