package my.talteren.audiovis1;

import b.h.e.b_2;

/**
 * Plain subclass, so the manifest can register a file provider under this app's own class name.
 */
public class GenericFileProvider extends b_2 {}
