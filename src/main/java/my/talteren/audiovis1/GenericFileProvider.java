/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package my.talteren.audiovis1;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
