package ralleren.bsd.backseat.classes;

/**
 * Tag-length-value data read from a card, handed on with a PCL swipe response.
 */
public class TLV {
}
