package d.d.a;

/**
 * Stand-in for the colour picker library's OnColorSelectedListener: told of each colour the user
 * touches in the picker view.
 */
public interface f_2 {
    void a(int color);
}
