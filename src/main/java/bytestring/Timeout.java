package bytestring;

/** The time limit of a Sink or Source; this one sets none. */
public class Timeout {
}
