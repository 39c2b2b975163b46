package ralleren.bsd.backseat.classes;

/**
 * A trip booked through iCabbi. StaticDeclarations.icabbiData holds one while such a trip is
 * running and is null otherwise.
 */
public class IcabbiData {
}
