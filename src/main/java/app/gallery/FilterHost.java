/*
 * Empty class whose instances the gallery filters and comparator take at construction.
 */
package app.gallery;

public class FilterHost {}
