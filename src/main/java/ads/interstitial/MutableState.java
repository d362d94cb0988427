/*
 * Holds a required ConfigSource plus freely mutable count, deadline and payload fields, and a null
 * source makes the constructor throw NullPointerException.
 */
package ads.interstitial;

public final class MutableState {

    public final ConfigSource configSource;
    public int count;
    public long deadline;
    public Object payload;

    public MutableState(ConfigSource configSource) {
        if (configSource != null) {
            this.configSource = configSource;
        } else {
            throw null;
        }
    }
}
