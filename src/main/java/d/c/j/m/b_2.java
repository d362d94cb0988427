package d.c.j.m;

/** The app's shared helpers. */
public class b_2 {
}
